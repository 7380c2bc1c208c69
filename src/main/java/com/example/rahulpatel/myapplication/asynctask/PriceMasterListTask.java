/*
 * Downloads the client's price list and replaces the local price table with it. doInBackground
 * posts the client id and the stored price master date. onPostExecute needs a 200 status, an OK
 * STATUS_TABLE and a passing isSize check on RESULT. It then clears TABLE_MASTER_PRICE_LIST,
 * inserts one row per RESULT object inside a transaction, and afterwards saves the SETTINGS update
 * date. The progress dialog and the callback follow the same pattern as the master download.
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

public class PriceMasterListTask extends AsyncTask<Void, Void, String[]>{
    private DBhelper db;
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

    public PriceMasterListTask(Context context, String dialogMessage, boolean makePbVisible, ApiCalled apiCalled) {
        this.context = context;
        this.makePbVisible = makePbVisible;
        this.apiCalled = apiCalled;
        db = new DBhelper(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage(dialogMessage);
        dialog.setCancelable(false);
    }

    @Override
    protected String[] doInBackground(Void... strings) {
        JSONParser jParser = new JSONParser();
        try {
            // The body is {"clientId": value, "MDate": value}, and both values come from
            // UserDataPreferences.
            JSONStringer dataToSend = new JSONStringer().object().key("clientId").value(UserDataPreferences.getClientId(context)).key("MDate").value(UserDataPreferences.getPriceMasterDate(context)).endObject();
            return jParser.sendPostReq(Constants.api + Constants.api_price_list, dataToSend.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);

        try {
            if(strings != null && strings.length > 0 && Integer.parseInt(strings[0]) == 200) {
                JSONObject jsonObject = new JSONObject(strings[1]);
                // This path checks RESULT with isSize instead of isMessageYes. When either check
                // fails, the existing prices are left untouched.
                if (AppConstant.isStatusOk(jsonObject.getJSONArray("STATUS_TABLE"))
                        && AppConstant.isSize(jsonObject, "RESULT")
                        ) {
                    db.openWritableDatabase();
                    db.ourDatabase.beginTransaction();

                    db.resetTable(DBhelper.TABLE_MASTER_PRICE_LIST);
                    addJsonData(jsonObject, "RESULT");

                    // Marking the transaction successful before endTransaction is what makes
                    // endTransaction commit rather than roll back, so these calls must stay in
                    // this order.
                    db.ourDatabase.setTransactionSuccessful();
                    db.ourDatabase.endTransaction();
                    db.closeWritableDatabase();
                    // The date is saved only after the new prices are committed. If processing
                    // stops earlier, the old date stays, and the next run sends that date again.
                    JSONArray array = JSONData.getJSONArray(jsonObject, "SETTINGS");
                    if (array.length() > 0)
                        UserDataPreferences.savePriceMasterDate(array.getJSONObject(0).getString("MST_UPDATE_DT"), context);
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        if (makePbVisible && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Always invoked with null, on success and on every failure path alike.
        apiCalled.onSuccess(null);
    }

    /**
     * Each RESULT object becomes one price row, and absent fields come through optString as empty
     * strings. A bad element is skipped without stopping the loop, and no exception escapes.
     */
    private void addJsonData(JSONObject jsonObject, String name) {
        try {
            JSONArray jArray = JSONData.getJSONArray(jsonObject, name);

            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject c = jArray.getJSONObject(i);
                    db.insertPrices(0, "", c.optString("SHAPE"), c.optString("COLOUR"), c.optString("CLARITY"), c.optString("MM_SIZE"), c.optString("CARATS_SIZE"), c.optString("RATE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
