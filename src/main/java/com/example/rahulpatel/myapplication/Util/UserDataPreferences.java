/*
 * Stores and reads app state in several SharedPreferences files through static helpers: a sync
 * timestamp, a master-data JSON string, an access token, the login flag and user info, a user
 * record held as JSON text, and four sync date strings. Every write calls commit(), so the value
 * reaches disk before the method returns. Each field getter parses the saved user JSON again on
 * every call. The sync date getters fall back to DEFAULT_SYNC_TIME_ISO until a sync task saves a
 * date from the server. clearAllPref empties only the user-data and authentication files.
 */
package com.example.rahulpatel.myapplication.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDataPreferences {
    private Context context;
    /**
     * Name of the preferences file shared by the login flag and saveUserInfo; clearAllPref wipes
     * the whole file.
     */
    private static String AUTHENTICATION_PREF = "AuthPref";
    /**
     * Keys for the four sync dates. All four are stored in the SAVE_USER_DATA file, so
     * clearAllPref also resets every one of them to DEFAULT_SYNC_TIME_ISO.
     */
    private static String MY_ORDER_ARCHIVE_SYNC_DATE = "myOrderArchiveSyncDate";
    private static String MASTER_CIRTIFIED_SYNC_DATE = "masterCirtifiedDate";
    private static String PRICE_SYNC_DATE = "priceSyncDate";
    private static String REPA_SYNC_DATE = "repaSyncDate";
    /**
     * Fallback returned by each sync date getter when nothing is stored; the sync tasks send
     * whatever date is returned as the MDate field of their request.
     */
    public static String DEFAULT_SYNC_TIME_ISO = "01/01/1900";

    /**
     * Used as a file name, not as a key; that file holds the user JSON and all four sync dates.
     */
    private static String SAVE_USER_DATA = "saveUserID";

    private static String USER_DATA = "userData";

    /**
     * Kept in its own LastSyncTime file, which clearAllPref does not touch; the unit is whatever
     * the caller passes.
     */
    public static void saveLastSyncTime(Context context, long lastSync) {
        SharedPreferences sharedPrefLastSync = context.getSharedPreferences("LastSyncTime",
                Context.MODE_PRIVATE);
        sharedPrefLastSync.edit().putLong("lastSync", lastSync).commit();
    }

    public static long getLastSyncTime(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("LastSyncTime",
                Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        return sharedPref.getLong("lastSync", 0);
    }

    public static void saveMasters(Context context, String masters) {
        SharedPreferences sharedPref = context.getSharedPreferences("Masters",
                Context.MODE_PRIVATE);
        // The masters JSON is stored as raw text; getFilterMasterData parses it again on each
        // call.
        sharedPref.edit().putString("master", masters).commit();
    }

    public static String getMasters(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("Masters",
                Context.MODE_PRIVATE);
        // Returns null when nothing has been saved, and getFilterMasterData checks for that case.
        return sharedPref.getString("master", null);
    }

    /**
     * Parses the stored masters text, takes the object stored under key, and converts that
     * object's sub_masters array to a list through AppConstant.JSONArrayToArrayList. For example,
     * with masters stored as {"Shape":{"sub_masters":[...]}} and key "Shape", the list is built
     * from that inner array.
     */
    public static ArrayList<String> getFilterMasterData(Context mContext, String key){
        String str = getMasters(mContext);
        if(str != null){
            try{
                JSONArray arr = JSONData.getJSONArray(JSONData.getJSONObject( new JSONObject(str), key), "sub_masters" );
                return AppConstant.JSONArrayToArrayList(arr);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        // Reached when no masters are stored or a lookup threw, so the fallback is an empty list
        // rather than null.
        return new ArrayList<>();
    }



    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPref = context.getSharedPreferences("TokenPref",
                Context.MODE_PRIVATE);
        sharedPref.edit().putString("TokenData", token).commit();
    }

    public static String getToken(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("TokenPref",
                Context.MODE_PRIVATE);
    // Returns an empty string, not null, when no token is saved; clearAllPref leaves the token in
    // place.
    return sharedPref.getString("TokenData","");
    }
    /**
     * Shares the AuthPref file with saveUserInfo, so clearAllPref resets the login flag as well.
     */
    public static void saveLoginStatus(Context context ,boolean loginStatus) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUTHENTICATION_PREF,
                Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean("loginStatus",loginStatus).commit();
    }

    public static boolean isLogin(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUTHENTICATION_PREF,
                Context.MODE_PRIVATE);
      // Returns false until saveLoginStatus(true) has run, and false again after clearAllPref.
      return sharedPref.getBoolean("loginStatus", false);
    }

    public static void saveUserInfo(Context context, JSONObject dataObj) {
        SharedPreferences sharedPref = context.getSharedPreferences(AUTHENTICATION_PREF,
                Context.MODE_PRIVATE);
        // dataObj must not be null, because toString is called on it before the value is stored.
        sharedPref.edit().putString("userInfo", dataObj.toString()).commit();
    }


    /**
     * Uses the app's default preferences file, which is separate from every named file in this
     * class, so clearAllPref leaves these values in place.
     */
    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }


    /**
     * Stores the user record as JSON text. Every field getter below parses this same string, so
     * the stored text must be a JSON object for them to return anything but their empty-string
     * default.
     */
    public static void saveUserData(String userData, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().putString(USER_DATA,userData).commit();
    }

    public static String getUserData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        // Returns null when nothing is saved.
        return sharedPref.getString(USER_DATA, null);
    }


    /**
     * Each field getter follows one pattern: read the USER_DATA string, parse it into a new
     * JSONObject, and read one field through JSONData.getString. If any step throws, the exception
     * is printed and the getter returns its empty-string default. Reading several fields therefore
     * parses the same text several times.
     */
    public static String getClientId(Context context){
     String clientID ="";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            clientID = JSONData.getString(object,"ClientId");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return clientID;
    }



    /**
     * Reads the ClientName field, the same field that getUserName reads, so both methods return
     * the same value.
     */
    public static String getUserFirstName(Context context){
        String UserFirstName = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            UserFirstName = JSONData.getString(object,"ClientName");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return UserFirstName;
    }

    /**
     * Same pattern as the other getters, reading the UserMName field.
     */
    public static String getUserMiddleName(Context context){
        String UserMiddleName = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            UserMiddleName = JSONData.getString(object,"UserMName");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return UserMiddleName;
    }

    public static String getUserLastName(Context context){
        String UserLastName = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            UserLastName = JSONData.getString(object,"UserLName");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return UserLastName;
    }


    public static String getCompanyName(Context context){
        String CompanyName = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            CompanyName = JSONData.getString(object,"CompanyName");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return CompanyName;
    }

    public static String getAddress1(Context context){
        String Address1 = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Address1 = JSONData.getString(object,"Address1");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Address1;
    }

    public static String getAddress2(Context context){
        String Address2 = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Address2 = JSONData.getString(object,"Address2");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Address2;
    }


    public static String getCity(Context context){
        String City = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            City = JSONData.getString(object,"City");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return City;
    }


    public static String getState(Context context){
        String State="";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            State = JSONData.getString(object,"State");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return State;
    }

    public static String getZipCode(Context context){
        String ZipCode="";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            ZipCode = JSONData.getString(object,"ZipCode");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return ZipCode;
    }

    public static String getCountry(Context context){
        String Country = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Country = JSONData.getString(object,"Country");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Country;
    }

    public static String getMobile(Context context){
        String Mobile = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Mobile = JSONData.getString(object,"Mobile");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Mobile;
    }

    public static String getPhone(Context context){
        String Phone = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Phone = JSONData.getString(object,"Phone");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Phone;
    }

    public static String getFax(Context context){
        String Fax = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Fax = JSONData.getString(object,"Fax");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Fax;
    }

    /**
     * Same pattern, reading the ClientPwd field from the stored user JSON.
     */
    public static String getClientPwd(Context context){
        String ClientPwd = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            ClientPwd = JSONData.getString(object,"ClientPwd");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return ClientPwd;
    }

    public static String getClientEmail(Context context){
        String ClientEmail = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            ClientEmail = JSONData.getString(object,"ClientEmail");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return ClientEmail;
    }

    public static String getProfession(Context context){
        String Profession = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            Profession = JSONData.getString(object,"Profession");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return Profession;
    }


    public static String getUserName(Context context){
        String UserName = "";
        try
        {
            JSONObject object = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(UserDataPreferences.USER_DATA, null));
            UserName = JSONData.getString(object,"ClientName");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return UserName;
    }



    /**
     * Saved under the MY_ORDER_ARCHIVE_SYNC_DATE key in the SAVE_USER_DATA file, which is the same
     * key that getMasterDate reads.
     */
    public static void saveMasterDate(String date, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().putString(MY_ORDER_ARCHIVE_SYNC_DATE,date).commit();
    }

    public static String getMasterDate(Context context) {
      SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        // Falls back to DEFAULT_SYNC_TIME_ISO, so a first sync, or one after clearAllPref, sends
        // that fallback date.
        return sharedPref.getString(MY_ORDER_ARCHIVE_SYNC_DATE, DEFAULT_SYNC_TIME_ISO);
    }

    /**
     * GetRapaTask calls this with the reply's RAPA_DATE, and its next run posts that value back as
     * MDate.
     */
    public static void saveRapaDate(String date, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().putString(REPA_SYNC_DATE ,date).commit();
    }

    public static String getRapaDate(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        return sharedPref.getString(REPA_SYNC_DATE, DEFAULT_SYNC_TIME_ISO);
    }


    /**
     * CertifiedMasterTaskSync stores the reply's MST_UPDATE_DT here, and reads it back through
     * getCertifiedMasterDate for its next request.
     */
    public static void saveCertifiedMasterDate(String date, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().putString(MASTER_CIRTIFIED_SYNC_DATE ,date).commit();
    }

    public static String getCertifiedMasterDate(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        return sharedPref.getString(MASTER_CIRTIFIED_SYNC_DATE, DEFAULT_SYNC_TIME_ISO);
    }


    /**
     * Stored under PRICE_SYNC_DATE in the same file as the other sync dates, so clearAllPref
     * resets it too.
     */
    public static void savePriceMasterDate(String date, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().putString(PRICE_SYNC_DATE ,date).commit();
    }

    public static String getPriceMasterDate(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        return sharedPref.getString(PRICE_SYNC_DATE, DEFAULT_SYNC_TIME_ISO);
    }

    /**
     * Clears only the SAVE_USER_DATA and AuthPref files. The user record, the four sync dates, the
     * login flag and the user info are removed. The token, the masters, the last sync time and the
     * default preferences stay. For example, afterwards getRapaDate returns DEFAULT_SYNC_TIME_ISO
     * and isLogin returns false.
     */
    public static void clearAllPref(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE);
        sharedPref.edit().clear().commit();

        SharedPreferences prefs = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }



}
