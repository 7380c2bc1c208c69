/*
 * Checks three rules apart from the screens. The first is AppConstant's reading of a STATUS_TABLE
 * array, including null, absent and keyless ones. The second is DBhelper's master queries dropping
 * rows whose is_active is not empty. The third is DBhelper's upgrade of a version 3 file, which
 * empties tables, resets all four sync dates and logs the user out.
 */
package com.example.rahulpatel.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** STATUS_TABLE reading, DBhelper's is_active filter and its upgrade to version 4. */
public class RulesTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void statusTableReading() throws Exception {
        JSONArray ok = new JSONArray("[{\"STATUS\":\"OK\",\"MESSAGE\":\"YES\"}]");
        assertTrue(AppConstant.isStatusOk(ok));
        assertTrue(AppConstant.isMessageYes(ok));

        JSONArray refused = new JSONArray("[{\"STATUS\":\"FAIL\",\"MESSAGE\":\"No user\"}]");
        assertFalse(AppConstant.isStatusOk(refused));
        assertFalse(AppConstant.isMessageYes(refused));
        assertEquals("No user", AppConstant.getStatusMessage(refused));

        JSONArray missing = JSONData.getJSONArray(new JSONObject("{}"), "STATUS_TABLE");
        // Each case without a usable row, whether a null array, whatever JSONData gives for an
        // absent key, or a row with no keys, reads as not OK and not YES, with an empty message.
        for (JSONArray table : Arrays.asList(null, missing, new JSONArray("[{}]"))) {
            assertFalse(AppConstant.isStatusOk(table));
            assertFalse(AppConstant.isMessageYes(table));
            assertEquals("", AppConstant.getStatusMessage(table));
        }
    }

    @Test
    public void mastersKeepOnlyRowsWithEmptyIsActive() {
        DBhelper db = new DBhelper(app);
        db.openWritableDatabase();
        db.insertMaster("1", "", 1, "", "", "D", "D", "1", null, 2);
        // This row differs from the first only in its fourth argument, N, which the filter drops,
        // so only D's name and one data row remain.
        db.insertMaster("2", "", 1, "N", "", "E", "E", "2", null, 2);
        db.closeWritableDatabase();
        assertEquals(Collections.singletonList("D"), db.getMasterName(1, new ArrayList<>(), 2));
        assertEquals(1, db.getMasterData(1, 2).size());
    }

    @Test
    public void upgradeToVersion4EmptiesTablesAndResetsDates() {
        File file = app.getDatabasePath(DBhelper.DB_NAME);
        file.getParentFile().mkdirs();
        // Builds a version 3 file by hand, with one OrderList row, before DBhelper opens it;
        // because 3 is below version 4, opening it runs the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE OrderList (O_ID TEXT)");
        old.execSQL("INSERT INTO OrderList VALUES ('7')");
        old.setVersion(3);
        old.close();
        String synced = "12/01/2024 10:30:00";
        UserDataPreferences.saveMasterDate(synced, app);
        UserDataPreferences.saveRapaDate(synced, app);
        UserDataPreferences.saveCertifiedMasterDate(synced, app);
        UserDataPreferences.savePriceMasterDate(synced, app);
        // Logging in first means that isLogin turning false shows the upgrade logged the user out.
        loginAs(DEMO_USER);

        DBhelper db = new DBhelper(app);
        assertEquals(0, db.getCount(DBhelper.TABLE_ORDER_LIST));
        assertEquals(0, db.getCount(DBhelper.TABLE_RAPA_LIST));
        String def = UserDataPreferences.DEFAULT_SYNC_TIME_ISO;
        assertEquals(Arrays.asList(def, def, def, def), Arrays.asList(UserDataPreferences.getMasterDate(app),
                UserDataPreferences.getRapaDate(app), UserDataPreferences.getCertifiedMasterDate(app),
                UserDataPreferences.getPriceMasterDate(app)));
        assertFalse(UserDataPreferences.isLogin(app));
    }
}
