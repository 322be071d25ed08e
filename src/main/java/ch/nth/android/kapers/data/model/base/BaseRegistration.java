/*
 * Models one person's registration profile. Gson reads and writes each field under the JSON name
 * given by its ATTR constant, and toMap builds a key-to-value map with the same keys, so the
 * constants tie both forms together. The id travels only through Gson as "_id", and toMap leaves
 * it out. Gender starts as MALE, while every other field starts null until it is set or
 * deserialized.
 */
package ch.nth.android.kapers.data.model.base;

import ch.nth.android.dms.client.model.JsonSerializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable works because every field is a String, Date, Integer or the Gender enum, and Java
 * can serialize each of these; a new field of any other type must be serializable too, or writing
 * an instance throws NotSerializableException.
 */
public class BaseRegistration implements JsonSerializable, Serializable {

    /**
     * Each ATTR constant is used both in a SerializedName annotation and as a toMap key, so
     * editing its value renames the field in JSON and in the map at once.
     */
    public static final String ATTR_COMAIL = "comail";
    public static final String ATTR_EMPLOYEE_NO = "employee_no";
    public static final String ATTR_BASE = "base";
    public static final String ATTR_CODE = "code";
    public static final String ATTR_BIRTH_DATE = "birth_date";
    public static final String ATTR_WORK_LOAD = "work_load";
    public static final String ATTR_ADDRESS = "address";
    public static final String ATTR_COUNTRY = "country";
    public static final String ATTR_GENDER = "gender";
    /**
     * ATTR_FUNCTION carries the JSON name position and is bound to mPosition, so the constant name
     * and the field name differ.
     */
    public static final String ATTR_FUNCTION = "position";
    public static final String ATTR_LAST_NAME = "last_name";
    public static final String ATTR_FIRST_NAME = "first_name";
    public static final String ATTR_EMAIL = "email";
    public static final String ATTR_CITY = "city";
    public static final String ATTR_ZIP_CODE = "zip_code";
    public static final String ATTR_ENTRY_DATE = "entry_date";
    public static final String ATTR_LAST_LOGIN = "last_login";
    public static final String ATTR_TELEPHONE = "telephone";
    public static final String ATTR_CONFIRMED = "confirmed";

    /**
     * Gson reads and writes these constants by their names, MALE and FEMALE, because they carry no
     * SerializedName; the letter held in string is not part of that form.
     */
    public enum Gender {
        MALE("M"),
        FEMALE("F");

        private final String string;

        Gender(String string) {
            this.string = string;
        }
    }


    /**
     * Gson fills and writes the id under "_id", but toMap omits it, so a map built from an
     * instance never contains the id.
     */
    @SerializedName("_id")
    private String mId;

    @SerializedName(ATTR_BIRTH_DATE)
    private Date mBirthDate;

    @SerializedName(ATTR_ZIP_CODE)
    private String mZipCode;

    @SerializedName(ATTR_COMAIL)
    private String mComail;

    /**
     * Integer rather than int, so an absent employee number stays null instead of becoming 0, and
     * toMap puts that null into the map.
     */
    @SerializedName(ATTR_EMPLOYEE_NO)
    private Integer mEmployeeNo;

    @SerializedName(ATTR_CODE)
    private String mCode;

    @SerializedName(ATTR_CITY)
    private String mCity;

    @SerializedName(ATTR_FUNCTION)
    private String mPosition;

    @SerializedName(ATTR_LAST_LOGIN)
    private Date mLastLogin;

    @SerializedName(ATTR_WORK_LOAD)
    private String mWorkLoad;

    @SerializedName(ATTR_FIRST_NAME)
    private String mFirstName;

    @SerializedName(ATTR_EMAIL)
    private String mEmail;

    @SerializedName(ATTR_ADDRESS)
    private String mAddress;

    @SerializedName(ATTR_LAST_NAME)
    private String mLastName;

    @SerializedName(ATTR_BASE)
    private String mBase;

    /**
     * Gson builds instances through the no-argument constructor, so this initializer runs first
     * and a JSON object without a gender key keeps MALE.
     */
    @SerializedName(ATTR_GENDER)
    private Gender mGender = Gender.MALE;

    @SerializedName(ATTR_ENTRY_DATE)
    private Date mEntryDate;

    @SerializedName(ATTR_TELEPHONE)
    private String mTelephone;

    @SerializedName(ATTR_COUNTRY)
    private String mCountry;


    public BaseRegistration() {

    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(Date birthDate) {
        mBirthDate = birthDate;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    public String getComail() {
        return mComail;
    }

    public void setComail(String comail) {
        mComail = comail;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public Integer getEmployeeNo() {
        return mEmployeeNo;
    }

    public void setEmployeeNo(Integer employeeNo) {
        mEmployeeNo = employeeNo;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public Date getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        mLastLogin = lastLogin;
    }

    public String getWorkLoad() {
        return mWorkLoad;
    }

    public void setWorkLoad(String workLoad) {
        mWorkLoad = workLoad;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getBase() {
        return mBase;
    }

    public void setBase(String base) {
        mBase = base;
    }

    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender gender) {
        mGender = gender;
    }

    public Date getEntryDate() {
        return mEntryDate;
    }

    public void setEntryDate(Date entryDate) {
        mEntryDate = entryDate;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public void setTelephone(String telephone) {
        mTelephone = telephone;
    }

    /**
     * Builds a new HashMap on each call with one entry per field except mId, 18 in all. A null
     * field still gets an entry with a null value, which HashMap accepts. Values keep their Java
     * types: dates stay Date, the employee number stays Integer, and gender is the enum constant
     * rather than a string.
     */
    @Override
    public Map<String, Object> toMap(final String capMethodName) {
        final Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(ATTR_BIRTH_DATE, mBirthDate);
        stringObjectMap.put(ATTR_ZIP_CODE, mZipCode);
        stringObjectMap.put(ATTR_COMAIL, mComail);
        stringObjectMap.put(ATTR_EMPLOYEE_NO, mEmployeeNo);
        stringObjectMap.put(ATTR_CODE, mCode);
        stringObjectMap.put(ATTR_CITY, mCity);
        stringObjectMap.put(ATTR_FUNCTION, mPosition);
        stringObjectMap.put(ATTR_LAST_LOGIN, mLastLogin);
        stringObjectMap.put(ATTR_WORK_LOAD, mWorkLoad);
        stringObjectMap.put(ATTR_FIRST_NAME, mFirstName);
        stringObjectMap.put(ATTR_EMAIL, mEmail);
        stringObjectMap.put(ATTR_ADDRESS, mAddress);
        stringObjectMap.put(ATTR_LAST_NAME, mLastName);
        stringObjectMap.put(ATTR_BASE, mBase);
        stringObjectMap.put(ATTR_GENDER, mGender);
        stringObjectMap.put(ATTR_ENTRY_DATE, mEntryDate);
        stringObjectMap.put(ATTR_TELEPHONE, mTelephone);
        stringObjectMap.put(ATTR_COUNTRY, mCountry);
        return stringObjectMap;
    }


    /**
     * Prints only the id, so an instance with no id set prints BaseRegistration [ID: null]; the
     * personal fields never appear in this text.
     */
    @Override
    public String toString() {
        return "BaseRegistration [ID: " + mId + "]";
    }
}
