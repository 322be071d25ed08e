package ch.nth.android.widgets.typeface.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span to draw text using typeface from assets
 */
@Deprecated
public class CustomTypefaceSpan extends TypefaceSpan {
	
	private final Typeface mTypeface;

	/**
	 * Constructor
	 * @param family The font family for this typeface.  Examples include
     *            "monospace", "serif", and "sans-serif".
     * @param typeface Typeface to apply
	 */
	public CustomTypefaceSpan(String family, Typeface typeface) {
		super(family);
        mTypeface = typeface;
    }

	/**
	 * Constructor with an empty font family
	 * @param typeface Typeface to apply
	 */
	public CustomTypefaceSpan(Typeface typeface) {
		super("");
        mTypeface = typeface;
    }
    
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // With a null typeface the span falls back to TypefaceSpan's family-based drawing. It does
        // the same when measuring.
        if (mTypeface != null) {
            applyCustomTypeFace(ds, mTypeface);
        } else {
            super.updateDrawState(ds);
        }
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        if (mTypeface != null) {
            applyCustomTypeFace(paint, mTypeface);
        } else {
            super.updateMeasureState(paint);
        }
    }

    /**
     * Set custom font
     * @param paint The Paint to set typeface to
     * @param tf Typeface
     */
    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        int oldStyle = old != null ? old.getStyle() : 0;
        // Style bits the paint's old typeface had but tf lacks are simulated. For example, old
        // BOLD_ITALIC (3) with tf NORMAL (0) gives fake 3, so both fake bold and skew are applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

}
