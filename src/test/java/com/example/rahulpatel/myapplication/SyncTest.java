/*
 * Runs MasterTask against BackendServer's getMasterParaIfNeed to check one rule: tables and the
 * saved master date change only on an OK reply with YES and a date. A full reply rebuilds the
 * tables and saves the date. A reply stripped of its date rolls back. A NO reply, or no reply at
 * all, leaves everything as it was.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.MasterTask;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The parcel master sync and its "date only moves forward on OK+YES" rule. */
public class SyncTest extends AppTestBase {
    /**
     * This is the master date the served data carries, which the first full sync saves.
     */
    private static final String DATA_DATE = "12/01/2024 10:30:00";
    private final Context app = RuntimeEnvironment.getApplication();
    private final DBhelper db = new DBhelper(app);

    private void sync() {
        sync(false);
    }

    /** Runs MasterTask as a caller would and waits for its callback; noDate drops the reply's SETTINGS date. */
    private void sync(boolean noDate) {
        // An array lets the anonymous callback count calls; onError does nothing, so only
        // onSuccess ends the wait.
        int[] calls = {0};
        new MasterTask(app, "Updating", false, new ApiCalled() {
            @Override
            public void onSuccess(String response) {
                calls[0]++;
            }

            @Override
            public void onError(String error) {
            }
        }) {
            @Override
            protected String[] doInBackground(Void... voids) {
                String[] reply = super.doInBackground(voids);
                // Renames every MST_UPDATE_DT in the raw reply, so the SETTINGS entry no longer
                // holds the date under that key.
                if (noDate) reply[1] = reply[1].replace("MST_UPDATE_DT", "DATE");
                return reply;
            }
        }.execute();
        waitFor(() -> calls[0] == 1);
    }

    @Test
    public void masterSyncRebuildsTablesAndSavesDate() {
        db.openWritableDatabase();
        // Adds a stale type 8 row; after a full sync, type 8 lists only ROUND and PEAR, which
        // shows the rebuild dropped it.
        db.insertMaster("99", "", 8, "", "", "STALE", "ST", "0", null, 1);
        db.closeWritableDatabase();

        sync();
        assertEquals(18, db.getCount(DBhelper.TABLE_MASTER_LIST));
        assertEquals(8, db.getCount(DBhelper.TABLE_RELATION));
        assertEquals(Arrays.asList("ROUND", "PEAR"), db.getMasterName(8, new ArrayList<>(), 1));
        assertEquals("0.03", db.getRelation("ROUND", "2.00", true));
        assertEquals(DATA_DATE, UserDataPreferences.getMasterDate(app));
    }

    @Test
    public void replyWithoutDateRollsBackAndALaterSyncStillWrites() {
        db.openWritableDatabase();
        db.insertMaster("99", "", 8, "", "", "STALE", "ST", "0", null, 1);
        db.closeWritableDatabase();

        sync(true);
        // The stale row is still the only one and the date keeps its default, so nothing of the
        // dateless reply was kept.
        assertEquals(1, db.getCount(DBhelper.TABLE_MASTER_LIST));
        assertEquals(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, UserDataPreferences.getMasterDate(app));
        sync();
        assertEquals(18, db.getCount(DBhelper.TABLE_MASTER_LIST));
    }

    @Test
    public void syncWithoutNewDataChangesNothing() {
        sync();
        // Emptying the relation table makes any write by the next sync visible.
        db.resetTable(DBhelper.TABLE_RELATION);

        // The saved date is the data's own: the server answers OK with NO.
        sync();
        assertEquals(0, db.getCount(DBhelper.TABLE_RELATION));
        assertEquals(18, db.getCount(DBhelper.TABLE_MASTER_LIST));
        assertEquals(DATA_DATE, UserDataPreferences.getMasterDate(app));

        // No reply at all: the callback still fires and nothing moves.
        UserDataPreferences.saveMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, app);
        // After the date reset the server would send data again, so stopping the server is what
        // leaves the sync with no reply.
        backend.stop();
        sync();
        assertEquals(0, db.getCount(DBhelper.TABLE_RELATION));
        assertEquals(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, UserDataPreferences.getMasterDate(app));
    }
}
