/*
 * Shows a form with three password fields (current, new and confirmation) and passes the entered
 * values to a PasswordRecoveryPresenter. The presenter calls back through the
 * PasswordRecoveryContract.View methods to show a loading indicator or message dialogs.
 * ButterKnife binds the views in onCreateView and clears them in onDestroyView, so the view fields
 * can only be used between those two calls. One TextWatcher, shared by all three fields, checks
 * after every edit whether each field has text and enables the submit button only then. Labels,
 * hints and dialog texts are looked up in Translations by key.
 */
package ch.nth.android.kapers.settings.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.settings.contract.PasswordRecoveryContract;
import ch.nth.android.kapers.settings.presenter.PasswordRecoveryPresenter;
import ch.nth.android.kapers.utils.FormUtils;

public class PasswordRecoveryFragment extends Fragment implements PasswordRecoveryContract.View {

    @BindView(R.id.current_password_input)
    TextInputLayout mPasswordInput;
    @BindView(R.id.new_password_input)
    TextInputLayout mNewPasswordInput;
    @BindView(R.id.new_password_confirm_input)
    TextInputLayout mNewPasswordConfirmInput;
    @BindView(R.id.password_recovery_submit_button)
    AppCompatButton mSubmitButton;

    /**
     * Created when the fragment is constructed, with this fragment as its view. It lives as long
     * as the fragment instance, so it survives every view that onCreateView creates.
     */
    PasswordRecoveryContract.Presenter presenter = new PasswordRecoveryPresenter(this);

    private Unbinder mUnbinder;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * A single watcher instance is registered on all three inputs, so an edit to any of them runs
     * the same enable check.
     */
    private TextWatcher mTextWatcher;


    public static PasswordRecoveryFragment newInstance() {
        return new PasswordRecoveryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_recovery, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Starts disabled because every field is empty at this point. trySubmitEnable only runs on
        // text changes, so without this the button would keep its default enabled state on an
        // empty form.
        mSubmitButton.setEnabled(false);
        initLabels();
        // Must follow ButterKnife.bind, because it reaches the EditText inside each bound layout.
        initListeners();
        return view;
    }

    private void initListeners() {
        // Only onTextChanged does any work; the before and after hooks are left empty.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                trySubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // getEditText() returns the EditText that each TextInputLayout wraps. If a layout has
        // none, calling addTextChangedListener on the null result throws a NullPointerException.
        mPasswordInput.getEditText().addTextChangedListener(mTextWatcher);
        mNewPasswordInput.getEditText().addTextChangedListener(mTextWatcher);
        mNewPasswordConfirmInput.getEditText().addTextChangedListener(mTextWatcher);
    }

    private void initLabels() {
        mSubmitButton.setText(Translations.getString("passwordChangeSubmitButton"));
        mPasswordInput.setHint(Translations.getString("passwordChangePasswordHint"));
        mNewPasswordInput.setHint(Translations.getString("passwordChangeNewPasswordHint"));
        mNewPasswordConfirmInput.setHint(Translations.getString("passwordChangeNewPasswordConfirmHint"));
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD is the masked password text
        // type. It is applied to each of the three inputs through FormUtils.
        FormUtils.setInputType(mPasswordInput, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        FormUtils.setInputType(mNewPasswordInput, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        FormUtils.setInputType(mNewPasswordConfirmInput, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Enables submit only when all three values are non-empty. TextUtils.isEmpty treats null and
     * "" the same way, while whitespace counts as content, so a single space in each field enables
     * the button. Whether the two new passwords match is not checked here.
     */
    private void trySubmitEnable() {
        boolean passwordFilled = !TextUtils.isEmpty(FormUtils.getValue(mPasswordInput));
        boolean newAndPasswordFilled = !TextUtils.isEmpty(FormUtils.getValue(mNewPasswordInput));
        boolean newAndPasswordConfirmFilled = !TextUtils.isEmpty(FormUtils.getValue(mNewPasswordConfirmInput));
        if (newAndPasswordConfirmFilled && newAndPasswordFilled && passwordFilled) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    @OnClick(R.id.password_recovery_submit_button)
    public void onClick(View view) {
        submit();
    }

    /**
     * Reads the values at click time and passes them to the presenter in the order current, new,
     * confirmation.
     */
    private void submit() {
        String password = FormUtils.getValue(mPasswordInput);
        String newPassword = FormUtils.getValue(mNewPasswordInput);
        String newPasswordConfirm = FormUtils.getValue(mNewPasswordConfirmInput);
        presenter.submit(password, newPassword, newPasswordConfirm);
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        // After onDestroyView the binding sets this field to null. The check turns a later call
        // into a no-op instead of a crash.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showDialog(String message) {
        // The message argument is used as a translation key, not as display text.
        String translation = Translations.getString(message);
        AlertDialog dialog = getDialog(Translations.getString("registrationDialogOkButton"), translation);
        dialog.show();
    }

    @Override
    public void showServerError() {
        String translation = Translations.getString("errorServerError");
        AlertDialog dialog = getDialog(Translations.getString("registrationDialogOkButton"), translation);
        dialog.show();
    }

    @Override
    public void showNoConnectionError() {
        String translation = Translations.getString("errorNoInternetConnection");
        AlertDialog dialog = getDialog(Translations.getString("registrationDialogOkButton"), translation);
        dialog.show();
    }

    /**
     * Builds the dialog but does not show it; the positive button only dismisses it. It needs
     * getActivity() to be non-null, which means the fragment must be attached.
     */
    private AlertDialog getDialog(String ok, String translation) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(translation)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        return dialog;
    }

    @Override
    public boolean isActive() {
        // isAdded is false before the fragment is attached and after it is removed, so callers can
        // skip view updates at those times.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the submit click listener. Each onCreateView
        // creates a new Unbinder, so each one is unbound only once.
        mUnbinder.unbind();
    }

}
