package ch.nth.mandatoryupdate.model;

import ch.nth.simpleplist.annotation.Property;

public class StartupAlertDictionary {

	/**
	 * Title of the dialog (optional)
	 */
	@Property(name = "Title")
	private String mTitle;

	/**
	 * Message of the dialog
	 */
	@Property(name = "Message")
	private String mMessage;

	/**
	 * Text of the Ok button
	 */
	@Property(name = "OkText")
	private String mOkText;

	/**
	 * Text of the Dismiss button
	 */
	@Property(name = "DismissText")
	private String mDismissText;

	/**
	 * Link to be used as intent ("android.intent.action.VIEW")
	 */
	@Property(name = "OkUrlAndroid")
	private String mOkUrlAndroid;

	/**
	 * Is this dialog a sticky one
	 * If {@code true}, the dialog is shown again even if it was already displayed, and it can't be cancelled
	 */
	@Property(name = "IsSticky")
	private boolean mIsSticky;

	/**
	 * Compared with Build.VERSION.RELEASE; the device OS must be older for the alert to show.
	 */
	@Property(name = "AndroidVersion")
	private String mAndroidVersion;

	@Property(name = "AndroidAppVersion")
	private String mAndroidAppVersion;

	/**
	 * Remembers that the alert was already shown. An empty guid is never remembered.
	 */
	@Property(name = "Guid")
	private String mGuid;

	/**
	 * This is false when "IsSticky" is absent.
	 */
	public boolean isSticky() { return mIsSticky; }

	public String getMessage() { return mMessage != null ? mMessage : ""; }

	public String getOkText() { return mOkText != null ? mOkText : ""; }

	public String getDismissText() { return mDismissText != null ? mDismissText : ""; }

	public String getGuid() { return mGuid != null ? mGuid : ""; }

	public String getTitle() { return mTitle != null ? mTitle : ""; }

	public String getAndroidVersion() { return mAndroidVersion != null ? mAndroidVersion : ""; }

	public String getAndroidAppVersion() { return mAndroidAppVersion != null ? mAndroidAppVersion : ""; }

	public String getOkUrlAndroid() { return mOkUrlAndroid != null ? mOkUrlAndroid : ""; }

}
