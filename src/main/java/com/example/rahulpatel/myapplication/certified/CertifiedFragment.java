/*
 * Lets the user build a local list of certified-stone enquiry rows and send them all to the server
 * in one request. Four horizontal label lists (shape, colour, clarity, code) are filled from
 * master data in the local database; each list starts with its first item selected. Each row
 * combines the selected labels, a from-to size and a remark. Each row is written to the database
 * first, and the on-screen list is then reloaded from it. Rows can be edited back into the form or
 * deleted through the itemClick callback. The order button opens a confirmation screen, and its
 * result decides whether the rows are posted as JSON, after which the local rows are deleted on a
 * successful status.
 */
package com.example.rahulpatel.myapplication.certified;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.rahulpatel.myapplication.ApiCalled;
import com.example.rahulpatel.myapplication.BaseApp;
import com.example.rahulpatel.myapplication.DetailModel;
import com.example.rahulpatel.myapplication.LableAdapter;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.CertifiedMasterTaskSync;
import com.example.rahulpatel.myapplication.asynctask.PostRequestTask;
import com.example.rahulpatel.myapplication.asynctask.PriceMasterListTask;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.itemClick;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the three form buttons through View.OnClickListener, and edit or delete
 * actions through itemClick; both the order-row adapter and the four label adapters are given this
 * fragment as their itemClick.
 */
public class CertifiedFragment extends Fragment implements View.OnClickListener, itemClick {

    /**
     * Request code for the confirmation activity; onActivityResult acts only on results that carry
     * this code together with RESULT_OK.
     */
    public static final int CONFORM_RESULT = 5;
    /**
     * Argument key; when it is true and the network is available at view creation, the master data
     * and then the price data are refreshed from the server.
     */
    public static final String BUNDLE_CALL_API = "callApi";
    private RecyclerView recyclerShape, recyclerColour, recyclerClarity, recyclerCode, recyclerAddItems;
    private EditText editRemarks,edtFrom,edtTo;
    private Button buttonAddItems, buttonOrder, buttonReset;
    private LableAdapter adapterShape, adapterColour, adapterClarity, adapterCode;
    private CertifiedAdapter adapter;  // Adapter object
    /**
     * The same list instance is handed to CertifiedAdapter, so it is always cleared and refilled,
     * never replaced, and it is reloaded from the database after each add or update.
     */
    private ArrayList<modelsAddOrder> arrayList;        // ArrayList using for store list of orders
    private DBhelper myDb;                                 // Database object
    private modelsAddOrder model;                   // Model of Add orders

    private android.support.v7.widget.RecyclerView.LayoutManager mainLayoutManager; // Layout manager
    private ProgressDialog dialog;          // Progress bar

    /**
     * These lists are also held by the label adapters, so setData clears and refills them in
     * place; clearSelectedItem returns the list it was given, so the reassignments in
     * defaultSetData keep the same references.
     */
    private ArrayList<DetailModel> shapeDataList = new ArrayList<>();
    private ArrayList<DetailModel> colorDataList = new ArrayList<>();
    private ArrayList<DetailModel> clarityDataList = new ArrayList<>();
    private ArrayList<DetailModel> codeDataList = new ArrayList<>();
    private boolean isUpdate = false; // global boolean variable using for check add or update condition
    private TextView txtNoData;

    /**
     * Set when a row is opened for editing, and recomputed from updateId in insUpdateOrder,
     * because the row's index can change after deletions.
     */
    private int updatePos = -1;             // Initialize -1 (default value)
    private String updateId = "";           // Using for Update ID purpose Like Update with same ID
    /**
     * Both fields are overwritten by createRequest on every call; jsonObj holds the row object
     * currently being built.
     */
    JSONArray jsonArray;    // Array
    JSONObject jsonObj;     // json object

    /**
     * Creates the fragment with no arguments, so BUNDLE_CALL_API reads as false and no server
     * refresh runs unless the caller sets arguments itself.
     */
    public static CertifiedFragment getInstance() {
        return new CertifiedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through a cloned inflater whose context carries the fragment's own theme, so
        // these views take that style instead of the activity theme.
        LayoutInflater inflaterTheme = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.MyAppThemeFragment));
        return inflaterTheme.inflate(R.layout.frag_certified, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Refreshing Data from Server may take some time.");
        dialog.setCancelable(false);

        recyclerShape = (RecyclerView) view.findViewById(R.id.recyclerShape);
        recyclerColour = (RecyclerView) view.findViewById(R.id.recyclerColour);
        recyclerClarity = (RecyclerView) view.findViewById(R.id.recyclerClarity);
        recyclerCode = (RecyclerView) view.findViewById(R.id.recyclerCode);
        recyclerAddItems = (RecyclerView) view.findViewById(R.id.recyclerAddItems);
        editRemarks = (EditText) view.findViewById(R.id.editRemarks);

        buttonAddItems = (Button) view.findViewById(R.id.buttonAddItems);
        buttonReset = (Button) view.findViewById(R.id.buttonReset);
        buttonOrder = (Button) view.findViewById(R.id.buttonOrder);
        buttonOrder.setText(getResources().getString(R.string.send_enquiry));
        txtNoData = (TextView) view.findViewById(R.id.txtNoData);

        edtFrom = (EditText) view.findViewById(R.id.edtFrom);
        edtTo = (EditText) view.findViewById(R.id.edtTo);

        buttonAddItems.setOnClickListener(this);
        buttonOrder.setOnClickListener(this);
        buttonReset.setOnClickListener(this);


        // The database must be open before initializeViews, because that method reads the stored
        // orders.
        myDb = new DBhelper(getActivity());
        myDb.openWritableDatabase();
        myDb.getWritableDatabase();

        // initializeViews must run before setData, because setData ends in notifydata, which calls
        // getAdapter() on each label RecyclerView, and those adapters are attached only in
        // initializeViews.
        initializeViews(view);
        setData();
        // The refresh needs both a connection and the argument flag; without a connection the
        // network error is shown even when the flag is absent.
        if (AppConstant.isNetworkAvailable(getActivity())) {
            Bundle args = this.getArguments();
            if (args != null && args.getBoolean(BUNDLE_CALL_API)) {
                callCertifiedMasterApi();
            }
        } else {
            AppConstant.showNetworkError(getActivity());
        }
        setTracker();
    }

    private void setTracker() {
        // Sets a screen name on the tracker that the application object provides.
        BaseApp application = (BaseApp) getActivity().getApplication();
        application.getDefaultTracker().setScreenName("Calc Screen");
    }

    private void setData() {
        // Lists are emptied before loading so that repeated calls, after an add, a reset or a
        // price refresh, do not duplicate entries; the first item of each list is then selected
        // and the four adapters are redrawn.
        clearLists();
        shapeDataList.addAll(myDb.getShapeMasterData(Constants.SHAPE_TYPE, Constants.CERTIFIED));
        colorDataList.addAll(myDb.getMasterData(Constants.COLOR_TYPE, Constants.CERTIFIED));
        clarityDataList.addAll(myDb.getMasterData(Constants.CLARITY_TYPE, Constants.CERTIFIED));
        codeDataList.addAll(myDb.getMasterData(Constants.CERTIFIED_CODE, Constants.CERTIFIED));

        defaultSetData();

        notifydata();
    }

    /**
     * Joins the selected clarity names with commas. It returns null, not an empty string, when
     * nothing is selected; for example, selected "A" and "B" give "A,B".
     */
    private String getSelectedMaster() {
        String master = null;
        for (DetailModel detailModel : clarityDataList) {
            if (detailModel.isSelected()) {
                if (master == null) {
                    master = detailModel.getName();
                } else {
                    master = master + "," + detailModel.getName();
                }
            }
        }
        return master;
    }

    private void initializeViews(View v) {
        // Nested scrolling is turned off so the order list scrolls with its enclosing layout
        // rather than on its own.
        recyclerAddItems.setNestedScrollingEnabled(false);
        mainLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerAddItems.setLayoutManager(mainLayoutManager);

        arrayList = new ArrayList<>();
        // Closes the helper opened in onViewCreated and opens a new one, which every later
        // database call in the fragment then uses.
        myDb.close();
        myDb = new DBhelper(getActivity());
        myDb.openWritableDatabase();
        myDb.getWritableDatabase();

        arrayList.clear();
        // Loads only local certified rows, and setVisibleOrder then shows the order button or the
        // no-data text to match.
        arrayList.addAll(myDb.getAllOrders(Constants.LOCAL_TYPE, Constants.CERTIFIED));
        setVisibleOrder();

        adapter = new CertifiedAdapter(getActivity(), arrayList, this);
        recyclerAddItems.setAdapter(adapter);


        // Each RecyclerView gets its own new LinearLayoutManager, because one layout manager
        // cannot be attached to two RecyclerViews at once.
        mainLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerShape.setHasFixedSize(true);
        recyclerShape.setLayoutManager(mainLayoutManager);
        adapterShape = new LableAdapter(getActivity(), shapeDataList, 1, this);
        recyclerShape.setAdapter(adapterShape);

        mainLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerColour.setHasFixedSize(true);
        recyclerColour.setLayoutManager(mainLayoutManager);
        adapterColour = new LableAdapter(getActivity(), colorDataList, 2, this);
        recyclerColour.setAdapter(adapterColour);


        mainLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerClarity.setLayoutManager(mainLayoutManager);
        adapterClarity = new LableAdapter(getActivity(), clarityDataList, 3, this);
        recyclerClarity.setAdapter(adapterClarity);

        mainLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerCode.setHasFixedSize(true);
        recyclerCode.setLayoutManager(mainLayoutManager);
        adapterCode = new LableAdapter(getActivity(), codeDataList, 4, this);
        recyclerCode.setAdapter(adapterCode);
    }

    /**
     * Both sizes must contain something other than dots and spaces, so "." alone counts as empty.
     * The parsed from-size must not exceed the to-size, though equal sizes pass: from 0.50 and to
     * 0.30 fails with a toast, while 0.30 and 0.30 is valid. Each failure shows a toast and
     * returns false.
     */
    private boolean checkValidation(){
        boolean isValid = false;
        if(edtFrom.getText().toString().replace(".", "").trim().length() == 0){
            Toast.makeText(getActivity(), "Size is Empty",
                    Toast.LENGTH_SHORT).show();
        }else if(edtTo.getText().toString().replace(".", "").trim().length() == 0){
            Toast.makeText(getActivity(), "Size is Empty",
                    Toast.LENGTH_SHORT).show();
        }else {
            Double sizeFrom = Double.parseDouble(edtFrom.getText().toString());
            Double sizeTo = Double.parseDouble(edtTo.getText().toString());

            if(sizeFrom > sizeTo){
                Toast.makeText(getActivity(), "From Size must be smaller than To Size.",
                        Toast.LENGTH_SHORT).show();
            }else {
                isValid = true;
            }
        }
        return  isValid;
    }
    @Override
    public void onClick(View v) {  // Implement OnClick Method

        switch (v.getId()) {

            case R.id.buttonReset:
                reset();
                break;

            case R.id.buttonAddItems:
                // Adding or updating a row happens only after the size fields pass validation.
                if(checkValidation()) {
                    addData();
                }
                break;

            case R.id.buttonOrder:
                // Passes the certified type to the confirmation screen; its answer arrives in
                // onActivityResult under CONFORM_RESULT.
                Intent intent = new Intent(getActivity(), ConformCertifiedOrderActivity.class);
                intent.putExtra(ConformCertifiedOrderActivity.TYPE, Constants.CERTIFIED);
                startActivityForResult(intent, CONFORM_RESULT);
                break;


        }
    }

    /**
     * Selects index 0 and clears every other item, mutating the list in place and returning the
     * same instance; an empty list is returned unchanged. For three items, the result is true,
     * false, false.
     */
    private ArrayList<DetailModel> clearSelectedItem(ArrayList<DetailModel> list){
        for(int i =0; i< list.size();i++){
            if(i == 0){
                list.get(i).setSelected(true);
            }else{
                list.get(i).setSelected(false);
            }
        }
        return list;
    }
    /**
     * Filled by addData from the current label selections and read by insUpdateOrder; each one is
     * "" when nothing in its list is selected.
     */
    String shape = null, colour = null, clarity = null, code = null;

    public void addData() {
        shape = convertArrayListToString(shapeDataList);
        colour = convertArrayListToString(colorDataList);
        clarity = convertArrayListToString(clarityDataList);
        code = convertArrayListToString(codeDataList);

        // insUpdateOrder writes the edited row only to the database, so the list is reloaded from
        // there to show the stored values, including renumbered or new rows.
        insUpdateOrder();
        arrayList.clear();
        arrayList.addAll(myDb.getAllOrders(Constants.LOCAL_TYPE, Constants.CERTIFIED));
        recyclerAddItems.getAdapter().notifyDataSetChanged();

        // Reset All Selected and default value
        buttonAddItems.setText("Add");
        buttonReset.setVisibility(View.VISIBLE);
        editRemarks.setText("");
        edtFrom.setText("");
        edtTo.setText("");
        // setData restores the default first-item selection in all four label lists after the row
        // is saved.
        setData();
        isUpdate = false;
    }
    private void clearLists(){
        shapeDataList.clear();
        colorDataList.clear();
        clarityDataList.clear();
        codeDataList.clear();
    }

    /**
     * Joins the names of the selected items with commas. For example, if "A" and "C" are selected
     * out of "A", "B" and "C", the result is "A,C". With none selected, or an empty list, it is "".
     */
    public String convertArrayListToString(ArrayList<DetailModel> array) {
        // create an empty string builder
        StringBuilder builder = null;

        // run a for loop till the array is finished
        for (int i = 0; i < array.size(); i++) {
            if (!array.get(i).equals("")) {
                if (array.get(i).isSelected()) {   // only selected items are joined
                    // for the first iteration use simple append
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append(array.get(i).getName());
                    } else {
                        // concatenate a , in front of the data
                        builder.append("," + array.get(i).getName());
                    }
                }
            }
        }
        return builder == null ? "" : builder.toString(); // convert the string builder to string and return
    }

    @Override
    public void onclick(View view, int clickType, int updatePosition) {
        // clickType is the action, edit or delete; updatePosition is the index of the row in
        // arrayList.
        if (updatePosition == RecyclerView.NO_POSITION) return;
        switch (clickType) {

            case Constants.CLICK_EDIT:
                buttonAddItems.setText("Update");
                buttonReset.setVisibility(View.GONE);

                Log.e("sdsdds", "" + arrayList.get(updatePosition).getId());  // Get ID of perticuler Position
                // updateId keeps the edited row's identity, so insUpdateOrder can find the row
                // again even if deletions shift its index.
                isUpdate = true;
                updatePos = updatePosition;
                updateId = arrayList.get(updatePos).getId();

                // updateData reads arrayList at updatePos, so updatePos has to be assigned before
                // this call.
                updateData();
                editRemarks.setText(arrayList.get(updatePosition).getRemark());

                // The size is stored as "from-to" by addOrderData and updateOrder; for example,
                // "0.30-0.50" fills from with "0.30" and to with "0.50".
                String[] separated = arrayList.get(updatePosition).getSize().split("-");
                edtFrom.setText(separated[0]);
                edtTo.setText(separated[1]);
                break;
            case Constants.CLICK_DELETE:

                // Reset the form first if the item being edited is deleted
                if (!updateId.equalsIgnoreCase(arrayList.get(updatePosition).getId())) {
                    deleteItem(updatePosition);
                } else {
                    // Clearing updateId stops later deletions from matching this row, and reset
                    // returns the form to add mode before the row is removed.
                    updateId = "";
                    reset();
                    deleteItem(updatePosition);
                }

                break;
        }
    }

    /**
     * Returns the form to add mode: default label selections, empty text fields, the "Add" caption
     * and a visible reset button.
     */
    private void reset() {
        setData();
        isUpdate = false;
        editRemarks.setText("");
        edtFrom.setText("");
        edtTo.setText("");
        buttonAddItems.setText("Add");
        buttonReset.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the row from the database by its id first, then from the shared list, and then
     * refreshes the adapter and the order-button visibility.
     */
    private void deleteItem(int updatePosition) {
        myDb.deleteOrder(arrayList.get(updatePosition).getId());
        arrayList.remove(updatePosition);
        adapter.notifyDataSetChanged();
        setVisibleOrder();
    }

    // Passing value for Update Order Fields

    public void updateData() {

        // The stored values are comma-joined names, as produced by convertArrayListToString.
        String shp = arrayList.get(updatePos).getShape();
        String color = arrayList.get(updatePos).getColor();
        String clar = arrayList.get(updatePos).getClarity();
        String cod = arrayList.get(updatePos).getCode();

        String shp_arry[] = shp.split(",");
        String color_arry[] = color.split(",");
        String clar_arry[] = clar.split(",");
        String code_arry[] = cod.split(",");

        List<String> shpList = Arrays.asList(shp_arry);
        List<String> colorList = Arrays.asList(color_arry);
        List<String> clarList = Arrays.asList(clar_arry);
        List<String> codeList = Arrays.asList(code_arry);


        // An item is selected only if its exact name, compared case-sensitively by List.contains,
        // appears in the split string; "Round,Pear" selects those two names and clears the rest.
        // An empty stored string splits to a single "", so no item with a non-empty name is
        // selected.
        for (int i = 0; i < shapeDataList.size(); i++) {

            shapeDataList.get(i).setSelected(false);
            if (shpList.contains(shapeDataList.get(i).getName().toString())) {
                shapeDataList.get(i).setSelected(true);
            } else {
                shapeDataList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < colorDataList.size(); i++) {
            colorDataList.get(i).setSelected(false);
            if (colorList.contains(colorDataList.get(i).getName().toString())) {
                colorDataList.get(i).setSelected(true);
            } else {
                colorDataList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < clarityDataList.size(); i++) {
            clarityDataList.get(i).setSelected(false);
            if (clarList.contains(clarityDataList.get(i).getName().toString())) {
                clarityDataList.get(i).setSelected(true);
            } else {
                clarityDataList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < codeDataList.size(); i++) {
            codeDataList.get(i).setSelected(false);
            if (codeList.contains(codeDataList.get(i).getName().toString())) {
                codeDataList.get(i).setSelected(true);
            } else {
                codeDataList.get(i).setSelected(false);
            }
        }

        notifydata();

    }

    /**
     * The certified master download runs first, and only its success triggers the price download.
     * The progress message is the update text when master data already exists locally, otherwise
     * the download text.
     */
    public void callCertifiedMasterApi() {
        if (!AppConstant.isNetworkAvailable(getActivity())) {    // if condition using for check the net connection
            AppConstant.showNetworkError(getActivity());               // Show error message if network not connected
        } else {
            String strMsg;
            // Using for check the DB and show the Download or Update Message
            if (myDb.isMasterDataAvailable()) {
                strMsg = getActivity().getString(R.string.update_msg);
            } else {
                strMsg = getActivity().getString(R.string.download_msg);
            }

            new CertifiedMasterTaskSync(getActivity(), strMsg, true, new ApiCalled() {
                @Override
                public void onSuccess(String output) { // will be called when the webservice returns the result successfully

                    // Price data is fetched only after the certified master call succeeds, so the
                    // two requests run one after the other.
                    callPriceMasterApi();
                }

                @Override
                public void onError(String output) { // will be called when the webservice call fails
                    AppConstant.singleAlertDialog(getActivity(), "Unable to get Data from server.Please try again.", null);
                }
            }).execute();
        }
    }

    public void callPriceMasterApi() {
        if (!AppConstant.isNetworkAvailable(getActivity())) {    // if condition using for check the net connection
            AppConstant.showNetworkError(getActivity());               // Show error message if network not connected
        } else {
            String strMsg;
            // Using for check the DB and show the Download or Update Message
            if (myDb.isPriceDataAvailable()) {
                strMsg = getActivity().getString(R.string.update_msg);
            } else {
                strMsg = getActivity().getString(R.string.download_msg);
            }

            new PriceMasterListTask(getActivity(), strMsg, true, new ApiCalled() {
                @Override
                public void onSuccess(String output) { // will be called when the webservice returns the result successfully

                    // Reloads the label lists from the refreshed database, which also resets their
                    // selections to the first item.
                    setData();

                }

                @Override
                public void onError(String output) { // will be called when the webservice call fails
                    AppConstant.singleAlertDialog(getActivity(), "Unable to get Data from server.Please try again.", null);
                }
            }).execute();
        }
    }


    /*
    * Method name	: getCurrentTimeStamp
    * Purpose		: This function will help to generate unique id
    * @Parameters	: none
    * @Return		: current time in milliseconds
    *
    * */
    public static long getCurrentTimeStamp() {
        // Returns milliseconds since the epoch, as given by the default Calendar.
        Calendar c = Calendar.getInstance();

        return c.getTimeInMillis();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONFORM_RESULT) {
                if (AppConstant.isNetworkAvailable(getActivity())) { // if condition using for check the net connection
                    // The confirmation screen decides through its isCallApi extra whether to post
                    // the rows; otherwise the list is only reloaded from the database.
                    if (data.getBooleanExtra(getString(R.string.isCallApi), false))
                        placeOrder(createRequest(), data.getStringExtra(getString(R.string.refRemark)));
                    else {
                        arrayList.clear();
                        arrayList.addAll(myDb.getAllOrders(Constants.LOCAL_TYPE, Constants.CERTIFIED));
                        recyclerAddItems.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    AppConstant.showNetworkError(getActivity());               // Show error message if network not connected
                }
            }
        }
    }

    /**
     * Builds the body {"Request": {"clientId", "remarks", "login_from": "mobile", "order_data":
     * [rows]}}, where remarks is the reference remark returned by the confirmation screen.
     */
    public void placeOrder(JSONArray jsonArray, String refRemark) {
        if (!AppConstant.isNetworkAvailable(getActivity())) {    // if condition using for check the net connection
            AppConstant.showNetworkError(getActivity());               // Show error message if network not connected
        } else {
            // JSONObject using for request data
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectPlaceOrder = new JSONObject();
            try {
                jsonObjectPlaceOrder.put("clientId", UserDataPreferences.getClientId(getActivity()));
                jsonObjectPlaceOrder.put("remarks", refRemark);
                jsonObjectPlaceOrder.put("login_from", "mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Create Order data Array list
            try {
                jsonObjectPlaceOrder.put("order_data", jsonArray);
                jsonObject.put("Request", jsonObjectPlaceOrder);         // Set order array into main object

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posts the body to the certified place-order endpoint; the overridden hooks show and
            // dismiss a progress dialog of the task's own.
            new PostRequestTask(getActivity(), Constants.api + Constants.api_placeOrdersCert, jsonObject.toString()) {
                private ProgressDialog dialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog = new ProgressDialog(CertifiedFragment.this.getActivity());
                    dialog.setMessage("Please wait...");
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.show();
                }

                @Override
                protected void onPostExecute(String[] result) {
                    super.onPostExecute(result);
                    // The connection is checked again when the response arrives, and the dialog is
                    // dismissed on both paths.
                    if (AppConstant.isNetworkAvailable(CertifiedFragment.this.getActivity())) { // if condition using for check the net connection
                        try {
                            if (dialog.isShowing())
                                dialog.dismiss();  // dismiss the progress dialog

                            // result[0] holds the HTTP status as text and result[1] holds the
                            // body. Only 200 is handled, so any other code just closes the dialog.
                            switch (Integer.parseInt(result[0])) {
                                case 200:
                                    // create json object of received response
                                    JSONObject mainObject = new JSONObject(result[1]);
                                    // The server's STATUS_TABLE message is shown whatever the
                                    // outcome, but local rows are deleted and the list emptied
                                    // only when that status is OK.
                                    AppConstant.showSingleButtonAlertDialog(CertifiedFragment.this.getActivity(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(mainObject, "STATUS_TABLE")));   // Show any message in Alert dialog

                                    if (AppConstant.isStatusOk(JSONData.getJSONArray(mainObject, "STATUS_TABLE"))) {

                                        myDb.deleteData(Constants.LOCAL_TYPE);
                                        arrayList.clear();
                                        recyclerAddItems.getAdapter().notifyDataSetChanged();
                                        setVisibleOrder();

                                    }

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppConstant.unableConnectServer(CertifiedFragment.this.getActivity());
                        }
                    } else {
                        dialog.dismiss();
                        AppConstant.showNetworkError(CertifiedFragment.this.getActivity());
                    }
                }
            }.execute();
        }
    }


    private void insUpdateOrder() {    // Set value for model Class
        // count is one more than the current row count, so three rows give "4". A fresh id is
        // generated on every call, but it is stored only when the row is added as new.
        model = new modelsAddOrder();
        model.count = String.valueOf(arrayList.size() + 1);
        model.setShape(shape);
        model.setColor(colour);
        model.setClarity(clarity);
        model.setCode(code);
        model.setId(generateOrderId());
        model.quantity = "1";
        model.setRemark(editRemarks.getText().toString().trim());
        model.setFrom(edtFrom.getText().toString().trim());
        model.setTotal(edtTo.getText().toString().trim());

        // Formats today's date as day/month/year.
        model.order_date = new SimpleDateFormat("dd/MM/yyy").format(new Date());

        if (isUpdate) {
            // The edited row's position is looked up by id again, because the list may have
            // changed since editing began.
            updatePos = getOldIdPosition(updateId);
            if (updatePos != -1) {

                // Updates the stored row under its original updateId rather than the newly
                // generated id, writing the size as "from-to".
                myDb.updateOrder(Constants.LOCAL_TYPE, model.getCount(), updateId, model.getShape(),
                        model.getColor(), model.getClarity(), edtFrom.getText().toString()+"-"+edtTo.getText().toString(), model.getCode(), model.getCarat(),
                        model.getQuantity(), "", "", "", "", "", "",
                        "", model.getOrder_date(), "mobile", "", "", model.getRemark(),
                        1, Constants.CERTIFIED);    // Update ordedr data in DB

                arrayList.set(updatePos, arrayList.get(updatePos));

            } else {
                // If the edited row is no longer in the list, for example because it was deleted,
                // the form is saved as a new row with a new id.
                addOrderData();
            }
        } else {
            addOrderData();
        }
        setVisibleOrder();
    }

    /**
     * Inserts the row with its generated id and size as "from-to", then appends the same model to
     * the list; addData later replaces the list contents from the database.
     */
    private void addOrderData() {
        myDb.addOrder(Constants.LOCAL_TYPE, model.getCount(), model.getId(), model.getShape(),
                model.getColor(), model.getClarity(), edtFrom.getText().toString()+"-"+edtTo.getText().toString(), model.getCode(), model.getCarat(),
                model.getQuantity(), "", "", "", model.getClient_id(), "",
                "", "", model.getOrder_date(), "mobile", "", "", model.getRemark(),
                1, Constants.CERTIFIED);    // Add ordedr data in DB

        arrayList.add(model);
    }

    /**
     * Returns the index of the first row whose id matches, ignoring case, or -1 when none matches
     * or the list is empty.
     */
    private int getOldIdPosition(String oldId) {
        int pos = -1;
        // get position of perticuler ID
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equalsIgnoreCase(oldId)) {
                pos = i;
                break;
            } else {
                pos = -1;
            }
        }
        return pos;
    }

    /**
     * Ids come from the millisecond clock, so each one has the form Order_ followed by that count.
     */
    public static String generateOrderId() {
        return "Order_" + getCurrentTimeStamp();    // Generate order Id in format of Order_1487040860003
    }

    /**
     * Turns each row into one object with qty fixed at "1" and cts taken from the stored "from-to"
     * size. It returns null instead of a partial array if any put fails.
     */
    public JSONArray createRequest() {
        jsonArray = new JSONArray();
        try {
            // run loop to create the JSON Object data and put into JsonArray
            for (int j = 0; j < arrayList.size(); j++) {
                jsonObj = new JSONObject();
                jsonObj.put("clarity", arrayList.get(j).getClarity());
                jsonObj.put("qty", "1");
                jsonObj.put("shape", arrayList.get(j).getShape());
                jsonObj.put("color", arrayList.get(j).getColor());
                jsonObj.put("cts", arrayList.get(j).getSize());
                jsonObj.put("remark", arrayList.get(j).getRemark());

                jsonArray.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray;
    }


    /**
     * The order button is shown only while at least one row is listed, the no-data text only while
     * none is.
     */
    private void setVisibleOrder() {
        if (arrayList.size() > 0) {
            buttonOrder.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        } else {
            buttonOrder.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws all four label lists; each RecyclerView must already have its adapter attached.
     */
    private void notifydata() {
        recyclerShape.getAdapter().notifyDataSetChanged();
        recyclerColour.getAdapter().notifyDataSetChanged();
        recyclerClarity.getAdapter().notifyDataSetChanged();
        recyclerCode.getAdapter().notifyDataSetChanged();
    }


    /**
     * Gives each label list its default selection, the first item only.
     */
    private void defaultSetData() {
        shapeDataList = clearSelectedItem(shapeDataList);
        colorDataList = clearSelectedItem(colorDataList);
        clarityDataList = clearSelectedItem(clarityDataList);
        codeDataList = clearSelectedItem(codeDataList);
    }
}
