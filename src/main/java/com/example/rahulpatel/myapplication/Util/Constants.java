/*
 * Holds app-wide constants: a base server address and endpoint paths to append to it, display
 * strings, and integer codes for data sources, row clicks, order kinds and product attribute
 * types. `api` is the only non-final field, so it can be reassigned at run time, and the image
 * binding adapter compares URLs against it to spot an address with no file part.
 */
package com.example.rahulpatel.myapplication.Util;

public class Constants {
    public static String api = "https://app.shop.example";

    /**
     * Most endpoint paths end in "?" so query parameters can be appended directly. The
     * getCertMasterParaIfNeed and getRegistrationMaster paths do not, so a caller adding
     * parameters to those must supply the separator itself.
     */
    public static final String api_login = "/parcelAppServices.asmx/login_click?";
    public static final String api_registration = "/parcelAppServices.asmx/registration_click?";
    public static final String api_forgot_password = "/parcelAppServices.asmx/forgetPassword_click?";
    public static final String api_searchStone = "/parcelAppServices.asmx/searchStone_click?";
    public static final String api_masters = "/parcelAppServices.asmx/getMasterParaIfNeed?";
    public static final String api_certifiedmasters = "/parcelAppServices.asmx/getCertMasterParaIfNeed";
    public static final String api_registration_master = "/parcelAppServices.asmx/getRegistrationMaster";
    public static final String api_repa = "/parcelAppServices.asmx/getRapaIfNeed?";
    public static final String api_addToCart = "/parcelAppServices.asmx/AddToCartList?";
    public static final String api_getCartList = "/parcelAppServices.asmx/GetCartList?";
    public static final String api_change_password = "/parcelAppServices.asmx/changePassword_click?";
    public static final String api_price_list = "/parcelAppServices.asmx/getAllPrice?";
    public static final String api_placeOrder = "/parcelAppServices.asmx/placeOrders?";
    public static final String api_placeOrdersCert = "/parcelAppServices.asmx/placeOrdersCert?";

    /**
     * Unlike the paths above, these two start without a slash, so appending them directly to `api`
     * leaves no separator between host and path.
     */
    public static final String calc_price_list = "v1/price-list/calc-price-list";
    public static final String sievesgroups = "v1/sievesgroups/list";

    public static final String dollar_symbol = "$";
    public static final String space = " ";

    /**
     * Codes repeat across groups: 1 is LOCAL_TYPE, CLICK_EDIT, ORDER_TYPE_NUM, PARCEL and
     * COLOR_TYPE. Compare a code only against constants of its own group.
     */
    public static final int LOCAL_TYPE = 1;
    public static final int API_TYPE = 2;
    public static final String isCallApi = "";

    public static final String store_id = "56051a946e2b3c7816bad5b0";
    public static final int CLICK_EDIT = 1;
    public static final int CLICK_DELETE = 2;
    public static final int CLICK_ROW = 3;
    public static final int ORDER_TYPE_NUM = 1;
    public static final int ORDER_TYPE_PRODUCTS = 2;

    public static final int PARCEL = 1;

    /**
     * Attribute type codes cover 1 to 11 with no gaps, though not in source order: CLARITY_TYPE is
     * 2 and SIEVES_TYPE is 3.
     */
    public static final int COLOR_TYPE = 1;
    public static final int SIEVES_TYPE = 3;
    public static final int CLARITY_TYPE = 2;
    public static final int BROKER_TYPE = 4;
    public static final int CALC_OUT_TYPE = 5;
    public static final int TERMS_TYPE = 6;
    public static final int COMMISSION_TYPE = 7;
    public static final int SHAPE_TYPE = 8;
    public static final int SIZE_TYPE = 9;
    public static final int CARAT_TYPE = 10;
    public static final int CERTIFIED_CODE = 11;

    //product Click
    public static final int SHAPE_CLICK = 4;
    /**
     * Product click codes run from 4 to 7, so they do not clash with CLICK_EDIT, CLICK_DELETE and
     * CLICK_ROW at 1 to 3. CERTIFIED is 2, however, which equals CLICK_DELETE and CLARITY_TYPE.
     */
    public static final int COLOUR_CLICK = 5;
    public static final int CLARITY_CLICK = 6;
    public static final int CODE_CLICK = 7;
    public static final int CERTIFIED = 2;
}
