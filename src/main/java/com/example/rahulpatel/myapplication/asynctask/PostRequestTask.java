/*
 * Sends one POST of param to url off the UI thread and returns the String[] from JSONParser; any
 * exception is printed and yields null instead.
 */
package com.example.rahulpatel.myapplication.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.example.rahulpatel.myapplication.Util.JSONParser;

public class PostRequestTask extends AsyncTask<Void, Void, String[]>{
    private Context context;
    private String url;
    private String param;

    public PostRequestTask(Context context, String url, String param) {
        this.context = context;
        this.url = url;
        this.param = param;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String[] post = null;
        try {
            post = new JSONParser(context).sendPostReq(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }
}
