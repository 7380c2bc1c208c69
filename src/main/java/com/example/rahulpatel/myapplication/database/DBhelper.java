/*
 * Keeps the app's local SQLite store: reference tables for prices, sieve groups, master lists,
 * size-to-carat relations and rapa ranges, plus one table of order lines. Bulk sync data goes in
 * through the insert methods, which write through the shared ourDatabase handle and so need
 * openWritableDatabase first, while insertRepaMater opens and closes its own handle. Most lookup
 * and flag methods take the helper's cached connection, read, and close it again. That close also
 * closes ourDatabase, because both fields refer to the same cached connection object. Order lines
 * are stored flat and regrouped on read: getOrderNo picks one row per order id and attaches every
 * line of that id through getProductsList.
 */
package com.example.rahulpatel.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.example.rahulpatel.myapplication.BaseApp;
import com.example.rahulpatel.myapplication.DetailModel;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.modelsAddOrder;
import com.example.rahulpatel.myapplication.rapa.RapaModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate the first time the database file is
 * opened and does not exist, and onUpgrade when the stored version is below DATABASE_VERSION.
 * There is no onDowngrade override, so opening a file with a higher stored version fails with the
 * helper's default exception.
 */
public class DBhelper extends SQLiteOpenHelper {

    /**
     * onUpgrade acts only when the new version is 4 or 3, or on a step from 1 to 2; any other
     * value passes through it without touching the tables.
     */
    public final static int DATABASE_VERSION = 4;
    /**
     * Also used by exportDB, both to find the file to copy and to name the backup copy.
     */
    public static String DB_NAME = "Data.db";


    /**
     * Table names are spliced straight into SQL text by the create, drop, count and reset methods,
     * so each must stay a plain identifier without spaces or quotes.
     */
    public static String TABLE_PRICE_LIST = "PriceList";
    public static String TABLE_SIEVES_LIST = "SievesList";
    public static String TABLE_GROUP_LIST = "GroupList";
    public static String TABLE_MASTER_LIST = "MasterList";
    public static String TABLE_MASTER_PRICE_LIST = "MasterPriceList";
    public static String TABLE_RELATION = "relation";
    public static String TABLE_ORDER_LIST = "OrderList";
    public static String TABLE_RAPA_LIST = "rapalist";

    /**
     * Scratch handle that the lookup methods set from getWritableDatabase and close before
     * returning; while the connection is open it is the same object that ourDatabase points to.
     */
    private SQLiteDatabase db;

    //column names for table Order
    private  String O_TYPE = "O_TYPE";
    private  String O_COUNT = "O_COUNT";
    private  String O_ID = "O_ID";
    private  String O_SHAPE = "O_SHAPE";
    private  String O_COLOR = "O_COLOR";
    private  String O_CLARITY = "O_CLARITY";
    private  String O_SIZE = "O_SIZE";
    private  String O_CODE = "O_CODE";
    private  String O_CARAT = "O_CARAT";
    private  String O_QUANTITY = "O_QUANTITY";
    private  String O_PRICE = "O_PRICE";
    private  String O_TOTAL = "O_TOTAL";
    private  String O_CAMAND_TYPE = "O_CAMAND_TYPE";
    private  String O_CLIENT_ID = "O_CLIENT_ID";
    private  String O_PNO = "O_PNO";
    private  String O_MEASURE_TYPE = "O_MEASURE_TYPE";
    private  String O_CLIENT_EMAIL = "O_CLIENT_EMAIL";
    private  String O_ENTRY_DATE = "O_ENTRY_DATE";
    private  String O_LOGIN_FROM = "O_LOGIN_FROM";
    private String O_TOTAL_CARATS = "O_TOTAL_CARATS";
    /**
     * The stored column is named O_REF_NUM, not after the field, so any raw SQL must use that
     * string.
     */
    private String O_REFERENCE_NUM = "O_REF_NUM";
    private String O_REMARK = "O_REMARK";
    /**
     * Declared INTEGER and read back with getInt; addOrder and updateOrder write it from an int
     * parameter.
     */
    private String O_IS_QUANTITYCARATS = "O_IS_QUANTITYCARATS";
    /**
     * Splits order lines into two groups: the history checks test for 1 and 2, and getAllOrders
     * and getOrderNo filter on it together with O_TYPE.
     */
    private  String O_MAIN_TYPE = "O_MAIN_TYPE";

    //column name for table price,sieves and group
    private  String ID = "id";
    private String DATE = "date";
    private String COLOR = "color";
    private String CLARITY = "clarity";
    private String SIEVES = "sieves";
    /**
     * PRICE names a NUMERIC column in both PriceList and GroupList, and ID keys PriceList,
     * SievesList and GroupList; getOutPrice relies on SievesList.group_id holding values that
     * appear in GroupList.id.
     */
    private String PRICE = "price";
    private String GROUP_ID = "group_id";
    private String OUT_ID = "out_id";

    //column name for master table
    private String MASTER_ID = "master_id";
    private String MASTER_PARENT_ID = "master_parent_id";
    private String MASTER_TYPE = "master_type";
    /**
     * Every master reader keeps only rows whose value here is the empty string. insertMaster
     * stores whatever string it is given, and a null stored here makes those readers throw
     * NullPointerException on equals.
     */
    private String MASTER_IS_ACTIVE = "master_is_active";
    private String MASTER_IS_DEFAULT = "master_is_default";
    private String MASTER_NAME = "master_name";
    private String MASTER_CODE = "master_code";
    /**
     * Declared NUMERIC in CREATE_MASTER_TABLE, so a numeric string such as "10" passed to
     * insertMaster is stored as a number, and the ASC sorts place 2 before 10.
     */
    private String MASTER_ORDER_BY = "master_order_by";
    private String MASTER_DATA = "master_data";
    /**
     * Second filter on the master list next to MASTER_TYPE; isCertifiedMasterDataAvailable counts
     * the rows where it is 2.
     */
    private String MASTER_MAIN_TYPE = "master_main_type";
    private String MASTER_SHAPE_IMAGE = "master_shape_image";

    //Master Price table column names
    private String KEY_PRICE_ID = "id";
    private String KEY_PRICE_SHAPE = "shape";
    private String KEY_PRICE_COLOR = "color";
    private String KEY_PRICE_CLARITY = "clarity";
    private String KEY_PRICE_SIZE_MM = "sizeMM";
    /**
     * Both size columns are TEXT, so getMasterPrice treats "1.0" and "1" as different sizes.
     */
    private String KEY_PRICE_SIZE_CARAT = "sizeCarat";
    private String KEY_PRICE_RATE = "price";
    //Master Relation table column names
    private String REL_SHAPE = "relShap";
    /**
     * getRelation reads these by position from SELECT *, so their order in CREATE_RELATION_TABLE
     * (shape, size, carats) must not change.
     */
    private String REL_SIZE = "relSize";
    private String REL_CARATS = "relCarats";


    //rapa table column names
    private String SHAPE_GROUP = "shapeGroup";
    /**
     * REAL, so getRapaPrice can test a carat value against the range from rapaSizeOne up to
     * rapaSizeTwo, both ends included.
     */
    private String RAPA_SIZEONE = "rapaSizeOne";
    private String RAPA_SIZETWO = "rapaSizeTwo";
    /**
     * Stored as TEXT but read with getDouble, so SQLite converts it on read; text that is not
     * numeric reads as 0.
     */
    private String CARAT_PRICE = "caratPrize";
    private String RAPA_DATE = "rapaDate";
    private String INSERT_DATE = "insertDate";


    private final String[] colMaster = new String[]{MASTER_ID, MASTER_TYPE};

    //create table string price list
    private final String CREATE_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRICE_LIST + "(" + ID + " TEXT," + DATE + " LONG," + COLOR + " TEXT," + CLARITY + " TEXT," +
            SIEVES + " TEXT," + PRICE + " NUMERIC)";

    //create table string sieves list
    private final String CREATE_SIEVES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SIEVES_LIST + "(" + ID + " TEXT," + GROUP_ID + " TEXT)";

    //create table string group list
    private final String CREATE_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_GROUP_LIST + "(" + ID + " TEXT," + OUT_ID + " TEXT," + PRICE + " NUMERIC)";

    //create table string master list
    private final String CREATE_MASTER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MASTER_LIST + "(" + MASTER_ID + " TEXT," + MASTER_CODE + " TEXT,"
            + MASTER_NAME + " TEXT," + MASTER_IS_ACTIVE + " TEXT," + MASTER_IS_DEFAULT + " TEXT," + MASTER_PARENT_ID + " TEXT," + MASTER_ORDER_BY + " NUMERIC," + MASTER_TYPE + " NUMERIC," + MASTER_DATA + " TEXT," + MASTER_MAIN_TYPE + " NUMERIC,"+ MASTER_SHAPE_IMAGE + " TEXT)";

    /**
     * Reuses the order table's O_SHAPE, O_COLOR and O_CLARITY names, so the rapa queries filter on
     * columns of those names. The column order here is the order that insertRepaMater's positional
     * INSERT binds to, and rapaColumn lists the columns the same way.
     */
    private final String CREATE_RAPA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RAPA_LIST + "(" + SHAPE_GROUP + " TEXT," + O_SHAPE + " TEXT," + O_COLOR
            + " TEXT," + O_CLARITY + " TEXT," + RAPA_SIZEONE + " REAL," + RAPA_SIZETWO + " REAL," + CARAT_PRICE + " TEXT," + RAPA_DATE + " TEXT," + INSERT_DATE + " TEXT)";

    //create table string Master Price list
    private final String CREATE_MASTER_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MASTER_PRICE_LIST + "(" + KEY_PRICE_ID + " TEXT,"
            + KEY_PRICE_SHAPE + " TEXT," + KEY_PRICE_COLOR + " TEXT," + KEY_PRICE_CLARITY + " TEXT,"
            + KEY_PRICE_SIZE_MM + " TEXT," + KEY_PRICE_SIZE_CARAT + " TEXT," + KEY_PRICE_RATE + " NUMERIC)";

    private final String CREATE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MASTER_LIST + "(" + MASTER_ID + " TEXT," + MASTER_CODE + " TEXT,"
            + MASTER_NAME + " TEXT," + MASTER_IS_ACTIVE + " TEXT," + MASTER_IS_DEFAULT + " TEXT," + MASTER_PARENT_ID + " TEXT," + MASTER_ORDER_BY + " TEXT," + MASTER_TYPE + " NUMERIC)";
    /**
     * Unlike the other create statements this one has no IF NOT EXISTS, so running it while
     * OrderList exists raises SQLiteException; createTables relies on dropAllTable having run
     * first. No column is a key, so one order id can own many rows, told apart by O_COUNT.
     */
    private final String CREATE_ORDER_LIST_TABLE = "CREATE TABLE " + TABLE_ORDER_LIST + "(" + O_TYPE + " NUMERIC, " + O_COUNT + " TEXT, " + O_ID + " TEXT, " + O_SHAPE + " TEXT," + O_COLOR + " TEXT,"
            + O_CLARITY + " TEXT," + O_SIZE + " TEXT," + O_CODE + " TEXT," + O_CARAT + " TEXT," + O_PRICE + " TEXT," + O_TOTAL +
            " TEXT," + O_QUANTITY + " TEXT," + O_CAMAND_TYPE + " TEXT," + O_CLIENT_ID + " TEXT," + O_PNO + " TEXT," + O_MEASURE_TYPE + " TEXT,"
            + O_ENTRY_DATE + " TEXT," + O_LOGIN_FROM + " TEXT," + O_CLIENT_EMAIL + " TEXT," + O_TOTAL_CARATS + " TEXT," + O_REFERENCE_NUM + " TEXT," + O_REMARK + " TEXT," + O_IS_QUANTITYCARATS + " INTEGER," + O_MAIN_TYPE + " INTEGER)";

    /**
     * Projection for allRapaListData; its order matches CREATE_RAPA_TABLE, so index 0 is the shape
     * group and index 6 the carat price.
     */
    String[] rapaColumn = new String[]{SHAPE_GROUP, O_SHAPE, O_COLOR, O_CLARITY, RAPA_SIZEONE, RAPA_SIZETWO, CARAT_PRICE, RAPA_DATE, INSERT_DATE};


    /**
     * Long-lived handle for the write methods, set only by openWritableDatabase and null until
     * then, so insertRelation, insertPrice and the other writes throw NullPointerException if
     * called first.
     */
    public SQLiteDatabase ourDatabase;
    private final String CREATE_RELATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RELATION + "(" + REL_SHAPE + " TEXT," + REL_SIZE + " TEXT," + REL_CARATS + " TEXT)";

    /**
     * Creates no file yet; the database is opened, and created or upgraded, on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DBhelper(Context c) {

        super(c, DB_NAME, null, DATABASE_VERSION);
    }


    /**
     * Builds all eight tables on a fresh install. No table references another, so the order of the
     * statements does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_PRICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_SIEVES_TABLE);
        sqLiteDatabase.execSQL(CREATE_GROUP_TABLE);
        sqLiteDatabase.execSQL(CREATE_MASTER_TABLE);
        sqLiteDatabase.execSQL(CREATE_MASTER_PRICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_ORDER_LIST_TABLE);
        sqLiteDatabase.execSQL(CREATE_RELATION_TABLE);
        sqLiteDatabase.execSQL(CREATE_RAPA_TABLE);
    }

    /**
     * The framework runs this inside a transaction before the open completes. With
     * DATABASE_VERSION at 4, every upgrade from 1, 2 or 3 takes the first branch, so an existing
     * install loses all table data and all saved preferences and starts again from the default
     * sync times.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (newVersion == 4){
            // Runs before the four saves because clearing afterwards would wipe the default dates
            // just written.
            UserDataPreferences.clearAllPref(BaseApp.getInstance());
            UserDataPreferences.saveMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.saveRapaDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.saveCertifiedMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.savePriceMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            // The drop must come before the create, because CREATE_ORDER_LIST_TABLE fails when
            // OrderList already exists.
            dropAllTable(sqLiteDatabase);
            createTables(sqLiteDatabase);
        } else if (newVersion == 3){
            UserDataPreferences.saveMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.saveRapaDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.saveCertifiedMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            UserDataPreferences.savePriceMasterDate(UserDataPreferences.DEFAULT_SYNC_TIME_ISO, BaseApp.getInstance());
            dropAllTable(sqLiteDatabase);
            createTables(sqLiteDatabase);
        } else if (oldVersion == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS '" + TABLE_ORDER_LIST + "'");
            createOrderListTable(sqLiteDatabase);
        }
    }

    /**
     * Same statements as onCreate, used by onUpgrade after dropAllTable. If OrderList still
     * exists, the call throws at the order table after the earlier tables have already been
     * created.
     */
    public void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_PRICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_SIEVES_TABLE);
        sqLiteDatabase.execSQL(CREATE_GROUP_TABLE);
        sqLiteDatabase.execSQL(CREATE_MASTER_TABLE);
        sqLiteDatabase.execSQL(CREATE_MASTER_PRICE_TABLE);
        sqLiteDatabase.execSQL(CREATE_ORDER_LIST_TABLE);
        sqLiteDatabase.execSQL(CREATE_RELATION_TABLE);
        sqLiteDatabase.execSQL(CREATE_RAPA_TABLE);
    }

    /**
     * Drops each of the eight tables; IF EXISTS in dropTable lets this run on a database where
     * some were never created.
     */
    public void dropAllTable(SQLiteDatabase sqLiteDatabase) {
        dropTable(sqLiteDatabase, TABLE_PRICE_LIST);
        dropTable(sqLiteDatabase, TABLE_SIEVES_LIST);
        dropTable(sqLiteDatabase, TABLE_GROUP_LIST);
        dropTable(sqLiteDatabase, TABLE_MASTER_LIST);
        dropTable(sqLiteDatabase, TABLE_MASTER_PRICE_LIST);
        dropTable(sqLiteDatabase, TABLE_RELATION);
        dropTable(sqLiteDatabase, TABLE_ORDER_LIST);
        dropTable(sqLiteDatabase, TABLE_RAPA_LIST);
    }

    /**
     * The name is wrapped in single quotes, so it must not contain a quote itself.
     */
    public void dropTable (SQLiteDatabase db, String strTableName){
        db.execSQL("DROP TABLE IF EXISTS '" + strTableName + "'");
    }

    private void createOrderListTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_ORDER_LIST_TABLE);
    }

    /**
     * Must precede insertRelation, insertPrice, insertSieves, insertGroup, insertMaster,
     * insertPrices, deleteColorIfExists and allRapaListData. The lookup methods close this same
     * cached connection, so those calls must not be interleaved with lookups between open and
     * close.
     */
    public void openWritableDatabase() {
        ourDatabase = getWritableDatabase();
    }

    /**
     * Throws NullPointerException if openWritableDatabase was never called.
     */
    public void closeWritableDatabase() {
        ourDatabase.close();
    }

    /**
     * The relation table has no key, so inserting the same shape and size twice stores two rows,
     * and getRelation returns whichever comes first. insert signals failure by returning -1, and
     * that return is ignored here.
     */
    public void insertRelation(String shape, String mm, String carat) {
        ContentValues cv = new ContentValues();
        cv.put(REL_SHAPE, shape);
        cv.put(REL_SIZE, mm);
        cv.put(REL_CARATS, carat);
        ourDatabase.insert(TABLE_RELATION, null, cv);
    }

    /**
     * date goes into a column declared LONG, which SQLite gives NUMERIC affinity. price is a
     * double in a NUMERIC column, so getPrice's getDouble reads it back unchanged.
     */
    public void insertPrice(String id, long date, String color, String clarity, String sieves, double price) {

        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(DATE, date);
        cv.put(COLOR, color);
        cv.put(CLARITY, clarity);
        cv.put(SIEVES, sieves);
        cv.put(PRICE, price);
        ourDatabase.insert(TABLE_PRICE_LIST, null, cv);
    }

    /**
     * Maps a sieve id to its group id for getOutPrice, which uses only the first match when an id
     * is stored more than once.
     */
    public void insertSieves(String id, String group_id) {

        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(GROUP_ID, group_id);
        ourDatabase.insert(TABLE_SIEVES_LIST, null, cv);

    }

    /**
     * One price per pair of group id and out id, looked up by the second step of getOutPrice.
     */
    public void insertGroup(String id, String out_id, double price) {

        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(OUT_ID, out_id);
        cv.put(PRICE, price);
        ourDatabase.insert(TABLE_GROUP_LIST, null, cv);

    }

    /**
     * master_orderBy arrives as text but lands in a NUMERIC column, so numeric strings sort as
     * numbers. master_data is never set and stays null. The catch prints exceptions thrown by the
     * call, but an SQL failure inside insert comes back as a -1 return, which is not checked.
     */
    public void insertMaster(String master_id, String master_parent_id, int master_type, String master_is_active, String master_is_default, String master_name, String master_code, String master_orderBy, String image, int mainType) {

        ContentValues cv = new ContentValues();
        cv.put(MASTER_ID, master_id);
        cv.put(MASTER_PARENT_ID, master_parent_id);
        cv.put(MASTER_TYPE, master_type);
        cv.put(MASTER_IS_ACTIVE, master_is_active);
        cv.put(MASTER_IS_DEFAULT, master_is_default);
        cv.put(MASTER_NAME, master_name);
        cv.put(MASTER_CODE, master_code);
        cv.put(MASTER_ORDER_BY, master_orderBy);
        cv.put(MASTER_SHAPE_IMAGE, image);
        cv.put(MASTER_MAIN_TYPE, mainType);
        try {
            cv.put(MASTER_ID, master_id);
            ourDatabase.insert(TABLE_MASTER_LIST, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every rapa row by loading a full SELECT, then closes the connection, so ourDatabase
     * is unusable afterwards until it is reopened.
     */
    public boolean isRapaAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_RAPA_LIST, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    /**
     * Replaces the whole rapa table with item. It opens the handle, empties the table, then
     * inserts every row in one transaction through one compiled statement. bindString throws
     * IllegalArgumentException on a null getter result. The finally block then ends the
     * transaction without the success mark, rolling back the inserts, but the DELETE ran before
     * the transaction and stays, so the table is left empty.
     */
    public void insertRepaMater(ArrayList<RapaModel> item) {
        openWritableDatabase();
        resetTable(TABLE_RAPA_LIST);
        // Positional insert with nine placeholders, so bind indexes 1 to 9 must follow the column
        // order of CREATE_RAPA_TABLE.
        String sql = "INSERT INTO " + TABLE_RAPA_LIST + " VALUES (?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = ourDatabase.compileStatement(sql);
        ourDatabase.beginTransaction();
        try {
            for (int i = 0; i < item.size(); i++) {
                // Clears the previous row's values so nothing carries over into the next execute.
                statement.clearBindings();
                statement.bindString(1, item.get(i).getShapeGroup());
                statement.bindString(2, item.get(i).getShape());
                statement.bindString(3, item.get(i).getColor());
                statement.bindString(4, item.get(i).getClarity());
                statement.bindDouble(5, item.get(i).getSizeOne());
                statement.bindDouble(6, item.get(i).getSizeTwo());
                statement.bindString(7, item.get(i).getCaratPrize());
                statement.bindString(8, item.get(i).getRapaDate());
                statement.bindString(9, item.get(i).getInsertDate());
                statement.execute();
            }
            // Without this mark, endTransaction rolls back every row inserted in the loop.
            ourDatabase.setTransactionSuccessful();
        } finally {
            ourDatabase.endTransaction();
            statement.close();
            // close() closes the helper's cached connection, which is the one ourDatabase holds.
            close();
        }

    }

    /**
     * True when the master list has any row at all, of any type or main type.
     */
    public boolean isMasterDataAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_MASTER_LIST, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    /**
     * master_main_type has NUMERIC affinity, so the quoted '2' is converted and matches rows
     * stored with the integer 2.
     */
    public boolean isCertifiedMasterDataAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_MASTER_LIST + " where " + MASTER_MAIN_TYPE + " = '"
                + 2 + "'", null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    /**
     * O_MAIN_TYPE has INTEGER affinity, so the text '1' compares equal to a stored 1;
     * isCertifiedHistoryAvailable does the same for 2.
     */
    public boolean isHistoryAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_ORDER_LIST + " where " + O_MAIN_TYPE + " = '"
                + 1 + "'", null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    public boolean isCertifiedHistoryAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_ORDER_LIST + " where " + O_MAIN_TYPE + " = '"
                + 2 + "'", null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    /**
     * rate is a string put into a NUMERIC column, so "1250" is stored as 1250 and getMasterPrice
     * reads it as 1250.0, while text that is not numeric stays text and reads as 0.
     */
    public void insertPrices(int master_type, String price_id, String shape, String color, String clarity, String sizeMM, String SizeCarat, String rate) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_PRICE_ID, price_id);
        cv.put(KEY_PRICE_SHAPE, shape);
        cv.put(KEY_PRICE_COLOR, color);
        cv.put(KEY_PRICE_CLARITY, clarity);
        cv.put(KEY_PRICE_SIZE_MM, sizeMM);
        cv.put(KEY_PRICE_SIZE_CARAT, SizeCarat);
        cv.put(KEY_PRICE_RATE, rate);
        try {
            cv.put(KEY_PRICE_ID, price_id);
            ourDatabase.insert(TABLE_MASTER_PRICE_LIST, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the master price table has any row.
     */
    public boolean isPriceDataAvailable() {
        Cursor cursor = null;
        db = getWritableDatabase();
        cursor = db.rawQuery("Select * from " + TABLE_MASTER_PRICE_LIST, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return (c > 0);
    }

    /**
     * Removes every PriceList row with this id, not just one, and needs ourDatabase open.
     */
    public void deleteColorIfExists(String id) throws SQLException {

        ourDatabase.delete(TABLE_PRICE_LIST, ID + "=?", new String[]{id});
    }

    /**
     * Returns the price of the first PriceList row matching all three values, or null when none
     * match. String.valueOf turns a null argument into the text "null", so a null color matches
     * only rows that hold that literal text.
     */
    public Double getPrice(String color, String clarity, String sieves) {
        Cursor cursor = null;
        String str = null;
        db = this.getWritableDatabase();
        Double price = null;

        str = "SELECT " + " " + PRICE + " " + "FROM" + " " + TABLE_PRICE_LIST + " " +
                "where" + " " + COLOR + "=?" + " " + "AND" + " " + CLARITY + "=?" + " " + "AND" + " " + SIEVES + "=?";

        Log.d("Query", str);
        cursor = db.rawQuery(str, new String[]{String.valueOf(color), String.valueOf(clarity), String.valueOf(sieves)});

        Log.d("DBhelper", "cursor.getCount():" + cursor.getCount());
        // With zero rows price stays null, so callers must check it before unboxing.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(0);

        }
        cursor.close();
        db.close();
        Log.d("DBhelper", "price-->" + price);
        return price;
    }

    /**
     * Two-step lookup: the sieve id gives its group id in SievesList, and that group id plus
     * out_id pick a price in GroupList. If either step finds nothing the result is null. Example:
     * a SievesList row ("S1", "G2") and a GroupList row ("G2", "O3", 40.0) make getOutPrice("S1",
     * "O3") return 40.0.
     */
    public Double getOutPrice(String sieves_id, String out_id) {

        db = this.getWritableDatabase();
        Cursor cursor = null, cursor1 = null;
        Double price = null;
        String[] column = new String[]{GROUP_ID};
        // distinct is true here, so repeated group ids collapse into one row, and only the first
        // row is used.
        cursor = db.query(true, TABLE_SIEVES_LIST, column, ID + "=?", new String[]{String.valueOf(sieves_id)}, null, null, null, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            String[] column1 = new String[]{PRICE};
            // cursor.getString(0) is the group id found by the first query.
            cursor1 = db.query(true, TABLE_GROUP_LIST, column1, ID + "=?" + " " + "AND" + " " + OUT_ID + "=?", new String[]{String.valueOf(cursor.getString(0)), String.valueOf(out_id)}, null, null, null, null);

            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                price = cursor1.getDouble(0);
            }
            cursor1.close();
        }
        cursor.close();
        db.close();
        Log.d("DBhelper", "Out Price" + price);
        return price;
    }

    /**
     * Appends to the caller's list and returns that same object, so names of matching rows come
     * after any entries it already held, ordered by master_order_by. Rows whose active column is
     * not the empty string are skipped.
     */
    public ArrayList<String> getMasterShapeName(int masterType, ArrayList<String> list, int type) {

        db = this.getWritableDatabase();
        String[] column = new String[]{MASTER_NAME, MASTER_IS_ACTIVE};
        Cursor cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?" + " AND " + MASTER_MAIN_TYPE + "=?", new String[]{String.valueOf(masterType), String.valueOf(type)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(1).equals("")) {
                    list.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same query, filter and order as getMasterShapeName, but it collects master_parent_id instead
     * of master_name.
     */
    public ArrayList<String> getRepaShapeName(int masterType, ArrayList<String> list, int type) {

        db = this.getWritableDatabase();
        String[] column = new String[]{MASTER_PARENT_ID, MASTER_IS_ACTIVE};
        Cursor cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?" + " AND " + MASTER_MAIN_TYPE + "=?", new String[]{String.valueOf(masterType), String.valueOf(type)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(1).equals("")) {
                    list.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Same query, filter and result as getMasterShapeName: it appends the master_name of each
     * matching row to the given list.
     */
    public ArrayList<String> getMasterName(int masterType, ArrayList<String> list, int type) {

        db = this.getWritableDatabase();
        String[] column = new String[]{MASTER_NAME, MASTER_IS_ACTIVE};
        Cursor cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?" + " AND " + MASTER_MAIN_TYPE + "=?", new String[]{String.valueOf(masterType), String.valueOf(type)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(1).equals("")) {
                    list.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Converts between size and carat for one shape. With isFromSize true it matches relSize and
     * returns relCarats (column 2); otherwise it matches relCarats and returns relSize (column 1).
     * When nothing matches it returns null.
     */
    public String getRelation(String shape, String sizeOrCarat, boolean isFromSize) {
        db = this.getWritableDatabase();
        String str = "SELECT * FROM relation";
        String name = null;
        if (isFromSize) {
            str = str + " where relShap=?" + " AND relSize=?";
        } else {
            str = str + " where relShap=?" + " AND relCarats=?";
        }
        Cursor cursor = db.rawQuery(str, new String[]{String.valueOf(shape), String.valueOf(sizeOrCarat)});
        if (cursor.moveToFirst()) {
            if (isFromSize) {
                name = cursor.getString(2);
            } else {
                name = cursor.getString(1);

            }
        } else {
            db.close();

        }
        cursor.close();
        return name;
    }

    /**
     * Needs an exact text match on all five values, including both size columns, and returns 0.0
     * rather than null when nothing matches.
     */
    public Double getMasterPrice(String shape, String color, String clarity, String sizeMM, String sizeCarat) {
        db = this.getWritableDatabase();
        Cursor cursor = null;
        Double price = Double.valueOf(0);

        cursor = db.rawQuery("SELECT " + KEY_PRICE_RATE + " FROM " + TABLE_MASTER_PRICE_LIST + " WHERE " + KEY_PRICE_SHAPE
                + "=? AND " + KEY_PRICE_COLOR + "=? AND " + KEY_PRICE_CLARITY + "=? AND " + KEY_PRICE_SIZE_MM + "=? AND " +
                KEY_PRICE_SIZE_CARAT + "=? "
                , new String[]{shape, color, clarity, sizeMM, sizeCarat});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(0);
        }
        cursor.close();
        db.close();
        return price;
    }

    /**
     * Ignores main type and returns one string per row whose active column is empty. For master
     * types 1, 2, 4, 6, 7, 8, 9 and 10 that string is master_code (column 1); for any other type,
     * such as 3 or 5, it is master_name (column 0).
     */
    public ArrayList<String> getMasterId(int masterType) {
        db = this.getWritableDatabase();
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<>();
        String[] column = new String[]{ MASTER_NAME, MASTER_CODE, MASTER_IS_DEFAULT, MASTER_IS_ACTIVE};

        cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?", new String[]{String.valueOf(masterType)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(3).equals("")) {
                    if (masterType == 8 || masterType == 1 || masterType == 2 || masterType == 9 || masterType == 10|| masterType == 4|| masterType == 6|| masterType == 7){
                        list.add(cursor.getString(1));
                    } else {
                        list.add(cursor.getString(0));
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds DetailModel entries from id, name, code and the default flag for rows with an empty
     * active column. The type check admits 1, 2 and 4 through 11, so for type 3, or any value
     * outside 1 to 11, the list is empty even when matching rows exist.
     */
    public ArrayList<DetailModel> getMasterData(int masterType, int mainType) {
        db = this.getWritableDatabase();
        Cursor cursor = null;
        ArrayList<DetailModel> list = new ArrayList<>();
        String[] column = new String[]{MASTER_ID, MASTER_NAME, MASTER_CODE, MASTER_IS_DEFAULT, MASTER_IS_ACTIVE};

        cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?" + " AND " + MASTER_MAIN_TYPE + "=?", new String[]{String.valueOf(masterType), String.valueOf(mainType)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(4).equals("") && (masterType == 8 || masterType == 1 || masterType == 2 || masterType == 9 || masterType == 10|| masterType == 4|| masterType == 6|| masterType == 7|| masterType == 5|| masterType == 11)) {
                    list.add(new DetailModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Only master type 8 produces entries; any other type returns an empty list. The image is read
     * by column name, while the other fields use positions 0 to 3 of the projection, so the second
     * DetailModel argument here is master_parent_id.
     */
    public ArrayList<DetailModel> getShapeMasterData(int masterType, int mainType) {
        db = this.getWritableDatabase();
        Cursor cursor = null;
        ArrayList<DetailModel> list = new ArrayList<>();
        String[] column = new String[]{MASTER_ID, MASTER_PARENT_ID,MASTER_CODE, MASTER_IS_DEFAULT, MASTER_IS_ACTIVE, MASTER_SHAPE_IMAGE};

        cursor = db.query(TABLE_MASTER_LIST, column, MASTER_TYPE + " = ?" + " AND " + MASTER_MAIN_TYPE + "=?", new String[]{String.valueOf(masterType), String.valueOf(mainType)}, null, null, MASTER_ORDER_BY + " ASC");
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(4).equals("") && masterType == 8) {
                    list.add(new DetailModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(cursor.getColumnIndex(MASTER_SHAPE_IMAGE)), false));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Counts rows by loading a full SELECT of the named table, with the name placed unquoted into
     * the SQL, then closes the shared connection.
     */
    public int getCount(String tableName) {
        db = getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + tableName, null);
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    /**
     * Deletes every row from all eight tables but keeps their schema, unlike dropAllTable, and
     * leaves the connection open.
     */
    public void resetAllTable(){
        db = getWritableDatabase();
        resetTable(TABLE_PRICE_LIST);
        resetTable(TABLE_SIEVES_LIST);
        resetTable(TABLE_GROUP_LIST);
        resetTable(TABLE_MASTER_LIST);
        resetTable(TABLE_MASTER_PRICE_LIST);
        resetTable(TABLE_RELATION);
        resetTable(TABLE_ORDER_LIST);
        resetTable(TABLE_RAPA_LIST);
    }


    /**
     * DELETE without WHERE empties the table. Each call commits on its own, so a failure part way
     * through resetAllTable leaves the earlier tables already emptied.
     */
    public void resetTable(String strTableName) {
        db = getWritableDatabase();
        db.execSQL("DELETE FROM " + strTableName);
    }

    /**
     * Copies the database file byte for byte to Calc/DatabaseBackup/Data.db under external
     * storage, creating the folder when needed. The source is the data directory plus this
     * package's databases folder. Errors are printed and swallowed, so the method reports neither
     * success nor failure.
     */
    public void exportDB() {
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = "/data/com.example.rahulpatel.myapplication/databases/" + DB_NAME;
        String backupDBPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Calc/DatabaseBackup";
        File dir = new File(backupDBPath);
        // mkdirs returns false both when the folder exists and when it cannot be made. The result
        // is ignored, so a real failure only shows up as an IOException when the output stream is
        // opened.
        dir.mkdirs();
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(dir, DB_NAME);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // A file opened with FileOutputStream starts empty, so transferFrom from position 0
            // replaces any earlier backup instead of appending to it.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                if (source != null) source.close();
                if (destination != null) destination.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upsert keyed on the pair of O_COUNT and O_ID. The return value is the number of rows updated
     * when a line exists; otherwise it is the new row id, or -1 if the insert failed. Example:
     * calling it twice with count "2" and id "A7" leaves one row holding the second call's values.
     */
    public long addOrder(int o_TYPE, String count, String id, String o_SHAPE, String o_COLOR, String o_CLARITY, String o_SIZE, String CERT_CODE, String o_CARAT, String o_QUANTITY,
                         String o_PRICE, String o_TOTAL, String o_CAMAND_TYPE, String o_CLIENT_ID, String o_PNO, String o_MEASURE_TYPE,
                         String o_CLIENT_EMAIL, String o_ENTRY_DATE, String o_LOGIN_FROM, String totalCarats, String refNumber, String remark,
                         int isQuantityCarats, int mainType) {
        long k = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(O_TYPE, o_TYPE);
        cv.put(O_COUNT, count);
        cv.put(O_ID, id);
        cv.put(O_SHAPE, o_SHAPE);
        cv.put(O_COLOR, o_COLOR);
        cv.put(O_CLARITY, o_CLARITY);
        cv.put(O_SIZE, o_SIZE);
        cv.put(O_CODE, CERT_CODE);
        cv.put(O_CARAT, o_CARAT);
        cv.put(O_QUANTITY, o_QUANTITY);
        cv.put(O_PRICE, o_PRICE);
        cv.put(O_TOTAL, o_TOTAL);
        cv.put(O_CAMAND_TYPE, o_CAMAND_TYPE);
        cv.put(O_CLIENT_ID, o_CLIENT_ID);
        cv.put(O_PNO, o_PNO);
        cv.put(O_MEASURE_TYPE, o_MEASURE_TYPE);
        cv.put(O_CLIENT_EMAIL, o_CLIENT_EMAIL);
        cv.put(O_ENTRY_DATE, o_ENTRY_DATE);
        cv.put(O_LOGIN_FROM, o_LOGIN_FROM);
        cv.put(O_TOTAL_CARATS, totalCarats);
        cv.put(O_REFERENCE_NUM, refNumber);
        cv.put(O_REMARK, remark);
        cv.put(O_IS_QUANTITYCARATS, isQuantityCarats);
        cv.put(O_MAIN_TYPE, mainType);
        // an existing row with the same count and order id is updated instead of duplicated
        Cursor cursor1 = getCountId(count, id);
        if (cursor1.getCount() > 0) {
            k = db.update(TABLE_ORDER_LIST, cv, O_COUNT + " = ?" + " AND " + O_ID + " = ?", new String[]{String.valueOf(count), String.valueOf(id)});
        } else {
            k = db.insert(TABLE_ORDER_LIST, null, cv);
        }
        cursor1.close();
        return k;
    }

    /**
     * Matches on O_ID only, so every line of that order gets the same values, O_COUNT included,
     * and O_ID itself is not rewritten. Example: an order with lines counted 1 and 2 ends with
     * both rows holding the passed count.
     */
    public void updateOrder(int o_TYPE, String count, String id, String o_SHAPE, String o_COLOR, String o_CLARITY, String o_SIZE, String CERT_CODE, String o_CARAT, String o_QUANTITY,
                            String o_PRICE, String o_TOTAL, String o_CAMAND_TYPE, String o_CLIENT_ID, String o_PNO, String o_MEASURE_TYPE,
                            String o_CLIENT_EMAIL, String o_ENTRY_DATE, String o_LOGIN_FROM, String totalCarats, String refNumber, String remark,
                            int isQuantityCarats, int mainType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(O_TYPE, o_TYPE);
        cv.put(O_COUNT, count);
        cv.put(O_SHAPE, o_SHAPE);
        cv.put(O_COLOR, o_COLOR);
        cv.put(O_CLARITY, o_CLARITY);
        cv.put(O_SIZE, o_SIZE);
        cv.put(O_CODE, CERT_CODE);
        cv.put(O_CARAT, o_CARAT);
        cv.put(O_QUANTITY, o_QUANTITY);
        cv.put(O_PRICE, o_PRICE);
        cv.put(O_TOTAL, o_TOTAL);
        cv.put(O_CAMAND_TYPE, o_CAMAND_TYPE);
        cv.put(O_CLIENT_ID, o_CLIENT_ID);
        cv.put(O_PNO, o_PNO);
        cv.put(O_MEASURE_TYPE, o_MEASURE_TYPE);
        cv.put(O_CLIENT_EMAIL, o_CLIENT_EMAIL);
        cv.put(O_ENTRY_DATE, o_ENTRY_DATE);
        cv.put(O_LOGIN_FROM, o_LOGIN_FROM);
        cv.put(O_TOTAL_CARATS, totalCarats);
        cv.put(O_REFERENCE_NUM, refNumber);
        cv.put(O_REMARK, remark);
        cv.put(O_IS_QUANTITYCARATS, isQuantityCarats);
        cv.put(O_MAIN_TYPE, mainType);
        db.update(TABLE_ORDER_LIST, cv, O_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns an open cursor that the caller must close; addOrder only reads its row count.
     */
    public Cursor getCountId(String countId, String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT " + O_COUNT + " FROM " + TABLE_ORDER_LIST + " WHERE " + O_COUNT + "=?" + " and " + O_ID + "=?", new String[]{String.valueOf(countId), String.valueOf(id)});
    }

    /**
     * Open cursor with one O_ID value per matching row; the caller closes it.
     */
    public Cursor getOrderId(String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT " + O_ID + " FROM " + TABLE_ORDER_LIST + " WHERE " + O_ID + "=?", new String[]{String.valueOf(orderId)});
    }


    /**
     * Lists every order line with the given type and main type, ungrouped and in table order, each
     * marked closed with setOpen(false). The connection is left open.
     */
    public ArrayList<modelsAddOrder> getAllOrders(int type, int mainType) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<modelsAddOrder> listItems = new ArrayList<>();
        String[] column = new String[]{O_COUNT, O_ID, O_SHAPE, O_COLOR, O_CLARITY, O_SIZE, O_CODE, O_CARAT, O_QUANTITY, O_PRICE, O_TOTAL, O_CAMAND_TYPE, O_CLIENT_ID, O_PNO, O_MEASURE_TYPE, O_CLIENT_EMAIL, O_ENTRY_DATE, O_LOGIN_FROM, O_TOTAL_CARATS, O_REFERENCE_NUM, O_REMARK, O_IS_QUANTITYCARATS, O_MAIN_TYPE};
        Cursor cursor = db.query(TABLE_ORDER_LIST, column, O_TYPE + " = ?" + " AND " + O_MAIN_TYPE + "=?", new String[]{String.valueOf(type), String.valueOf(mainType)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                modelsAddOrder models_order = new modelsAddOrder();
                models_order.setCount(cursor.getString(cursor.getColumnIndex(O_COUNT)));
                models_order.setId(cursor.getString(cursor.getColumnIndex(O_ID)));
                models_order.setShape(cursor.getString(cursor.getColumnIndex(O_SHAPE)));
                models_order.setColor(cursor.getString(cursor.getColumnIndex(O_COLOR)));
                models_order.setClarity(cursor.getString(cursor.getColumnIndex(O_CLARITY)));
                models_order.setSize(cursor.getString(cursor.getColumnIndex(O_SIZE)));
                models_order.setCarat(cursor.getString(cursor.getColumnIndex(O_CARAT)));
                models_order.setCode(cursor.getString(cursor.getColumnIndex(O_CODE)));
                models_order.setQuantity(cursor.getString(cursor.getColumnIndex(O_QUANTITY)));
                models_order.setPrice(cursor.getString(cursor.getColumnIndex(O_PRICE)));
                models_order.setTotal(cursor.getString(cursor.getColumnIndex(O_TOTAL)));
                models_order.setCommand_type(cursor.getString(cursor.getColumnIndex(O_CAMAND_TYPE)));
                models_order.setClient_id(cursor.getString(cursor.getColumnIndex(O_CLIENT_ID)));
                models_order.setPno(cursor.getString(cursor.getColumnIndex(O_PNO)));
                models_order.setMeasure_type(cursor.getString(cursor.getColumnIndex(O_MEASURE_TYPE)));
                models_order.setClien_email(cursor.getString(cursor.getColumnIndex(O_CLIENT_EMAIL)));
                models_order.setOrder_date(cursor.getString(cursor.getColumnIndex(O_ENTRY_DATE)));
                models_order.setLogin_from(cursor.getString(cursor.getColumnIndex(O_LOGIN_FROM)));
                models_order.setTotalCarats(cursor.getString(cursor.getColumnIndex(O_TOTAL_CARATS)));
                models_order.setRefNumber(cursor.getString(cursor.getColumnIndex(O_REFERENCE_NUM)));
                models_order.setRemark(cursor.getString(cursor.getColumnIndex(O_REMARK)));
                models_order.setIsQuantity(cursor.getInt(cursor.getColumnIndex(O_IS_QUANTITYCARATS)));
                models_order.setMainType(cursor.getInt(cursor.getColumnIndex(O_MAIN_TYPE)));
                models_order.setOpen(false);
                listItems.add(models_order);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }

    /**
     * Builds the top level of a two-level list: one entry per order id, marked ORDER_TYPE_NUM,
     * each carrying all of its lines from getProductsList.
     */
    public ArrayList<modelsAddOrder> getOrderNo(int apiType, int orderType) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<modelsAddOrder> listItems = new ArrayList<>();
        String[] column = new String[]{O_COUNT, O_ID, O_SHAPE, O_COLOR, O_CLARITY, O_SIZE, O_CODE, O_CARAT, O_QUANTITY, O_PRICE, O_TOTAL, O_CAMAND_TYPE, O_CLIENT_ID, O_PNO, O_MEASURE_TYPE, O_CLIENT_EMAIL, O_ENTRY_DATE, O_LOGIN_FROM, O_TOTAL_CARATS, O_REFERENCE_NUM, O_REMARK, O_IS_QUANTITYCARATS, O_MAIN_TYPE};

        // groupBy O_ID yields one row per order id, and its other columns come from one row of
        // that group that SQLite does not specify. O_ID is TEXT, so DESC sorts as text: "9" comes
        // before "10".
        Cursor cursor = db.query(TABLE_ORDER_LIST, column, O_TYPE + " = ?" + " AND " + O_MAIN_TYPE + " = ?", new String[]{String.valueOf(apiType), String.valueOf(orderType)}, O_ID, null, O_ID + " DESC", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                modelsAddOrder models_order = new modelsAddOrder();
                models_order.setViewType(Constants.ORDER_TYPE_NUM);
                models_order.setCount(cursor.getString(cursor.getColumnIndex(O_COUNT)));
                models_order.setId(cursor.getString(cursor.getColumnIndex(O_ID)));
                models_order.setShape(cursor.getString(cursor.getColumnIndex(O_SHAPE)));
                models_order.setColor(cursor.getString(cursor.getColumnIndex(O_COLOR)));
                models_order.setClarity(cursor.getString(cursor.getColumnIndex(O_CLARITY)));
                models_order.setSize(cursor.getString(cursor.getColumnIndex(O_SIZE)));
                models_order.setSize(cursor.getString(cursor.getColumnIndex(O_SIZE)));
                models_order.setCarat(cursor.getString(cursor.getColumnIndex(O_CARAT)));
                models_order.setCode(cursor.getString(cursor.getColumnIndex(O_CODE)));
                models_order.setQuantity(cursor.getString(cursor.getColumnIndex(O_QUANTITY)));
                models_order.setPrice(cursor.getString(cursor.getColumnIndex(O_PRICE)));
                models_order.setTotal(cursor.getString(cursor.getColumnIndex(O_TOTAL)));
                models_order.setCommand_type(cursor.getString(cursor.getColumnIndex(O_CAMAND_TYPE)));
                models_order.setClient_id(cursor.getString(cursor.getColumnIndex(O_CLIENT_ID)));
                models_order.setPno(cursor.getString(cursor.getColumnIndex(O_PNO)));
                models_order.setMeasure_type(cursor.getString(cursor.getColumnIndex(O_MEASURE_TYPE)));
                models_order.setClien_email(cursor.getString(cursor.getColumnIndex(O_CLIENT_EMAIL)));
                models_order.setOrder_date(cursor.getString(cursor.getColumnIndex(O_ENTRY_DATE)));
                models_order.setLogin_from(cursor.getString(cursor.getColumnIndex(O_LOGIN_FROM)));
                models_order.setTotalCarats(cursor.getString(cursor.getColumnIndex(O_TOTAL_CARATS)));
                models_order.setRefNumber(cursor.getString(cursor.getColumnIndex(O_REFERENCE_NUM)));
                models_order.setOpen(false);
                models_order.setRemark(cursor.getString(cursor.getColumnIndex(O_REMARK)));
                models_order.setIsQuantity(cursor.getInt(cursor.getColumnIndex(O_IS_QUANTITYCARATS)));
                models_order.setMainType(cursor.getInt(cursor.getColumnIndex(O_MAIN_TYPE)));
                // Runs one extra query per order. getProductsList filters on O_ID only, so the
                // attached lines are not limited to apiType or orderType.
                models_order.setProductList(getProductsList(models_order.id));
                listItems.add(models_order);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return listItems;
    }

    /**
     * Returns every row with the given order id, marked ORDER_TYPE_PRODUCTS, in table order,
     * without closing the connection.
     */
    public ArrayList<modelsAddOrder> getProductsList(String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<modelsAddOrder> listItems = new ArrayList<>();
        String[] column = new String[]{O_COUNT, O_ID, O_SHAPE, O_COLOR, O_CLARITY, O_SIZE, O_CODE, O_CARAT, O_QUANTITY, O_PRICE, O_TOTAL, O_CAMAND_TYPE, O_CLIENT_ID, O_PNO, O_MEASURE_TYPE, O_CLIENT_EMAIL, O_ENTRY_DATE, O_LOGIN_FROM, O_TOTAL_CARATS, O_REFERENCE_NUM, O_REMARK, O_IS_QUANTITYCARATS, O_MAIN_TYPE};

        Cursor cursor = db.query(TABLE_ORDER_LIST, column, O_ID + " = ?", new String[]{String.valueOf(orderId)}, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                modelsAddOrder models_order = new modelsAddOrder();
                models_order.setViewType(Constants.ORDER_TYPE_PRODUCTS);
                models_order.setCount(cursor.getString(cursor.getColumnIndex(O_COUNT)));
                models_order.setId(cursor.getString(cursor.getColumnIndex(O_ID)));
                models_order.setShape(cursor.getString(cursor.getColumnIndex(O_SHAPE)));
                models_order.setColor(cursor.getString(cursor.getColumnIndex(O_COLOR)));
                models_order.setClarity(cursor.getString(cursor.getColumnIndex(O_CLARITY)));
                models_order.setSize(cursor.getString(cursor.getColumnIndex(O_SIZE)));
                models_order.setCarat(cursor.getString(cursor.getColumnIndex(O_CARAT)));
                models_order.setCode(cursor.getString(cursor.getColumnIndex(O_CODE)));
                models_order.setQuantity(cursor.getString(cursor.getColumnIndex(O_QUANTITY)));
                models_order.setPrice(cursor.getString(cursor.getColumnIndex(O_PRICE)));
                models_order.setTotal(cursor.getString(cursor.getColumnIndex(O_TOTAL)));
                models_order.setCommand_type(cursor.getString(cursor.getColumnIndex(O_CAMAND_TYPE)));
                models_order.setClient_id(cursor.getString(cursor.getColumnIndex(O_CLIENT_ID)));
                models_order.setPno(cursor.getString(cursor.getColumnIndex(O_PNO)));
                models_order.setMeasure_type(cursor.getString(cursor.getColumnIndex(O_MEASURE_TYPE)));
                models_order.setClien_email(cursor.getString(cursor.getColumnIndex(O_CLIENT_EMAIL)));
                models_order.setOrder_date(cursor.getString(cursor.getColumnIndex(O_ENTRY_DATE)));
                models_order.setLogin_from(cursor.getString(cursor.getColumnIndex(O_LOGIN_FROM)));
                models_order.setTotalCarats(cursor.getString(cursor.getColumnIndex(O_TOTAL_CARATS)));
                models_order.setRefNumber(cursor.getString(cursor.getColumnIndex(O_REFERENCE_NUM)));
                models_order.setRemark(cursor.getString(cursor.getColumnIndex(O_REMARK)));
                models_order.setIsQuantity(cursor.getInt(cursor.getColumnIndex(O_IS_QUANTITYCARATS)));
                models_order.setMainType(cursor.getInt(cursor.getColumnIndex(O_MAIN_TYPE)));

                listItems.add(models_order);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return listItems;
    }

    /**
     * Returns an open cursor over every rapa row through ourDatabase. openWritableDatabase must
     * come first, and no lookup or insertRepaMater may close the connection while the caller
     * reads. The caller closes the cursor.
     */
    public Cursor allRapaListData() {
        return ourDatabase.query(TABLE_RAPA_LIST, rapaColumn, null, null, null, null, null);
    }

    /**
     * Removes all lines of the order in one statement, with the id bound as a parameter.
     */
    public void deleteOrder(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(" DELETE FROM " + TABLE_ORDER_LIST + " WHERE " + O_ID + " = ?", new Object[]{String.valueOf(id)});

    }

    /**
     * Appends one shape per rapa row without DISTINCT, so a shape spread over five rows is added
     * five times, sorted ascending as text.
     */
    public ArrayList<String> getRapaShape(ArrayList<String> list) {
        Cursor cursor = null;
        db = getWritableDatabase();
        String[] column = new String[]{O_SHAPE};
        cursor = db.query(TABLE_RAPA_LIST, column, null, null, null, null, O_SHAPE + " ASC");
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same as getRapaShape but for colour, sorted descending as text.
     */
    public ArrayList<String> getRapaColour(ArrayList<String> list) {
        Cursor cursor = null;
        db = getWritableDatabase();
        String[] column = new String[]{O_COLOR};
        cursor = db.query(TABLE_RAPA_LIST, column, null, null, null, null, O_COLOR + " DESC");
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same as getRapaShape but for clarity, sorted descending as text.
     */
    public ArrayList<String> getRapaClarity(ArrayList<String> list) {
        Cursor cursor = null;
        db = getWritableDatabase();
        String[] column = new String[]{O_CLARITY};
        cursor = db.query(TABLE_RAPA_LIST, column, null, null, null, null, O_CLARITY + " DESC");
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the carat price of the first row matching shape, colour and clarity whose range from
     * rapaSizeOne to rapaSizeTwo contains the user carat, both ends included, or 0.0 when none
     * does. Example: "0.5" matches a row with sizes 0.3 and 0.69. Unparseable text leaves the
     * carat at 0, while a null string throws NullPointerException, which this catch does not
     * handle.
     */
    public Double getRapaPrice(String shape, String color, String clarity, String userCaratStr) {
        db = this.getWritableDatabase();
        Cursor cursor = null;
        Double price = Double.valueOf(0);
        double userCarat =0;
        try {
            userCarat =  Double.valueOf(userCaratStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The carat is spliced in quotes, but both size columns are REAL, so SQLite converts the
        // quoted text to a number first and the range test compares numbers, not text.
        String strQuery = "SELECT " + CARAT_PRICE + " FROM " + TABLE_RAPA_LIST + " WHERE "
                + O_SHAPE + "=?" + " AND " + O_COLOR + "=?" + " AND "
                + O_CLARITY + "=?" + " AND " + RAPA_SIZEONE + " <= '" + userCarat+ "' AND "
                + RAPA_SIZETWO + " >= '" +userCarat + "'";
        cursor = db.rawQuery(strQuery, new String[]{String.valueOf(shape), String.valueOf(color), String.valueOf(clarity)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            price = cursor.getDouble(0);
        }
        cursor.close();
        db.close();
        return price;
    }

    public void getOrder(String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] column = new String[]{O_COUNT, O_ID, O_SHAPE, O_COLOR, O_CLARITY, O_SIZE,O_CARAT, O_QUANTITY, O_PRICE, O_TOTAL, O_CAMAND_TYPE, O_CLIENT_ID, O_PNO, O_MEASURE_TYPE, O_CLIENT_EMAIL, O_ENTRY_DATE, O_LOGIN_FROM, O_TOTAL_CARATS,O_REFERENCE_NUM,O_REMARK, O_IS_QUANTITYCARATS, O_MAIN_TYPE};

        db.query(TABLE_ORDER_LIST, column, O_ID + " = ?", new String[]{String.valueOf(orderId)}, null, null, null).close();
    }

    /**
     * Removes every order line of the given O_TYPE across both main types, then closes the
     * connection. The quoted value still matches stored integers because O_TYPE has NUMERIC
     * affinity.
     */
    public void deleteData(int type) {
        db = getWritableDatabase();
        db.execSQL(" DELETE FROM " + TABLE_ORDER_LIST + " WHERE " + O_TYPE + " = '" + type + "'");
        db.close();
    }
}
