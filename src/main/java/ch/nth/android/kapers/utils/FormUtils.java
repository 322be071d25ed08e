/*
 * Helpers for TextInputLayout fields: reading a trimmed string or an integer, validating e-mail,
 * and setting the error, text, hint animation, input type, enabled state and capitals of the
 * wrapped EditText. Most setters do nothing on a null layout or one without an EditText; setError,
 * getValue and getIntValue need a non-null layout.
 */
package ch.nth.android.kapers.utils;

import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;

public class FormUtils {

    private static final String TAG = "FormUtils";

    /**
     * Focus moves to the field so the user sees which one failed.
     */
    public static void setError(TextInputLayout til, String errorMessage) {
        til.setError(errorMessage);
        til.requestFocus();
    }

    public static boolean isEmailValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getValue(TextInputLayout input) {
        // Reading a value also turns the layout's error display off, so stale errors go away
        // before validation runs again.
        input.setErrorEnabled(false);

        if (input.getEditText() != null) {
            String value = input.getEditText().getText().toString().trim();

            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        // Whitespace-only text and a missing EditText both give an empty string, never null.
        return "";
    }

    public static void setText(TextInputLayout input, String value) {
        // A null value leaves the current text unchanged instead of clearing it.
        if (input != null && value != null && input.getEditText() != null) {
            input.getEditText().setText(value);
        }
    }

    public static void setAnimationHintEnabled(TextInputLayout input, boolean animationEnabled) {
        if (input != null) {
            input.setHintAnimationEnabled(animationEnabled);
        }
    }

    public static void setInputType(TextInputLayout input, int inputType) {
        if (input != null) {
            EditText editText = input.getEditText();

            if (editText != null) {
                editText.setInputType(inputType);
            }
        }
    }

    public static void setEnabled(TextInputLayout input, boolean inputEnabled) {
        if (input != null) {
            EditText editText = input.getEditText();

            if (editText != null) {
                editText.setEnabled(inputEnabled);
            }
        }
    }

    public static void textAllCaps(TextInputLayout input, boolean allCaps) {
        if (input != null) {
            EditText editText = input.getEditText();

            if (editText != null) {
                editText.setAllCaps(allCaps);
                // Also sets a capitalising keyboard; the input type and filters replace any set
                // before, such as a length limit.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                InputFilter[] filters = {new InputFilter.AllCaps()};
                editText.setFilters(filters);
            }
        }
    }

    /**
     * Unlike getValue, neither trims nor clears the error: "42" gives 42, while " 42", "4x" or a
     * value beyond int range is logged and gives null, as does empty text.
     */
    public static Integer getIntValue(TextInputLayout input) {

        if (input.getEditText() != null) {
            String value = input.getEditText().getText().toString();

            if (!TextUtils.isEmpty(value)) {
                try {
                    return Integer.valueOf(value);
                } catch (Exception e) {
                    Log.e(TAG, "getIntValue: ", e);
                }
            }
        }

        return null;
    }

}
