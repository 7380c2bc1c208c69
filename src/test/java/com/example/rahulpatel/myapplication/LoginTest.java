/*
 * Covers start-up routing and the login form. SplashActivity sends the user to LoginActivity or
 * MainActivity depending on the stored login. LoginActivity checks its fields, calls the backend
 * and saves the user on success. Refusals, a missing network and a stopped backend must each show
 * a message and leave the user logged out; openLoginForm must run before submit, since submit
 * fills the form it opens.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.userinterface.LogInSignUp.LoginActivity;
import com.example.rahulpatel.myapplication.userinterface.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void splashSendsNewUserToLoginAndLoggedInUserToMain() {
        SplashActivity splash = launch(SplashActivity.class);
        // Without a stored login, the splash starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        loginAs(DEMO_USER);
        splash = launch(SplashActivity.class);
        // After loginAs, the splash goes to MainActivity instead.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    private LoginActivity openLoginForm() {
        LoginActivity login = launch(LoginActivity.class);
        // The form's fields are filled only after this button reveals them.
        login.findViewById(R.id.openLoginBtn).performClick();
        return login;
    }

    private void submit(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.etEmail)).setText(name);
        ((EditText) login.findViewById(R.id.etPass)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void loginSavesUserAndOpensMain() {
        LoginActivity login = openLoginForm();
        submit(login, "demo", "demo123");
        waitFor(() -> UserDataPreferences.isLogin(login));
        // The saved email comes from the backend's reply, not from the typed name.
        assertEquals("demo@example.com", UserDataPreferences.getClientEmail(login));
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginRefusalShowsServerMessage() {
        LoginActivity login = openLoginForm();
        submit(login, "demo", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid user name or password", shadowOf(alert).getMessage().toString());
        // A refusal leaves the user logged out.
        assertTrue(!UserDataPreferences.isLogin(login));
    }

    @Test
    public void loginChecksFieldsInOrder() {
        LoginActivity login = openLoginForm();
        submit(login, "", "x");
        // Email is checked first, so the empty email is reported even though the password is
        // filled.
        assertEquals("Please enter email id", ShadowToast.getTextOfLatestToast());
        submit(login, "demo", "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithoutNetworkOrWithBadReplyShowsErrors() {
        LoginActivity login = openLoginForm();
        setOnline(false);
        submit(login, "demo", "demo123");
        // Offline, the alert shows at once, with no wait.
        assertEquals("Please check your internet connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        setOnline(true);
        // With the backend stopped the request fails, and the alert text must begin with "Unable
        // to connect".
        backend.stop();
        submit(login, "demo", "demo123");
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Unable to connect"));
        assertTrue(!UserDataPreferences.isLogin(login));
    }
}
