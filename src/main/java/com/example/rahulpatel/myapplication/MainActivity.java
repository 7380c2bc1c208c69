/*
 * Hosts the main screen: a toolbar, a navigation drawer and a content_frame where fragments are
 * swapped. The drawer's RecyclerView lists a profile header and menu rows. MultiViewTypeAdapter
 * reports each drawer tap back through onclick, which replaces the fragment matching the row
 * index, or logs out, and then closes the drawer. The Home fragment is shown on creation and
 * whenever its row is picked, each time as a new instance. Logout clears the database tables and
 * stored preferences before returning to the splash screen.
 */
package com.example.rahulpatel.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.certified.CertifiedFragment;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.history.FragmentHistoryList;
import com.example.rahulpatel.myapplication.rapa.RapaFragment;
import com.example.rahulpatel.myapplication.userinterface.SplashActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements DrawerClick {
    /**
     * Holds the HomeFragment created by the latest showCalcFrag call.
     */
    public HomeFragment calcFrag;
    private RecyclerView mRecyclerView;
    private DrawerLayout mNavDrawer;
    private Toolbar toolbar;
    private DBhelper mydb;

    private ArrayList<modelsType> dataSet;
    private MultiViewTypeAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Home fragment is committed before the drawer is built, so content shows on first
        // start.
        showCalcFrag(true);
        mydb = new DBhelper(this);
        list = new ArrayList();
        // The order of these rows must match the switch in onclick. Index 0 is the profile header
        // (IMAGE_TYPE), then Home, Order List, history, Calculator, Change Password and Logout as
        // TEXT_TYPE rows.
        list.add(new modelsType(modelsType.IMAGE_TYPE,UserDataPreferences.getUserFirstName(this)+" "+ UserDataPreferences.getUserLastName(this),UserDataPreferences.getClientEmail(this),R.drawable.desert,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Home","",0,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Order List","",0,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Certified Demand History","",0,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Calculator","",0,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Change Password","",0,false));
        list.add(new modelsType(modelsType.TEXT_TYPE,"Logout","",0,false));

        // The activity passes itself both as context and as the DrawerClick that receives row
        // taps. The adapter marks row 1, Home, selected on creation.
        adapter = new MultiViewTypeAdapter(list, this, this);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        mNavDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        setUpToolbar();
    }

    @Override
    public void onBackPressed() {

        // No transaction in this class adds to the back stack, so after them the count is zero and
        // back shows the close-app popup instead of finishing. With a non-zero count nothing
        // happens, since super is not called.
        FragmentManager fragMgr = getSupportFragmentManager();
        if(fragMgr.getBackStackEntryCount() == 0)
            AppConstant.closeAppPopup(this);
    }

    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Layouts without a toolbar view skip this setup.
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            // Up display makes the navigation button visible. Its icon is then swapped for the
            // menu icon, and its click opens the drawer instead of going up.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationIcon(R.drawable.menu_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNavDrawer.openDrawer(Gravity.START);
                }
            });
        }
    }

    @Override
    public void onclick(View view, int pos) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Cases follow the drawer list order built in onCreate. Each replace removes the current
        // fragment from content_frame.
        switch (pos){
            case 0:
                Fragment profileFragment = new FragmentProfile();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, profileFragment)
                        .commit();
                break;

            case 1:
                showCalcFrag(true);
                break;

            case 2:
                Fragment orderListFragment = new FragmentOrderList();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, orderListFragment)
                        .commit();
                break;
            case 3:
                Fragment historyFragment = new FragmentHistoryList();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, historyFragment)
                        .commit();
                break;

            // Row 4, labelled Calculator, opens RapaFragment.
            case 4:
                Fragment rapaFragment = new RapaFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, rapaFragment)
                        .commit();
                break;
            case 5:
                Fragment changePassFragment = new FragmentChangePass();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, changePassFragment)
                        .commit();
                break;
            case 6:
                logout();
                break;
        }

        // The drawer closes after any pick, including positions that match no case.
        mNavDrawer.closeDrawer(Gravity.LEFT);
    }

    /**
     * canCallApi reaches the new HomeFragment through its arguments under the
     * CertifiedFragment.BUNDLE_CALL_API key. Arguments survive fragment recreation, unlike
     * constructor fields.
     */
    public void showCalcFrag(boolean canCallApi) {

        calcFrag = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(CertifiedFragment.BUNDLE_CALL_API, canCallApi);
        calcFrag.setArguments(args);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, calcFrag);
        tx.commit();
    }

    private void logout() {
        // Local tables are reset before preferences are cleared, so no user data remains when the
        // splash screen starts.
        mydb.resetAllTable();
        UserDataPreferences.clearAllPref(this);
        // finish only schedules the close, so the splash activity can still be started from this
        // context.
        finish();
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True marks the call item as handled; any other item gets the result of super.
        boolean returnVal = true;
        switch (item.getItemId()) {

            case R.id.itemCall:
                AppConstant.makeCall(this);
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
