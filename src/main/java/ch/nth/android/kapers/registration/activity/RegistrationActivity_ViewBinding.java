/*
 * Links a RegistrationActivity to the widgets of its registration form through Butterknife. The
 * constructor looks up each required view by resource id and stores it in the activity's fields.
 * It also attaches listeners that send clicks on five views to the activity's onClick, and changes
 * on two switches to onConfirmed. Views that carry a listener are kept in this object's own fields
 * so that unbind can detach them later. The constructor must run after the layout is inflated, and
 * unbind may run only once; afterwards every bound view field on the activity is null.
 */
package ch.nth.android.kapers.registration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

/**
 * Implements Butterknife's Unbinder, so the owner keeps this instance and calls unbind when the
 * views go away.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private RegistrationActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other six view fields below do
   * the same for their listeners.
   */
  private View moreInfoButtonView;

  private View birthdayValueView;

  private View entryDateValueView;

  private View confirmSwitchView;

  private View privacyPolicySwitchView;

  private View submitButtonView;

  private View privacyPolicyView;

  /**
   * Binds against the window's decor view, so lookups search the whole window hierarchy; the
   * content view must already be set, or each required lookup fails.
   */
  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    // Reused holder for views that get a listener, so the same reference can be stored both in the
    // activity field and in this binding's own field.
    View view;
    target.mHeaderText1 = Utils.findRequiredViewAsType(source, R.id.header_text_1, "field 'mHeaderText1'", TextView.class);
    target.mHeaderText2 = Utils.findRequiredViewAsType(source, R.id.header_text_2, "field 'mHeaderText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_button, "field 'mMoreInfoButton' and method 'onClick'");
    target.mMoreInfoButton = Utils.castView(view, R.id.header_button, "field 'mMoreInfoButton'", Button.class);
    moreInfoButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after an earlier debounced click. That flag is shared by all such listeners, so two
    // quick taps on different buttons here produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click sources share this single onClick and pass in the clicked view, which is
        // the only thing telling the header button, birthday, entry date, submit and privacy
        // policy views apart.
        target.onClick(p0);
      }
    });
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'mSectionTitle'", TextView.class);
    // These fields hold the TextInputLayout containers, not the text-entry widgets inside them.
    target.mEmployeeNumberInput = Utils.findRequiredViewAsType(source, R.id.registration_employee_number_input, "field 'mEmployeeNumberInput'", TextInputLayout.class);
    target.mLastNameInput = Utils.findRequiredViewAsType(source, R.id.registration_last_name_input, "field 'mLastNameInput'", TextInputLayout.class);
    target.mFirstNameInput = Utils.findRequiredViewAsType(source, R.id.registration_first_name_input, "field 'mFirstNameInput'", TextInputLayout.class);
    target.mGenderLabel = Utils.findRequiredViewAsType(source, R.id.gender_label, "field 'mGenderLabel'", TextView.class);
    target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
    target.mWorkloadInput = Utils.findRequiredViewAsType(source, R.id.registration_workload_input, "field 'mWorkloadInput'", TextInputLayout.class);
    target.mPositionInput = Utils.findRequiredViewAsType(source, R.id.registration_position_input, "field 'mPositionInput'", TextInputLayout.class);
    target.mCompanyMailInput = Utils.findRequiredViewAsType(source, R.id.registration_comail_input, "field 'mCompanyMailInput'", TextInputLayout.class);
    target.mStreetAddressInput = Utils.findRequiredViewAsType(source, R.id.registration_street_address_input, "field 'mStreetAddressInput'", TextInputLayout.class);
    target.mZipInput = Utils.findRequiredViewAsType(source, R.id.registration_plz_input, "field 'mZipInput'", TextInputLayout.class);
    target.mCityInput = Utils.findRequiredViewAsType(source, R.id.registration_ort_input, "field 'mCityInput'", TextInputLayout.class);
    target.mCountryInput = Utils.findRequiredViewAsType(source, R.id.registration_land_input, "field 'mCountryInput'", TextInputLayout.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.registration_phone_input, "field 'mPhoneInput'", TextInputLayout.class);
    target.mBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.birthday_label, "field 'mBirthdayLabel'", TextView.class);
    // The birthday and entry date values are plain TextViews made clickable here, rather than text
    // inputs.
    view = Utils.findRequiredView(source, R.id.birthday_value, "field 'mBirthdayValue' and method 'onClick'");
    target.mBirthdayValue = Utils.castView(view, R.id.birthday_value, "field 'mBirthdayValue'", TextView.class);
    birthdayValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.registration_email_input, "field 'mEmailInput'", TextInputLayout.class);
    target.mEntryDateLabel = Utils.findRequiredViewAsType(source, R.id.joining_date_label, "field 'mEntryDateLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joining_date_value, "field 'mEntryDateValue' and method 'onClick'");
    target.mEntryDateValue = Utils.castView(view, R.id.joining_date_value, "field 'mEntryDateValue'", TextView.class);
    entryDateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLetterCodeInput = Utils.findRequiredViewAsType(source, R.id.registration_letter_code_input, "field 'mLetterCodeInput'", TextInputLayout.class);
    target.mBaseInput = Utils.findRequiredViewAsType(source, R.id.registration_base_input, "field 'mBaseInput'", TextInputLayout.class);
    target.mPricingText1 = Utils.findRequiredViewAsType(source, R.id.pricing_text_1, "field 'mPricingText1'", TextView.class);
    target.mPricingText2 = Utils.findRequiredViewAsType(source, R.id.pricing_text_2, "field 'mPricingText2'", TextView.class);
    target.mConfirmLabel = Utils.findRequiredViewAsType(source, R.id.confirm_label, "field 'mConfirmLabel'", TextView.class);
    // The confirm and privacy policy switches both route to onConfirmed. The new checked state p1
    // is not forwarded, so the activity has to read it from the SwitchCompat it receives.
    view = Utils.findRequiredView(source, R.id.confirm_switch, "field 'mConfirmSwitch' and method 'onConfirmed'");
    target.mConfirmSwitch = Utils.castView(view, R.id.confirm_switch, "field 'mConfirmSwitch'", SwitchCompat.class);
    confirmSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam converts the CompoundButton to SwitchCompat and throws, naming the listener
        // and the target method, if the view is some other CompoundButton.
        target.onConfirmed(Utils.castParam(p0, "onCheckedChanged", 0, "onConfirmed", 0, SwitchCompat.class));
      }
    });
    target.mPrivacyPolicyLabel = Utils.findRequiredViewAsType(source, R.id.privacy_policy_label, "field 'mPrivacyPolicyLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy_switch, "field 'mPrivacyPolicySwitch' and method 'onConfirmed'");
    target.mPrivacyPolicySwitch = Utils.castView(view, R.id.privacy_policy_switch, "field 'mPrivacyPolicySwitch'", SwitchCompat.class);
    privacyPolicySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConfirmed(Utils.castParam(p0, "onCheckedChanged", 0, "onConfirmed", 0, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_submit_button, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = Utils.castView(view, R.id.registration_submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mEmployeeNumberExample = Utils.findRequiredViewAsType(source, R.id.registration_employee_number_example, "field 'mEmployeeNumberExample'", TextView.class);
    target.mLastNameExample = Utils.findRequiredViewAsType(source, R.id.registration_last_name_example, "field 'mLastNameExample'", TextView.class);
    target.mFirstNameExample = Utils.findRequiredViewAsType(source, R.id.registration_first_name_example, "field 'mFirstNameExample'", TextView.class);
    target.mWorkloadExample = Utils.findRequiredViewAsType(source, R.id.registration_workload_example, "field 'mWorkloadExample'", TextView.class);
    target.mPositionExample = Utils.findRequiredViewAsType(source, R.id.registration_position_example, "field 'mPositionExample'", TextView.class);
    target.mComailExample = Utils.findRequiredViewAsType(source, R.id.registration_comail_example, "field 'mComailExample'", TextView.class);
    target.mStreetAddressExample = Utils.findRequiredViewAsType(source, R.id.registration_street_address_example, "field 'mStreetAddressExample'", TextView.class);
    target.mPlzExample = Utils.findRequiredViewAsType(source, R.id.registration_plz_example, "field 'mPlzExample'", TextView.class);
    target.mOrtExample = Utils.findRequiredViewAsType(source, R.id.registration_ort_example, "field 'mOrtExample'", TextView.class);
    target.mLandExample = Utils.findRequiredViewAsType(source, R.id.registration_land_example, "field 'mLandExample'", TextView.class);
    target.mPhoneExample = Utils.findRequiredViewAsType(source, R.id.registration_phone_example, "field 'mPhoneExample'", TextView.class);
    target.mEmailExample = Utils.findRequiredViewAsType(source, R.id.registration_email_example, "field 'mEmailExample'", TextView.class);
    target.mLetterCodeExample = Utils.findRequiredViewAsType(source, R.id.registration_letter_code_example, "field 'mLetterCodeExample'", TextView.class);
    target.mBaseExample = Utils.findRequiredViewAsType(source, R.id.registration_base_example, "field 'mBaseExample'", TextView.class);
    // Bound only for its click; the activity has no field for this view, so privacyPolicyView is
    // the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The local copy lets the method keep working with the activity after this.target is cleared.
   * Because the field is nulled before anything else, a second call always hits the
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the activity's references to the views; any later read of them
    // in the activity returns null.
    target.mHeaderText1 = null;
    target.mHeaderText2 = null;
    target.mMoreInfoButton = null;
    target.mSectionTitle = null;
    target.mEmployeeNumberInput = null;
    target.mLastNameInput = null;
    target.mFirstNameInput = null;
    target.mGenderLabel = null;
    target.mGenderSpinner = null;
    target.mWorkloadInput = null;
    target.mPositionInput = null;
    target.mCompanyMailInput = null;
    target.mStreetAddressInput = null;
    target.mZipInput = null;
    target.mCityInput = null;
    target.mCountryInput = null;
    target.mPhoneInput = null;
    target.mBirthdayLabel = null;
    target.mBirthdayValue = null;
    target.mEmailInput = null;
    target.mEntryDateLabel = null;
    target.mEntryDateValue = null;
    target.mLetterCodeInput = null;
    target.mBaseInput = null;
    target.mPricingText1 = null;
    target.mPricingText2 = null;
    target.mConfirmLabel = null;
    target.mConfirmSwitch = null;
    target.mPrivacyPolicyLabel = null;
    target.mPrivacyPolicySwitch = null;
    target.mSubmitButton = null;
    target.mProgressBar = null;
    target.mEmployeeNumberExample = null;
    target.mLastNameExample = null;
    target.mFirstNameExample = null;
    target.mWorkloadExample = null;
    target.mPositionExample = null;
    target.mComailExample = null;
    target.mStreetAddressExample = null;
    target.mPlzExample = null;
    target.mOrtExample = null;
    target.mLandExample = null;
    target.mPhoneExample = null;
    target.mEmailExample = null;
    target.mLetterCodeExample = null;
    target.mBaseExample = null;

    // Each anonymous listener captured the activity in the constructor, so removing the listeners
    // stops the views from still pointing at the activity after unbind. The CompoundButton casts
    // match the listener type set in the constructor.
    moreInfoButtonView.setOnClickListener(null);
    moreInfoButtonView = null;
    birthdayValueView.setOnClickListener(null);
    birthdayValueView = null;
    entryDateValueView.setOnClickListener(null);
    entryDateValueView = null;
    ((CompoundButton) confirmSwitchView).setOnCheckedChangeListener(null);
    confirmSwitchView = null;
    ((CompoundButton) privacyPolicySwitchView).setOnCheckedChangeListener(null);
    privacyPolicySwitchView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
