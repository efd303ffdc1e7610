/*
 * Stores settings and cached values in the private SharedPreferences file "SpeedoMeterPro", with
 * one getter and one setter per key. Every setter writes through the single shared editor and
 * calls commit, so the value is on disk when the setter returns, and the calling thread waits for
 * that write. A key that was never stored returns a fixed default: "---" for most strings, 0 for
 * numbers, false for flags, 100 for the warning limit, -1 for the camera speed limit and "" for
 * the past destination.
 */
package com.draletro.apps.speed_camera;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveValue {

    private SharedPreferences pref;
    /**
     * Created once and reused for every put. Because each put is committed immediately, no change
     * is left waiting for a later commit.
     */
    private SharedPreferences.Editor editor;
    private static final String KEY_ALARM = "alarmKey";
    private static final String KEY_STOP_BUY_USER = "stopBytheUser";
    private static final String KEY_WARNING = "warningOnOff";
    private static final String KEY_WARNING_LIMIT = "warningLimit";
    private final String CITY = "city";
    private final String COUNTRY = "country";
    private final String HUMIDITY = "humidity";
    private final String PRESSURE = "pressure";
    private String TEMP = "temp";
    private String TIME = "time";
    private String SUN_RISE = "sunrise";
    private String SUN_SET = "sunset";
    private String ID = "ID";
    private String DEC = "decription";
    /**
     * Default for missing text values, so screens show "---" until something has been stored.
     */
    private String NOT_FOUND = "---";

    /**
     * Stored as long values, not double. getPastLatitude and getPastLongitude return 0 when
     * nothing was saved.
     */
    private final String PASTLATITUDE = "pastLatitude";
    private final String PASTLONGITUDE = "pastLongitude";
    private final String PASTDESTATION = "pastDestation";

    private final String CAMERASPEEDLIMIT = "cameraspeedlimit";


    /**
     * Constructor to init saveValues
     */
    public SaveValue(Context context) {

        pref = context.getSharedPreferences("SpeedoMeterPro", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Enable warning
     *
     * @param boo bolean value for warning
     */
    public void setWarning(boolean boo) {

        editor.putBoolean(KEY_WARNING, boo).commit();
    }

    /**
     * get warning value
     *
     **/
    public boolean getWarning() {
        return pref.getBoolean(KEY_WARNING, false);
    }

    /**
     * set speed limit
     *
     * @param limit customize speed limit
     */
    public void setWarningLimit(int limit) {
        editor.putInt(KEY_WARNING_LIMIT, limit).commit();
    }

    /**
     * get custum speed limit
     *
     */
    public int getWarningLimit() {

        // 100 applies until the user saves a limit in Setting, whose dialog refuses 0 and anything
        // above 240.
        return pref.getInt(KEY_WARNING_LIMIT, 100);
    }

    /**
     * Customer already on alarm
     *
     * @param boo pass true or false
     */
    public void SetAlarmOn(boolean boo) {
        editor.putBoolean(KEY_ALARM, boo).commit();
    }

    /**
     * get is alarm(warning)is on or not
     *
     *
     */
    public boolean getAlarmOn() {
        return pref.getBoolean(KEY_ALARM, false);
    }

    /**
     * user stop alarm manually
     *
     * @param boo pass true or false
     */
    public void setStopByUser(boolean boo) {
        editor.putBoolean(KEY_STOP_BUY_USER, boo).commit();
    }

    /**
     * get veiw either alarm(warning) alarm go manully stop by user
     *
     */
    public boolean getStopByUser() {
        return pref.getBoolean(KEY_STOP_BUY_USER, false);
    }

    public String getCITY() {
        return pref.getString(CITY, NOT_FOUND);
    }

    /**
     * The parameter shadows the key field: this.CITY is the key "city" and CITY is the value being
     * saved.
     */
    public void setCITY(String CITY) {
        editor.putString(this.CITY, CITY).commit();
    }

    public String getCOUNTRY() {
        return pref.getString(COUNTRY, NOT_FOUND);
    }

    public void setCOUNTRY(String COUNTRY) {
        editor.putString(this.COUNTRY, COUNTRY).commit();
    }

    public String getHUMIDITY() {
        return pref.getString(HUMIDITY, NOT_FOUND);
    }

    public void setHUMIDITY(String HUMIDITY) {
        editor.putString(this.HUMIDITY, HUMIDITY).commit();
    }

    public String getPRESSURE() {
        return pref.getString(PRESSURE, NOT_FOUND);
    }

    public void setPRESSURE(String PRESSURE) {
        editor.putString(this.PRESSURE, PRESSURE).commit();
    }

    public String getTEMP() {
        return pref.getString(TEMP, NOT_FOUND);
    }

    public void setTEMP(String TEMP) {
        editor.putString(this.TEMP, TEMP).commit();
    }

    public String getTIME() {
        return pref.getString(TIME, NOT_FOUND);
    }

    public void setTIME(String TIME) {
        editor.putString(this.TIME, TIME).commit();
    }

    /**
     * Returns 0 when never stored, which cannot be told apart from a stored 0.
     */
    public long getSUN_RISE() {
        return pref.getLong(SUN_RISE, 0);
    }

    public void setSUN_RISE(long SUN_RISE) {
        editor.putLong(this.SUN_RISE, SUN_RISE).commit();
    }

    public long getSUN_SET() {
        return pref.getLong(SUN_SET, 0);
    }

    public void setSUN_SET(long SUN_SET) {
        editor.putLong(this.SUN_SET, SUN_SET).commit();
    }

    public int getID() {
        return pref.getInt(ID, 0);
    }

    public void setID(int ID) {
        editor.putInt(this.ID, ID).commit();
    }

    public String getDEC() {
        return pref.getString(DEC, NOT_FOUND);
    }

    public void setDEC(String DEC) {
        editor.putString(this.DEC, DEC).commit();
    }

    /**
     * Each of these three setters commits on its own, so saving a full past location takes three
     * separate writes.
     */
    public void setPASTLATITUDE(long PASTLATITUDE) {
        editor.putLong(this.PASTLATITUDE, PASTLATITUDE).commit();
    }   public void setPASTLONGITUDE(long PASTLONGITUDE) {
        editor.putLong(this.PASTLONGITUDE, PASTLONGITUDE).commit();
    }   public void setPASTDESTATION(String PASTDESTATION) {
        editor.putString(this.PASTDESTATION, PASTDESTATION).commit();
    }
    public void setCAMERASPEEDLIMIT(int CAMERASPEEDLIMIT) {
        editor.putInt(this.CAMERASPEEDLIMIT, CAMERASPEEDLIMIT).commit();
    }
    public long getPastLatitude() {
        return pref.getLong(PASTLATITUDE, 0);
    }
    public long getPastLongitude() {
        return pref.getLong(PASTLONGITUDE, 0);
    }
    public String getPastDestation() {
        return pref.getString(PASTDESTATION, "");
    }

    public int getCAMERASPEEDLIMIT() {
        // -1 lets callers tell a never-stored limit apart from any stored non-negative one.
        return pref.getInt(CAMERASPEEDLIMIT, -1);
    }
}
