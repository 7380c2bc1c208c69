/*
 * Runs a diamond price calculator screen. The user picks shape, color, clarity and a discount on
 * four wheels and types a carat weight; the fragment looks up a per-carat price in the local
 * database and shows the list price, that price times the carat, and the discounted price and
 * total. When the view is created it downloads master data and then price data if the master data
 * is absent, or only price data otherwise, and reloads the wheels when a download succeeds. Each
 * wheel selection, carat edit or keyboard done action recomputes through getPrice, which shares
 * the price field with calculateAmount and getDiscount.
 */
package com.example.rahulpatel.myapplication.rapa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.example.rahulpatel.myapplication.ApiCalled;
import com.example.rahulpatel.myapplication.BaseApp;
import com.example.rahulpatel.myapplication.ConformOrderActivity;
import com.example.rahulpatel.myapplication.R;
import com.example.rahulpatel.myapplication.Util.AppConstant;
import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.asynctask.CertifiedMasterTaskSync;
import com.example.rahulpatel.myapplication.asynctask.GetRapaTask;
import com.example.rahulpatel.myapplication.database.DBhelper;
import com.example.rahulpatel.myapplication.itemClick;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class RapaFragment extends Fragment implements View.OnClickListener, itemClick, WheelPicker.OnItemSelectedListener {

    /**
     * Each wheel's selected position indexes the list of the same kind below, so a wheel and its
     * list must be filled together in setData.
     */
    private WheelPicker wheelShape, wheelColor, wheelClarity, wheelDisCount;
    private EditText edtCarat;
    private ImageView imageView;
    private DBhelper myDb;
    public final String
            ROUND = "ROUND",
            PEAR = "PEAR",
            FANCY = "FANCY";

    private Button buttonAddItems, buttonReset, buttonOreder;
    /**
     * Request code passed to startActivityForResult when the order screen is opened.
     */
    public static final int CONFORM_RESULT = 5;
    private TextView edtRapPrize, edtRapAmmount, edtYourPrize, edtYourAmmount;
    private TextView btnReset, btnApply;

    /**
     * Backing data for the four wheels. They are refilled from the database by setData, which
     * clears them first so repeated loads do not stack entries.
     */
    private ArrayList<String> shapeNameList = new ArrayList<>(),
            colorNameList = new ArrayList<>(),
            clarityNameList = new ArrayList<>(),
            disscountNameList = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Per-carat price from the last lookup. getPrice sets it, calculateAmount and getDiscount read
     * it, and every clear method resets it to 0.
     */
    private double price = 0;
    private ImageView imgLogout;

    public RapaFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through a cloned inflater wrapped in MyAppThemeFragment applies that theme to
        // this layout whatever theme the activity uses.
        LayoutInflater cloneInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.MyAppThemeFragment));
        return cloneInflater.inflate(R.layout.fra_rapa, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Refreshing Data from Server may take some time.");
        dialog.setCancelable(false);

        edtRapPrize = (TextView) view.findViewById(R.id.edtRapPrize);
        edtRapAmmount = (TextView) view.findViewById(R.id.edtRapAmmount);
        edtYourPrize = (TextView) view.findViewById(R.id.edtYourPrize);
        edtYourAmmount = (TextView) view.findViewById(R.id.edtYourAmmount);
        edtCarat = (EditText) view.findViewById(R.id.edtCarat);
        buttonAddItems = (Button) view.findViewById(R.id.buttonAddItems);
        buttonReset = (Button) view.findViewById(R.id.buttonReset);
        buttonOreder = (Button) view.findViewById(R.id.buttonOrder);
        // The add-items button starts hidden, so its click case in onClick only runs if something
        // makes it visible again.
        buttonAddItems.setVisibility(View.GONE);
        myDb = new DBhelper(getActivity());
        myDb.openWritableDatabase();
        myDb.getWritableDatabase();
        // With no certified master data stored, the master download runs first and itself chains
        // into the price download; otherwise only prices are refreshed.
        if (!myDb.isCertifiedMasterDataAvailable()) {
            callCertifiedMasterApi();
        } else {
            callRepaApi();
        }

        wheelShape = (WheelPicker) view.findViewById(R.id.wheelShape);
        wheelShape.setOnItemSelectedListener(this);
        wheelColor = (WheelPicker) view.findViewById(R.id.wheelColor);
        wheelColor.setOnItemSelectedListener(this);
        wheelClarity = (WheelPicker) view.findViewById(R.id.wheelClarity);
        wheelClarity.setOnItemSelectedListener(this);
        wheelDisCount = (WheelPicker) view.findViewById(R.id.wheelDisCount);
        wheelDisCount.setOnItemSelectedListener(this);
        buttonOreder.setOnClickListener(this);

        imageView = (ImageView) view.findViewById(R.id.imageView);
        final NestedScrollView scrollMain = (NestedScrollView) view.findViewById(R.id.scrollMain);
        // Stops the enclosing scroll view from taking touches that start on the image; returning
        // false lets the image still receive the event.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollMain.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        imgLogout = (ImageView) view.findViewById(R.id.imgLogout);

        // setNestedScrollingEnabled exists on views only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wheelColor.setNestedScrollingEnabled(false);
        }
        // The filter buttons must be found before their listeners are set below, or those calls
        // fail on null fields.
        initializeViews(view);
        setData();
        buttonReset.setOnClickListener(this);
        buttonOreder.setOnClickListener(this);
        buttonAddItems.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        imgLogout.setOnClickListener(this);

        edtCarat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The event is null for plain IME actions. Only DONE and GO are checked first, and
                // the key-event test is made only when an event came.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    AppConstant.hideKeyboard(getActivity(), edtRapPrize);
                    getPrice();
                    handled = true;
                }
                return handled;
            }
        });


        // Recomputes on every edit, so clearing the carat text, as the reset button does, also
        // clears all outputs through getPrice.
        edtCarat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getPrice();
            }
        });


        setTracker();
    }

    //Add Screen Name for Google Analytics
    private void setTracker() {
        // Only the screen name is set on the app's default tracker; no hit is sent here.
        BaseApp application = (BaseApp) getActivity().getApplication();
        Tracker t = application.getDefaultTracker();
        t.setScreenName("Calc Screen");
    }

    //On Wheel item Select listener
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // All four wheels lead to the same full recalculation, which reads every wheel's current
        // position.
        switch (picker.getId()) {
            case R.id.wheelShape:
                getPrice();
                break;
            case R.id.wheelColor:
                getPrice();
                break;
            case R.id.wheelClarity:
                getPrice();
                break;
            case R.id.wheelDisCount:
                getPrice();
                break;
        }
    }

    //set default QTY
    private void setDefQty(double defValue) {
        // The value is cast to int before display, so 0 shows as "0" and 12.7 as "12".
        edtRapPrize.setText("" + (int) defValue);
    }

    /**
     * Shows the list amount as price times carat, e.g. price 5000 and carat "1.5" give 7500 before
     * rounding by getRoundValue. A carat that does not parse, such as ".", is caught, shown in a
     * toast and reported to analytics as a non-fatal exception.
     */
    private void calculateAmount(boolean isRapa) {
        try {
            if (!edtCarat.getText().toString().isEmpty()) {
                edtRapAmmount.setText(AppConstant.getRoundValue(price * Double.parseDouble(edtCarat.getText().toString())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error : " + e.getLocalizedMessage().toString(), Toast.LENGTH_LONG).show();
            BaseApp.tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(getActivity(), null)
                            .getDescription(e.toString(), e))
                    .setFatal(false)
                    .build());
        }
    }

    private void clearLists() {
        shapeNameList.clear();
        colorNameList.clear();
        clarityNameList.clear();
        disscountNameList.clear();
    }

    /**
     * Rebuilds all wheels from the database, then resets the wheels to their default positions and
     * shows "0" as the list price. onViewCreated, the reset button and a successful price download
     * all call it.
     */
    private void setData() {
        clearLists();
        myDb.getRapaShape(shapeNameList);
        myDb.getMasterName(Constants.COLOR_TYPE, colorNameList, Constants.CERTIFIED);
        myDb.getMasterName(Constants.CLARITY_TYPE, clarityNameList, Constants.CERTIFIED);
        // Only a leading "All" entry is dropped
        if (!shapeNameList.isEmpty() && shapeNameList.get(0).equalsIgnoreCase("All")) {
            shapeNameList.remove(0);
        }
        if (!colorNameList.isEmpty() && colorNameList.get(0).equalsIgnoreCase("All")) {
            colorNameList.remove(0);
        }
        if (!clarityNameList.isEmpty() && clarityNameList.get(0).equalsIgnoreCase("All")) {
            clarityNameList.remove(0);
        }
        // Builds 201 entries: "0.0" to "100.0" at positions 0 to 100, then "-100.0" down to "-1.0"
        // at positions 101 to 200. Concatenating a double always gives a trailing ".0".
        for (double dis = 0; dis <= 100; dis++) {
            if (dis <= 100) {
                disscountNameList.add("" + dis);
            }
            if (dis == 100) {
                for (double j = dis; j > 0; j--) {
                    disscountNameList.add("-" + j);
                }
            }
        }
        // PEAR entries are renamed FANCY before de-duplication, so PEAR and an existing FANCY
        // merge into one wheel entry.
        for (int i = 0; i < shapeNameList.size(); i++) {
            if (shapeNameList.get(i).equalsIgnoreCase(PEAR)) {
                shapeNameList.set(i, FANCY);
            }
        }
        removeDuplicateEntry(shapeNameList);
        wheelShape.setData(shapeNameList);
        wheelColor.setData(colorNameList);
        wheelClarity.setData(clarityNameList);
        wheelDisCount.setData(disscountNameList);
        // Positions are reset after new data is set so each wheel points at a valid index of its
        // new list.
        resetWheelPosition();
        setDefQty(0);

    }


    //Remove duplicate entry
    private void removeDuplicateEntry(ArrayList<String> shapeNameList) {
        // After this the list follows HashSet iteration order, not the order the database
        // returned.
        HashSet<String> uniqueShapes = new HashSet<String>();
        uniqueShapes.addAll(shapeNameList);
        shapeNameList.clear();
        shapeNameList.addAll(uniqueShapes);
    }

    /**
     * Recomputes all four outputs from the current carat text and wheel positions. The four output
     * fields and price are cleared before the lookup so a failed lookup leaves them empty. Always
     * returns true.
     */
    private boolean getPrice() {
        if (!edtCarat.getText().toString().isEmpty() && !shapeNameList.isEmpty() && !colorNameList.isEmpty() && !clarityNameList.isEmpty()) {
            clearPrice();
            clearAmount();
            clearYourPrice();
            clearYourAmount();
            // The shape, color and clarity lists are non-empty here; with any of them empty, as
            // before the masters are downloaded, the outputs are only cleared.
            price = myDb.getRapaPrice(getShapeDbName(), colorNameList.get(wheelColor.getCurrentItemPosition()),
                    clarityNameList.get(wheelClarity.getCurrentItemPosition()),
                    edtCarat.getText().toString());
            // A price of 0 or less counts as no match for this combination, and the outputs are
            // left empty.
            if (price > 0) {
                edtRapPrize.setText(AppConstant.getRoundValue(price));
                calculateAmount(true);
                getDiscount();
            } else {
                clearPrice();
                clearAmount();
                clearYourPrice();
                clearYourAmount();
            }
        } else {
            clearAmount();
            clearPrice();
            clearYourPrice();
            clearYourAmount();
        }
        return true;
    }

    private boolean getDiscount() {
        if (!edtCarat.getText().toString().isEmpty()) {

            // The selected discount string is parsed back to a number, e.g. position 181 gives
            // "-20.0", i.e. -20.
            Double discount = Double.valueOf(disscountNameList.get(wheelDisCount.getCurrentItemPosition()));
            Double carat = Double.valueOf(edtCarat.getText().toString());
            // The discount is a percentage added to the per-carat price, e.g. price 5000 and
            // discount -20 give 4000; with carat 1.5 the total is 6000. Both are rounded to whole
            // numbers for display.
            Double PER_CARAT = price + ((price * discount) / 100);
            Double TOTAL_VALUE = PER_CARAT * carat;
            edtYourPrize.setText("" + Math.round(PER_CARAT));
            edtYourAmmount.setText("" + Math.round(TOTAL_VALUE));
        }
        return true;
    }

    double roundTwoDecimals(double d) {
        // Keeps at most two decimals, e.g. 3.14159 formats to "3.14" and parses back to 3.14.
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(d));
    }

    private String getShapeDbName() {
        // Only an exact, case-sensitive "ROUND" is looked up as ROUND; every other shape,
        // including FANCY, is queried under PEAR.
        return (shapeNameList.get(wheelShape.getCurrentItemPosition()).equals(ROUND)) ? ROUND : PEAR;
    }

    private void clearAmount() {
        edtRapAmmount.setText("");
    }

    private void clearPrice() {
        // Each clear method also sets price to 0, so calling any of them after a lookup discards
        // the looked-up price.
        price = 0;
        edtRapPrize.setText("");
    }

    private void clearYourPrice() {
        price = 0;
        edtYourPrize.setText("");
    }

    private void clearYourAmount() {
        price = 0;
        edtYourAmmount.setText("");
    }


    private void initializeViews(View view) {
        // The reset and apply buttons are found here and cast to Button, although the fields are
        // typed as TextView.
        btnReset = (Button) view.findViewById(R.id.btnReset);
        btnApply = (Button) view.findViewById(R.id.btnApply);
    }

    @Override
    public void onclick(View view, int itemType, int itemId) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears the wheels and outputs, empties the carat text, which runs getPrice
            // through the text watcher, and then reloads all lists through setData.
            case R.id.buttonReset:
                resetWheelPosition();
                clearPrice();
                clearAmount();
                clearYourPrice();
                clearYourAmount();
                edtCarat.setText("");
                setData();
                break;
            case R.id.buttonAddItems:
                buttonReset.setVisibility(View.GONE);
                break;
            case R.id.buttonOrder:
                Intent intent = new Intent(getActivity(), ConformOrderActivity.class);
                intent.putExtra(ConformOrderActivity.TYPE, Constants.PARCEL);
                // Opens the order screen for parcel lines. The result returns under request code
                // CONFORM_RESULT.
                startActivityForResult(intent, CONFORM_RESULT);
                break;
        }
    }

    public void callRepaApi() {
        // Without a network the user only sees the network error and nothing is downloaded.
        if (!AppConstant.isNetworkAvailable(getActivity())) {
            AppConstant.showNetworkError(getActivity());
        } else {
            // The progress message says update when price data already exists and download when it
            // does not.
            GetRapaTask apiTask = new GetRapaTask(getActivity(), myDb.isRapaAvailable() ?
                    getActivity().getString(R.string.update_msg) : getActivity().getString(R.string.download_msg), true,
                    new ApiCalled() {
                        @Override
                        public void onSuccess(String output) {
                            // Wheels are rebuilt from the newly stored price data.
                            setData();
                        }

                        @Override
                        public void onError(String output) {
                            AppConstant.singleAlertDialog(getActivity(), "Unable to get Data from server."
                                    + "Please try again.", null);
                        }
                    });
            apiTask.execute();
        }
    }

    private void resetWheelPosition() {
        wheelShape.setSelectedItemPosition(0);
        wheelColor.setSelectedItemPosition(0);
        wheelClarity.setSelectedItemPosition(0);
        // Position 181 of the discount list is "-20.0", so the discount wheel defaults to minus 20
        // percent.
        wheelDisCount.setSelectedItemPosition(181);
    }

    public void callCertifiedMasterApi() {
        if (!AppConstant.isNetworkAvailable(getActivity())) {
            AppConstant.showNetworkError(getActivity());
        } else {
            // Uses the same update-or-download message choice as callRepaApi, keyed on whether
            // master data exists.
            CertifiedMasterTaskSync apiTask = new CertifiedMasterTaskSync(getActivity(), myDb.isMasterDataAvailable() ?
                    getActivity().getString(R.string.update_msg) : getActivity().getString(R.string.download_msg), true,
                    new ApiCalled() {
                        @Override
                        public void onSuccess(String output) {
                            // Master data must be stored before price data is fetched, so prices
                            // are downloaded only after this succeeds.
                            callRepaApi();
                        }

                        @Override
                        public void onError(String output) {
                            AppConstant.singleAlertDialog(getActivity(), "Unable to get Data from server."
                                    + "Please try again.", null);
                        }
                    });
            apiTask.execute();
        }
    }
}
