/*
 * Shows the orders saved locally for one order type, read from DBhelper, and returns a decision to
 * the activity that started it. Confirming first checks for a network, then opens a popup for an
 * optional reference number. Every exit goes through startIntent, which sets RESULT_OK with an
 * isCallApi flag and a reference string and then finishes. Deleting a row removes it from the
 * database and the list, and an empty list closes the screen with isCallApi false. The database
 * opened in initializeViews is closed in onDestroy.
 */
package com.example.rahulpatel.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.util.ArrayList;

/**
 * This Is Conform Order Activity...
 */
public class ConformOrderActivity extends AppCompatActivity implements View.OnClickListener, itemClick {
    /**
     * Intent extra key for the order type to list; when it is absent, initializeViews falls back
     * to Constants.PARCEL.
     */
    public static final String TYPE = "type";
    private RecyclerView recyclerViewAddItems;
    private Button btnConform;
    private Button btnCancel, btnSave, btnCancels;
    private modelsAddOrderAdapter adapter;
    private ArrayList<modelsAddOrder> arrayList;
    private modelsAddOrder model;
    private Toolbar toolbar;
    private LinearLayoutManager manager;
    private ImageView imgCancel;
    private EditText etRefOrderNo;
    /**
     * Created anew on each confirm click; it stays null until the first confirm, and the popup
     * button cases in onClick rely on it.
     */
    private android.app.Dialog alertPopup;
    private DBhelper myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conform_order);
        initializeViews();
    }

    /**
     * this is used for initialize all views in on screen.
     */
    private void initializeViews() {
        setUpToolbar();
        btnConform = (Button) findViewById(R.id.btnConform);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        recyclerViewAddItems = (RecyclerView) findViewById(R.id.recyclerAddItems);
        btnConform.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAddItems.setLayoutManager(manager);
        arrayList = new ArrayList<modelsAddOrder>();
        myDb = new DBhelper(ConformOrderActivity.this);
        // Opens the database for writing before the query; the delete in onclick uses the same
        // connection.
        myDb.openWritableDatabase();
        myDb.getWritableDatabase();
        arrayList.clear();
        // Fills the list only with rows stored as LOCAL_TYPE for the requested type, so server
        // rows saved under another type are not shown.
        arrayList.addAll(myDb.getAllOrders(Constants.LOCAL_TYPE,getIntent().getIntExtra(TYPE,Constants.PARCEL)));
        // Passes this activity as the itemClick listener, so delete clicks in a row reach onclick
        // below.
        adapter = new modelsAddOrderAdapter(this, arrayList, this, true);
        recyclerViewAddItems.setAdapter(adapter);
    }

    /**
     * @param view this is view for button click
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConform:
                // Without a network the popup never opens and the screen stays, so the caller is
                // never told to call the API while offline.
                if (AppConstant.isNetworkAvailable(this)) {
                    refRemarkDialoge();
                } else {
                    AppConstant.showNetworkError(this);
                }
                break;
            case R.id.btnCancel:
                startIntent(false, "");
                break;
            // The last three cases exist only after refRemarkDialoge has attached this listener to
            // the popup's views.
            case R.id.imgCancel:
                alertPopup.dismiss();
                break;
            case R.id.btnCancels:
                alertPopup.dismiss();
                // Cancelling the popup still reports isCallApi true, with an empty reference, so
                // the order is confirmed without a reference number.
                startIntent(true, "");
                break;
            case R.id.btnSave:
                startIntentForRefNo();
                break;
        }
    }

    /**
     * this is used for if you click on save button in popup
     * and go back to activity for RefNo
     */
    private void startIntentForRefNo() {
        alertPopup.dismiss();
        // Sends the trimmed reference text, so "  A12 " becomes "A12" and blank input becomes an
        // empty string.
        startIntent(true, etRefOrderNo.getText().toString().trim().length()==0?"":etRefOrderNo.getText().toString().trim());
    }

    /**
     * This is used for pop for Add Reference RefNo
     * in order...
     */
    private void refRemarkDialoge() {
        alertPopup = new android.app.Dialog(ConformOrderActivity.this);
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature is requested before setContentView, because Android rejects window
        // features once content has been set.
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.reference_remark_popup);
        // Wrap content sizing together with the transparent background lets the popup layout
        // define its own visible bounds.
        alertPopup.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linMain = (LinearLayout) alertPopup.findViewById(R.id.linMain);
        btnCancels = (Button) alertPopup.findViewById(R.id.btnCancels);
        btnSave = (Button) alertPopup.findViewById(R.id.btnSave);
        etRefOrderNo = (EditText) alertPopup.findViewById(R.id.etRefOrderNo);
        imgCancel = (ImageView) alertPopup.findViewById(R.id.imgCancel);
        btnSave.setOnClickListener(this);
        btnCancels.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        alertPopup.show();
    }

    /**
     * this is used for create toolbar in on  activity
     * all creation and initialization for toolbar in on that.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.review_order));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startIntent already finishes the activity, so the navigation button behaves
                    // like back and reports isCallApi false.
                    startIntent(false, "");
                    finish();
                }
            });
        }
    }

    /**
     * @param isCallApi this use for pass data between activity on switch..
     */
    private void startIntent(boolean isCallApi, String refRemark) {
        // Both extras use keys taken from string resources, so the receiving activity must read
        // them with the same resource strings.
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.isCallApi), isCallApi);
        intent.putExtra(getString(R.string.refRemark), refRemark);
        // Every path reports RESULT_OK, so the caller tells confirm from cancel only through the
        // isCallApi extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in initializeViews before the activity is torn down.
        myDb.close();
        super.onDestroy();
    }

    /**
     * on back pressed work for this..
     */
    @Override
    public void onBackPressed() {
        // super is not called; back returns a cancel result through startIntent in place of the
        // default finish.
        startIntent(false, "");
    }

    /**
     * this method delete item to click on btn.
     *
     * @param view is the clicked view...
     * @param pos  is position of list..
     */
    @Override
    public void onclick(View view, int clickDelete, int pos) {
        // Deletes by the row's id before removing it from the list, since the id can no longer be
        // read after the removal; pos must be a valid index into arrayList.
        myDb.deleteOrder(arrayList.get(pos).getId());
        arrayList.remove(pos);
        adapter.notifyDataSetChanged();
        // When the last order is deleted there is nothing to confirm, so the screen closes with
        // isCallApi false.
        if (arrayList.size() == 0)
            startIntent(false, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bCall = false;
        switch (item.getItemId()) {
            case R.id.itemCall:
                AppConstant.makeCall(ConformOrderActivity.this);
                bCall = true;
                break;
        }
        // Only the call item is consumed here; every other item, including home, goes to the
        // superclass.
        return bCall ? bCall : super.onOptionsItemSelected(item);

    }

}
