/*
 * Gathers static helpers used by screens and background tasks. Every reply helper goes through
 * statusRow, which falls back to an empty object. A missing STATUS_TABLE therefore reads as STATUS
 * and MESSAGE of "", so isStatusOk and isMessageYes return false instead of throwing. The dialog
 * helpers build an AlertDialog on the given context and show it at once, so that context should be
 * an activity. Number formatting is fixed to whole numbers, or to two decimals in Locale.US.
 */
package com.example.rahulpatel.myapplication.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.rahulpatel.myapplication.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens and tasks: network checks, alerts, the reading of a reply's
 * STATUS_TABLE (its first row holds STATUS and MESSAGE) and number formatting.
 */
public class AppConstant {
    public static final String STATUS = "STATUS";
    public static final String MESSAGE = "MESSAGE";

    /**
     * Returns false when the connectivity service is unavailable or no network is active. A
     * network that exists but is still connecting also counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Context context) {
        showSingleButtonAlertDialog(context, "No Network", "Please check your internet connection and try again.");
    }

    public static void unableConnectServer(Context context) {
        showSingleButtonAlertDialog(context, "Message", "Unable to connect to the server. Please try again.");
    }

    /**
     * The first row of the STATUS_TABLE, or an empty row when the table is missing or empty.
     */
    private static JSONObject statusRow(JSONArray statusTable) {
        // optJSONObject(0) returns null on an empty array or when the first entry is not an
        // object, and both cases fall through to the empty row.
        JSONObject row = statusTable == null ? null : statusTable.optJSONObject(0);
        return row == null ? new JSONObject() : row;
    }

    public static boolean isStatusOk(JSONArray statusTable) {
        // The comparison ignores case, so ok or Ok also pass.
        return "OK".equalsIgnoreCase(JSONData.getString(statusRow(statusTable), STATUS));
    }

    // The sync endpoints answer YES when new data follows in the reply.
    public static boolean isMessageYes(JSONArray statusTable) {
        return "YES".equalsIgnoreCase(JSONData.getString(statusRow(statusTable), MESSAGE));
    }

    public static String getStatusMessage(JSONArray statusTable) {
        return JSONData.getString(statusRow(statusTable), MESSAGE);
    }

    /**
     * A missing key reads as an empty array, so this gives false rather than throwing.
     */
    public static boolean isSize(JSONObject object, String key) {
        return JSONData.getJSONArray(object, key).length() > 0;
    }

    public static ArrayList<String> JSONArrayToArrayList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        // A null array yields an empty list. optString turns each entry into text, so numbers come
        // back in their text form.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void showSingleButtonAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The dialog is not cancelable, so it closes only through its OK button, which runs the
     * listener; a null listener just closes it.
     */
    public static void singleAlertDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", listener)
                .show();
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Whole numbers, as the calculator shows its prices.
    public static String getRoundValue(double value) {
        // Math.round rounds half up, e.g. 2.5 gives 3 and -2.5 gives -2. The result is a long, so
        // no decimal point is printed.
        return String.valueOf(Math.round(value));
    }

    public static String getRoundValueAmount(double value) {
        // Locale.US keeps the dot as the decimal separator whatever the device language, e.g.
        // 1234.5 gives 1234.50 with no grouping.
        return String.format(Locale.US, "%.2f", value);
    }

    public static void closeAppPopup(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to close the app?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public static void makeCall(Activity activity) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. The number comes from the office_number string resource.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.office_number)));
        activity.startActivity(intent);
    }
}
