/*
 * Connects FeedbackFragment's annotated fields to the views in its layout and routes clicks on the
 * send button and both subject views to the fragment's onClick. The constructor looks up each view
 * by id, failing if one is missing or has the wrong type. It keeps the three clickable views so
 * unbind can later remove their listeners. Unbind nulls the fragment's view fields and these
 * references, and it can succeed only once.
 */
package ch.nth.android.kapers.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment whose fields are set; it becomes null after unbind, which is how a repeated
	 * unbind is detected.
	 */
	private FeedbackFragment target;

	/**
	 * Clickable views kept only so unbind can detach their listeners.
	 */
	private View view2131296353;
	private View view2131296354;
	private View view2131296355;

	@UiThread
	public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is not found or the view is not of the given
		// class, and the quoted text names the field in that error.
		target.mName = Utils.findRequiredViewAsType(source, R.id.feedback_name, "field 'mName'", TextInputLayout.class);
		target.mEmail = Utils.findRequiredViewAsType(source, R.id.feedback_email, "field 'mEmail'", TextInputLayout.class);
		target.mEmailNew = Utils.findRequiredViewAsType(source, R.id.feedback_new_email, "field 'mEmailNew'", TextInputLayout.class);
		target.mMessage = Utils.findRequiredViewAsType(source, R.id.feedback_message, "field 'mMessage'", TextInputLayout.class);
		target.mFeedbackExplain = Utils.findRequiredViewAsType(source, R.id.feedback_explain, "field 'mFeedbackExplain'", AppCompatTextView.class);
		// Views that also carry a click method are fetched untyped and then cast, so the same
		// reference can be given a listener and kept for unbind.
		view = Utils.findRequiredView(source, R.id.feedback_send, "field 'mSend' and method 'onClick'");
		target.mSend = Utils.castView(view, R.id.feedback_send, "field 'mSend'", AppCompatButton.class);
		view2131296353 = view;
		// The debouncing listener filters out repeated clicks that arrive in quick succession
		// before forwarding to the fragment's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.feedback_subject_label, "field 'mFeedbackSubjectLabel' and method 'onClick'");
		target.mFeedbackSubjectLabel = Utils.castView(view, R.id.feedback_subject_label, "field 'mFeedbackSubjectLabel'", AppCompatTextView.class);
		view2131296354 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.feedback_subject_value, "field 'mFeedbackSubjectValue' and method 'onClick'");
		target.mFeedbackSubjectValue = Utils.castView(view, R.id.feedback_subject_value, "field 'mFeedbackSubjectValue'", AppCompatTextView.class);
		view2131296355 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FeedbackFragment target = this.target;
		// A second call fails immediately instead of touching views that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mName = null;
		target.mEmail = null;
		target.mEmailNew = null;
		target.mMessage = null;
		target.mFeedbackExplain = null;
		target.mSend = null;
		target.mFeedbackSubjectLabel = null;
		target.mFeedbackSubjectValue = null;
		target.mProgressBar = null;

		// Removing the listeners drops the anonymous classes that hold the fragment.
		view2131296353.setOnClickListener(null);
		view2131296353 = null;
		view2131296354.setOnClickListener(null);
		view2131296354 = null;
		view2131296355.setOnClickListener(null);
		view2131296355 = null;
	}
}
