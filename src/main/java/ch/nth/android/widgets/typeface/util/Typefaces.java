package ch.nth.android.widgets.typeface.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import ch.nth.android.widgets.R;

import java.util.Hashtable;

/**
 * Typeface repository class
 */
public class Typefaces {

	/**
	 * Font files location
	 */
	private static String FONTS_FOLDER = "fonts/";

	/**
	 * Typefaces cache
	 */
	private static final Hashtable<String, Typeface> cache = new Hashtable<>();

	/**
	 * Get the typeface with the given <var>resid</var>
	 * @param context   Context
	 * @param resid     Style resource defining the CustomFont attributes
	 * @return Font typeface
	 */
	public static Typeface get(Context context, int resid) {
		return get(context, getCustomFontPath(context, resid));
	}

	/**
	 * Get the typeface with the given <var>typefacePath</var>
	 * @param context Context
	 * @param typefacePath font file name (including extension but not including path)
	 * @return Font typeface
	 */
	public static Typeface get(Context context, String typefacePath) {
		if (TextUtils.isEmpty(typefacePath))
			return null;
		// The lock makes the check, the load and the put one step, so a path is loaded at most
		// once even from several threads.
		synchronized(cache) {
			if (!cache.containsKey(typefacePath)) {
				try {
					// The cache key is the file name without FONTS_FOLDER. A name loaded before
					// setFontsFolder keeps returning the typeface read from the earlier folder.
					Typeface t = Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER + typefacePath);
					cache.put(typefacePath, t);
				} catch (Exception e) {
					// A failed load is not cached, so every later call for that name tries again.
					return null;
				}
			}
			return cache.get(typefacePath);
		}
	}

	/**
	 * Get the typeface with the given <var>resid</var>
	 * @param context   Context
	 * @param resid     Style resource defining the CustomFont attributes
	 * @return Font TypefaceSpan
	 */
	public static TypefaceSpan getSpan(Context context, int resid) {
		// If the font is unset or fails to load, the span gets a null typeface and draws with
		// TypefaceSpan's empty family.
		return new CustomTypefaceSpan(get(context, resid));
	}

	/**
	 * Set the font defined with the "fontName" attribute on {@code text}
	 * @param context   Context
	 * @param attrs     Attributes
	 * @param text      TextView to apply the typeface
	 */
	public static void setCustomFont(Context context, AttributeSet attrs, TextView text) {
		setCustomFont(context, getCustomFontPath(context, attrs), text);
	}

	/**
	 * Sets the font named by the "fontName" attribute of the given style resource on text.
	 */
	public static void setCustomFont(Context context, int resid, TextView text) {
		setCustomFont(context, getCustomFontPath(context, resid), text);
	}

	/**
	 * Set the given font on {@code text}
	 * @param context   Context
	 * @param customFont Font asset path
	 * @param text      TextView to apply the typeface
	 */
	private static void setCustomFont(Context context, String customFont, TextView text) {
		if (TextUtils.isEmpty(customFont))
			return;
		Typeface t = get(context, customFont);
		// If loading fails, the TextView keeps its current typeface.
		if (t != null)
			text.setTypeface(t);
	}

	/**
	 * Get the custom font defined on the "fontName" attribute for the given context and attribute set
	 * @param context Context
	 * @param attrs Attribute set
	 * @return Font path
	 */
	public static String getCustomFontPath(Context context, AttributeSet attrs) {
		/* Get the "fontName" attribute */
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
		String customFont = ta.getString(R.styleable.CustomFont_fontName);
		// The TypedArray must be recycled once read. The result is null when the style has no
		// "fontName".
		ta.recycle();
		return customFont;
	}

	public static String getCustomFontPath(Context context, int resid) {
		/* Get the "fontName" attribute */
		TypedArray ta = context.obtainStyledAttributes(resid, R.styleable.CustomFont);
		String customFont = ta.getString(R.styleable.CustomFont_fontName);
		ta.recycle();
		return customFont;
	}

	/**
	 * The path is prepended as is, so it needs its trailing separator: "fonts/" + "a.ttf".
	 */
	public static void setFontsFolder(String folderPath) {
		if (folderPath == null)
			throw new IllegalArgumentException("folderName must not be null");
		FONTS_FOLDER = folderPath;
	}

}
