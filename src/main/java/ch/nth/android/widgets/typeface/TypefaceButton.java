/*
 * Button that applies a custom font through Typefaces, from the XML attributes when built from a
 * layout and from the style resource whenever a text appearance is set. Font loading is skipped in
 * edit mode, so layout previews keep the default font. The Context-only constructor applies no
 * custom font.
 */
package ch.nth.android.widgets.typeface;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import ch.nth.android.widgets.typeface.util.Typefaces;

public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        super(context);
    }


    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }


    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }


    private void setCustomFont(Context context, AttributeSet attrs){

        if (!isInEditMode()){
            Typefaces.setCustomFont(context, attrs, this);
        }

    }


    @Override
    public void setTextAppearance(Context context, int resid) {
        // Below API 23 (M) the Context overload is called; from 23 on the single-argument overload
        // is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            super.setTextAppearance(context, resid);
        } else {
            super.setTextAppearance(resid);
        }

        if (!isInEditMode()){
            // Runs after the super call so the custom font replaces any typeface the appearance
            // style itself set.
            Typefaces.setCustomFont(context, resid, this);
        }

    }


    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);

        if (!isInEditMode()) {
            Typefaces.setCustomFont(getContext(), resId, this);
        }

    }

}
