/*
 * Lists the locally stored orders of one type read from DBhelper, lets the user delete rows, and
 * returns a result to the activity that started it. Every exit goes through startIntent, which
 * sets RESULT_OK with an isCallApi flag and a reference remark. Confirm checks the network and
 * opens a popup: Save returns true with the trimmed text, the popup's cancel button returns true
 * with an empty remark, and back, toolbar up or Cancel return false. Deleting the last row also
 * returns false. The database is opened while the views are set up and closed in onDestroy.
 */
package com.example.rahulpatel.myapplication.certified;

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

import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.itemClick;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.util.ArrayList;

/**
 * Serves as click listener for its own buttons, for the popup's views, and as the adapter's
 * itemClick callback for row taps.
 */
public class ConformCertifiedOrderActivity extends AppCompatActivity implements View.OnClickListener, itemClick {

    /**
     * Intent extra key for the order type; read in initializeViews.
     */
    public static final String TYPE = "type";
    private Toolbar toolbar;
    private Button btnConform, btnCancel, btnSave, btnCancels;
    private RecyclerView recyclerViewAddItems;
    private ConformCertifiedAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * The popup and its views are only assigned in refRemarkDialoge, so the popup cases in onClick
     * only occur after that has run.
     */
    private Dialog alertPopup;
    private EditText etRefOrderNo;
    private ImageView imgCancel;
    private DBhelper myDb;
    private ArrayList<modelsAddOrder> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conform_order);
        initializeViews();
    }

    private void initializeViews() {
        setUpToolbar();
        btnConform = (Button) findViewById(R.id.btnConform);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        recyclerViewAddItems = (RecyclerView) findViewById(R.id.recyclerAddItems);

        /**
         * Listener's
         * */
        btnConform.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        /**
         * Manager
         * */
        manager = new LinearLayoutManager(ConformCertifiedOrderActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAddItems.setLayoutManager(manager);

        // This list is shared with the adapter; onclick removes from it and then notifies the
        // adapter.
        arrayList = new ArrayList<>();
        myDb = new DBhelper(ConformCertifiedOrderActivity.this);
        myDb.openWritableDatabase();
        myDb.getWritableDatabase();
        arrayList.clear();

        // The TYPE extra defaults to PARCEL when absent; it is passed as the second argument of
        // getAllOrders.
        arrayList.addAll(myDb.getAllOrders(Constants.LOCAL_TYPE, getIntent().getIntExtra(TYPE, Constants.PARCEL)));

        // The activity is passed both as context and as the row click callback.
        adapter = new ConformCertifiedAdapter(ConformCertifiedOrderActivity.this, arrayList, ConformCertifiedOrderActivity.this);
        recyclerViewAddItems.setAdapter(adapter);


    }

    /**
     * onClick events
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // Cancel finishes with isCallApi false and no remark.
                startIntent(false, "");
                break;
            case R.id.btnConform:
                /**
                 * Check network Available or not
                 * */
                if (AppConstant.isNetworkAvailable(ConformCertifiedOrderActivity.this)) {
                    refRemarkDialoge();
                } else {
                    AppConstant.showNetworkError(ConformCertifiedOrderActivity.this);
                }
                break;
            case R.id.imgCancel:
                // The close icon only dismisses the popup, leaving the user on this screen.
                alertPopup.dismiss();
                break;
            // Skipping the remark still returns isCallApi true, only with an empty remark.
            case R.id.btnCancels:
                alertPopup.dismiss();
                startIntent(true, "");
                break;
            case R.id.btnSave:
                startIntentForRefNo();
                break;
        }
    }

    private void startIntentForRefNo() {
        alertPopup.dismiss();
        // The typed text is trimmed before it is returned; for example "  AB12 " gives "AB12" and
        // input of spaces only gives "".
        startIntent(true, etRefOrderNo.getText().toString().trim().length() == 0 ? "" : etRefOrderNo.getText().toString().trim());
    }

    /**
     * Each call builds a new Dialog and reassigns the popup fields, so onClick always works on the
     * latest popup.
     */
    private void refRemarkDialoge() {

        alertPopup = new Dialog(this);
        // Transparent window background, no title and wrap-content size, so only the layout's own
        // content shows.
        alertPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertPopup.setContentView(R.layout.reference_remark_popup);
        alertPopup.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnCancels = (Button) alertPopup.findViewById(R.id.btnCancels);
        btnSave = (Button) alertPopup.findViewById(R.id.btnSave);
        etRefOrderNo = (EditText) alertPopup.findViewById(R.id.etRefOrderNo);
        imgCancel = (ImageView) alertPopup.findViewById(R.id.imgCancel);

        btnSave.setOnClickListener(this);
        btnCancels.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        alertPopup.show();
    }

    private void setUpToolbar() {
        // set up toolBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, no action bar or up navigation is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.review_order));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIntent(false, "");
                    finish();
                }
            });
        }
    }

    /**
     * The only place a result is set; it is always RESULT_OK, so the caller has to read the
     * isCallApi extra to tell a confirm from a cancel. The extra keys come from string resources,
     * and the caller has to read them with the same strings.
     */
    private void startIntent(boolean isCallApi, String refRemark) {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.isCallApi), isCallApi);
        intent.putExtra(getString(R.string.refRemark), refRemark);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in initializeViews.
        myDb.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called; startIntent sets the result and finishes the activity instead.
        startIntent(false, "");
    }

    /**
     * Item Click Event
     */
    @Override
    public void onclick(View view, int clickType, int pos) {
        // The id is read before the row is removed from the list. clickType is not checked, so any
        // row click deletes. A second tap before the list is laid out again has no position.
        if (pos == RecyclerView.NO_POSITION) return;
        // The database row is deleted before the list entry is removed, while the position still
        // points at it.
        myDb.deleteOrder(arrayList.get(pos).getId());
        arrayList.remove(pos);
        // Rebinds every row, so the positions the holders report match the shortened list.
        adapter.notifyDataSetChanged();
        // Once the last row is deleted the screen closes with isCallApi false; for example,
        // deleting from a one-row list leaves size 0 and returns.
        if (arrayList.size() == 0)
            startIntent(false, "");
    }

    /**
     * Menu Events
     * */
    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemCall:

                // The call item is handled by AppConstant.makeCall; other items go to the default
                // handling.
                AppConstant.makeCall(ConformCertifiedOrderActivity.this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
