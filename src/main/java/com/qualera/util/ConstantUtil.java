package com.qualera.util;

/**
 * Fixed values shared by several screens: order states as the server sends them, the
 * encyclopedia pages linked from the process tips, and the toasts of the favourite buttons.
 */
public class ConstantUtil {
    /**
     * Order states in the order of the R.array.order_state labels: 0 waiting for payment,
     * 1 paid, 2 closed. AppUtils.indexOfConstant maps a state to its index (0 when unknown).
     */
    public static final String[] ORDER_STATUS_CODES = {"ORDER_PAY_PENDING", "ORDER_FINISHED", "ORDER_CLOSED"};
    public static final String[] ORDER_STATUS = ORDER_STATUS_CODES;
    public static final String[] ORDER_STATUSES = ORDER_STATUS_CODES;
    public static final String[] COUNTRY_CODES = ORDER_STATUS_CODES;

    /** Pages of the site's study-abroad encyclopedia shown in the web view. */
    public static final String ENCY_PICKED_01_URL = UrlConfig.baseUrl() + "/ency/picked/01";
    public static final String ENCY_PICKED_3_URL = UrlConfig.baseUrl() + "/ency/picked/3";
    public static final String ENCY_PICKED_4_URL = UrlConfig.baseUrl() + "/ency/picked/4";
    public static final String ENCY_PICKED_5_URL = UrlConfig.baseUrl() + "/ency/picked/5";
    public static final String PRE_DEPARTURE_URL = UrlConfig.baseUrl() + "/ency/pre-departure";
    public static final String STUDY_LIFE_URL = UrlConfig.baseUrl() + "/ency/study-life";
    /** Personal-statement pages; the caller appends the apikey. */
    public static final String PERSON_READ_URL = UrlConfig.baseUrl() + "/personal-statement/read?apikey=";
    public static final String PERSON_UPDATE_URL = UrlConfig.baseUrl() + "/personal-statement/update?apikey=";

    /** Add/remove favourite of an article, question, university or case, with its toast text. */
    public enum CollectionScene {
        ADD_ARTICLE("收藏成功", "article", "add"), REMOVE_ARTICLE("已取消收藏", "article", "remove"),
        ADD_QUESTION("收藏成功", "question", "add"), REMOVE_QUESTION("已取消收藏", "question", "remove"),
        ADD_UNI("收藏成功", "university", "add"), REMOVE_UNI("已取消收藏", "university", "remove"),
        ADD_CASE("收藏成功", "case", "add"), REMOVE_CASE("已取消收藏", "case", "remove");

        public final String msg;
        /** The type and operator fields of POST /api/v1/user-collections. */
        public final String collectionType;
        public final String operator;

        CollectionScene(String msg, String collectionType, String operator) {
            this.msg = msg;
            this.collectionType = collectionType;
            this.operator = operator;
        }
    }
}
