/*
 * Downloads master reference data and rebuilds the local master tables from it. doInBackground
 * posts the stored master date to the masters endpoint off the UI thread. onPostExecute runs back
 * on the UI thread and checks the HTTP status and the STATUS_TABLE flags. In one database
 * transaction it then clears the master and relation tables, inserts rows from five named arrays
 * and the MM_TO_CTS relation array, and saves the update date from SETTINGS. The optional progress
 * dialog is shown in onPreExecute and dismissed before the ApiCalled callback fires.
 */
package com.example.rahulpatel.myapplication.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.example.rahulpatel.myapplication.ApiCalled;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.JSONParser;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MasterTask extends AsyncTask<Void, Void, String[]>{
    private DBhelper db;
    /**
     * Built in the constructor even when makePbVisible is false, but shown and dismissed only when
     * it is true.
     */
    private ProgressDialog dialog;
    private Context context;
    private boolean makePbVisible;
    private ApiCalled apiCalled;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (makePbVisible) {
            dialog.show();
        }
    }

    public MasterTask(Context context, String dialogMessage, boolean makePbVisible, ApiCalled apiCalled) {
        this.context = context;
        this.makePbVisible = makePbVisible;
        this.apiCalled = apiCalled;
        db = new DBhelper(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(dialogMessage);
        // Not cancelable, so a back press cannot close it and it stays up until onPostExecute
        // dismisses it.
        dialog.setCancelable(false);
    }

    @Override
    protected String[] doInBackground(Void... strings) {
        JSONParser jParser = new JSONParser();
        try {
            // The request body is one object, {"MDate": value}, carrying whatever getMasterDate
            // returns, so the server receives the date last passed to saveMasterDate after a
            // successful sync.
            JSONStringer dataToSend = new JSONStringer().object().key("MDate").value(UserDataPreferences.getMasterDate(context)).endObject();
            return jParser.sendPostReq(Constants.api + Constants.api_masters, dataToSend.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after a JSON or IO failure, and the null result makes onPostExecute skip all
        // database work.
        return null;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);

        try {
            // The result is read as [status code, body]. A null or empty array, or any status
            // other than 200, goes straight to dismissing the dialog and calling back.
            if(strings != null && strings.length > 0 && Integer.parseInt(strings[0]) == 200) {
                JSONObject jsonObject = new JSONObject(strings[1]);
                // Both checks read STATUS_TABLE. If that key is absent, getJSONArray throws, and
                // the JSONException catch below ends processing before the database is opened.
                if (AppConstant.isStatusOk(jsonObject.getJSONArray("STATUS_TABLE")) && AppConstant.isMessageYes(jsonObject.getJSONArray("STATUS_TABLE"))
                        ) {

                    db.openWritableDatabase();
                    db.ourDatabase.beginTransaction();
                    try {
                        // Clearing and reinserting happen inside one transaction, so the wipe and the
                        // new rows are committed together, or rolled back together on a failure.
                        db.resetTable(DBhelper.TABLE_MASTER_LIST);
                        db.resetTable(DBhelper.TABLE_RELATION);

                        // third argument is the master type id stored with each row
                        addJsonData(jsonObject, "SHAPE", Constants.SHAPE_TYPE);
                        addJsonData(jsonObject, "COLOUR", Constants.COLOR_TYPE);
                        addJsonData(jsonObject, "CLARITY", Constants.CLARITY_TYPE);
                        addJsonData(jsonObject, "MM_SIZE", Constants.SIZE_TYPE);
                        addJsonData(jsonObject, "CTS", Constants.CARAT_TYPE);
                        addRelationData(JSONData.getJSONArray(jsonObject, "MM_TO_CTS"));
                        // With an empty SETTINGS array the saved master date stays as it was, so
                        // the next request sends the old date again.
                        JSONArray array = JSONData.getJSONArray(jsonObject, "SETTINGS");
                        if (array.length() > 0)
                            UserDataPreferences.saveMasterDate(array.getJSONObject(0).getString("MST_UPDATE_DT"), context);

                        db.ourDatabase.setTransactionSuccessful();
                    } finally {
                        db.ourDatabase.endTransaction();
                        db.closeWritableDatabase();
                    }
                }

            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        if (makePbVisible && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Called with null on every path, whether or not anything was stored.
        apiCalled.onSuccess(null);
    }

    /**
     * Inserts each object of the named array as a master row tagged with masterType, and absent
     * fields arrive as empty strings through optString. An element that is not an object is
     * skipped and the loop goes on. No exception leaves this method, so the surrounding
     * transaction still commits the rows inserted before a failure.
     */
    private void addJsonData(JSONObject jsonObject, String name, int masterType) {
        try {
            JSONArray jArray = JSONData.getJSONArray(jsonObject, name);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject c = jArray.getJSONObject(i);
                    db.insertMaster(c.optString("id"), c.optString("parent_master"), masterType, c.optString("is_active"), c.optString("is_default"), c.optString("PARAMETER"), c.optString("code"), c.optString("SORTINGORDER"), null, Constants.PARCEL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one relation row per object from its SHAPE, MM_SIZE and CARAT_SIZE values. Like
     * addJsonData, it skips bad elements and lets no exception escape.
     */
    private void addRelationData(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject c = jsonArray.getJSONObject(i);
                    db.insertRelation(JSONData.getString(c, "SHAPE"), JSONData.getString(c, "MM_SIZE"), JSONData.getString(c, "CARAT_SIZE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
