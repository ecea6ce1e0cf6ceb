/*
 * Builds the server endpoint URLs once, when the class loads, by joining strings. Two base URLs
 * come from system properties with fallback defaults: SERVER_URL serves page-based services, each
 * chosen by a flag query parameter plus a fixed company code, and VKV_SERVER_URL serves the
 * recharge, status, login and balance services. Since the constants are computed at class load,
 * the properties must be set before any constant here is first read.
 */
package net.ralvanix.api;

public class ApiFunctions {
    /**
     * Ends with a slash because the page names are appended directly, so a value supplied through
     * the property needs the trailing slash too.
     */
    private static final String SERVER_URL = System.getProperty("SERVER_URL", "https://aeps.example/");

    //Service URLs
    public static final String GET_TRANSACTION_HISTORY_URL = SERVER_URL + "recharge.aspx" + "?TranHistory=1&CompanyCode=RalvaNix";
    public static final String IDENTIFY_OPERATOR = SERVER_URL + "recharge.aspx" + "?IdentifyOpertor=1&CompanyCode=RalvaNix";
    public static final String FILL_OPERATOR_URL = SERVER_URL + "recharge.aspx" + "?OperatorList=1&CompanyCode=RalvaNix";
    public static final String UpdateGCMURL = SERVER_URL + "default.aspx" + "?GCM=1&CompanyCode=RalvaNix";
    public static final String MyGiftCard_URL = SERVER_URL + "GiftCard.aspx" + "?MyCoupons=1&CompanyCode=RalvaNix";
    public static final String GET_DTHBUY_TRANSACTION_HISTORY_URL = SERVER_URL + "DTHBuy.aspx" + "?TranHistory=1&CompanyCode=RalvaNix";
    public static final String OFFERS_URL = SERVER_URL + "GiftCard.aspx" + "?Offers=1&CompanyCode=RalvaNix";
    public static final String OFFER_DENOMINATIONS_URL = SERVER_URL + "GiftCard.aspx" + "?OfferDenominations=1&CompanyCode=RalvaNix";
    public static final String OFFER_DETAILS_URL = SERVER_URL + "GiftCard.aspx" + "?OfferDetails=1&CompanyCode=RalvaNix";
    public static final String GET_GIFTCARD_INSTRUCTIONS = SERVER_URL + "giftcard.aspx" + "?GetInstructions=1&CompanyCode=RalvaNix";
    public static final String VKV_ADD_GIFTCARD_URL = SERVER_URL + "giftcard.aspx" + "?CreategiftCard=1&CompanyCode=RalvaNix";
    public static final String GET_MONEYTRANSFER_URL = SERVER_URL + "MoneyTransfer.aspx" + "?LoginURL=1&CompanyCode=RalvaNix";
    public static final String NOTIFICATION_URL = SERVER_URL + "default.aspx" + "?GetNotifications=1&CompanyCode=RalvaNix";
    public static final String SLIDER = SERVER_URL + "default.aspx" + "?Slider=1&CompanyCode=RalvaNix";

    //Fing Pay APIs
    public static final String FingPayURL = SERVER_URL + "aeps.aspx"+"?FingPay=1&CompanyCode=RalvaNix";
    public static final String PaisaNikalURL = SERVER_URL + "aeps.aspx"+"?PaisaNikal=1&CompanyCode=RalvaNix";
    public static final String GetLatLngURL = SERVER_URL + "aeps.aspx"+"?GetlatLang=1&CompanyCode=RalvaNix";
    //DTH
    public static final String GetDTHPacks_URL = SERVER_URL + "DTHBuy.aspx" + "?GetPacks=1&CompanyCode=RalvaNix";
    public static final String GetDTHOperators_URL = SERVER_URL + "DTHBuy.aspx" + "?GetOperators=1&CompanyCode=RalvaNix";
    public static final String BookDTHService_URL = SERVER_URL + "DTHBuy.aspx" + "?GetDTHCommision=1&CompanyCode=RalvaNix";

    //Check Version
    public static String GetVersionURL =SERVER_URL + "default.aspx"+"?GetVersion=1&CompanyCode=RalvaNix";
    public static String SaveLocationURL=SERVER_URL + "default.aspx"+"?Location=1&CompanyCode=RalvaNix";

    //Mobile Recharge
    private static final String VKV_SERVER_URL = System.getProperty("VKV_SERVER_URL", "https://recharge.example");
    public static final String MOBILE_RECHARGE_URL = VKV_SERVER_URL + "/Services/RCHRecharge.aspx";
    /**
     * AdapterTransactionHistory's status refresh appends userid, pwd, MyTxnId and source to this
     * URL.
     */
    public static final String TRANSACTION_STATUS_URL = VKV_SERVER_URL + "/Services/RCHStatus.aspx";

    public static final String VKV_LOGIN_URL = VKV_SERVER_URL + "/Services/RCHAuthorise.aspx";
    public static final String VKV_UPDATE_BALANCE_URL = VKV_SERVER_URL + "/Services/AgencyDetails.aspx";
}
