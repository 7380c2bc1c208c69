package com.example.rahulpatel.myapplication.Util;

import android.content.pm.PackageManager;

public abstract class Permission {
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int singleGrantResult : grantResults) {
            if (singleGrantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
