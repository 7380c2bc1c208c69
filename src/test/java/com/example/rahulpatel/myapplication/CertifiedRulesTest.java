/*
 * Checks the rules behind the certified screen. In each chip list the first chip, All, stands for
 * no other pick. The visibility binding adapter must map true and false to shown and gone. A
 * certified master sync whose reply lacks its date must store nothing. The file also checks how
 * DBhelper.getOrderNo groups stored lines into one entry per order id, using chip and row helpers
 * from CertifiedTest and a DBhelper on the test application.
 */
package com.example.rahulpatel.myapplication;

import static com.example.rahulpatel.myapplication.CertifiedTest.add;
import static com.example.rahulpatel.myapplication.CertifiedTest.chip;
import static com.example.rahulpatel.myapplication.CertifiedTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.rahulpatel.myapplication.Util.CustomBindingAdapter;
import com.example.rahulpatel.myapplication.asynctask.CertifiedMasterTaskSync;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.databinding.LableLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** LableAdapter's "first item is All" rule and DBhelper's order grouping. */
public class CertifiedRulesTest extends AppTestBase {

    /**
     * Reads each row's data-binding model and joins the names of the selected chips, in list
     * order, with commas.
     */
    private static String selected(Activity a, int list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount(); i++) {
            DetailModel chip = ((LableLayoutBinding) DataBindingUtil.getBinding(row(a, list, i))).getModel();
            if (chip.isSelected()) names.add(chip.getName());
        }
        return String.join(",", names);
    }

    @Test
    public void firstChipIsAll() {
        MainActivity main = CertifiedTest.openHome(DEMO_USER);
        int colour = R.id.recyclerColour;
        // With nothing picked, only All is selected.
        assertEquals("All", selected(main, colour));
        chip(main, colour, 1);
        assertEquals("D", selected(main, colour));
        chip(main, colour, 2);
        assertEquals("D,E", selected(main, colour));
        // Tapping All clears D and E.
        chip(main, colour, 0);
        assertEquals("All", selected(main, colour));
        chip(main, colour, 2);
        chip(main, colour, 2);
        // Picking E and then unpicking it leaves no colour, which falls back to All.
        assertEquals("All", selected(main, colour));

        // the same holds for a selection restored by editing a row
        chip(main, colour, 2);
        add(main, "1", "1");
        chip(main, colour, 1);
        chip(main, colour, 1);
        // Editing the saved row must bring back its stored colour, E, and unpicking E afterwards
        // must fall back to All, as it does with a fresh selection.
        row(main, R.id.recyclerAddItems, 0).findViewById(R.id.imageEditItem).performClick();
        assertEquals("E", selected(main, colour));
        chip(main, colour, 2);
        assertEquals("All", selected(main, colour));
    }

    @Test
    public void viewVisibilityTrueShowsTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        CustomBindingAdapter.setVisibility(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        CustomBindingAdapter.setVisibility(view, false);
        // false must give GONE rather than INVISIBLE.
        assertEquals(View.GONE, view.getVisibility());
    }

    /** A reply whose SETTINGS row has no date stores nothing and leaves the database free for the next sync. */
    @Test
    public void certifiedSyncWithoutDateRollsBackAndALaterSyncStillWrites() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        // The sync runs twice on one database: the first reply has its date key renamed, and the
        // second is left as the backend sent it.
        for (boolean noDate : new boolean[]{true, false}) {
            // The flag is a one-element array so the anonymous callback can set it while the
            // lambda below reads it.
            boolean[] done = {false};
            new CertifiedMasterTaskSync(RuntimeEnvironment.getApplication(), "Updating", false, new ApiCalled() {
                @Override
                public void onSuccess(String response) {
                    done[0] = true;
                }

                @Override
                public void onError(String error) {
                }
            }) {
                @Override
                protected String[] doInBackground(Void... voids) {
                    String[] reply = super.doInBackground(voids);
                    // The real background work runs first; on the first pass the MST_UPDATE_DT key
                    // in element 1 of its reply is then renamed to DATE.
                    if (noDate) reply[1] = reply[1].replace("MST_UPDATE_DT", "DATE");
                    return reply;
                }
            }.execute();
            // onError does nothing, so the wait can only end when onSuccess is called on both
            // passes.
            waitFor(() -> done[0]);
            assertEquals(!noDate, db.isCertifiedMasterDataAvailable());
        }
    }

    private static void line(DBhelper db, int type, String count, String id, String shape, int mainType) {
        // Stores one line with fixed stone values; only the type, count, id, shape and last
        // argument vary between calls.
        db.addOrder(type, count, id, shape, "D", "IF", "", "", "0.5", "1", "100", "50", "", "1", "", "", "", "01/02/2024", "", "0.5", "", "", 1, mainType);
    }

    @Test
    public void ordersAreGroupedByIdPerTypeNewestFirst() {
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        // Type 2 lines: id 1 twice and id 2 once with a last argument of 2, and id 3 with 1; a
        // type 1 line is added as well. getOrderNo(2, 2) must keep only ids 1 and 2.
        line(db, 2, "1", "1", "ROUND", 2);
        line(db, 2, "2", "1", "PEAR", 2);
        line(db, 2, "1", "2", "OVAL", 2);
        line(db, 2, "1", "3", "ROUND", 1);
        line(db, 1, "1", "Order_5", "ROUND", 2);

        List<modelsAddOrder> orders = db.getOrderNo(2, 2);
        assertEquals(2, orders.size());
        // The later id, 2, comes first, and an order with one line has view type 1.
        assertEquals("2", orders.get(0).getId());
        assertEquals(1, orders.get(0).getViewType());
        List<modelsAddOrder> lines = orders.get(1).getProductList();
        // The lines of order 1 keep their insertion order, and the second one carries view type 2.
        assertEquals("ROUND PEAR", lines.get(0).getShape() + " " + lines.get(1).getShape());
        assertEquals(2, lines.get(1).getViewType());
    }
}
