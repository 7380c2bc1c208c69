/*
 * Exercises the Order List screen, opened as drawer row 2, against BackendServer's GetCartList.
 * The tests check that served orders are listed and expand into their lines, that an enquiry
 * placed on the server is stored as a certified order, and that local orders survive an offline or
 * refused fetch. One test reruns the backend on an edited copy of its data folder to show that a
 * line without carats is still stored. Another binds OrderItemAdapter directly to check a reused
 * holder.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONParser;
import com.example.rahulpatel.myapplication.database.DBhelper;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Order List screen. */
public class OrderListTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stores one order line through DBhelper.addOrder, as the app does (no screen of this code adds
     * parcel lines, so tests seed them): O_TYPE 1 is a pending line, 2 a placed order; main type 1
     * is parcel, 2 certified.
     */
    static void addLine(DBhelper db, int type, String orderId, String count, String shape, String total,
                        String ref, String date, int mainType) {
        db.addOrder(type, count, orderId, shape, "D", "IF", "", "", "0.5", "1", total, total, "getData", "1", "0", "CTS",
                "demo@example.com", date, "Android", "0.5", ref, "", 2, mainType);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        // This is the same wait as MainScreenTest's serverMessage but without the reset, so a
        // caller expecting a second dialog resets ShadowAlertDialog itself.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void orderListShowsServedParcelOrdersAndStoresEnquiriesApart() throws Exception {
        // BackendServer's placeOrder adds this enquiry as one CERT line under the next order id,
        // after those loaded from orders.json.
        new JSONParser().sendPostReq(Constants.api + "/parcelAppServices.asmx/placeOrdersCert", "{\"Request\":{\"clientId\":\"1\","
                + "\"order_data\":[{\"shape\":\"ROUND\",\"color\":\"D\",\"clarity\":\"IF\",\"cts\":\"0.5\"}]}}");
        MainActivity main = launchMain();
        CalculatorTest.pickDrawerRow(main, 2);
        // 4 counts every GetCartList row for client 1: the two lines of order 102, the one line of
        // order 101, and the enquiry's one line.
        assertEquals("4 order item(s) found", alertMessage());
        assertEquals(1, new DBhelper(main).getOrderNo(2, 2).size()); // the enquiry, stored as a certified order

        RecyclerView orders = main.findViewById(R.id.recyclerCartList);
        assertEquals(2, orders.getAdapter().getItemCount()); // demo's parcel orders 102 and 101
        View first = orders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("102 (2)", text(first, R.id.txtOrderId));
        assertEquals("18/04/2024", text(first, R.id.txtDate));
        assertEquals("$ 3052.50", text(first, R.id.txtTotalAmount));
        assertEquals("PO-2024-014", text(first, R.id.txtRefNumber));
        assertEquals("101 (1)", text(orders.findViewHolderForAdapterPosition(1).itemView, R.id.txtOrderId));
        assertEquals(View.GONE, first.findViewById(R.id.recyclerViewOrder).getVisibility());

        first.performClick();
        waitFor(() -> true);
        // The holder is looked up again instead of reusing first, since the adapter may bind the
        // changed row to another holder.
        RecyclerView lines = orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerViewOrder);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    @Test
    public void orderListKeepsLocalOrdersWhenOfflineOrRefused() {
        addLine(new DBhelper(RuntimeEnvironment.getApplication()), 2, "40", "1", "OVAL", "20", "", "01/02/2024", 1);
        MainActivity main = launchMain();
        // Going offline only after launchMain keeps the launch itself online, so only the order
        // list fetch fails.
        setOnline(false);
        CalculatorTest.pickDrawerRow(main, 2);
        assertEquals("Please check your internet connection and try again.", alertMessage());
        RecyclerView orders = main.findViewById(R.id.recyclerCartList);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.refNumberLayout).getVisibility());

        setOnline(true);
        // BackendServer's client lookup refuses id 9 with FAIL, and the screen shows that message.
        loginAs(DEMO_USER.replace("\"ClientId\":\"1\"", "\"ClientId\":\"9\"")); // a client the server does not know
        // Without the reset, alertMessage would return the offline dialog, which is still the
        // latest.
        ShadowAlertDialog.reset();
        CalculatorTest.pickDrawerRow(main, 2);
        assertEquals("Unknown client 9", alertMessage());
        // Picking the row again replaces the fragment, so the list is looked up afresh.
        orders = main.findViewById(R.id.recyclerCartList);
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    @Test
    public void orderListStoresALineCountedByQuantity() throws Exception {
        File data = tmp.newFolder();
        for (File f : new File("stubs/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        File orders = new File(data, "orders.json");
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(orders.toPath()), "UTF-8"));
        rows.getJSONObject(1).put("CTS", ""); // order 102's first line, with no carats
        Files.write(orders.toPath(), rows.toString().getBytes("UTF-8"));
        // start(0) takes a free port, so Constants.api must point at the new url before the app
        // calls the server.
        backend.stop();
        backend = new BackendServer(data);
        backend.start(0);
        Constants.api = backend.url();

        MainActivity main = launchMain();
        CalculatorTest.pickDrawerRow(main, 2);
        assertEquals("3 order item(s) found", alertMessage());
        // Both lines of 102 are kept, including the one with empty CTS.
        assertEquals(2, new DBhelper(main).getProductsList("102").size());
    }

    @Test
    public void recycledOrderLineHidesTheRemarkOfTheLineBefore() {
        modelsAddOrder remarked = new modelsAddOrder(), plain = new modelsAddOrder();
        remarked.setRemark("well matched pairs");
        plain.setRemark("");
        OrderItemAdapter adapter = new OrderItemAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(remarked, plain)));
        // One holder is bound to the remarked line and then to the plain one, as recycling would
        // do; the second bind must hide the remark again.
        OrderItemAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.layoutRemark).getVisibility());
    }
}
