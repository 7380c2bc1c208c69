/*
 * Shows the order history screen. onCreateView wires a RecyclerView to a HistoryListAdapter that
 * shares this fragment's arrayList, fills the list from the local database, then asks the server
 * for the client's cart list. Each returned row is written to the database with DBhelper.addOrder,
 * and the list is then reloaded from the database. Because the adapter holds the same list
 * instance, the list is always refilled in place and the adapter notified, never replaced. The
 * adapter must exist before getDemandHistoryData runs, since that method notifies it.
 */
package com.example.rahulpatel.myapplication.history;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.rahulpatel.myapplication.BaseApp;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.JSONData;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.asynctask.GetRequestTask;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.itemClick;
import com.example.rahulpatel.myapplication.modelsAddOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHistoryList extends Fragment implements itemClick {

    private RecyclerView recyclerViewCartList;
    private LinearLayoutManager manager;
    private HistoryListAdapter adapter;
    private ArrayList<modelsAddOrder> arrayList;
    private DBhelper myDb;
    /**
     * Matched against each result's ORDER_TYPE, ignoring case, to choose CERTIFIED or PARCEL when
     * storing an order.
     */
    private final String CERT = "CERT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_order_list, container, false);
        myDb = new DBhelper(getActivity());
        recyclerViewCartList = (RecyclerView) rootView.findViewById(R.id.recyclerCartList);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewCartList.setLayoutManager(manager);
        arrayList = new ArrayList<>();
        // The adapter gets this exact arrayList instance plus this fragment as its click callback.
        adapter = new HistoryListAdapter(getActivity(), arrayList, this);
        recyclerViewCartList.setAdapter(adapter);
        // Stored orders appear at once. The request below runs asynchronously and reloads the list
        // only after a successful response.
        getDemandHistoryData();
        getCartList();
        setTracker();
        return rootView;
    }

    /**
     * Casts the host application to BaseApp, so this only works when the activity's application is
     * that class, and sets the screen name on its default tracker.
     */
    private void setTracker() {
        BaseApp application = ((BaseApp) getActivity().getApplication());
        application.getDefaultTracker().setScreenName("Certified Demand History Screen");
    }

    /**
     * Clears and refills the shared list instead of assigning a new one; a new list would leave
     * the adapter showing the old one. Only orders matching Constants.API_TYPE and
     * Constants.CERTIFIED are loaded.
     */
    private void getDemandHistoryData() {
        arrayList.clear();
        arrayList.addAll(myDb.getOrderNo(Constants.API_TYPE, Constants.CERTIFIED));
        adapter.notifyDataSetChanged();
    }

    /**
     * Always returns true, whether or not a request was started. Without a network the user gets a
     * network error and no request is made.
     */
    private boolean getCartList() {
        if (AppConstant.isNetworkAvailable(getContext())) {
            try {
                String clientId = UserDataPreferences.getClientId(getContext());
                // The client id is sent as a query string, for example id 42 gives "clientId=42",
                // on the cart-list URL built from Constants.api.
                new GetRequestTask(getContext(), Constants.api + Constants.api_getCartList, "clientId=" + clientId) {
                    private ProgressDialog dialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The dialog cannot be cancelled, so the screen stays blocked until
                        // onPostExecute dismisses it.
                        dialog = new ProgressDialog(FragmentHistoryList.this.getContext());
                        dialog.setMessage("Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    @Override
                    protected void onPostExecute(String[] strings) {
                        super.onPostExecute(strings);
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // strings[0] holds the HTTP status and strings[1] the body. Any status
                            // but 200 shows nothing, and a status that is not a number throws into
                            // the catch below.
                            if (Integer.parseInt(strings[0]) == 200) {
                                JSONObject jsonObject = new JSONObject(strings[1]);
                                // RESULT is only read and stored when STATUS_TABLE reports
                                // success. Otherwise just the server's status message is shown.
                                if (AppConstant.isStatusOk(JSONData.getJSONArray(jsonObject, "STATUS_TABLE"))) {

                                    JSONArray jsonArrayResult = JSONData.getJSONArray(jsonObject, "RESULT");
                                    // An empty RESULT array stores nothing, but the list is still
                                    // reloaded and the message still shown.
                                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                                        JSONObject jsonObjectResults = jsonArrayResult.getJSONObject(i);

                                        // The total is RATE × CTS, for example 150 × 0.5 gives
                                        // "75.0", or RATE × QTY when CTS is empty. The last
                                        // argument is CERTIFIED when ORDER_TYPE equals "CERT"
                                        // ignoring case, otherwise PARCEL. A RATE or CTS that does not parse
                                        // throws into the catch below. Rows already added stay
                                        // stored, later rows are skipped, and the list is not
                                        // reloaded.
                                        myDb.addOrder(Constants.API_TYPE,
                                                jsonObjectResults.optString("ROWID"),
                                                jsonObjectResults.optString("ORDER_ID"),
                                                jsonObjectResults.optString("SHAPE"),
                                                jsonObjectResults.optString("COLOUR"),
                                                jsonObjectResults.optString("CLARITY"),
                                                jsonObjectResults.optString("MM_SIZE"),
                                                jsonObjectResults.optString("CERT_CODE"),
                                                jsonObjectResults.optString("CARATS_SIZE"),
                                                jsonObjectResults.optString("QTY"),
                                                jsonObjectResults.optString("RATE"),
                                                String.valueOf((Double.parseDouble(jsonObjectResults.optString("RATE")) * Double.parseDouble(jsonObjectResults.optString("CTS").isEmpty() ? jsonObjectResults.optString("QTY") : JSONData.getString(jsonObjectResults, "CTS")))),
                                                "getData",
                                                jsonObjectResults.optString("ClientId"),
                                                "0",
                                                jsonObjectResults.optString("measureType"),
                                                jsonObjectResults.optString("Email"),
                                                jsonObjectResults.optString("ENTRY_DATE"),
                                                "Android",
                                                JSONData.getString(jsonObjectResults, "CTS"),
                                                JSONData.getString(jsonObjectResults, "Remarks"),
                                                JSONData.getString(jsonObjectResults, "ORDER_REMARK"),
                                                1,
                                                JSONData.getString(jsonObjectResults, "ORDER_TYPE").equalsIgnoreCase(CERT) ? Constants.CERTIFIED : Constants.PARCEL);
                                    }
                                    // Reloads from the database so the orders just stored appear
                                    // in the list.
                                    getDemandHistoryData();
                                    adapter.notifyDataSetChanged();
                                    // The server's status message is shown after a successful
                                    // store as well as on a failed status.
                                    AppConstant.showSingleButtonAlertDialog(FragmentHistoryList.this.getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                } else {
                                    AppConstant.showSingleButtonAlertDialog(FragmentHistoryList.this.getContext(), "Message", AppConstant.getStatusMessage(JSONData.getJSONArray(jsonObject, "STATUS_TABLE")));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in parsing or storing is logged and reported to the
                            // user as a failed request.
                            e.printStackTrace();
                            AppConstant.unableConnectServer(FragmentHistoryList.this.getContext());
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                // A failure while creating or starting the task is only printed, and the user sees
                // no message.
                e.printStackTrace();
            }
        } else {
            AppConstant.showNetworkError(getContext());
        }
        return true;
    }

    /**
     * Left empty. Taps on history rows are handled by HistoryListAdapter.Holder, which registers
     * itself as the row's click listener.
     */
    @Override
    public void onclick(View view, int clickType, int pos) {

    }
}
