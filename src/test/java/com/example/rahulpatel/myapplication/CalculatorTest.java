/*
 * Drives the calculator screen through MainActivity's drawer and checks its four price fields
 * against the carat and the wheel positions. It also covers the order review screen that the
 * calculator's order button opens. Wheel taps are synthetic touch events, and the outputs are
 * compared as one list of strings in OUTPUTS order. The rapa lookup test writes two ranges
 * straight into the database and calls DBhelper.getRapaPrice with no screen involved. Review tests
 * build ConformOrderActivity from an intent and read the result intent it finishes with, checking
 * its isCallApi and refRemark extras.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.rapa.RapaModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The calculator and the review order screen, with the rapa range lookup they rest on. */
public class CalculatorTest extends AppTestBase {
    /**
     * assertOutputs reads the fields in this order, so its expected strings must follow the same
     * order.
     */
    private static final int[] OUTPUTS = {R.id.edtRapPrize, R.id.edtRapAmmount, R.id.edtYourPrize, R.id.edtYourAmmount};

    /**
     * Clicks the drawer row at the given adapter position and is package-private so other tests
     * can reuse it. The row must already have a view holder, or findViewHolderForAdapterPosition
     * returns null and the click throws.
     */
    static void pickDrawerRow(MainActivity main, int row) {
        RecyclerView drawer = main.findViewById(R.id.recyclerView);
        drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The condition is true from the start, so this wait ends on its first check.
        waitFor(() -> true);
    }

    private static void openCalculator(MainActivity main) {
        pickDrawerRow(main, 4);
        // Drawer row 4 opens the calculator. The wait lasts until the stored rapa date differs
        // from the default sync time, which the test takes as the sign that the rapa download has
        // finished.
        waitFor(() -> !UserDataPreferences.getRapaDate(main).equals(UserDataPreferences.DEFAULT_SYNC_TIME_ISO));
    }

    /** A finger tap on the wheel, below or above its middle row. */
    private static void tap(MainActivity main, int wheelId, boolean below) {
        View wheel = main.findViewById(wheelId);
        // A y of 0.8 of the height lands below the middle row and 0.2 lands above it, while x
        // stays fixed at 10 pixels from the left.
        float y = wheel.getHeight() * (below ? 0.8f : 0.2f);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one down time and UP comes 50 ms later at the same point, so the pair
        // reads as a short tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void typeCarat(MainActivity main, String carat) {
        ((EditText) main.findViewById(R.id.edtCarat)).setText(carat);
    }

    /** Rapa price, rapa amount, your price, your amount. */
    private static void assertOutputs(MainActivity main, String... expected) {
        String[] shown = new String[OUTPUTS.length];
        // Collects the text of every field before comparing, so a failing assertion shows all four
        // values at once.
        for (int i = 0; i < OUTPUTS.length; i++) shown[i] = ((TextView) main.findViewById(OUTPUTS[i])).getText().toString();
        assertEquals(Arrays.asList(expected), Arrays.asList(shown));
    }

    @Test
    public void calculatorDownloadsMissingMastersAndRapaThenPricesCarat() {
        loginAs(DEMO_USER);
        setOnline(false); // the home screen cannot sync, so the calculator finds no masters
        MainActivity main = launch(MainActivity.class);
        // While offline the calculator has no masters or rapa rows, so an entered carat must give
        // four empty outputs.
        pickDrawerRow(main, 4); // still offline: the wheels stay empty
        typeCarat(main, "0.31");
        ((EditText) main.findViewById(R.id.edtCarat)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // The keyboard's next action is also sent, so the empty result holds for that path as well
        // as for plain text entry.
        assertOutputs(main, "", "", "", "");
        setOnline(true);
        // Back online, opening the calculator again must download both tables before the wait
        // ends, which the database check below confirms.
        openCalculator(main);
        DBhelper db = new DBhelper(main);
        assertTrue(db.isCertifiedMasterDataAvailable() && db.isRapaAvailable());
        typeCarat(main, "0.31"); // wheels at FANCY (PEAR prices), D, IF, -20
        // 3400 * 0.31 = 1054 for the rapa amount; your price is 3400 less 20%, which is 2720, and
        // 2720 * 0.31 = 843.2 is shown as 843.
        assertOutputs(main, "3400", "1054", "2720", "843");
    }

    @Test
    public void wheelMovesRecomputeAndResetRestoresDefaults() {
        MainActivity main = launchMain();
        openCalculator(main);
        typeCarat(main, "0.31");
        tap(main, R.id.wheelShape, true); // FANCY -> ROUND
        assertOutputs(main, "4600", "1426", "3680", "1141"); // 3680 * 0.31 = 1140.8
        tap(main, R.id.wheelDisCount, false); // -20 -> -21
        assertOutputs(main, "4600", "1426", "3634", "1127"); // 4600 - 966; 3634 * 0.31 = 1126.54
        typeCarat(main, "6"); // above every range
        assertOutputs(main, "", "", "", "");
        // Reset must empty the carat field and return the wheels to FANCY, D, IF and -20, so the
        // same carat gives the first prices again.
        main.findViewById(R.id.buttonReset).performClick();
        assertEquals("", ((EditText) main.findViewById(R.id.edtCarat)).getText().toString());
        typeCarat(main, "0.31");
        assertOutputs(main, "3400", "1054", "2720", "843");
    }

    @Test
    public void rapaPriceMatchesRangeIncludingBothEdges() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        // Two adjacent ROUND D IF ranges are stored: 0.30-0.49 at 4600 and 0.50-0.69 at 8000.
        db.insertRepaMater(new ArrayList<>(Arrays.asList(
                new RapaModel("ROUND", "ROUND", "D", "IF", 0.30, 0.49, "4600", "d", "d"),
                new RapaModel("ROUND", "ROUND", "D", "IF", 0.50, 0.69, "8000", "d", "d"))));
        // Both ends of each range must match. 0.495 falls in the gap between the two ranges, 0.29
        // and 0.7 lie outside them, and "x" is not a number, so each of these four must give 0.
        String[] carats = {"0.4", "0.30", "0.49", "0.5", "0.69", "0.495", "0.29", "0.7", "x"};
        double[] prices = {4600, 4600, 4600, 8000, 8000, 0, 0, 0, 0};
        for (int i = 0; i < carats.length; i++) {
            // The carat string is the failure message, so a failing case names itself, and a delta
            // of 0 demands an exact price.
            assertEquals(carats[i], prices[i], db.getRapaPrice("ROUND", "D", "IF", carats[i]), 0);
        }
        // A colour with no stored row also gives 0.
        assertEquals(0, db.getRapaPrice("ROUND", "E", "IF", "0.4"), 0);
    }

    private static ConformOrderActivity review(Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(ConformOrderActivity.class, intent).setup().get();
    }

    private static Intent reviewIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ConformOrderActivity.class).putExtra(ConformOrderActivity.TYPE, 1);
    }

    private static Intent result(ConformOrderActivity review) {
        // Requires the activity to have called finish, then returns the intent it passed to
        // setResult.
        assertTrue(review.isFinishing());
        return shadowOf(review).getResultIntent();
    }

    @Test
    public void orderOpensReviewThatRemovesLinesAndConfirmsWithReference() {
        MainActivity main = launchMain();
        openCalculator(main);
        DBhelper db = new DBhelper(main);
        // Two lines are added with a last argument of 1 and one with 2; the review list must show
        // only the first two.
        OrderListTest.addLine(db, 1, "Order_1", "1", "ROUND", "10", "", "", 1);
        OrderListTest.addLine(db, 1, "Order_2", "1", "PEAR", "20", "", "", 1);
        OrderListTest.addLine(db, 1, "Order_3", "1", "OVAL", "30", "", "", 2); // a certified line
        main.findViewById(R.id.buttonOrder).performClick();
        ConformOrderActivity review = review(nextStarted(main));
        RecyclerView list = review.findViewById(R.id.recyclerAddItems);
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing position 0 must delete the ROUND line from the database as well as from the
        // list, leaving only PEAR.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageRemoveItem).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("PEAR", db.getAllOrders(1, 1).get(0).getShape());
        review.findViewById(R.id.btnConform).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etRefOrderNo)).setText(" PO-17 ");
        // Save trims the typed reference, so " PO-17 " comes back as "PO-17", with isCallApi set.
        popup.findViewById(R.id.btnSave).performClick();
        Intent result = result(review);
        assertTrue(result.getBooleanExtra("isCallApi", false));
        assertEquals("PO-17", result.getStringExtra("refRemark"));
    }

    @Test
    public void reviewReturnsWithoutApiCallOnBackAndOnRemovingLastLine() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        OrderListTest.addLine(db, 1, "Order_1", "1", "ROUND", "10", "", "", 1);
        ConformOrderActivity review = review(reviewIntent());
        // Back must finish with isCallApi false; the default of true passed to getBooleanExtra
        // makes a missing extra fail the check.
        review.onBackPressed();
        assertFalse(result(review).getBooleanExtra("isCallApi", true));

        review = review(reviewIntent());
        RecyclerView list = review.findViewById(R.id.recyclerAddItems);
        // Removing the only line empties the order, so the review finishes without an API call and
        // the database is left with no lines.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageRemoveItem).performClick();
        assertFalse(result(review).getBooleanExtra("isCallApi", true));
        assertEquals(0, db.getAllOrders(1, 1).size());
    }

    @Test
    public void confirmNeedsNetworkAndPopupCancelStillConfirmsWithoutReference() {
        OrderListTest.addLine(new DBhelper(RuntimeEnvironment.getApplication()), 1, "Order_1", "1", "ROUND", "10", "", "", 1);
        ConformOrderActivity review = review(reviewIntent());
        setOnline(false);
        // While offline, confirm must show the connection alert instead of the reference popup.
        review.findViewById(R.id.btnConform).performClick();
        assertEquals("Please check your internet connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        setOnline(true);
        review.findViewById(R.id.btnConform).performClick();
        // Cancel in the popup still confirms, but with an empty reference.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancels).performClick();
        Intent result = result(review);
        assertTrue(result.getBooleanExtra("isCallApi", false));
        assertEquals("", result.getStringExtra("refRemark"));
    }
}
