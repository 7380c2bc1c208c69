/*
 * Downloads certified master data changed since the stored certified-master date and writes it to
 * the local database. doInBackground posts {"MDate": date} to the certified masters endpoint.
 * onPostExecute acts on a 200 reply whose STATUS_TABLE passes both AppConstant checks: it inserts
 * the CERT_SHAPE, CERT_COLOUR, CERT_CLARITY and CERT_CODE arrays inside one transaction and saves
 * the reply's MST_UPDATE_DT as the date for the next request. The progress dialog shown in
 * onPreExecute is then dismissed, and apiCalled.onSuccess(null) is called whatever the outcome.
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

public class CertifiedMasterTaskSync extends AsyncTask<Void, Void, String[]> {
    private Context context;
    private ProgressDialog dialog;
    private DBhelper db;
    private ApiCalled apiCalled;
    /**
     * When false, the dialog is built but never shown, and the dismiss check in onPostExecute
     * skips it.
     */
    private boolean makePbVisible;

    public CertifiedMasterTaskSync(Context context, String message, boolean makePbVisible , ApiCalled apiCalled) {
        this.context = context;
        this.makePbVisible = makePbVisible;
        this.apiCalled = apiCalled;
        db = new DBhelper(context);

        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (makePbVisible) {
            dialog.show();
        }
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        JSONParser jParser = new JSONParser();

        try {
            JSONStringer jsonStringer = new JSONStringer()
                    .object().key("MDate")
                    .value(UserDataPreferences.getCertifiedMasterDate(context))
                    .endObject();
            // onPostExecute reads element 0 of the returned array as the status code and element 1
            // as the response body.
            return jParser.sendPostReq(Constants.api + Constants.api_certifiedmasters, jsonStringer.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result after a JSON or IO failure makes onPostExecute skip all database work.
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        // Work runs only for a non-null result whose first element parses to 200; otherwise only
        // the dialog and callback steps run. This method runs on the UI thread, so the database
        // writes below run there too.
        if (result != null && result.length > 0 && Integer.parseInt(result[0]) == 200) {
            try {
                JSONObject dataObj = new JSONObject(result[1]);
                if(AppConstant.isStatusOk(dataObj.getJSONArray("STATUS_TABLE")) && AppConstant.isMessageYes(dataObj.getJSONArray("STATUS_TABLE")) ){

                    // Opened before beginTransaction, and closed in the finally block only after
                    // endTransaction.
                    db.openWritableDatabase();
                    // The four master inserts share one transaction and are committed together, or
                    // rolled back together when the reply fails part way.
                    db.ourDatabase.beginTransaction();
                    try {
                        // The type passed with each array becomes the row's master type. It is what
                        // separates shape, colour, clarity and code rows that share one insert call.
                        addJsonData(dataObj,"CERT_SHAPE" ,Constants.SHAPE_TYPE);
                        addJsonData(dataObj,"CERT_COLOUR" ,Constants.COLOR_TYPE);
                        addJsonData(dataObj,"CERT_CLARITY" ,Constants.CLARITY_TYPE);
                        addJsonData(dataObj,"CERT_CODE" ,Constants.CERTIFIED_CODE);
                        JSONArray settings = JSONData.getJSONArray(dataObj, "SETTINGS");
                        if (settings.length() > 0) {
                            // The date is saved before setTransactionSuccessful. If reading
                            // SETTINGS throws, the transaction ends without being marked
                            // successful and the stored date stays unchanged, so the next run
                            // requests again from the old date. With an empty SETTINGS array the
                            // rows commit but the date does not advance.
                            UserDataPreferences.saveCertifiedMasterDate(settings.getJSONObject(0).getString("MST_UPDATE_DT"), context);
                        }
                        db.ourDatabase.setTransactionSuccessful();
                    } finally {
                        db.ourDatabase.endTransaction();
                        db.closeWritableDatabase();
                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        if (makePbVisible && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Called with null on success and failure alike, so the caller learns only that the task
        // has finished.
        apiCalled.onSuccess(null);

    }



    /**
     * Inserts one master row per element of the named array, tagged with masterType and
     * Constants.CERTIFIED. optString turns a missing field into an empty string, while SHAPE_IMAGE
     * is read through getStringDefNull. A JSONException on one element skips only that element;
     * any other exception is printed and ends the method without reaching the caller.
     */
    private void addJsonData(JSONObject dataObj,String name,int masterType){
        try{
            JSONArray arr = JSONData.getJSONArray(dataObj,name);
            for(int i = 0 ;i <arr.length(); i++){
                try{
                    JSONObject obj = arr.getJSONObject(i);
                    db.insertMaster(
                            obj.optString("ID"),
                            obj.optString("SHAPE"),
                            masterType,
                            obj.optString("is_active"),
                            obj.optString("is_default"),
                            obj.optString("PARAMETER"),
                            obj.optString("code"),
                            obj.optString("SORTINGORDER"),
                            JSONData.getStringDefNull( obj,"SHAPE_IMAGE") ,
                            Constants.CERTIFIED
                    );
                } catch(JSONException e){
                    e.printStackTrace();
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts one relation row per array element from its SHAPE, MM_SIZE and CARAT_SIZE fields. An
     * element that throws JSONException is skipped and the loop continues with the next one.
     */
    private void addRelationData(JSONArray arr){
        try{
            for(int i = 0 ;i <arr.length(); i++){
                try{
                    JSONObject obj = arr.getJSONObject(i);
                   db.insertRelation(
                           JSONData.getString(obj,"SHAPE"),     //SHAPE
                           JSONData.getString(obj,"MM_SIZE"),     //MM_SIZE
                          JSONData.getString(obj,"CARAT_SIZE") //CARAT_SIZE
                    );
                } catch(JSONException e){
                    e.printStackTrace();
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
