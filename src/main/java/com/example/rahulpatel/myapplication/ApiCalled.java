/*
 * Callback contract for reporting a request's outcome as either a response string or an error
 * string.
 */
package com.example.rahulpatel.myapplication;

public interface ApiCalled {
    public void onSuccess(String response);

    public void onError(String error);
}
