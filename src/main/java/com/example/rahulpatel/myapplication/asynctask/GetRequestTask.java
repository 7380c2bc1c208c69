/*
 * Sends a GET request to url followed directly by param through JSONParser on a background thread,
 * and returns its result array, or null when it throws. There is no onPostExecute, so callers read
 * the result through AsyncTask.get().
 */
package com.example.rahulpatel.myapplication.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.example.rahulpatel.myapplication.Util.JSONParser;

public class GetRequestTask  extends AsyncTask<Void, Void, String[]> {

    private Context context;
    private String url, param;

    public GetRequestTask(Context context, String url, String param ){
        this.context = context;
        this.url = url;
        this.param = param ;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        try{

            return new JSONParser(context).sendGetReq(url + param );

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
