/*
 * Walks the certified enquiry flow on MainActivity. Chips and the size range fill a row stored
 * through DBhelper, and the order button opens ConformCertifiedOrderActivity. That screen's result
 * is handed back to MainActivity by hand, after which the enquiry is sent and its alert checked.
 * review must run before returnResult, because review only peeks at the started intent while
 * returnResult consumes it. The last test posts an order to the backend and reads it back through
 * the demand history list, and the static helpers are shared with CertifiedRulesTest.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.JSONParser;
import com.example.rahulpatel.myapplication.certified.ConformCertifiedOrderActivity;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The certified enquiry, its review screen and the certified demand history. */
public class CertifiedTest extends AppTestBase {

    static MainActivity openHome(String user) {
        loginAs(user);
        MainActivity main = launch(MainActivity.class);
        // Logs in, starts MainActivity and waits until the code list has items, which the tests
        // take as the sign that the masters are loaded.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerCode)).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The laid-out row at pos of the recycler with the given id. */
    static View row(View root, int list, int pos) {
        RecyclerView r = root.findViewById(list);
        // Forces a measure and a 2000 by 2000 layout so the recycler binds its view holders;
        // without this, findViewHolderForAdapterPosition can return null for rows not yet laid
        // out.
        r.requestLayout();
        r.measure(0, 0);
        r.layout(0, 0, 2000, 2000);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View row(Activity a, int list, int pos) {
        // For an activity, the window's decor view serves as the root.
        return row(a.getWindow().getDecorView(), list, pos);
    }

    static void chip(Activity a, int list, int pos) {
        // Shape rows are clicked on their image; every other list is clicked on its checkbox.
        row(a, list, pos).findViewById(list == R.id.recyclerShape ? R.id.imgShape : R.id.checkboxItem).performClick();
    }

    /** Fills the size range and taps Add (or Update); the clock moves on so each row gets its own id. */
    static void add(Activity a, String from, String to) {
        // Idling the looper clock also runs any main-thread work already due before the fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        ((EditText) a.findViewById(R.id.edtFrom)).setText(from);
        ((EditText) a.findViewById(R.id.edtTo)).setText(to);
        a.findViewById(R.id.buttonAddItems).performClick();
    }

    static List<modelsAddOrder> rows(Activity a) {
        // Reads the stored lines with getAllOrders(1, 2), the arguments the certified rows use in
        // these tests.
        return new DBhelper(a).getAllOrders(1, 2);
    }

    private static String line(modelsAddOrder o) {
        // Fields are joined with single spaces, so empty fields show as runs of spaces.
        return o.getShape() + " " + o.getColor() + " " + o.getClarity() + " " + o.getCode() + " " + o.getSize() + " " + o.getRemark();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has shown or when it has no message, so polling never touches
        // a missing alert.
        return alert == null || shadowOf(alert).getMessage() == null ? null : shadowOf(alert).getMessage().toString();
    }

    private static ConformCertifiedOrderActivity review(MainActivity main) {
        main.findViewById(R.id.buttonOrder).performClick();
        // peek leaves the intent queued so returnResult can take it later.
        Intent sent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ConformCertifiedOrderActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(ConformCertifiedOrderActivity.class, sent).setup().get();
    }

    private static void returnResult(MainActivity main, Activity review) {
        assertTrue(review.isFinishing());
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Takes the queued intent and passes the review's result code and intent to MainActivity,
        // as if the review had returned.
        shadowOf(main).receiveResult(sent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
    }

    private static Intent resultOf(Activity review) {
        assertTrue(review.isFinishing());
        // Every path under test finishes with RESULT_OK, including the ones where isCallApi is
        // false.
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        return shadowOf(review).getResultIntent();
    }

    private static Dialog confirm(Activity review) {
        review.findViewById(R.id.btnConform).performClick();
        // The confirm button opens a popup, which is returned so tests can press its buttons.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enquiryIsReviewedSentAndCleared() {
        MainActivity main = openHome(DEMO_USER);
        // Shape chip 1 is ROUND, and colour chips 1 and 2 are D and E.
        chip(main, R.id.recyclerShape, 1);
        chip(main, R.id.recyclerColour, 1);
        chip(main, R.id.recyclerColour, 2);
        ((EditText) main.findViewById(R.id.editRemarks)).setText("eye clean");
        add(main, "0.5", "1.0");
        // Untouched clarity and code stay All, and the size is shown as from-to.
        assertEquals("ROUND D,E All All 0.5-1.0 eye clean", line(rows(main).get(0)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonOrder).getVisibility());

        ConformCertifiedOrderActivity review = review(main);
        assertEquals(1, ((RecyclerView) review.findViewById(R.id.recyclerAddItems)).getAdapter().getItemCount());
        Dialog popup = confirm(review);
        ((EditText) popup.findViewById(R.id.etRefOrderNo)).setText("  R-7 ");
        popup.findViewById(R.id.btnSave).performClick();
        // Spaces around the reference are trimmed.
        assertEquals("R-7", resultOf(review).getStringExtra("refRemark"));
        returnResult(main, review);

        // The backend answers with enquiry 104 and its item count; after that reply the stored
        // rows must be cleared and the order button hidden.
        waitFor(() -> "Enquiry 104 received with 1 item(s)".equals(alertMessage()));
        assertTrue(rows(main).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.buttonOrder).getVisibility());
    }

    @Test
    public void refusedEnquiryKeepsRows() {
        // Changes the client id inside the login JSON to 99, which the backend refuses.
        MainActivity main = openHome(DEMO_USER.replace("\"ClientId\":\"1\"", "\"ClientId\":\"99\""));
        add(main, "0.3", "0.3");
        ConformCertifiedOrderActivity review = review(main);
        confirm(review).findViewById(R.id.btnSave).performClick();
        returnResult(main, review);
        waitFor(() -> "Unknown client 99".equals(alertMessage()));
        // A refused enquiry keeps the row.
        assertEquals(1, rows(main).size());
    }

    @Test
    public void networkDropWhileSendingClosesTheProgressDialog() {
        MainActivity main = openHome(DEMO_USER);
        add(main, "0.3", "0.3");
        ConformCertifiedOrderActivity review = review(main);
        confirm(review).findViewById(R.id.btnSave).performClick();
        returnResult(main, review);
        // After the result returns, the latest dialog is the sending progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        setOnline(false);
        // Going offline while sending must dismiss that dialog and show the connection alert.
        waitFor(() -> !progress.isShowing());
        assertEquals("Please check your internet connection and try again.", alertMessage());
    }

    @Test
    public void rowIsAddedBeforeMastersAreDownloaded() {
        loginAs(DEMO_USER);
        setOnline(false);
        MainActivity main = launch(MainActivity.class);
        add(main, "1", "2");
        // Offline, no masters are loaded, so the four chip fields are empty and the line reads as
        // four spaces, then the size, then a space before the empty remark.
        assertEquals("    1-2 ", line(rows(main).get(0)));
    }

    @Test
    public void sizeRangeIsChecked() {
        MainActivity main = openHome(DEMO_USER);
        add(main, "", "1");
        assertEquals("Size is Empty", ShadowToast.getTextOfLatestToast());
        add(main, "1", "");
        assertEquals("Size is Empty", ShadowToast.getTextOfLatestToast());
        add(main, "1.2", "1.1");
        assertEquals("From Size must be smaller than To Size.", ShadowToast.getTextOfLatestToast());
        // A lone dot as From counts as empty; as To it stores no row, which the row count below
        // checks.
        add(main, ".", "1");
        assertEquals("Size is Empty", ShadowToast.getTextOfLatestToast());
        add(main, "1", ".");
        assertTrue(rows(main).isEmpty());
        // Equal ends are accepted.
        add(main, "1.1", "1.1");
        assertEquals("All All All All 1.1-1.1 ", line(rows(main).get(0)));
    }

    @Test
    public void rowsAreEditedUpdatedDeletedAndFormReset() {
        MainActivity main = openHome(DEMO_USER);
        chip(main, R.id.recyclerCode, 1);
        add(main, "0.3", "0.4");
        add(main, "1", "2");
        // Row 0 is the 0.3-0.4 row, and its id must survive the update.
        String firstId = rows(main).get(0).getId();

        row(main, R.id.recyclerAddItems, 0).findViewById(R.id.imageEditItem).performClick();
        TextView button = main.findViewById(R.id.buttonAddItems);
        // Editing switches Add to Update, hides Reset and loads the row's values back into the
        // form.
        assertEquals("Update", button.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.buttonReset).getVisibility());
        assertEquals("0.3", ((EditText) main.findViewById(R.id.edtFrom)).getText().toString());
        chip(main, R.id.recyclerClarity, 1);
        // Picking IF and widening the range to 0.5 must update the row in place, so the count
        // stays at 2 and the id is unchanged.
        add(main, "0.3", "0.5");
        List<modelsAddOrder> stored = rows(main);
        assertEquals(2, stored.size());
        assertEquals(firstId, stored.get(0).getId());
        assertEquals("All All IF 3EX 0.3-0.5 ", line(stored.get(0)));
        // Saving the update returns the button to Add.
        assertEquals("Add", button.getText().toString());

        // deleting the row being edited puts the form back to Add
        row(main, R.id.recyclerAddItems, 1).findViewById(R.id.imageEditItem).performClick();
        // The view is fetched once so both taps hit the same row.
        View remove = row(main, R.id.recyclerAddItems, 1).findViewById(R.id.imageRemoveItem);
        remove.performClick();
        remove.performClick(); // a second tap before the list is laid out again
        assertEquals("Add", button.getText().toString());
        assertEquals("", ((EditText) main.findViewById(R.id.edtFrom)).getText().toString());
        // Only the updated row remains.
        assertEquals(1, rows(main).size());

        chip(main, R.id.recyclerColour, 3);
        ((EditText) main.findViewById(R.id.edtTo)).setText("9");
        // A colour chip and a To value are set, then Reset must clear both; the next row's colours
        // reading All confirms that the chip was cleared.
        main.findViewById(R.id.buttonReset).performClick();
        assertEquals("", ((EditText) main.findViewById(R.id.edtTo)).getText().toString());
        add(main, "1", "1");
        assertEquals("All All All All 1-1 ", line(rows(main).get(1)));
    }

    @Test
    public void reviewRemovesRowsAndBackSendsNothing() {
        MainActivity main = openHome(DEMO_USER);
        add(main, "0.3", "0.4");
        add(main, "1", "2");
        ConformCertifiedOrderActivity review = review(main);
        View remove = row(review, R.id.recyclerAddItems, 0).findViewById(R.id.imageRemoveItem);
        remove.performClick();
        remove.performClick(); // a second tap before the list is laid out again
        assertEquals(1, ((RecyclerView) review.findViewById(R.id.recyclerAddItems)).getAdapter().getItemCount());
        review.onBackPressed();
        // Clears earlier alerts so the null check below only sees alerts raised after the result
        // returns.
        ShadowAlertDialog.reset();
        assertFalse(resultOf(review).getBooleanExtra("isCallApi", true));
        returnResult(main, review);
        // Runs pending main-thread work so that MainActivity's list reflects the result before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The row removed in the review is also gone from MainActivity's list, and the 1-2 row
        // stays.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerAddItems)).getAdapter().getItemCount());
        assertEquals("All All All All 1-2 ", line(rows(main).get(0)));
        assertNull(alertMessage());
    }

    @Test
    public void reviewPopupClosesOrSendsWithoutReference() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        // Stores a line directly, with order type 1 and main type 2, so the review opens without
        // going through MainActivity.
        db.addOrder(1, "1", "Order_1", "ROUND", "D", "IF", "0.3-0.4", "EX", "", "1", "", "", "", "", "", "", "", "01/02/2024", "mobile", "", "", "", 1, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConformCertifiedOrderActivity.class).putExtra("type", 2);
        ConformCertifiedOrderActivity review = Robolectric.buildActivity(ConformCertifiedOrderActivity.class, intent).setup().get();

        Dialog popup = confirm(review);
        // The close image only dismisses the popup; the review must stay open.
        popup.findViewById(R.id.imgCancel).performClick();
        assertFalse(popup.isShowing());
        assertFalse(review.isFinishing());

        // Cancel sends the enquiry without a reference.
        confirm(review).findViewById(R.id.btnCancels).performClick();
        Intent result = resultOf(review);
        assertTrue(result.getBooleanExtra("isCallApi", false));
        assertEquals("", result.getStringExtra("refRemark"));

        // removing the last row leaves the screen without sending
        review = Robolectric.buildActivity(ConformCertifiedOrderActivity.class, intent).setup().get();
        // Removing the only row finishes the review without sending and deletes the row from the
        // database.
        row(review, R.id.recyclerAddItems, 0).findViewById(R.id.imageRemoveItem).performClick();
        assertFalse(resultOf(review).getBooleanExtra("isCallApi", true));
        assertTrue(db.getAllOrders(1, 2).isEmpty());
    }

    @Test
    public void historyShowsServerOrdersOncePerOrderAndExpands() throws Exception {
        String order = "{\"Request\":{\"clientId\":\"1\",\"remarks\":\"R-7\",\"login_from\":\"mobile\",\"order_data\":["
                + "{\"shape\":\"ROUND\",\"color\":\"D\",\"clarity\":\"IF\",\"cts\":\"0.5-0.6\",\"qty\":\"1\",\"remark\":\"\"},"
                + "{\"shape\":\"ROUND\",\"color\":\"E\",\"clarity\":\"VS1\",\"cts\":\"0.3-0.3\",\"qty\":\"1\",\"remark\":\"eye clean\"}]}}";
        // Posts an order with two lines and reference R-7 straight to the backend's
        // placeOrdersCert endpoint, so the history has a server-side order to show.
        new JSONParser().sendPostReq(backend.url() + "/parcelAppServices.asmx/placeOrdersCert?", order);
        MainActivity main = openHome(DEMO_USER);
        // Opens drawer row 3 twice, waiting each time for the found alert and clearing it so the
        // second wait cannot pass on the first alert. The list must still hold one entry
        // afterwards, not one per visit.
        for (int visit = 0; visit < 2; visit++) {
            row(main, R.id.recyclerView, 3).performClick();
            waitFor(() -> "5 order item(s) found".equals(alertMessage()));
            ShadowAlertDialog.reset();
        }
        RecyclerView list = main.findViewById(R.id.recyclerCartList);
        assertEquals(1, list.getAdapter().getItemCount());
        View header = row(main, R.id.recyclerCartList, 0);
        // The header shows order id 104 with its line count, 2.
        assertEquals("104 (2)", ((TextView) header.findViewById(R.id.txtOrderId)).getText().toString());
        assertEquals("$ 4810.00", ((TextView) header.findViewById(R.id.txtTotalAmount)).getText().toString());
        assertEquals("R-7", ((TextView) header.findViewById(R.id.txtRefNumber)).getText().toString());
        // The date is expected in today's dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) header.findViewById(R.id.txtDate)).getText().toString());
        // The lines stay hidden until the header is tapped.
        assertEquals(View.GONE, header.findViewById(R.id.recyclerViewOrder).getVisibility());

        header.performClick();
        // The row is fetched again so the checks read it as laid out after the tap.
        header = row(main, R.id.recyclerCartList, 0);
        RecyclerView lines = header.findViewById(R.id.recyclerViewOrder);
        assertEquals(View.VISIBLE, lines.getVisibility());
        // Row 1 of the nested list is the second posted line, whose remark is "eye clean".
        assertEquals("eye clean", ((TextView) row(header, R.id.recyclerViewOrder, 1).findViewById(R.id.txtRemark)).getText().toString());
    }
}
