/*
 * Fetches Rapa rows changed since the stored Rapa date and saves them to the local database.
 * doInBackground posts the stored date as MDate to the Rapa endpoint. onPostExecute checks for the
 * 200 status and the STATUS_TABLE checks, turns each Table element into a RapaModel, inserts the
 * whole list with a single insertRepaMater call, and stores the reply's RAPA_DATE for the next
 * request. The dialog is then dismissed, and apiCalled.onSuccess(null) runs on every path.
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
import com.example.rahulpatel.myapplication.rapa.RapaModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GetRapaTask extends AsyncTask<Void, Void, String[]> {


    private Context context;
    private ProgressDialog dialog;
    private DBhelper db;
    private ApiCalled apiCalled;
    private boolean makePbVisible;
    /**
     * Created in doInBackground before the request is sent, and filled on the UI thread in
     * onPostExecute.
     */
    private ArrayList<RapaModel> rapaModels;


    public GetRapaTask(Context context, String message, boolean makePbVisible, ApiCalled apiCalled) {
        this.context = context ;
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

        if(makePbVisible){
            dialog.show();
        }
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        rapaModels = new ArrayList<>();
        JSONParser jParser = new JSONParser();

        try {
            JSONStringer jsonStringer = new JSONStringer()
                    .object().key("MDate")
                    .value(UserDataPreferences.getRapaDate(context))
                    .endObject();
            // onPostExecute reads the result as a status code in element 0 and a body in element
            // 1; a JSON or IO failure returns null instead.
            return jParser.sendPostReq(Constants.api + Constants.api_repa, jsonStringer.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);

        if (result != null && result.length > 0 && Integer.parseInt(result[0]) == 200) {
            try {
                JSONObject dataObj = new JSONObject(result[1]);

                if(AppConstant.isStatusOk(dataObj.getJSONArray("STATUS_TABLE")) && AppConstant.isMessageYes(dataObj.getJSONArray("STATUS_TABLE")) ){


                    JSONArray Table = JSONData.getJSONArray(dataObj, "Table");
                    for (int i = 0; i < Table.length(); i++) {
                        JSONObject jsonObject = Table.getJSONObject(i);
                        // getString and getDouble throw when a field is missing, and getDouble
                        // also throws when a value is not numeric; the exception jumps to the
                        // outer catch. For example, with three Table rows and a bad second row,
                        // one model is built, nothing is inserted and the Rapa date is not saved.
                        rapaModels.add( new RapaModel(
                                jsonObject.getString("SHAPE_GROUP"),
                                jsonObject.getString("SHAPE"),
                                jsonObject.getString("COLOR"),
                                jsonObject.getString("CLARITY"),
                                jsonObject.getDouble("SIZE1"),
                                jsonObject.getDouble("SIZE2"),
                                jsonObject.getString("CARAT_PRICE"),
                                jsonObject.getString("RAPA_DATE"),
                                jsonObject.getString("INSERT_DATE")
                        ));
                    }
                    // An empty Table skips the insert but still lets the date below be saved.
                    if(rapaModels.size() > 0){
                        db.insertRepaMater(rapaModels);
                    }


                    JSONArray settings = JSONData.getJSONArray(dataObj, "SETTINGS");
                    if(settings.length() > 0 ){
                        // Saved only after insertRepaMater returns, so the next run's MDate moves
                        // forward only once this reply's rows have been handed to the database.
                        UserDataPreferences.saveRapaDate(settings.getJSONObject(0).getString("RAPA_DATE"), context);
                    }

                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        if(makePbVisible && dialog.isShowing()){
            dialog.dismiss();
        }

       // Called with null whatever the result.
       apiCalled.onSuccess(null);

    }

}
