/*
 * Defines a flat set of string constants used as event or page identifiers for analytics calls,
 * followed by six opaque app-key strings. As interface fields they are implicitly public, static
 * and final. Because each one is a compile-time constant, code that reads it gets the literal
 * copied in when it compiles, so changing a value here means rebuilding its users. The value, not
 * the constant's name, is what leaves the app: several names differ from their values, and values
 * keep their mixed case exactly as written.
 */
package com.qualera.util;

public interface AnalyticsKeys {
    /**
     * Values are compared as case-sensitive strings and must stay character for character;
     * FORCE_UPDATE is capitalised while UPDATE is not, so they are two distinct keys.
     */
    String ABOUT="about";

    String KEFU="kefu";

    String UPDATE="update";

    String FORCE_UPDATE="Force_update";

    String FEEDBACK="feedback";

    String RANKING="ranking";

    String NOTICE="notice";

    String SHARE="share";

    String WECHAT="wechat";

    String QQ="QQ";

    String SINA="sina";

    String SETTING="setting";

    String WEBSITE="website";

    String SERVICE="service";

    String SERVICE_PAGE="service_page";

    String CHEST="chest";

    String CIRCLE_ACTIVITY="circle_activity";
    /**
     * ABROAD_CIRCLE_ACTIVITY holds the same value as CIRCLE_ACTIVITY, so anything keyed by either
     * one records under a single identifier, and the two cannot be told apart by value.
     */
    String ABROAD_CIRCLE_ACTIVITY="circle_activity";
    String CIRCLE_WIKIPEDIA="circle_wikipedia";

    String ABROAD_HEADLINES="abroad_headlines";
    String ABROAD_RENT="abroad_rent";
    String RENT_DETAILS="rent_details";
    String INTERNATIONAL_PRACTICE="international_practice";
    String OVERSEAS_IMMIGRANT="overseas_immigrant";

    String APPLY_WYLX="wylx";
    String APPLY_PIPEI="pipei";
    String APPLY_KEFU="apply_zxkf";

    String HOME_COLLEGES="home_colleges";
    /**
     * HOME_COLLEGES_STATUS sends get_intelligence_school, whose wording does not match its
     * constant name, so trace events by value.
     */
    String HOME_COLLEGES_STATUS="get_intelligence_school";

    /**
     * The three ranking keys share the rank_ prefix, with suffixes qs, eng and au.
     */
    String HOME_COLLEGES_RANKING="rank_qs";
    String HOME_COLLEGES_RANKING_ENG="rank_eng";
    String HOME_COLLEGES_RANKING_AU="rank_au";

    String HOME_C="home_c";
    String LIKE="like";
    String CHECK_CASE="check_case";
    String HOME_CS="home_cs";
    String HOME_CHARACTER="home_character";

    String HOME_NAVIGATE = "home_navigate";

    String CHECK_PROFESSIONAL="check_professional";

    String HOME_MAJOR="home_major";
    String FORUM="forum";

    /**
     * MAJOR_1 to MAJOR_10 are ten numbered keys whose values repeat the number in a major_N
     * pattern.
     */
    String MAJOR_1="major_1";
    String MAJOR_2="major_2";
    String MAJOR_3="major_3";
    String MAJOR_4="major_4";
    String MAJOR_5="major_5";
    String MAJOR_6="major_6";
    String MAJOR_7="major_7";
    String MAJOR_8="major_8";
    String MAJOR_9="major_9";
    String MAJOR_10="major_10";

    /**
     * HOME_INFO sends main_info, not home_info, matching the main_ prefix of the two keys after
     * it.
     */
    String HOME_INFO="main_info";
    String MAIN_CATEGORY="main_category";
    String MAIN_APPLY="main_apply";
    String TOPIC="topic";
    String FIND="find";
    /**
     * UPDATE_DYNAMIC sends prompt_update, which differs from both UPDATE and FORCE_UPDATE.
     */
    String UPDATE_DYNAMIC="prompt_update";
    String USER_LOGIN_OR_REGIST="user_login_or_regist";
    String LANGUAGE="language";

    String MY_ORDER_RS="my_order_rs";

    String MY_COURSE_RS="my_course_rs";

    String MY_MATE_RS="my_mate_rs";

    /**
     * The my_..._rs values are lowercase apart from the uppercase DIY kept inside this one.
     */
    String MY_DIYAPPLY_RS="my_DIYapply_rs";

    String MY_LOGIN_RS="my_login_rs";

    String MY_APPLY_RS="my_apply_rs";

    String MY_RECOMMEND_RS="my_recommend_rs";

    String MY_DISCOUNT_RS="my_discount_rs";

    String MY_COLLECT_RS="my_collect_rs";

    String MY_AWARD_RS="my_award_rs";

    String UNIVERSITY_TEST_RS="university_test_rs";



    String ACTIVITY_MS="activity_ms";

    /**
     * CASE_LIBRARY, COLLEGE_LIBRARY and MAJOR_LIBRARY capitalise Library in their values, while
     * CASE_SHARE and CASE_DETAILS stay lowercase.
     */
    String CASE_LIBRARY="case_Library";

    String CASE_SHARE="case_share";

    String CASE_DETAILS="case_details";

    String COLLEGE_LIBRARY="college_Library";

    String COLLEGE_DETAILS="college_details";

    String PLACE_LONDON="place_London";

    String PLACE_SYDNEY="place_sydney";

    String PLACE_MANCHESTER="place_Manchester";

    String MAJOR_LIBRARY="major_Library";

    String HOME_HEADLINES="home_headlines";

    String HOME_SEARCH="home_search";

    String SEARCH_BAR="search_bar";

    String MAIN_FIND="main_find";

    String XIAOBAI="xiaobai";

    String AVATAR="avatar";

    String GOODS_DETAILS="goods_details";

    String EMALL_TEST_BANNER="emall_test_banner";

    /**
     * The seven YS_test_ values share an uppercase YS prefix that must stay as written.
     */
    String YS_TEST_BANNER="YS_test_banner";

    String YS_TEST_GETFILE="YS_test_getfile";

    String YS_TEST_ANALYSIS="YS_test_analysis";

    String YS_TEST_START="YS_test_start";

    String YS_TEST_HISTORY="YS_test_history";

    String YS_TEST_QRCODE="YS_test_qrcode";

    String YS_TEST_ENTER="YS_test_enter";

    String MYOFFER_TAB="myOffer_tab";

    String MYOFFER_MATE_RS="myoffer_mate_rs";

    String MYOFFER_MAJOR_RS="myoffer_major_rs";

    String YASI_APPLY_RS="yasi_apply_rs";

    String YASI_SIGN_RS="yasi_sign_rs";

    String PERSONAL_CENTER="personal_center";

    String INDEX_RECOMMEND_RS="index_recommend_rs";

    String FAST_LOGIN_RS="fast_login_rs";

    String FROM_PATH="from_path";

    String DOCUMENTS_NUM="documents_num";

    String GET_DOCUMENTS="get_documents";

    String KEYLOGIN_NUM="keylogin_num";

    String  AKEY_LOGIN="akey_login";
    String  AKEY_NOLOGIN="akey_nologin";

    String  LOGIN_METHODS="login_methods";

    String POST_QUESTIONS="post_questions";

    String CONSULT_COLLEGES="consult_colleges";

    String CONSULT_HOUSE="consult_house";

    String APPLY_INTENT="apply_intent";

    String APPLY_SMART_MATCH="apply_smartMatch";

    String APPLY_GUID="apply_guid";

    String APPLY_FAVOURITE="apply_favourite";

    String HOT_ARTICLE="hot_article";

    String HAVING_LOOK="having_look";

    String CHOICE_SCHOOL="choice_school";

    String AUS_HOT_CITY="aus_hot_city";

    String ENG_HOT_CITY="eng_hot_city";

    String REGION_AUS="region_aus";

    String REGION_ENG="region_eng";

    /**
     * The two chest banner constants send banner_eng and banner_aus, with no chest prefix.
     */
    String CHEST_BANNER_ENG="banner_eng";
    String CHEST_BANNER_AUS="banner_aus";

    /**
     * ALL_PLAYDURATION and ALL_PLAYDURATION_T differ only by the _t suffix and are separate keys.
     */
    String ALL_PLAYDURATION="ALL_Playduration";

    String ALL_PLAYDURATION_T="ALL_Playduration_t";

    String ALL_PLAYTIME="ALL_Playtime";

    String ALL_TRANSPOND="ALL_transpond";

    String ASSIGN_ALL_PLAYTIME="Assign_ALL_Playtime";

    String ASSIGN_ALL_TRANSPOND="Assign_ALL_transpond";

    String ALL_PAGEVIEW="ALL_PageView";

    String IP_PAGEVIEW="IP_PageView";


    String INFO="info";

    String INFO_LXQZ="info_lxqz";

    String INFO_LXSQ="info_lxsq";

    String INFO_LXSH="info_lxsh";

    String INFO_LXKS="info_lxks";

    String INFO_LXFY="info_lxfy";

    String INFO_LXXW="info_lxxw";

    String INFO_NAME="info_name";

    String INFO_PASSW="info_passw";

    String INFO_PHONENUM="info_phonenum";

    String INFO_EMAIL="info_email";

    String REGISTER_SUCCESS="register_success";

    String QUICK_LOGIN="quick_login";
    String SMS_SUCCESS="sms_success";

    String APPLY="apply";

    String APPLY_STATE="apply_state";

    String WIKIPEDIA="wikipedia";

    String CIRCLE_QUESTION="circle_question";

    String CIRCLE_MENTOR="circle_mentor";

    String CIRCLE_HEADLINES="circle_headlines";

    String ABOUT_SINA="about_sina";

    String ABOUT_WECHAT="about_wechat";

    /**
     * The Coopen_ values start with a capital C, unlike NEW_USER_REGIST placed among them.
     */
    String COOPEN_LOGIN_SUCCESS="Coopen_login_success";

    String COOPEN_LOGIN_PV="Coopen_login_pv";

    String NEW_USER_REGIST="new_user_regist";
    String COOPEN_SCHOOL_BOUNCE="Coopen_school_bounce";

    String COOPEN_MAJOR_BOUNCE="Coopen_major_bounce";
    String COOPEN_STATE_BOUNCE="Coopen_state_bounce";
    /**
     * The six APP_KEY values are opaque tokens kept exactly as written, unlike the readable event
     * names above.
     */
    String APP_KEY_1="55437d90043f671561056826";
    String APP_KEY_2="55f136b5d3cb9ec46d952c24";
    String APP_KEY_3="55a677f0b4ac69982c6c22fa";
    String APP_KEY_4="55cb947738c9b0226e55430f";
    String APP_KEY_5="554d1ded8db7697bf8f31399";
    String APP_KEY_6="55e29b3072a5e03653f345f2";
}
