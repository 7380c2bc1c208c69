/*
 * Drives MainActivity under Robolectric with the backend server that AppTestBase runs. The tests
 * check that the toolbar icon opens the drawer and each row shows its screen, that back asks
 * before finishing and the call item dials, that the profile shows the stored user, that change
 * password checks input locally before reaching the server, and that logout empties tables and
 * preferences and then goes through the splash screen to login. drawerRow and openRow are shared
 * by the tests: the first waits until a holder exists for a list position, and the second clicks
 * that row, drains the main looper and then reads content_frame.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONParser;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.history.FragmentHistoryList;
import com.example.rahulpatel.myapplication.rapa.RapaFragment;
import com.example.rahulpatel.myapplication.userinterface.LogInSignUp.LoginActivity;
import com.example.rahulpatel.myapplication.userinterface.SplashActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its drawer, profile, change password and logout. */
public class MainScreenTest extends AppTestBase {
    /**
     * Adapter positions in the drawer list: 0 is the header row, which opens FragmentProfile, and
     * 5 opens FragmentChangePass. 6 lies one past the six screens the drawer test opens; it is
     * logout, which that test never clicks because logout finishes the activity.
     */
    private static final int PROFILE = 0, CHANGE_PASSWORD = 5, LOGOUT = 6;

    /** Opens the main screen once its home screen has synced certified masters and prices. */
    private static View drawerRow(MainActivity main, int pos) {
        // A RecyclerView only has holders for rows it has laid out, so
        // findViewHolderForAdapterPosition gives null for an off-screen row; scrolling and then
        // polling with waitFor lets the return line read itemView without a null check.
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        rows.scrollToPosition(pos);
        waitFor(() -> rows.findViewHolderForAdapterPosition(pos) != null);
        return rows.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Fragment openRow(MainActivity main, int pos) {
        drawerRow(main, pos).performClick();
        // Idling runs the tasks the click queued on the main looper, so a fragment transaction
        // committed by the click has been carried out before content_frame is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuIconOpensDrawerWhoseRowsOpenTheScreens() {
        MainActivity main = launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides in on frames the test host never draws: let time pass, then run one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        // isDrawerVisible is true once any part of the drawer shows, so the slide does not have to
        // have finished.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        View header = drawerRow(main, PROFILE);
        // The header's name is the stored name and last name joined by a space;
        // profileShowsStoredUser's record, with ClientName demo and UserLName Mehta, gives demo
        // Mehta.
        assertEquals("demo Mehta", text(header, R.id.username));
        assertEquals("demo@example.com", text(header, R.id.email));
        Class<?>[] screens = {FragmentProfile.class, HomeFragment.class, FragmentOrderList.class,
                FragmentHistoryList.class, RapaFragment.class, FragmentChangePass.class};
        // Position pos must open screens[pos]; openRow reads content_frame after each click, so
        // each step checks that the click replaced the fragment the previous row showed.
        for (int pos = 0; pos < screens.length; pos++) {
            assertEquals(screens[pos], openRow(main, pos).getClass());
        }
    }

    @Test
    public void backAsksToCloseAppAndCallItemDials() {
        MainActivity main = launchMain();
        main.onBackPressed();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close the app?", shadowOf(popup).getMessage().toString());
        // Back raises a confirmation dialog, and its positive button finishes the activity.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // The menu item is clicked on the same, already finishing, activity; nextStarted then
        // gives the ACTION_DIAL intent it started.
        shadowOf(main).clickMenuItem(R.id.itemCall);
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.office_number), dial.getDataString());
    }

    @Test
    public void profileShowsStoredUser() {
        loginAs("{\"ClientId\":\"1\",\"ClientName\":\"demo\",\"ClientEmail\":\"demo@example.com\",\"UserLName\":\"Mehta\","
                + "\"CompanyName\":\"Demo Traders\",\"City\":\"Mumbai\",\"Country\":\"India\",\"Mobile\":\"9800000001\","
                + "\"Profession\":\"Wholesaler\"}");
        // Each expected value is one field of the record stored above: CompanyName, UserLName,
        // ClientName, ClientEmail, Mobile, City, Country and Profession, in that order.
        View profile = openRow(launch(MainActivity.class), PROFILE).getView();
        assertEquals("Demo Traders", text(profile, R.id.edit_cname));
        assertEquals("Mehta", text(profile, R.id.edit_lname));
        assertEquals("demo", text(profile, R.id.edit_uname));
        assertEquals("demo@example.com", text(profile, R.id.edit_email));
        assertEquals("9800000001", text(profile, R.id.edit_mob));
        assertEquals("Mumbai", text(profile, R.id.edit_city));
        assertEquals("India", text(profile, R.id.edit_country));
        assertEquals("Wholesaler", text(profile, R.id.edit_profesion));
    }

    /**
     * Validation messages come as toasts. ShadowToast keeps the latest toast, so a click that
     * raises no toast returns the text of an earlier one, or null if there was none.
     */
    private static String update(View form, String old, String fresh, String confirm) {
        ((TextView) form.findViewById(R.id.edit_passOld)).setText(old);
        ((TextView) form.findViewById(R.id.edit_passNew)).setText(fresh);
        ((TextView) form.findViewById(R.id.edit_passCon)).setText(confirm);
        form.findViewById(R.id.buttonUpdatePass).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String serverMessage() {
        // ProgressDialog is also an AlertDialog, so the wait passes over the progress dialog until
        // a dialog holding the server's message is the latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Resetting clears the latest dialog, so a second call waits for a fresh reply instead of
        // returning this one again.
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void changePasswordShowsServerMessageAndKeepsTheNewPassword() throws Exception {
        View form = openRow(launchMain(), CHANGE_PASSWORD).getView();
        update(form, "demo123", "fresh&1", "fresh&1");
        assertEquals("Password changed successfully", serverMessage());
        // Logs in directly with the new password. BackendServer compares ClientPwd exactly and
        // splits a query string on &, so a successful login shows that fresh&1 reached the server
        // whole; login[1] is the reply body, which also serves as the failure message.
        String[] login = new JSONParser().sendPostReq(Constants.api + Constants.api_login, "{\"uname\":\"demo\",\"pwd\":\"fresh&1\"}");
        assertTrue(login[1], AppConstant.isStatusOk(new JSONObject(login[1]).getJSONArray("STATUS_TABLE")));

        // A wrong old password is answered by a toast rather than by the server, so the app checks
        // the old password itself; this second change passes only if the app kept fresh&1 after
        // the first one.
        update(form, "fresh&1", "fresh2", "fresh2");
        assertEquals("Password changed successfully", serverMessage());
    }

    @Test
    public void changePasswordChecksOldThenNewThenConfirm() {
        View form = openRow(launchMain(), CHANGE_PASSWORD).getView();
        // The checks run in this order and stop at the first failure: empty old, old not matching
        // the kept password, empty new, and confirm differing from new.
        assertEquals("Please Enter Your Old Password ", update(form, "", "fresh1", "fresh1"));
        assertEquals("Please Enter Your Valid Old Password ", update(form, "demo12", "fresh1", "fresh1"));
        // A new password of one space counts as empty, and that message comes before any
        // comparison with the empty confirm field.
        assertEquals("Please Enter New Password", update(form, "demo123", " ", ""));
        assertEquals("Please Conform Password", update(form, "demo123", "fresh1", "fresh2"));
    }

    @Test
    public void logoutClearsDataAndReturnsToLogin() {
        MainActivity main = launchMain();
        DBhelper db = new DBhelper(main);
        assertTrue(db.getCount(DBhelper.TABLE_MASTER_LIST) > 0);

        // Nothing idles the looper after this click, so logout finishes, clears data and starts
        // the splash screen within the click itself.
        drawerRow(main, LOGOUT).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, db.getCount(DBhelper.TABLE_MASTER_LIST));
        assertEquals(0, db.getCount(DBhelper.TABLE_MASTER_PRICE_LIST));
        assertFalse(UserDataPreferences.isLogin(main));
        assertNull(UserDataPreferences.getUserData(main));
        assertEquals(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, UserDataPreferences.getCertifiedMasterDate(main));
        Intent splash = nextStarted(main);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Runs the splash screen from the captured intent; with the login flag cleared, it moves
        // on to LoginActivity.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(next).getComponent().getClassName());
    }
}
