/*
 * Wraps HttpURLConnection for the app's GET and JSON POST calls. open sets the method, 30-second
 * connect and read timeouts and the Accept header. The POST path writes the body as UTF-8, and
 * send reads the reply into {code, body}. A non-2xx code is returned rather than thrown, so
 * callers decide what it means; only I/O failures such as a timeout surface as IOException.
 */
package com.example.rahulpatel.myapplication.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request and returns {status code as text, body}. The body of a non-2xx reply is
 * read from the error stream.
 */
public class JSONParser {
    private static final int TIMEOUT = 30000;

    public JSONParser() {
    }

    public JSONParser(Context context) {
    }

    public String[] sendGetReq(String url) throws IOException {
        return send(open(url, "GET"));
    }

    public String[] sendPostReq(String url, String jsonBody) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        try {
            // jsonBody must not be null. Writing the body happens before send reads the response
            // code.
            out.write(jsonBody.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return send(connection);
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    private String[] send(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            // getErrorStream can be null when the server sent no body, which is why body defaults
            // to the empty string below.
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
                body = bytes.toString("UTF-8");
            }
            return new String[]{String.valueOf(code), body};
        } finally {
            // Disconnecting in finally releases the connection even when reading the body throws.
            connection.disconnect();
        }
    }
}
