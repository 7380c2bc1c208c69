/*
 * Lists cart orders for the signed-in client. At view creation it first shows the PARCEL orders
 * already stored as API_TYPE in DBhelper. It then fetches the cart list from the server on the
 * thread pool, stores each returned row as an API_TYPE order, and reloads the list from the
 * database. Because the list is always rebuilt from the database, the adapter only ever shows what
 * was stored there. It also sets the screen name on the application's tracker.
 */
package com.example.rahulpatel.myapplication;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.GetRequestTask;
import com.example.rahulpatel.myapplication.database.DBhelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOrderList extends Fragment implements itemClick {
    private RecyclerView recyclerViewCartList;
    private modelsCartListAdapter adapter;
    private ArrayList<modelsAddOrder> arrayList;
    private LinearLayoutManager manager;
    /**
     * Compared to ORDER_TYPE ignoring case: "cert" or "CERT" stores the row as CERTIFIED, and any
     * other value, including an empty one, stores it as PARCEL.
     */
    private final String CERT = "CERT";
    private DBhelper myDb;

    public FragmentOrderList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View rootView = inflater.inflate(R.layout.frag_order_list, container, false);
        myDb = new DBhelper(getActivity());
        recyclerViewCartList = (RecyclerView) rootView.findViewById(R.id.recyclerCartList);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewCartList.setLayoutManager(manager);
        arrayList = new ArrayList<>();
        adapter = new modelsCartListAdapter(getActivity(), arrayList, this);
        recyclerViewCartList.setAdapter(adapter);
        // Stored rows appear at once; the server fetch runs asynchronously after this, and its
        // results replace the list when they arrive.
        getOrderData();
        getCartList();
        setTracker();
        return rootView;
    }

    /**
     * This Function Is Used Set Tracker...
     */
    private void setTracker() {
        BaseApp application = (BaseApp) getActivity().getApplication();
        // Relies on the hosting activity's application being BaseApp; any other application class
        // makes this cast fail.
        application.getDefaultTracker().setScreenName("Calc Screen");
    }

    private void getOrderData() {
        arrayList.clear();
        // Only PARCEL rows are listed, so rows saved as CERTIFIED from the server are stored but
        // not shown here.
        arrayList.addAll(myDb.getOrderNo(Constants.API_TYPE, Constants.PARCEL));
        adapter.notifyDataSetChanged();
    }

    /**
     * Row clicks from the adapter are accepted and ignored.
     */
    @Override
    public void onclick(View view, int clickDelete, int pos) {

    }

    /**
     * This Function is used for get cart list
     * from server..
     */
    private boolean getCartList() {
        if (AppConstant.isNetworkAvailable(getContext())) {
            try {
                String clientId = UserDataPreferences.getClientId(getContext());
                // Only the client id is sent; the server decides which cart rows to return for it.
                GetRequestTask getRequsetTask = new GetRequestTask(getContext(), Constants.api + Constants.api_getCartList, "clientId=" + clientId) {
                    private ProgressDialog dialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        dialog = new ProgressDialog(getContext());
                        dialog.setMessage("Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    protected void onPostExecute(String[] strings) {
                        super.onPostExecute(strings);
                        try {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // Only a 200 code is processed; for any other code the dialog is
                            // dismissed and nothing else happens.
                            if (Integer.parseInt(strings[0]) == 200) {
                                JSONObject jsonObject = new JSONObject(strings[1]);
                                if (AppConstant.isStatusOk(JSONData.getJSONArray(jsonObject, "STATUS_TABLE"))) {
                                    JSONArray jsonArrayResult = JSONData.getJSONArray(jsonObject, "RESULT");
                                    // Each row is written on its own, so if a row throws, the
                                    // earlier rows stay in the database and the list is not
                                    // reloaded.
                                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                                        JSONObject jObj = jsonArrayResult.getJSONObject(i);
                                        // The amount is RATE times CTS, or times QTY when CTS is
                                        // empty: RATE "100" and QTY "3" with no CTS give "300.0",
                                        // and CTS "1.5" gives "150.0". An empty or non-numeric
                                        // RATE throws NumberFormatException, which the catch
                                        // reports as a connection error. The integer flag is 1
                                        // when CTS is empty and 2 otherwise.
                                        myDb.addOrder(Constants.API_TYPE, jObj.optString("ROWID"),
                                                jObj.optString("ORDER_ID"),
                                                jObj.optString("SHAPE"),
                                                jObj.optString("COLOUR"),
                                                jObj.optString("CLARITY"),
                                                jObj.optString("MM_SIZE"),
                                                jObj.optString("CERT_CODE"),
                                                jObj.optString("CARATS_SIZE"),
                                                jObj.optString("QTY"),
                                                jObj.optString("RATE"),
                                                String.valueOf(Double.parseDouble(jObj.optString("RATE")) * Double.parseDouble(jObj.optString("CTS").isEmpty() ? jObj.optString("QTY") : JSONData.getString(jObj, "CTS"))),
                                                "getData",
                                                jObj.optString("ClientId"),
                                                "0",
                                                jObj.optString("measureType"),
                                                jObj.optString("Email"),
                                                jObj.optString("ENTRY_DATE"),
                                                "Android",
                                                JSONData.getString(jObj, "CTS"),
                                                JSONData.getString(jObj, "Remarks"),
                                                JSONData.getString(jObj, "ORDER_REMARK"),
                                                jObj.optString("CTS").isEmpty() ? 1 : 2,
                                                JSONData.getString(jObj, "ORDER_TYPE").equalsIgnoreCase(CERT) ? Constants.CERTIFIED : Constants.PARCEL);
                                    }
                                    // Reloads from the database rather than using the parsed rows
                                    // directly, so the list matches what was stored, including the
                                    // PARCEL filter.
                                    getOrderData();
                                    adapter.notifyDataSetChanged();
                                    AppConstant.showSingleButtonAlertDialog(getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                } else {
                                    AppConstant.showSingleButtonAlertDialog(getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppConstant.unableConnectServer(getContext());
                        }
                    }
                };
                // Runs on the thread pool, so this request is not queued behind other AsyncTasks
                // that use the default serial executor.
                getRequsetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppConstant.showNetworkError(getContext());
        }
        return true;
    }

}
