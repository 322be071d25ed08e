/*
 * Shows a feedback form whose logic lives in FeedbackPresenter. The fragment renders what it is
 * told through the FeedbackContract.View methods and hands the presenter Feedback objects built
 * from the current fields. The presenter is created in the constructor and started in
 * onViewCreated, once the views are bound. Name and email come from the User and are locked, while
 * subject, new email and message stay editable. The chosen subject index is held in
 * selectedSubjectOption, so createFeedback carries it both on send and in onStop, where the draft
 * goes back to the presenter.
 */
package ch.nth.android.kapers.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.User;
import ch.nth.android.kapers.data.model.Feedback;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.feedback.contract.FeedbackContract;
import ch.nth.android.kapers.feedback.presenter.FeedbackPresenter;
import ch.nth.android.kapers.utils.FormUtils;

public class FeedbackFragment extends Fragment implements FeedbackContract.View {

	private Unbinder mUnbinder;

	private FeedbackPresenter presenter;

	@BindView(R.id.feedback_name)
	TextInputLayout mName;
	@BindView(R.id.feedback_email)
	TextInputLayout mEmail;
	@BindView(R.id.feedback_new_email)
	TextInputLayout mEmailNew;
	@BindView(R.id.feedback_message)
	TextInputLayout mMessage;

	@BindView(R.id.feedback_explain)
	AppCompatTextView mFeedbackExplain;

	@BindView(R.id.feedback_send)
	AppCompatButton mSend;

	@BindView(R.id.feedback_subject_label)
	AppCompatTextView mFeedbackSubjectLabel;
	@BindView(R.id.feedback_subject_value)
	AppCompatTextView mFeedbackSubjectValue;

	@BindView(R.id.progress_bar)
	ProgressBar mProgressBar;

	/**
	 * Four subject labels filled in prepareForm, with missing translations turned into empty
	 * strings; selectedSubjectOption and the stored subject position both index into this array.
	 */
	String[] subjectOptions = new String[4];

	/**
	 * Index of the chosen subject, 0 by default. The picker and prefillForm update it, resetForm
	 * clears it, and every Feedback from createFeedback copies it.
	 */
	private int selectedSubjectOption = 0;

	public static FeedbackFragment newInstance() {
		return new FeedbackFragment();
	}

	public FeedbackFragment() {
		// The presenter exists before any view does, so the bound fields stay null until
		// onCreateView; onViewReady in onViewCreated is the first point where they are set.
		presenter = new FeedbackPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		// Binding assigns every @BindView field and click handler, and the Unbinder is kept so
		// onDestroyView can clear them.
		mUnbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		presenter.onViewReady();
	}

	@Override
	public void prepareForm(User user) {
		// Name and email are shown read-only with a fixed hint and are filled from the user only
		// when values exist.
		FormUtils.setEnabled(mName, false);
		FormUtils.setAnimationHintEnabled(mName, false);
		FormUtils.setEnabled(mEmail, false);
		FormUtils.setAnimationHintEnabled(mEmail, false);

		if (user != null){
			// The full name is set only when both parts are non-empty; for example, a missing last
			// name leaves the field untouched rather than showing the first name alone.
			if(!TextUtils.isEmpty(user.getFirstname()) && !TextUtils.isEmpty(user.getLastname())){
				FormUtils.setText(mName, user.getFirstname()+" "+user.getLastname());
			}
			if(!TextUtils.isEmpty(user.getEmail())) {
				FormUtils.setText(mEmail, user.getEmail());
			}
		}

		FormUtils.setInputType(mEmailNew, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		String subjectOption1 = Translations.getString("feedbackSubjectOption1");
		String subjectOption2 = Translations.getString("feedbackSubjectOption2");
		String subjectOption3 = Translations.getString("feedbackSubjectOption3");
		String subjectOption4 = Translations.getString("feedbackSubjectOption4");

		// Null or empty translations are stored as empty strings, so the picker items and subject
		// text are never null.
		subjectOptions[0] = TextUtils.isEmpty(subjectOption1)? "":subjectOption1;
		subjectOptions[1] = TextUtils.isEmpty(subjectOption2)? "":subjectOption2;
		subjectOptions[2] = TextUtils.isEmpty(subjectOption3)? "":subjectOption3;
		subjectOptions[3] = TextUtils.isEmpty(subjectOption4)? "":subjectOption4;
	}

	@Override
	public void prefillForm(Feedback feedback) {
		if (feedback == null){
			return;
		}

		int subject = feedback.getSubjectPosition();
		// Only a stored position within 0..3 is restored. A position of 7 or -1 shows the first
		// option's text and leaves selectedSubjectOption as it was.
		if(subject >= 0 && subject<subjectOptions.length) {
			selectedSubjectOption = subject;
			mFeedbackSubjectValue.setText(subjectOptions[subject]);
		}else{
			mFeedbackSubjectValue.setText(subjectOptions[0]);
		}

		// The presenter checks the saved subject text, not its position.
		presenter.checkSubject(feedback.getSubject());
		FormUtils.setText(mEmailNew, feedback.getNewEmail());
		FormUtils.setText(mMessage, feedback.getMessage());
	}

	@Override
	public void resetForm() {
		// initLabels also shows the first subject option and passes it to checkSubject, so with
		// the index reset below the form returns to subject 0.
		initLabels();
		FormUtils.setText(mEmailNew, "");
		FormUtils.setText(mMessage, "");
		selectedSubjectOption = 0;
	}

	@Override
	public void initLabels() {
		mName.setHint(Translations.getString("feedbackName"));
		mEmail.setHint(Translations.getString("feedbackEmail"));
		mFeedbackSubjectLabel.setText(Translations.getString("feedbackSubject"));
		mFeedbackSubjectValue.setText(Translations.getString("feedbackSubjectOption1"));
		// The default subject text goes through checkSubject, the same call the picker makes when
		// a subject is chosen.
		presenter.checkSubject(Translations.getString("feedbackSubjectOption1"));
		mMessage.setHint(Translations.getString("feedbackMessage"));
		mMessage.requestFocus();
		mEmailNew.setHint(Translations.getString("feedbackNewEmail"));
		mFeedbackExplain.setText(Translations.getString("feedbackExplain"));
		mSend.setText(Translations.getString("feedbackSend"));
	}

	@Override
	public void onStop() {
		super.onStop();

		// A draft is built from the current fields each time the fragment stops and is given to
		// the presenter. The views are still bound here, because onDestroyView comes after onStop.
		presenter.updateFeedback(createFeedback());
	}

	private void openSubjectPicker() {
		if (subjectOptions != null && subjectOptions.length > 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle(Translations.getString("feedbackChooseSubject"))
					.setItems(subjectOptions, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int position) {
							// A choice updates the local index, the shown text and the presenter's
							// stored feedback position, then passes the chosen text to
							// checkSubject.
							selectedSubjectOption = position;
							mFeedbackSubjectValue.setText(subjectOptions[position]);
							presenter.getFeedback().setSubjectPosition(position);
							presenter.checkSubject(subjectOptions[position]);
						}
					});
			alertDialogBuilder.show();
		}
	}

	@Override
	public void showLoadingIndicator(boolean showLoadingIndicator) {
		// The null check covers calls that arrive after onDestroyView has unbound the views.
		if(mProgressBar != null){
			mProgressBar.setVisibility(showLoadingIndicator? View.VISIBLE:View.GONE);
		}
	}

	@Override
	public void validationFailed(String message) {
		showDialog(message);
	}

	@Override
	public void responseMessage(String response) {
		showDialog(response);
	}

	@Override
	public void showNoConnectionError() {
		showDialog(Translations.getString("errorNoInternetConnection"));
	}

	@Override
	public void showNewEmail(boolean isVisible) {
		if (mEmailNew != null) {
			mEmailNew.setVisibility(isVisible? View.VISIBLE:View.GONE);
			// Hiding the new-email field also clears it, so a hidden value does not end up in
			// createFeedback.
			if (!isVisible){
				FormUtils.setText(mEmailNew, "");
			}
		}
	}

	@Override
	public boolean isActive() {
		// Reports whether the fragment is currently attached to an activity.
		return isAdded();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views and click listeners; unbinding twice throws
		// IllegalStateException.
		mUnbinder.unbind();
	}

	@OnClick(value = {R.id.feedback_send, R.id.feedback_subject_label, R.id.feedback_subject_value})
	public void onClick(View view){
		// Send and both subject views share one handler, and tapping either the subject label or
		// its value opens the picker.
		switch (view.getId()){
			case R.id.feedback_send:
				sendFeedback();
				break;
			case R.id.feedback_subject_label:
			case R.id.feedback_subject_value:
				openSubjectPicker();
				break;
		}
	}

	private void sendFeedback(){
		// Validation and sending are left to the presenter, which gets a fresh Feedback snapshot.
		presenter.validateForm(createFeedback());
	}

	@NonNull
	private Feedback createFeedback() {
		String name = FormUtils.getValue(mName);
		String email = FormUtils.getValue(mEmail);
		String message = FormUtils.getValue(mMessage);
		// The subject is taken from the displayed label text, and its index is added separately
		// below.
		String subject = mFeedbackSubjectValue.getText().toString();
		String newEmail = FormUtils.getValue(mEmailNew);
		Feedback feedback = new Feedback(name, email, message, subject, newEmail);

		feedback.setSubjectPosition(selectedSubjectOption);
		return feedback;
	}

	private void showDialog(String message){
		// A one-button dialog shared by validation errors, response messages and the no-connection
		// error.
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton(Translations.getString("feedbackDialogOk"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}
}
