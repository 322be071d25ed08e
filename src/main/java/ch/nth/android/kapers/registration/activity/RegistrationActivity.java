/*
 * Runs a registration form whose fields, labels and examples are filled from Translations and
 * whose data lives in a Registration held by the presenter. updateValues copies that model into
 * the views, and updateModel copies the views back into the model. updateModel runs on pause,
 * before a language switch and on submit, where its result goes to presenter.validate. The
 * presenter drives the rest through this View: setLanguages fills the toolbar language spinner,
 * and the dialog and loading callbacks report progress. Accepting the confirmation dialog calls
 * presenter.register, and the success dialog closes the screen.
 */
package ch.nth.android.kapers.registration.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.base.BaseActivity;
import ch.nth.android.kapers.config.AppConfig;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.Registration;
import ch.nth.android.kapers.data.model.base.BaseRegistration;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.privacy.PrivacyPolicyActivity;
import ch.nth.android.kapers.registration.RegistrationContract;
import ch.nth.android.kapers.registration.presenter.RegistrationPresenter;
import ch.nth.android.kapers.settings.download.Constants;
import ch.nth.android.kapers.utils.DateFormats;
import ch.nth.android.kapers.utils.FormUtils;
import ch.nth.android.kapers.web.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class RegistrationActivity extends BaseActivity implements RegistrationContract.View {

    /**
     * Builds an explicit intent with no extras, so the form always opens from whatever model the
     * presenter starts with.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, RegistrationActivity.class);
    }

    @BindView(R.id.section_title)
    TextView mSectionTitle;

    @BindView(R.id.header_text_1)
    TextView mHeaderText1;

    @BindView(R.id.header_text_2)
    TextView mHeaderText2;

    @BindView(R.id.header_button)
    Button mMoreInfoButton;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.registration_submit_button)
    Button mSubmitButton;

    @BindView(R.id.privacy_policy_switch)
    SwitchCompat mPrivacyPolicySwitch;

    @BindView(R.id.registration_employee_number_input)
    TextInputLayout mEmployeeNumberInput;

    @BindView(R.id.registration_last_name_input)
    TextInputLayout mLastNameInput;

    @BindView(R.id.registration_first_name_input)
    TextInputLayout mFirstNameInput;

    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;

    @BindView(R.id.registration_workload_input)
    TextInputLayout mWorkloadInput;

    @BindView(R.id.registration_position_input)
    TextInputLayout mPositionInput;

    @BindView(R.id.registration_comail_input)
    TextInputLayout mCompanyMailInput;

    @BindView(R.id.registration_street_address_input)
    TextInputLayout mStreetAddressInput;

    @BindView(R.id.registration_plz_input)
    TextInputLayout mZipInput;

    @BindView(R.id.registration_ort_input)
    TextInputLayout mCityInput;

    @BindView(R.id.registration_land_input)
    TextInputLayout mCountryInput;

    @BindView(R.id.registration_phone_input)
    TextInputLayout mPhoneInput;

    @BindView(R.id.registration_email_input)
    TextInputLayout mEmailInput;

    @BindView(R.id.birthday_value)
    TextView mBirthdayValue;

    @BindView(R.id.joining_date_value)
    TextView mEntryDateValue;

    @BindView(R.id.registration_letter_code_input)
    TextInputLayout mLetterCodeInput;

    @BindView(R.id.registration_base_input)
    TextInputLayout mBaseInput;

    @BindView(R.id.confirm_switch)
    SwitchCompat mConfirmSwitch;

    @BindView(R.id.registration_employee_number_example)
    TextView mEmployeeNumberExample;

    @BindView(R.id.registration_first_name_example)
    TextView mFirstNameExample;

    @BindView(R.id.registration_last_name_example)
    TextView mLastNameExample;

    @BindView(R.id.registration_workload_example)
    TextView mWorkloadExample;

    @BindView(R.id.registration_position_example)
    TextView mPositionExample;

    @BindView(R.id.registration_comail_example)
    TextView mComailExample;

    @BindView(R.id.registration_street_address_example)
    TextView mStreetAddressExample;

    @BindView(R.id.registration_plz_example)
    TextView mPlzExample;

    @BindView(R.id.registration_ort_example)
    TextView mOrtExample;

    @BindView(R.id.registration_land_example)
    TextView mLandExample;

    @BindView(R.id.registration_phone_example)
    TextView mPhoneExample;

    @BindView(R.id.registration_email_example)
    TextView mEmailExample;

    @BindView(R.id.registration_letter_code_example)
    TextView mLetterCodeExample;

    @BindView(R.id.registration_base_example)
    TextView mBaseExample;

    @BindView(R.id.pricing_text_1)
    TextView mPricingText1;

    @BindView(R.id.pricing_text_2)
    TextView mPricingText2;

    @BindView(R.id.gender_label)
    TextView mGenderLabel;

    @BindView(R.id.birthday_label)
    TextView mBirthdayLabel;

    @BindView(R.id.joining_date_label)
    TextView mEntryDateLabel;

    @BindView(R.id.confirm_label)
    TextView mConfirmLabel;

    @BindView(R.id.privacy_policy_label)
    TextView mPrivacyPolicyLabel;

    /**
     * Created empty in onCreate before the presenter is asked for languages, filled by
     * setLanguages, and shared with the menu spinner once the menu exists.
     */
    private ArrayAdapter<Language> mLanguagesAdapter;

    /**
     * Stays null until onCreateOptionsMenu runs, so code that reaches it must check for null or
     * run after the menu is built.
     */
    private Spinner mLanguagesSpinner;

    /**
     * Used both to show dates and to parse them back, because updateModel reads the birthday and
     * entry date from the displayed text. Any change to the pattern changes what is stored.
     * Pickers build midnight dates, so only the day reaches the model.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.DISPLAY_DATE_FORMAT, Locale.getDefault());

    /**
     * Built during field initialisation, before onCreate, so getRegistration is usable as soon as
     * the views are bound.
     */
    RegistrationContract.Presenter presenter = new RegistrationPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind, and binding must
        // happen before initLabels, updateValues or initListeners touch any view.
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        initLabels();
        // The adapter must exist before getLanguages is called, because setLanguages ignores the
        // result while mLanguagesAdapter is null.
        mLanguagesAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_registration, new ArrayList<>());
        mLanguagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presenter.getLanguages();
        // Runs after initLabels, so stored values replace the defaults written there, such as the
        // default birthday, today's entry date and the gender selection.
        updateValues();
        // At start only the confirm switch is consulted; after either switch changes, onConfirmed
        // requires both to be on.
        mSubmitButton.setEnabled(mConfirmSwitch.isChecked());
        // Listeners are attached after updateValues, so each example hint's first visibility
        // reflects restored text rather than an empty field.
        initListeners();
    }

    @SuppressWarnings("ConstantConditions")
    private void initListeners() {
        setTextWatcher(mEmployeeNumberInput, mEmployeeNumberExample);
        setTextWatcher(mLastNameInput, mLastNameExample);
        setTextWatcher(mFirstNameInput, mFirstNameExample);
        setTextWatcher(mWorkloadInput, mWorkloadExample);
        setTextWatcher(mPositionInput, mPositionExample);
        setTextWatcher(mCompanyMailInput, mComailExample);
        setTextWatcher(mStreetAddressInput, mStreetAddressExample);
        setTextWatcher(mZipInput, mPlzExample);
        setTextWatcher(mCityInput, mOrtExample);
        setTextWatcher(mCountryInput, mLandExample);
        setTextWatcher(mPhoneInput, mPhoneExample);
        setTextWatcher(mEmailInput, mEmailExample);
        setTextWatcher(mLetterCodeInput, mLetterCodeExample);
        setTextWatcher(mBaseInput, mBaseExample);
    }

    /**
     * Keeps an example TextView visible only while its input is empty: visibility is set once now,
     * then again on every text change. The method does nothing when the layout has no EditText or
     * the example view is null.
     */
    private void setTextWatcher(final TextInputLayout input, final TextView hint) {

        EditText editText = input.getEditText();
        if (editText == null || hint == null) {
            return;
        }
        hint.setVisibility(TextUtils.isEmpty(FormUtils.getValue(input)) ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads through FormUtils.getValue(input) rather than the callback's CharSequence,
                // so the empty test matches what updateModel would store.
                int visibility = TextUtils.isEmpty(FormUtils.getValue(input)) ? View.VISIBLE : View.GONE;
                hint.setVisibility(visibility);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initLabels() {
        setToolbarTitle(Translations.getString("registrationTitle"));
        mHeaderText1.setText(Translations.getString("registrationHeaderText1"));
        mHeaderText2.setText(Translations.getString("registrationHeaderText2"));
        mMoreInfoButton.setText(Translations.getString("registrationMoreInfoButton"));
        mSectionTitle.setText(Translations.getString("registrationSectionTitle"));
        mEmployeeNumberInput.setHint(Translations.getString("registrationEmployeeNumberHint"));
        mLastNameInput.setHint(Translations.getString("registrationLastNameHint"));
        mFirstNameInput.setHint(Translations.getString("registrationFirstNameHint"));
        mFirstNameInput.setHint(Translations.getString("registrationFirstNameHint"));
        mGenderLabel.setText(Translations.getString("registrationGenderLabel"));
        // The gender adapter has to be in place before setSelection below, or index 1 would point
        // past an empty spinner.
        setGenderValues(mGenderSpinner);
        mWorkloadInput.setHint(Translations.getString("registrationWorkloadHint"));
        mPositionInput.setHint(Translations.getString("registrationPositionHint"));
        mCompanyMailInput.setHint(Translations.getString("registrationCompanyMailHint"));
        mStreetAddressInput.setHint(Translations.getString("registrationStreetAddressHint"));
        mZipInput.setHint(Translations.getString("registrationZipCodeHint"));
        mCityInput.setHint(Translations.getString("registrationPlaceHint"));
        mCountryInput.setHint(Translations.getString("registrationLandHint"));
        mPhoneInput.setHint(Translations.getString("registrationPhoneNumberHint"));
        mBirthdayLabel.setText(Translations.getString("registrationBirthDateLabel"));
        mEmailInput.setHint(Translations.getString("registrationEmailHint"));
        mEntryDateLabel.setText(Translations.getString("registrationEntryDateLabel"));
        mLetterCodeInput.setHint(Translations.getString("registrationLetterCodeHint"));
        mBaseInput.setHint(Translations.getString("registrationBaseHint"));
        mPricingText1.setText(Translations.getString("registrationPricingInfoTitle"));
        mPricingText2.setText(Translations.getString("registrationPricingInfoText"));
        mConfirmLabel.setText(Translations.getString("registrationConfirmationLabel"));
        mPrivacyPolicyLabel.setText(Translations.getString("privacyPolicyLabel"));
        mSubmitButton.setText(Translations.getString("registrationSubmitButton"));
        // Numeric keyboards suit the employee number, which updateModel reads with
        // FormUtils.getIntValue, and the zip code, which is still stored as text.
        FormUtils.setInputType(mEmployeeNumberInput, InputType.TYPE_CLASS_NUMBER);
        FormUtils.setInputType(mZipInput, InputType.TYPE_CLASS_NUMBER);
        FormUtils.setInputType(mEmailInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        FormUtils.setInputType(mPhoneInput, InputType.TYPE_CLASS_PHONE);
        Registration registration = presenter.getRegistration();
        // MALE maps to position 0 and every other value, null included, to 1. This matches the
        // male-then-female order in setGenderValues and the reverse mapping in updateModel.
        int genderIndex = (registration.getGender() == BaseRegistration.Gender.MALE) ? 0 : 1;
        mGenderSpinner.setSelection(genderIndex);
        if (registration.getBirthDate() == null) {
            // This is the birthday shown when none is stored: midnight on 1 January 1980 in sdf's
            // zone, formatted with sdf.
            mBirthdayValue.setText(sdf.format(new DateTime(1980,1,1,0,0, DateTimeZone.forTimeZone(sdf.getTimeZone())).toDate()));
        } else {
            mBirthdayValue.setText(sdf.format(registration.getBirthDate()));
        }
        // With no stored entry date the field shows today, so a later updateModel stores today's
        // date unless the user picks another.
        if (registration.getEntryDate() == null) {
            mEntryDateValue.setText(sdf.format(new Date()));
        } else {
            mEntryDateValue.setText(sdf.format(registration.getEntryDate()));
        }
        mEmployeeNumberExample.setText(Translations.getString("registrationEmployeeNumberExample"));
        mFirstNameExample.setText(Translations.getString("registrationFirstNameExample"));
        mLastNameExample.setText(Translations.getString("registrationLastNameExample"));
        mWorkloadExample.setText(Translations.getString("registrationWorkloadExample"));
        mPositionExample.setText(Translations.getString("registrationPositionExample"));
        mComailExample.setText(Translations.getString("registrationCompanyMailExample"));
        mStreetAddressExample.setText(Translations.getString("registrationStreetAddressExample"));
        mPlzExample.setText(Translations.getString("registrationZipCodeExample"));
        mOrtExample.setText(Translations.getString("registrationPlaceExample"));
        mLandExample.setText(Translations.getString("registrationLandExample"));
        mPhoneExample.setText(Translations.getString("registrationPhoneNumberExample"));
        mEmailExample.setText(Translations.getString("registrationEmailExample"));
        mLetterCodeExample.setText(Translations.getString("registrationLetterCodeExample"));
        mBaseExample.setText(Translations.getString("registrationBaseExample"));
    }

    /**
     * The language spinner is the action view of the menu item with id spinner, and it shares
     * mLanguagesAdapter with setLanguages. The current language is selected before the listener is
     * attached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_registration_menu, menu);
        mLanguagesSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.spinner));
        mLanguagesSpinner.setAdapter(mLanguagesAdapter);
        selectCurrentLanguage();
        mLanguagesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Language language = mLanguagesAdapter.getItem(position);
                // The typed form is saved into the presenter's model first, so the values survive
                // whatever changeAppLanguage does to the screen.
                updateModel();
                // Selecting the language that is already current does nothing, so the spinner's
                // initial selection does not start a language change.
                if (language != null &&
                        !TextUtils.equals(language.getIsoCode(), Prefs.getCurrentLanguageCode())) {
                    presenter.changeAppLanguage(language);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Saves the form into the presenter's model each time the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateModel();
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick( {R.id.privacy_policy, R.id.registration_submit_button, R.id.header_button, R.id.birthday_value, R.id.joining_date_value})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.header_button:
                showWebsite();
                break;

            case R.id.birthday_value:
                showDatePicker((TextView) v, new DateSelectedListener() {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        Registration registration = presenter.getRegistration();
                        registration.setBirthDate(selectedDate);
                        presenter.setRegistration(registration);
                    }
                });
                break;

            case R.id.joining_date_value:
                showDatePicker((TextView) v, new DateSelectedListener() {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        Registration registration = presenter.getRegistration();
                        registration.setEntryDate(selectedDate);
                        presenter.setRegistration(registration);
                    }
                });
                break;

            case R.id.registration_submit_button:
                // Runs updateModel first, so validate sees exactly what is on screen, dates parsed
                // from the displayed text included.
                presenter.validate(updateModel());
                break;

            case R.id.privacy_policy:
                // The outcome comes back in onActivityResult under PRIVACY_POLICY_REQUEST; the
                // extra tells the policy screen it was opened from registration.
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                intent.putExtra(Constants.PRIVACY_POLICY_EXTRAS, Constants.PRIVACY_POLICY_REGISTER);
                startActivityForResult(intent, Constants.PRIVACY_POLICY_REQUEST);
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @OnCheckedChanged( {R.id.confirm_switch, R.id.privacy_policy_switch} )
    public void onConfirmed(SwitchCompat v) {
        // Submitting needs both the confirmation and the privacy policy switch. Because
        // onActivityResult calls setChecked, a change there also passes through here.
        mSubmitButton.setEnabled(mConfirmSwitch.isChecked() && mPrivacyPolicySwitch.isChecked());
    }

    /**
     * Reads every input into the presenter's current Registration, stores it back with
     * setRegistration and returns it. Dates come from parseDate, so an empty or unparsable date
     * view sets that date to null. Gender position 0 becomes MALE and anything else FEMALE.
     */
    private Registration updateModel() {
        Registration model = presenter.getRegistration();
        model.setEmployeeNo(FormUtils.getIntValue(mEmployeeNumberInput));
        model.setLastName(FormUtils.getValue(mLastNameInput));
        model.setFirstName(FormUtils.getValue(mFirstNameInput));
        model.setWorkLoad(FormUtils.getValue(mWorkloadInput));
        model.setPosition(FormUtils.getValue(mPositionInput));
        model.setComail(FormUtils.getValue(mCompanyMailInput));
        model.setAddress(FormUtils.getValue(mStreetAddressInput));
        model.setZipCode(FormUtils.getValue(mZipInput));
        model.setCity(FormUtils.getValue(mCityInput));
        model.setCountry(FormUtils.getValue(mCountryInput));
        model.setTelephone(FormUtils.getValue(mPhoneInput));
        model.setBirthDate(parseDate(mBirthdayValue));
        model.setEmail(FormUtils.getValue(mEmailInput));
        model.setEntryDate(parseDate(mEntryDateValue));
        model.setCode(FormUtils.getValue(mLetterCodeInput));
        model.setBase(FormUtils.getValue(mBaseInput));
        model.setGender((mGenderSpinner.getSelectedItemPosition() == 0) ? BaseRegistration.Gender.MALE : BaseRegistration.Gender.FEMALE);
        presenter.setRegistration(model);
        return model;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateValues() {
        Registration registration = presenter.getRegistration();
        if (registration != null) {
            Integer employeeNo = registration.getEmployeeNo();
            if (employeeNo != null) {
                FormUtils.setText(mEmployeeNumberInput, String.valueOf(employeeNo));
            }
            FormUtils.setText(mLastNameInput, registration.getLastName());
            FormUtils.setText(mFirstNameInput, registration.getFirstName());
            FormUtils.setText(mWorkloadInput, registration.getWorkLoad());
            FormUtils.setText(mPositionInput, registration.getPosition());
            FormUtils.setText(mCompanyMailInput, registration.getComail());
            FormUtils.setText(mStreetAddressInput, registration.getAddress());
            FormUtils.setText(mZipInput, registration.getZipCode());
            FormUtils.setText(mCityInput, registration.getCity());
            FormUtils.setText(mCountryInput, registration.getCountry());
            FormUtils.setText(mPhoneInput, registration.getTelephone());
            FormUtils.setText(mLetterCodeInput, registration.getCode());
            FormUtils.setText(mBaseInput, registration.getBase());
            FormUtils.setText(mEmailInput, registration.getEmail());
            Date birthDate = registration.getBirthDate();
            if (birthDate != null) {
                mBirthdayValue.setText(sdf.format(birthDate));
            }
            Date entryDate = registration.getEntryDate();
            if (entryDate != null) {
                mEntryDateValue.setText(sdf.format(entryDate));
            }
            mGenderSpinner.setSelection((registration.getGender() == BaseRegistration.Gender.MALE) ? 0 : 1);
        }
    }

    /**
     * Parses the displayed text with sdf and returns null for empty text or text that does not
     * match the pattern. After a ParseException the stack trace is printed and null is returned.
     */
    @Nullable
    private Date parseDate(TextView dateHolder) {
        CharSequence dateStr = dateHolder.getText();
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                return sdf.parse((String) dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Takes the URL from AppConfig and falls back to the string resource when it is empty. When
     * both are empty nothing opens; otherwise WebViewActivity is started with an empty title.
     */
    public void showWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String moreInfoUrl = AppConfig.get().getMoreInfoUrl();
        if (TextUtils.isEmpty(moreInfoUrl)) {
            moreInfoUrl = getString(R.string.registration_more_info_url);
        }
        if (!TextUtils.isEmpty(moreInfoUrl)) {
            startActivity(WebViewActivity.getIntent(this, "", moreInfoUrl));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED change anything; other result codes leave the stored
        // agreement and the switch as they are. setChecked triggers onConfirmed, which refreshes
        // the submit button.
        if (requestCode == Constants.PRIVACY_POLICY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Prefs.setPrivacyPolicyAgreed(true);
                mPrivacyPolicySwitch.setChecked(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Prefs.setPrivacyPolicyAgreed(false);
                mPrivacyPolicySwitch.setChecked(false);
            }
        }
    }

    /**
     * Called from showDatePicker after the picked date has been written into the TextView, so the
     * model can be updated.
     */
    private interface DateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Starts the picker on the date in the TextView, or on now when it is empty or unparsable, and
     * allows picks from 100 years ago up to the current moment. DatePickerDialog counts months
     * from 0 while Joda counts from 1. For 15 March 2020, Joda month 3 is passed as 2, and
     * onDateSet turns 2 back into 3.
     */
    protected void showDatePicker(final TextView resultHolder, final DateSelectedListener listener) {
        Date date = parseDate(resultHolder);
        DateTime dateTime;
        if (date != null) {
            dateTime = new DateTime(date.getTime());
        } else {
            dateTime = DateTime.now();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked day becomes midnight in the default zone, so the model holds no time
                // of day.
                Date selectedDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0).toDate();
                if (resultHolder != null) {
                    resultHolder.setText(sdf.format(selectedDate));
                    listener.onDateSelected(selectedDate);
                }
            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        DateTime currentDateTime = DateTime.now();
        // Both limits come from one DateTime.now() call, so the window covers exactly 100 years up
        // to that moment.
        datePickerDialog.getDatePicker().setMinDate(currentDateTime.minusYears(100).getMillis());
        datePickerDialog.getDatePicker().setMaxDate(currentDateTime.getMillis());
        datePickerDialog.show();
    }

    /**
     * The order male then female defines the spinner positions used in initLabels, updateModel and
     * updateValues. A null spinner is left untouched.
     */
    private void setGenderValues(Spinner spinner) {
        if (spinner != null) {
            List<String> list = new ArrayList<>(2);
            list.add(Translations.getString("registrationGenderMale"));
            list.add(Translations.getString("registrationGenderFemale"));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
    }

    @Override
    public void setLanguages(List<Language> languages) {
        // Replaces the whole list rather than appending, so repeated calls do not duplicate
        // entries.
        if (mLanguagesAdapter != null) {
            mLanguagesAdapter.clear();
            mLanguagesAdapter.addAll(languages);
            mLanguagesAdapter.notifyDataSetChanged();
            // mLanguagesSpinner is assigned only in onCreateOptionsMenu, which selects the
            // current language itself when the languages come first.
            if (mLanguagesSpinner != null) {
                selectCurrentLanguage();
            }
        }
    }

    /**
     * Selects the current language in the menu's spinner. If several languages share the current
     * code, the last one wins.
     */
    private void selectCurrentLanguage() {
        // Requires mLanguagesSpinner to be set, which both callers ensure. When no language
        // matches, the spinner keeps its current selection.
        for (int i = 0; i < mLanguagesAdapter.getCount(); i++) {
            if (TextUtils.equals(mLanguagesAdapter.getItem(i).getIsoCode(), Prefs.getCurrentLanguageCode())) {
                mLanguagesSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void showErrorDialog(String message) {
        // The message argument is a translation key, not display text; it is resolved through
        // Translations before it is shown.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(Translations.getString(message))
                .setPositiveButton(Translations.getString("registrationDialogOkButton"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void showConfirmationDialog() {
        // Registration starts only from the accept button, which calls presenter.register after
        // closing the dialog. Cancel just closes it and leaves the form as it was.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(Translations.getString("registrationDialogConfirmMessage"))
                .setPositiveButton(Translations.getString("registrationDialogAcceptButton"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.register();
                    }
                })
                .setNegativeButton(Translations.getString("registrationDialogCancelButton"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void showSuccessDialog() {
        // OK closes the activity. The dialog is not made non-cancelable, so dismissing it with
        // back leaves the screen open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(Translations.getString("registrationDialogSuccessMessage"))
                .setPositiveButton(Translations.getString("registrationDialogOkButton"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        // The null check allows calls before the views are bound.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true without looking at the activity's lifecycle state.
     */
    @Override
    public boolean isActive() {
        return true;
    }
}
