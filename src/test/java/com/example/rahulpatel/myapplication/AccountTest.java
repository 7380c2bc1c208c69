/*
 * Drives the login screen's forgot-password popup and the registration screen against the local
 * backend by clicking real views and reading back toasts, alert dialogs and activity results. The
 * validation tests submit a form repeatedly, filling one more field each time, so each assertion
 * pins the order in which the screen checks its fields. The registration flow carries the result
 * from RegistrationActivity back into LoginActivity with receiveResult, then logs in with the
 * filled form.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.userinterface.LogInSignUp.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password and registration, from the login screen. */
public class AccountTest extends AppTestBase {

    /**
     * ProgressDialog is also an AlertDialog, so waiting past it makes sure the message read comes
     * from the reply's alert and not from the loading dialog.
     */
    private static String alertMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Dialog openForgotPassword() {
        launch(LoginActivity.class).findViewById(R.id.txtForgotPassword).performClick();
        // The popup is taken as the latest dialog shown by the click, and its fields are found by
        // id inside it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgotPasswordShowsServerMessage() {
        Dialog popup = openForgotPassword();
        popup.<TextView>findViewById(R.id.etEmail).setText("demo@example.com");
        popup.<TextView>findViewById(R.id.etUser).setText("demo");
        popup.findViewById(R.id.txtOk).performClick();
        // The popup is already closed right after the click, before alertMessage waits for the
        // server's reply.
        assertFalse(popup.isShowing());
        assertEquals("Your password has been sent to demo@example.com", alertMessage());
    }

    @Test
    public void forgotPasswordChecksEmailThenUserName() {
        Dialog popup = openForgotPassword();
        popup.findViewById(R.id.txtOk).performClick();
        assertEquals("Please enter email id", ShadowToast.getTextOfLatestToast());
        popup.<TextView>findViewById(R.id.etEmail).setText("demo@example");
        popup.findViewById(R.id.txtOk).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        popup.<TextView>findViewById(R.id.etEmail).setText("demo@example.com");
        popup.findViewById(R.id.txtOk).performClick();
        assertEquals("Please enter valid user name", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // No request went out: the popup stays open and no alert dialog was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Opens registration from the login screen and waits until its masters have loaded. */
    private RegistrationActivity openRegistration(LoginActivity login) {
        login.findViewById(R.id.txtOpenSignUp).performClick();
        // Registration is started for a result with REGISTER_RESULT as its request code. The
        // recorded intent is built into a real activity here to continue the flow.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REGISTER_RESULT, started.requestCode);
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, started.intent).setup().get();
        // The latest dialog right after setup is the progress shown while masters load; once it
        // closes, the picker data is available.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return reg;
    }

    /** Opens a picker, optionally searches it, and picks the first row shown. */
    private static void pick(Activity reg, int field, String query) {
        reg.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        if (query != null) {
            ((SearchView) picker.findViewById(R.id.searchView)).setQuery(query, false);
        }
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // Rows appear only after the adapter binds them while the looper runs, so the test waits
        // for at least one child.
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        assertFalse(picker.isShowing());
    }

    private static void fillRequired(Activity reg, String userName) {
        reg.<TextView>findViewById(R.id.edit_cname).setText("Gem House");
        reg.<TextView>findViewById(R.id.edit_mob).setText("9811111111");
        reg.<TextView>findViewById(R.id.edit_email).setText("gems@example.com");
        reg.<TextView>findViewById(R.id.edit_uname).setText(userName);
        reg.<TextView>findViewById(R.id.edit_pass).setText("gem123");
    }

    @Test
    public void registrationFillsLoginFormAndAccountLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        RegistrationActivity reg = openRegistration(login);
        // The query bel narrows the country list so that its first row is Belgium. The profession
        // picker below takes its first row unfiltered.
        pick(reg, R.id.edit_country, "bel");
        assertEquals("Belgium", ((TextView) reg.findViewById(R.id.edit_country)).getText().toString());
        pick(reg, R.id.edit_profesion, null);
        assertEquals("Manufacturer", ((TextView) reg.findViewById(R.id.edit_profesion)).getText().toString());
        fillRequired(reg, "gems");
        reg.findViewById(R.id.buttonRegister).performClick();
        // The screen finishes itself after the server accepts the registration, and its result
        // code and intent are then read from the shadow.
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // Feeding the registration result into the login screen should copy the user name and
        // password into its form, as the next two assertions check.
        shadowOf(login).receiveResult(new Intent(login, RegistrationActivity.class), Activity.RESULT_OK,
                shadowOf(reg).getResultIntent());
        assertEquals("gems", ((TextView) login.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("gem123", ((TextView) login.findViewById(R.id.etPass)).getText().toString());
        login.findViewById(R.id.loginBtn).performClick();
        // Login completes in the background; the stored login flag turning true marks its end.
        waitFor(() -> UserDataPreferences.isLogin(login));
        assertEquals("Belgium", UserDataPreferences.getCountry(login));
        assertEquals("Manufacturer", UserDataPreferences.getProfession(login));
    }

    @Test
    public void registrationWithTakenUserNameShowsServerMessage() {
        RegistrationActivity reg = openRegistration(launch(LoginActivity.class));
        fillRequired(reg, "demo");
        reg.findViewById(R.id.buttonRegister).performClick();
        // The backend rejects the user name demo as taken, so its message is shown and the screen
        // stays open.
        assertEquals("User name demo is already taken", alertMessage());
        assertFalse(reg.isFinishing());
    }

    private static String submit(Activity reg) {
        reg.findViewById(R.id.buttonRegister).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registrationChecksRequiredFieldsInOrder() {
        RegistrationActivity reg = openRegistration(launch(LoginActivity.class));
        assertEquals("Please enter Company name", submit(reg));
        reg.<TextView>findViewById(R.id.edit_cname).setText("Gem House");
        assertEquals("Please enter Mobile", submit(reg));
        // A two-digit mobile number passes the mobile check, and the next message is about email,
        // so that check only rejects an empty field.
        reg.<TextView>findViewById(R.id.edit_mob).setText("98");
        assertEquals("Please enter valid Email", submit(reg));
        reg.<TextView>findViewById(R.id.edit_email).setText("gems@example");
        assertEquals("Please enter valid Email", submit(reg));
        reg.<TextView>findViewById(R.id.edit_email).setText("gems@example.com");
        assertEquals("Please enter Username", submit(reg));
        reg.<TextView>findViewById(R.id.edit_uname).setText("gems");
        assertEquals("Please enter Password", submit(reg));
        assertFalse(reg.isFinishing());
    }
}
