/*
 * Holds the app's fixed strings: the interface server base address, payment and site addresses,
 * site pages built from SITE_URL, two key names and a service phone number.
 */
package com.fenrolor.utils;

public class Constant {
    /**
     * Read once when the class loads, from the system property gghd.server.url. If the property is
     * unset, the local default is used.
     */
    public static final String SERVER_URL = System.getProperty("gghd.server.url", "http://127.0.0.1:9086/gghd-interface");
    public static final String ALIPAY_URL = "http://www.payment.example/yf/trade/alipay/app.jsp";
    public static final String WEIXIN_URL = "http://www.payment.example/yf/trade/weixin/app.jsp";
    public static final String SITE_URL = "http://www.webapp.example";
    public static final String PAY_SITE_URL = "http://www.payment.example/yf/";
    public static final String MOBILE_URL = "http://m.payment.example/";
    /**
     * Each page URL is SITE_URL plus a path, fixed at compile time, so changing SITE_URL moves all
     * of them.
     */
    public static final String LOGIN_URL = SITE_URL + "/login.html";
    public static final String REG_URL = SITE_URL + "/reg.html";
    public static final String WALLET_CASH_URL = SITE_URL + "/wallet-cash.html";
    public static final String WISH_LIST_URL = SITE_URL + "/wish-list.html";
    /**
     * The two post-wish URLs point to the same page and differ only in the tabs query value.
     */
    public static final String POST_WISH_PHOTOS_TAB0_URL = SITE_URL + "/postwish-photos.html?tabs=0";
    public static final String POST_WISH_PHOTOS_TAB1_URL = SITE_URL + "/postwish-photos.html?tabs=1";
    public static final String USER_URL = SITE_URL + "/user.html";
    public static final String EMPTY_STRING = "";
    public static final String AGREEMENT_URL = SITE_URL + "/agreement.html";
    public static final String DISCLAIMER_URL = SITE_URL + "/disclaimer.html";
    public static final String TEL_KEY="tel";
    public static final String PASS_KEY="pass";
    public static final String SERVICE_PHONE="4000000000";
}
