/*
 * Callback that receives a service centre string when an item is tapped.
 */
package com.example.rahulpatel.myapplication;

public interface LocationItemClick {

    void onItemClick(String serviceCenter);
}
