/*
 * Callback that receives the position of a tapped location row.
 */
package com.example.rahulpatel.myapplication;

public interface LocationClick {
    void onItemClick(int position);
}
