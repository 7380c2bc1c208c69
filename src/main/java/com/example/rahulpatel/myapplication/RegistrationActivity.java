/*
 * Collects a company registration form, loads country and profession lists from the server to fill
 * two picker fields, and posts the completed form as JSON. onCreate starts RegistrationMasterTask
 * with CLICK_NONE to preload both lists. If a picker is opened while its list is still empty,
 * showPopupLoc or showPopupPro starts the task again with CLICK_COUNTRY or CLICK_PROFESSION, and
 * onPostExecute then reopens that picker through performClick. The fields list and listProf are
 * shared by the loader, the static displayLocationPopUp dialog and the setSelection methods, which
 * mark the chosen item and copy its name into the field. registerReq checks the required fields in
 * order, builds the JSON body and runs RegistrationTask, which on success hands the username and
 * password back to the caller through setResult.
 */
package com.example.rahulpatel.myapplication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finishing with RESULT_OK carries the extras "userName" and "pass". The back button and the
 * toolbar arrow call finish without setResult, so the caller receives the default cancelled
 * result.
 */
public class RegistrationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText editTextCName, editTextFname, editTextMname, editTextLname, editTextMobile, editTextEmail;
    private EditText editTextUserName, editTextPass, editTextAdd1, editTextAdd2, editTextCity, editTextState;
    private EditText editTextZip, editTextPhone, editTextFax;
    /**
     * Declared as TextView because their text comes from setSelectionPro and setSelectionLoc
     * rather than typing. Tapping or focusing either field opens its selection dialog.
     */
    private TextView editTextProfesion, editTextCountry;
    /**
     * Scratch reference that addJsonData and addJsonPro reassign for each parsed row. The created
     * objects live on in list and listProf, not here.
     */
    private LocationModel model;
    /**
     * Built fresh on each registerReq call that passes validation, then handed to RegistrationTask
     * as the request body.
     */
    private JSONObject jsonObjectRegister;

    /**
     * list holds countries parsed from "COUNTRY" and listProf holds professions parsed from
     * "PROFESSION". The popup copies these lists but shares their LocationModel objects, so
     * selected flags set later are seen here.
     */
    private ArrayList<LocationModel> list, listProf;
    /**
     * Tells RegistrationMasterTask which picker to reopen after loading. CLICK_NONE only preloads.
     */
    private static final int CLICK_NONE = 0;
    private static final int CLICK_PROFESSION = 1;
    private static final int CLICK_COUNTRY = 2;
    private Button buttonRegister;
    /**
     * Prefix for validation toasts, for example ERROR + "Mobile" gives "Please enter Mobile".
     */
    private static final String ERROR = "Please enter ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setUpToolbar();
        list = new ArrayList<>();
        listProf = new ArrayList<>();
        // Without a network the error is shown and both lists stay empty. Opening either picker
        // later retries the load.
        if (AppConstant.isNetworkAvailable(RegistrationActivity.this)) {
            new RegistrationMasterTask(RegistrationActivity.this, CLICK_NONE).execute();
        } else {
            AppConstant.showNetworkError(RegistrationActivity.this);
        }
        editTextCName = (EditText) findViewById(R.id.edit_cname);
        editTextFname = (EditText) findViewById(R.id.edit_fname);
        editTextMname = (EditText) findViewById(R.id.edit_mname);
        editTextLname = (EditText) findViewById(R.id.edit_lname);
        editTextProfesion = (TextView) findViewById(R.id.edit_profesion);
        editTextMobile = (EditText) findViewById(R.id.edit_mob);
        editTextEmail = (EditText) findViewById(R.id.edit_email);
        editTextUserName = (EditText) findViewById(R.id.edit_uname);
        editTextPass = (EditText) findViewById(R.id.edit_pass);
        editTextAdd1 = (EditText) findViewById(R.id.edit_add1);
        editTextAdd2 = (EditText) findViewById(R.id.edit_add2);
        editTextCity = (EditText) findViewById(R.id.edit_city);
        editTextState = (EditText) findViewById(R.id.edit_state);
        editTextZip = (EditText) findViewById(R.id.edit_zip);
        editTextPhone = (EditText) findViewById(R.id.edit_phone);
        editTextFax = (EditText) findViewById(R.id.edit_fax);
        editTextCountry = (TextView) findViewById(R.id.edit_country);
        // The Next key on last name moves on to the profession picker. Returning false leaves the
        // event unconsumed, so the default Next handling still runs.
        editTextLname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showPopupPro();
                }
                return false;
            }
        });
        // Opening on focus as well as on click means reaching the field by keyboard navigation
        // also shows the picker.
        editTextProfesion.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPopupPro();
                }
            }
        });
        editTextProfesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupPro();
            }
        });

        editTextAdd2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showPopupLoc();
                }
                return false;
            }
        });
        editTextCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showPopupLoc();
                }
            }
        });
        editTextCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupLoc();
            }
        });
        // The Done key on fax submits the form the same way as the Register button.
        editTextFax.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    registerReq();
                }
                return false;
            }
        });
        buttonRegister = (Button) findViewById(R.id.buttonRegister);
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerReq();
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast and focus on that
     * field. For example, with company filled and mobile blank it shows "Please enter Mobile" and
     * nothing is sent. Only company, mobile, a valid email, username and password are required,
     * and blank optional fields are sent as empty strings.
     */
    private void registerReq() {
        if (editTextCName.getText().toString().trim().equals("")) {
            Toast.makeText(RegistrationActivity.this, ERROR + "Company name", Toast.LENGTH_SHORT).show();
            editTextCName.requestFocus();
        } else if (editTextMobile.getText().toString().trim().equals("")) {
            Toast.makeText(RegistrationActivity.this, ERROR + "Mobile", Toast.LENGTH_SHORT).show();
            editTextMobile.requestFocus();
        } else if (!AppConstant.isValidEmailAddress(editTextEmail.getText().toString())) {
            Toast.makeText(RegistrationActivity.this, ERROR + "valid Email", Toast.LENGTH_SHORT).show();
            editTextEmail.requestFocus();
        } else if (editTextUserName.getText().toString().trim().equals("")) {
            Toast.makeText(RegistrationActivity.this, ERROR + "Username", Toast.LENGTH_SHORT).show();
            editTextUserName.requestFocus();
        } else if (editTextPass.getText().toString().trim().equals("")) {
            Toast.makeText(RegistrationActivity.this, ERROR + "Password", Toast.LENGTH_SHORT).show();
            editTextPass.requestFocus();
        } else {
            // A new object on every attempt ensures values from an earlier failed submit can't
            // linger.
            jsonObjectRegister = new JSONObject();
            try {
                jsonObjectRegister.put("cname", editTextCName.getText().toString().trim());
                jsonObjectRegister.put("fname", editTextFname.getText().toString().trim());
                jsonObjectRegister.put("mname", editTextMname.getText().toString().trim());
                jsonObjectRegister.put("lname", editTextLname.getText().toString().trim());
                // Profession and country are sent as the display names that setSelectionPro and
                // setSelectionLoc copied into the fields, not as their ids.
                jsonObjectRegister.put("prof", editTextProfesion.getText().toString().trim());
                jsonObjectRegister.put("mob", editTextMobile.getText().toString().trim());
                jsonObjectRegister.put("email", editTextEmail.getText().toString().trim());
                jsonObjectRegister.put("uname", editTextUserName.getText().toString().trim());
                jsonObjectRegister.put("pass", editTextPass.getText().toString().trim());
                jsonObjectRegister.put("add1", editTextAdd1.getText().toString().trim());
                jsonObjectRegister.put("add2", editTextAdd2.getText().toString().trim());
                jsonObjectRegister.put("country", editTextCountry.getText().toString().trim());
                jsonObjectRegister.put("state", editTextState.getText().toString().trim());
                jsonObjectRegister.put("city", editTextCity.getText().toString().trim());
                jsonObjectRegister.put("zip", editTextZip.getText().toString().trim());
                jsonObjectRegister.put("phone", editTextPhone.getText().toString().trim());
                jsonObjectRegister.put("fax", editTextFax.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Connectivity is checked again at submit time because it can change after onCreate's
            // check.
            if (AppConstant.isNetworkAvailable(RegistrationActivity.this)) {
                new RegistrationTask(RegistrationActivity.this, jsonObjectRegister).execute();
            } else {
                AppConstant.showNetworkError(RegistrationActivity.this);
            }
        }
    }

    /**
     * The null check covers a layout without this toolbar. The navigation arrow finishes the
     * screen like the back button.
     */
    private void setUpToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbars);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.backspace_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Static so any screen can reuse it: it shows a list dialog with an optional search box and
     * reports the chosen item's id through locationItemClick. It dismisses itself on close or
     * selection.
     */
    public static void displayLocationPopUp(final Context context, boolean isSearch, ArrayList<LocationModel> arrayListDefault,
                                             boolean isCancel, String title, final LocationItemClick locationItemClick) {
        // arrayListMain keeps the full list for filtering, while arrayList is what the adapter
        // shows and is cleared and refilled per query. The caller's list is never modified by
        // filtering.
        final ArrayList<LocationModel> arrayListMain = new ArrayList<>();
        final ArrayList<LocationModel> arrayList = new ArrayList<>();
        arrayList.addAll(arrayListDefault);
        arrayListMain.addAll(arrayList);

        final Dialog locationPopup = new Dialog(context);
        locationPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        locationPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationPopup.setContentView(R.layout.location_popup);
        locationPopup.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CardView cardViewSearch = (CardView) locationPopup.findViewById(R.id.cardViewSearch);
        // With isSearch false the search card is hidden and the full list is shown unfiltered.
        if (!isSearch) {
            cardViewSearch.setVisibility(View.GONE);
        }
        final SearchView searchView = (SearchView) locationPopup.findViewById(R.id.searchView);
        final RecyclerView recyclerView = (RecyclerView) locationPopup.findViewById(R.id.recyclerView);
        TextView txtTitle = (TextView) locationPopup.findViewById(R.id.txtTitle);
        final TextView txtNoDataFound = (TextView) locationPopup.findViewById(R.id.txtNoDataFound);
        ImageView imgClose = (ImageView) locationPopup.findViewById(R.id.imgClose);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPopup.dismiss();
            }
        });
        // title feeds three texts. For example, "Location" gives "Select Location", "No Location
        // Found" and the hint "Search Location".
        txtTitle.setText("Select " + title);
        txtNoDataFound.setText("No " + title + " Found");
        locationPopup.show();
        RecyclerView.LayoutManager myLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(myLayoutManager);
        LocationAdapter locationAdapter = new LocationAdapter(arrayList, context, new LocationClick() {
            @Override
            public void onItemClick(int Position) {
                AppConstant.hideKeyboard(context, recyclerView);
                locationPopup.dismiss();
                // Position indexes the filtered arrayList, so the id belongs to the row as shown.
                // For example, after a filter leaves two matches, position 1 is the second match,
                // not the second item overall.
                locationItemClick.onItemClick(arrayList.get(Position).getId());
            }
        });
        recyclerView.setAdapter(locationAdapter);
        searchView.setFocusable(false);
        searchView.setQueryHint("Search " + title);
        // Submit and text change filter the same way: a case-insensitive substring match on the
        // name using the default locale, skipping items whose name is empty.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String strName) {
                // An empty submitted query is ignored. Otherwise focus is cleared and the keyboard
                // hidden before filtering.
                if (strName.length() > 0) {
                    searchView.clearFocus();
                    AppConstant.hideKeyboard(context, searchView);
                    arrayList.clear();
                    if (strName == null) {
                        arrayList.addAll(arrayListMain);
                    } else {
                        String s = strName.toLowerCase(Locale.getDefault());
                        for (int i = 0; i < arrayListMain.size(); i++) {
                            // An item whose name can't be read is logged and left out rather than
                            // stopping the filter.
                            try {
                                if (arrayListMain.get(i).getName().length() > 0 && arrayListMain.get(i).getName().toLowerCase(Locale
                                        .getDefault()).contains(s)) {
                                    arrayList.add(arrayListMain.get(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // After the adapter is told about the new contents, an empty result swaps the
                    // list for the "No … Found" text.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    if (arrayList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String strName) {
                // Runs on every keystroke. An empty query matches every item with a non-empty name
                // because contains("") is true, so clearing the search restores the list minus any
                // unnamed items.
                arrayList.clear();
                if (strName == null) {
                    arrayList.addAll(arrayListMain);
                } else {
                    String s = strName.toLowerCase(Locale.getDefault());
                    for (int i = 0; i < arrayListMain.size(); i++) {
                        try {
                            if (arrayListMain.get(i).getName().length() > 0 && arrayListMain.get(i).getName().toLowerCase(Locale
                                    .getDefault()).contains(s)) {
                                arrayList.add(arrayListMain.get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                if (arrayList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                }
                // Returning false leaves SearchView's own handling in place.
                return false;
            }
        });
    }

    /**
     * Clears every selection flag, then flags the item whose id matches and shows its name. With
     * no match all flags are cleared and the field keeps its old text. With duplicate ids each
     * match is flagged and the last one's name wins.
     */
    private void setSelectionPro(String id) {
        for (int i = 0; i < listProf.size(); i++) {
            listProf.get(i).setSelected(false);
            if (listProf.get(i).getId().equals(id)) {
                listProf.get(i).setSelected(true);
                editTextProfesion.setText(listProf.get(i).getName());
            }
        }
    }

    /**
     * Same rule as setSelectionPro, applied to the country list and field.
     */
    private void setSelectionLoc(String id) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
            if (list.get(i).getId().equals(id)) {
                list.get(i).setSelected(true);
                editTextCountry.setText(list.get(i).getName());
            }
        }
    }

    /**
     * Appends one LocationModel per row of the array under key, reading "CountryID" and
     * "CountryName" via optString, which yields an empty string when a field is absent. It appends
     * without clearing, so the caller clears list first. A row that is not an object is logged and
     * skipped.
     */
    private void addJsonData(JSONObject jsonObject, String key) {
        JSONArray jsonArray = null;
        try {
            jsonArray = JSONData.getJSONArray(jsonObject, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                model = new LocationModel();
                model.setId(row.optString("CountryID"));
                model.setName(row.optString("CountryName"));
                list.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as addJsonData but reads "ID" and "Display_Name" into listProf.
     */
    private void addJsonPro(JSONObject jsonObject, String key) {
        JSONArray jsonArray = null;
        try {
            jsonArray = JSONData.getJSONArray(jsonObject, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                model = new LocationModel();
                model.setId(row.optString("ID"));
                model.setName(row.optString("Display_Name"));
                listProf.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With countries loaded it opens the dialog at once. Otherwise it loads them with
     * CLICK_COUNTRY so the dialog opens when the data arrives.
     */
    private void showPopupLoc() {
        if (list.size() > 0) {
            displayLocationPopUp(RegistrationActivity.this, true, list, true, "Location", new LocationItemClick() {
                @Override
                public void onItemClick(String id) {
                    setSelectionLoc(id);
                }
            });
        } else {
            if (AppConstant.isNetworkAvailable(RegistrationActivity.this)) {
                new RegistrationMasterTask(RegistrationActivity.this, CLICK_COUNTRY).execute();
            } else {
                AppConstant.showNetworkError(RegistrationActivity.this);
            }
        }
    }

    /**
     * Professions counterpart of showPopupLoc, using CLICK_PROFESSION for the reload.
     */
    private void showPopupPro() {
        if (listProf.size() > 0) {
            displayLocationPopUp(RegistrationActivity.this, true, listProf, true, "Professions", new LocationItemClick() {
                @Override
                public void onItemClick(String id) {
                    setSelectionPro(id);
                }
            });
        } else {
            if (AppConstant.isNetworkAvailable(RegistrationActivity.this)) {
                new RegistrationMasterTask(RegistrationActivity.this, CLICK_PROFESSION).execute();
            } else {
                AppConstant.showNetworkError(RegistrationActivity.this);
            }
        }
    }

    /**
     * Finishes without setting a result, so the caller sees the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Fetches the registration master data with a GET request and fills both picker lists from one
     * response. clickType decides which picker, if any, reopens afterwards.
     */
    private class RegistrationMasterTask extends AsyncTask<Void, Void, String[]> {
        private Context context;
        private ProgressDialog dialog;
        private int clickType;

        public RegistrationMasterTask(Context context, int clickType) {
            this.context = context;
            this.clickType = clickType;
            // Created in the constructor, which runs on the UI thread, so onPreExecute only
            // configures and shows it.
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.setMessage("Please Wait...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            JSONParser jParser = new JSONParser(context);
            String[] json = null;
            try {
                // On IOException json stays null, and onPostExecute then does nothing beyond
                // dismissing the dialog.
                json = jParser.sendGetReq(Constants.api + Constants.api_registration_master);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            dialog.dismiss();
            // strings[0] is read as the HTTP status and strings[1] as the body. A null result or
            // non-200 status leaves both lists unchanged without any message.
            if (strings != null && Integer.parseInt(strings[0]) == 200) {
                try {
                    JSONObject response = new JSONObject(strings[1]);
                    JSONArray arrayStatus = JSONData.getJSONArray(response, "STATUS_TABLE");
                    // Both lists are cleared and refilled from the same response, so a reload
                    // triggered by either picker refreshes both.
                    if (AppConstant.isStatusOk(arrayStatus)) {
                        list.clear();
                        listProf.clear();
                        addJsonData(response, "COUNTRY");
                        addJsonPro(response, "PROFESSION");

                        // Reopen the picker that triggered the load, now that data is available
                        if (clickType == CLICK_COUNTRY) {
                            if (list.size() > 0) {
                                // performClick runs the field's click listener, which now finds a
                                // non-empty list and shows the dialog. The size check means an
                                // empty response does not trigger another reload loop.
                                editTextCountry.performClick();
                            }
                        } else if (clickType == CLICK_PROFESSION) {
                            if (listProf.size() > 0) {
                                editTextProfesion.performClick();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the registration JSON. On an OK STATUS_TABLE it returns "userName" and "pass" with
     * RESULT_OK and closes. Otherwise it shows the server's status message in an alert, or the
     * unable-to-connect alert when no 200 reply came, and keeps the form open.
     */
    private class RegistrationTask extends AsyncTask<Void, Void, String[]> {
        private Context context;
        private ProgressDialog dialog;
        /**
         * Snapshot of the form at submit time: the JSON holds strings, so later edits to the
         * fields don't change it.
         */
        private JSONObject jsonObject;


        public RegistrationTask(Context context, JSONObject jsonObject) {
            this.context = context;
            this.jsonObject = jsonObject;
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.setMessage("Registering...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {
            JSONParser jParser = new JSONParser(context);
            String[] json = null;
            try {
                // The JSON object is sent as its string form in the POST body.
                json = jParser.sendPostReq(Constants.api + Constants.api_registration, jsonObject.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            dialog.dismiss();
            if (strings != null && Integer.parseInt(strings[0]) == 200) {
                JSONObject jsonObject = null;
                try {
                    // This local shadows the request-body field and holds the parsed response
                    // instead.
                    jsonObject = new JSONObject(strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AppConstant.isStatusOk(JSONData.getJSONArray(jsonObject, "STATUS_TABLE"))) {
                    Intent intent = new Intent();
                    // Values are read again from the fields and trimmed the same way as in the
                    // request body.
                    intent.putExtra("userName", editTextUserName.getText().toString().trim());
                    intent.putExtra("pass", editTextPass.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    RegistrationActivity.this.finish();
                } else {
                    AppConstant.showSingleButtonAlertDialog(RegistrationActivity.this,
                            "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                }
            } else {
                // Reached when no reply or a non-200 status came back.
                AppConstant.unableConnectServer(RegistrationActivity.this);
            }
        }
    }
}
