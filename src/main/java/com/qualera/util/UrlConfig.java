/*
 * Builds the app's endpoint URLs on two hosts, a site host from baseUrl() and an API host from
 * apiBaseUrl(), each of which can switch between a first address and a demo one. Switching applies
 * only when the isChangeUrl flag in PreferenceUtil is true, and the choice then comes from the
 * BaseUrl int in the default SharedPreferences. Both the flag and that choice are read once and
 * cached in static fields that the two methods share. Constant fields are concatenated during
 * class initialization, so they hold the host that was active when UrlConfig first loaded, while
 * methods rebuild their string on each call from the cached choice. URLs written with a literal
 * host do not switch.
 */
package com.qualera.util;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qualera.base.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlConfig {
    /**
     * Key of the boolean in PreferenceUtil that enables host switching.
     */
    public static final String changeUrlKey = "isChangeUrl";
    /**
     * These three fields must stay declared above the first field that calls baseUrl(). Static
     * initializers run in text order, so if they came later, their initializers would run after
     * that call and reset the cached flag and the load marker.
     */
    private static boolean changeUrlEnabled = false;

    /**
     * Cached BaseUrl preference: 1 picks the first address, 2 the demo one, and -1 means it has
     * not been read yet. baseUrl() and apiBaseUrl() share this field, so whichever loads the
     * preference first stores it, using its own default when nothing is saved.
     */
    private static int baseUrlType = -1;
    /**
     * 0 until the switch flag has been read, then 1. Nothing resets it, so a change to isChangeUrl
     * takes effect only in a new process.
     */
    private static int baseUrlLoaded = 0;

    /**
     * With switching on, the first call finds baseUrlType at -1, loads BaseUrl with 1 as the
     * default, and calls itself once more; the second pass returns the address for that type.
     * Example: with the flag true and 2 stored, the result is the demo site host.
     */
    public static String baseUrl() {
        if (baseUrlLoaded == 0) {
            changeUrlEnabled = PreferenceUtil.getInstance().getBoolean(changeUrlKey);
            baseUrlLoaded = 1;
        }

        // With switching off, the type is never consulted or loaded, so any BaseUrl saved in
        // preferences is ignored.
        if (!changeUrlEnabled) return "https://www.studyportal.example";

        if (baseUrlType == 1) {
            return "https://www.studyportal.example";
        } else if (baseUrlType == 2) {
            return "https://www.studyportal-demo.example";
        }

        baseUrlType = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("BaseUrl", 1);
        return baseUrl();
    }

    /**
     * Built on the site host, so unlike ieltsHostUrl() it follows the switch.
     */
    public static String ieltsSsrUrl() {
        return baseUrl() + "/ssr/ielts";
    }

    /**
     * Fixed host; the switch does not affect it.
     */
    public static String ieltsHostUrl() {
        return "https://ielts.studyportal.example";
    }

    /**
     * Same lookup as baseUrl(), over the same cached fields, but for the API host, and with 2 as
     * the default when BaseUrl is unset.
     */
    public static String apiBaseUrl() {
        if (baseUrlLoaded == 0) {
            changeUrlEnabled = PreferenceUtil.getInstance().getBoolean(changeUrlKey);
            baseUrlLoaded = 1;
        }

        if (!changeUrlEnabled) return "https://api.studyportal.example";

        if (baseUrlType == 1) {
            return "https://api.studyportal.example";
        } else if (baseUrlType == 2) {
            return "https://api.studyportal-demo.example";
        }

        baseUrlType = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt("BaseUrl", 2);
        return apiBaseUrl();
    }

    public static String unCollectJobUrl() {
        return apiBaseUrl() + "/api/v1/mall/exercitation/un-collect-job";
    }

    public static String collectJobUrl() {
        return apiBaseUrl() + "/api/v1/mall/exercitation/collect-job";
    }

    public static String jobsUrl() {
        return apiBaseUrl() + "/api/v1/mall/exercitation/jobs";
    }
    /**
     * Ends with "/" so that a path segment can be appended; promoteAccountsUrl() is the same path
     * without it.
     */
    public static String promoteAccountUrl() {
        return apiBaseUrl() + "/api/v1/promotion/promote-accounts/";
    }
    public static String promoteAccountsUrl() {
        return apiBaseUrl() + "/api/v1/promotion/promote-accounts";
    }

    public static String promoteStatesUrl() {
        return apiBaseUrl() + "/api/v1/promotion/promote-states";
    }

    public static String promotionSummaryApiUrl() {
        return apiBaseUrl() + "/api/v1/promotion/summary";
    }

    /**
     * Fixed host outside the switch; getPrivacyPolicyUrl() returns the same value.
     */
    public static String privacyUrl(){
        return "https://www.studyportal.example/v2/mobile/privacy";
    }

    //广告市场投放
    public static final String adLandingUrl = baseUrl() + "/ad/landing/app_promotion";
    public static final String preferLanguageUrl() {
        return baseUrl() + "/api/account/prefer/language";
    }

    /**
     * file names a docs folder: countriesJsonUrl("zh-cn") gives the site host plus
     * /docs/zh-cn/countries.json. gradesJsonUrl() follows the same pattern.
     */
    public static String countriesJsonUrl(String file) {
        return baseUrl() + "/docs/" + file + "/countries.json";
    }

    public static String gradesJsonUrl(String file) {
        return baseUrl() + "/docs/" + file + "/grades.json";
    }

    public static String subjectAreasUrl(String file) {
        return baseUrl() + "/api/subject/areas";
    }

    /**
     * Like every constant here, this is fixed at class load, and the methods keep returning the
     * same host afterwards because the cached type is not reloaded.
     */
    public static final String studyWhiteUrl = baseUrl() + "/study_white";
    public static final String serviceUrl = baseUrl() + "/service.html";
    public static final String serviceDetailUrl = baseUrl() + "/service_dtl?=cset";
    public static final String superMentorUrl = baseUrl() + "/superMentor.html";

    public static String messageListDefaultUrl() {
        return baseUrl() + "/api/account/messagelist?client=app";
    }

    /**
     * page and size are appended as given: messageListUrl(2, 20) ends in
     * messagelist?client=app&page=2&size=20.
     */
    public static String messageListUrl(int page, int each_page_post_quantity) {
        return baseUrl() + "/api/account/messagelist?client=app&page=" + page + "&size=" + each_page_post_quantity;
    }

    /**
     * A page path without /api, unlike messageUrl(), which puts the same id under
     * /api/account/message.
     */
    public static String accountMessageUrl(String id) {
        return baseUrl() + "/account/message/" + id + "?client=app";
    }

    public static String awardRulesUrl() {
        return apiBaseUrl() + "/api/v1/promotion/award-rules";
    }

    /**
     * Same string as cashAppliesPrefixUrl(): the cash-applies path with a trailing "/" for
     * appending.
     */
    public static String cashAppliesDetailUrl() {
        return apiBaseUrl() + "/api/v1/promotion/cash-applies/";
    }

    public static String cashAppliesUrl() {
        return apiBaseUrl() + "/api/v1/promotion/cash-applies";
    }

    public static String cashAppliesBalanceUrl() {
        return apiBaseUrl() + "/api/v1/promotion/cash-applies-balance";
    }

    public static String couponsUrl() {
        return apiBaseUrl() + "/api/v1/coupons";
    }

    /**
     * skip arrives as a page index and becomes an item offset of 10 per page, to match limit=10.
     * For example, skip 3 becomes 30, which selects items 31 to 40. A null skip throws
     * NullPointerException when unboxed.
     */
    public static String skusCommentsUrl(String sku, Integer skip) {
        skip = skip * 10;
        return apiBaseUrl() + "/api/v1/skus/comments?filters={\"sku\":\"" + sku + "\"}&limit=10&skip=" + skip;
    }

    public static String skusSeoUrl(String id) {
        return apiBaseUrl() + "/api/v1/skus/seo?id=" + id;
    }

    public static String hotProductsUrl() {
        return apiBaseUrl() + "/api/v1/emall/hot-products";
    }

    public static String popupsUrl() {
        return apiBaseUrl() + "/api/v1/popups?client=APP";
    }

    /**
     * position goes in unchanged and unencoded, and source is always app.
     */
    public static String bannersUrl(String position) {
        return apiBaseUrl() + "/api/v1/banners?type=" + position + "&source=app";
    }

    /**
     * Same as bannersUrl() but uppercases position, so "ztgl" yields type=ZTGL, the query that
     * bannerZtglUrl uses.
     */
    public static String bannerUpperUrl(String position) {
        return apiBaseUrl() + "/api/v1/banners?type=" + position.toUpperCase() + "&source=app";
    }

    public static String skusFixationUrl(String categoryMark, String countryCode) {
        return apiBaseUrl() + "/api/v1/skus/fixation?categoryMark=" + categoryMark + "&countryCode=" + countryCode;
    }

    /**
     * With id null or empty, a tagId of 0 or below becomes 1, so skusTagUrl(0, null) yields
     * tag?tagId=1. With a non-empty id and a tagId of 0 or below, the query is id=<id>.
     */
    public static String skusTagUrl(int tagId, String id) {
        String params = "";
        if (id != null && id.length() > 0) {
            params = "id=" + id;
        } else {
            if (tagId <= 0) tagId = 1;
        }
        if (tagId > 0) {
            params = "tagId=" + tagId;
        }
        return apiBaseUrl() + "/api/v1/skus/tag?" + params;
    }

    public static String splashScreenUrl() {
        return apiBaseUrl() + "/api/v1/splash-screen";
    }

    public static String shortMessageGiftUrl(String androidId) {
        return apiBaseUrl() + "/api/v1/accounts/gifts/short-message-gift?gift=" + androidId;
    }

    public static String giftSendStatusUrl(String did) {
        return apiBaseUrl() + "/api/v1/accounts/gifts/short-message-gift/send-status?gift=" + did;
    }

    public static String accountInfoApiUrl() {
        return apiBaseUrl() + "/api/v1/accounts/account-info";
    }

    public static String tudouReportsUrl() {
        return apiBaseUrl() + "/api/v1/tudou-ielts/reports";
    }

    public static final String registerUrl = baseUrl() + "/api/account/register";
    public static final String vcodeUrl = baseUrl() + "/api/vcode";
    /**
     * Fixed gateway host outside the switch; it ends with "?" so the caller appends the query.
     */
    public static final String kfAccountRandomUrl = "https://gateway.studyportal.example/workwechat/v1/kf_account/random?";
    public static final String vivoTokenUrl = "https://gateway.studyportal.example/token/v1/vivo/token/two";
    public static final String loginUrl = baseUrl() + "/api/account/login";
    public static final String mobileUrl = baseUrl() + "/api/app/mobile";
    public static final String appSearchUrl = baseUrl() + "/api/v2/app/search";
    public static final String universityUrl = baseUrl() + "/api/university/";
    public static final String hotUniversityUrl = baseUrl() + "/api/university/hot";
    public static final String applyUrl = baseUrl() + "/api/account/apply";
    /**
     * Constants in this group mix the two hosts; each uses the host of the method it calls, as
     * resolved at class load.
     */
    public static final String bankAccountUrl = apiBaseUrl() + "/api/v1/user/bank/account";
    public static final String evaluateUrl = baseUrl() + "/api/v2/account/evaluate";
    public static final String favoritesUrl = baseUrl() + "/api/account/favorites";
    public static final String firstLoginUrl = baseUrl() + "/api/v1/form/first-login";
    public static final String schoolMatchUrl = apiBaseUrl() + "/schoolmatch/v1/school/match";
    public static final String appliesUrl = baseUrl() + "/api/account/applies";
    public static final String portraitUrl = baseUrl() + "/api/v2/account/portrait";
    public static final String evaluateDetailUrl = baseUrl() + "/api/account/evaluate/";
    public static final String logoutUrl = baseUrl() + "/api/account/logout";
    public static final String checklistUrl = baseUrl() + "/api/account/checklist";
    public static final String hotSearchUrl = baseUrl() + "/api/app/hotSearch";
    public static final String docsUrl = baseUrl() + "/api/account/docs";
    public static final String checkinUrl = baseUrl() + "/api/account/checkin";
    public static final String accountInfoUrl = baseUrl() + "/api/account/accountinfo";
    public static final String feedbackUrl = baseUrl() + "/api/app/feedback";
    /**
     * Private; other code reads it only through agreementPageUrl().
     */
    private static final String agreementUrl = baseUrl() + "/api/account/agreement";
    public static final String resetPasswordUrl = baseUrl() + "/api/account/resetpassword";
    public static final String newAndLoginUrl = baseUrl() + "/api/account/oauth/newandlogin";
    public static final String bindUrl = baseUrl() + "/api/account/bind";
    public static final String thirdPartyUrl = apiBaseUrl() + "/api/v1/accounts/third-party";
    public static final String applicationDataUrl = baseUrl() + "/api/account/applicationdata";
    public static final String applicationListStateUrl = baseUrl() + "/api/account/applicationliststateraw";
    public static final String updatePhoneUrl = baseUrl() + "/api/account/updatephonenumber";
    public static final String updateEmailUrl = baseUrl() + "/api/account/updateemail";
    public static final String universityRecommendUrl = baseUrl() + "/api/v2/university/recommendations";
    public static final String myCountUrl = baseUrl() + "/api/v2/account/mycount";
    public static final String unapplyUrl = baseUrl() + "/api/account/unapply";
    public static final String searchHistoryUrl = baseUrl() + "/api/account/searchhistory";
    public static final String hotCitiesUrl = baseUrl() + "/api/hotcities";
    /**
     * client=app is already in the query, so any further parameters must be appended with &.
     */
    public static final String hasNewMessageUrl = baseUrl() + "/api/account/message/hasnew?client=app";
    public static final String articleRecommendUrl = baseUrl() + "/api/article/recommendations";
    public static final String fastPassUrl = baseUrl() + "/api/fastpass";
    public static final String articleRecommendAltUrl = baseUrl() + "/api/article/recommendations";
    public static final String promotionsUrl = baseUrl() + "/api/app/promotions";
    public static final String orderUrl = baseUrl() + "/api/account/order";
    /**
     * Fixed banner queries; bannersUrl(position) builds the same shape for any type.
     */
    public static final String bannerBigUrl = apiBaseUrl() + "/api/v1/banners?type=BANNER&source=app";
    public static final String bannerSphdUrl = apiBaseUrl() + "/api/v1/banners?type=SPHD&source=app";
    public static final String idCardUrl = apiBaseUrl() + "/api/v1/accounts/id-card";
    public static final String contractSignStatusUrl = apiBaseUrl() + "/api/v1/contracts/sign-status";
    public static final String contractPreviewUrl = apiBaseUrl() + "/api/v1/emall/contract/preview";
    public static final String contractSignUrl = apiBaseUrl() + "/api/v1/emall/contract/sign";
    public static final String bannerZtglUrl = apiBaseUrl() + "/api/v1/banners?type=ZTGL&source=app";
    public static final String singinUrl = apiBaseUrl() + "/api/v1/singin";
    public static final String pushTokenUrl = apiBaseUrl() + "/api/v1/accounts/push-token";
    public static final String spUrl = baseUrl() + "/api/account/sp";
    public static final String mbtiTestUrl = baseUrl() + "/mbti/test";
    public static final String toMergeUrl = baseUrl() + "/api/account/tomerge";
    public static final String mergeUrl = baseUrl() + "/api/account/merge";
    /**
     * The folder is fixed at zh-cn, unlike countriesJsonUrl(file).
     */
    public static final String universityNamesJsonUrl = baseUrl() + "/docs/zh-cn/chinese-university-names.json";
    public static final String evaluateV2DetailUrl = baseUrl() + "/api/v2/account/evaluate/";
    public static final String emallIndexUrl = baseUrl() + "/api/emall/app/index";
    /**
     * Trailing "/" so that a sku path segment can be appended.
     */
    public static final String emallSkuUrl = baseUrl() + "/api/emall/sku/";
    public static final String emallSkusUrl = baseUrl() + "/api/emall/skus";
    public static final String hotArticleTopicsUrl = baseUrl() + "/api/hot-article-topics";
    public static final String articleCategoryIndexUrl = baseUrl() + "/api/article/category/index";
    public static final String articlesIndexUrl = baseUrl() + "/api/articles/index";
    public static final String articleCategoryUrl = baseUrl() + "/api/article-category";
    public static final String articlesUrl = baseUrl() + "/api/articles";
    public static final String topicUrl = baseUrl() + "/api/topic";

    public static final String smIndexUrl = baseUrl() + "/api/sm/index";
    public static final String smLectureUrl = baseUrl() + "/api/sm/lecture";
    public static final String smLecturesUrl = baseUrl() + "/api/sm/lectures";

    /**
     * index goes after #, in the fragment, which the browser keeps for the page's script and does
     * not send to the server. faqUrl(3) gives the site host plus /faq#index=3.
     */
    public static String faqUrl(int index) {
        return baseUrl() + "/faq#index=" + index;
    }

    public static String applyAgreementUrl(String file) {
        return baseUrl() + "/docs/" + file + "/apply-agreement.html";
    }

    public static String webAgreementUrl(String file) {
        return baseUrl() + "/docs/" + file + "/web-agreement.html";
    }

    /**
     * Fixed public host over http, outside the switch; file names the docs folder, as in
     * tipsJsonUrl().
     */
    public static final String licenseAgreementUrl(String file) {
        return "http://public.studyportal.example/docs/" + file + "/studyportal_License_Agreement.pdf";
    }

    public static final String tipsJsonUrl(String file) {
        return "http://public.studyportal.example/docs/" + file + "/tips.json";
    }

    public static String applyProcessUrl = baseUrl() + "/api/account/apply-process/";
    public static String rankingFilterUrl = baseUrl() + "/api/ranking/filter";
    public static String rankingsUrl = baseUrl() + "/api/rankings";
    public static String rankingUrl = baseUrl() + "/api/ranking";
    public static final String guideJsonUrl = baseUrl() + "/docs/zh-cn/guide.json";
    /**
     * Trailing "/" so that the short id can be appended.
     */
    public static final String universityShortIdUrl = baseUrl() + "/api/university/short-id/";
    public static final String articleShortIdUrl = baseUrl() + "/api/article/short-id/";
    public static final String smsLoginUrl = baseUrl() + "/api/account/sms-login";
    public static final String emallOrderCreateUrl = baseUrl() + "/svc/emall/order/create";

    // 营销服务
    public static final String couponsGetUrl = baseUrl() + "/svc/marketing/coupons/get";
    public static final String promoteCheckUrl = baseUrl() + "/svc/marketing/promote/check";
    public static final String cashApplyUrl = baseUrl() + "/svc/promotion/cash-apply";
    public static final String cashApplyItemsUrl = baseUrl() + "/svc/promotion/cash-apply/items";
    /**
     * Detail endpoints in this group end with "/" so that an id can be appended.
     */
    public static final String cashApplyDetailUrl = baseUrl() + "/svc/promotion/cash-apply/detail/";
    public static final String promotionDetailUrl = baseUrl() + "/svc/promotion/detail/";
    public static final String promotionItemsUrl = baseUrl() + "/svc/promotion/items";
    public static final String promotionStateItemsUrl = baseUrl() + "/svc/promotion/state-items";
    public static final String cashBalanceUrl = baseUrl() + "/svc/promotion/cash-balance";
    public static final String promotionSummaryUrl = baseUrl() + "/svc/promotion/summary";

    // Api 服务
    public static final String ieltsClassesUrl = apiBaseUrl() + "/api/v1/ielts/classes";
    /**
     * Trailing "/" lets the caller append a path segment.
     */
    public static final String ieltsHotProductsUrl = apiBaseUrl() + "/svc/app/hotProducts/";
    public static final String ieltsCoursesUrl = apiBaseUrl() + "/api/v1/ielts/courses";
    public static final String lectureUrl = apiBaseUrl() + "/svc/app/lecture";
    public static final String hotArticleUrl = apiBaseUrl() + "/svc/article/hotArticle";
    public static final String hotUniversityListUrl = apiBaseUrl() + "/svc/app/hotUniversity";
    public static final String ieltsCoursesByDateUrl = apiBaseUrl() + "/api/v1/ielts/courses-group-by-date";
    public static final String ieltsProductsUrl = apiBaseUrl() + "/api/v1/ielts/products";
    public static final String ieltsRoomPasswordUrl = apiBaseUrl() + "/api/v1/ielts/courses-room-password";
    public static final String ieltsRatingsUrl = apiBaseUrl() + "/api/v1/ielts/ratings";
    public static final String ordersUrl = apiBaseUrl() + "/api/v1/orders";
    public static final String ieltsBannerUrl = apiBaseUrl() + "/api/v1/banners?type=IELTS&source=app";

    /**
     * TextUtils.isEmpty treats null and "" alike, and both give the URL without mid.
     */
    public static String tudouTokenUrl(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return apiBaseUrl() + "/api/v1/tudou-ielts/get-token";
        } else {
            return apiBaseUrl() + "/api/v1/tudou-ielts/get-token?mid=" + mid;
        }
    }

    /**
     * mid fills accessToken and reportUrl fills id; none of the three values is encoded.
     */
    public static String tudouReportExUrl(String mid, String token, String reportUrl) {
        return apiBaseUrl() + "/api/v1/tudou-ielts/reportex?accessToken=" + mid + "&token=" + token + "&id=" + reportUrl;
    }

    public static String orderInfoUrl(String id) {
        return apiBaseUrl() + "/api/v1/orders/" + id;
    }

    public static final String orderDetailUrl(String id) {
        return apiBaseUrl() + "/api/v1/orders/" + id;
    }

    public static final String accountOrderDetailUrl(String id) {
        return baseUrl() + "/api/account/order/" + id;
    }

    /**
     * ordersPageUrl(1, 10) gives the API host plus /api/v1/orders?page=1&size=10;
     * accountOrdersPageUrl() builds the same query on a site host path.
     */
    public static final String ordersPageUrl(int page, int size) {
        return apiBaseUrl() + "/api/v1/orders?page=" + page + "&size=" + size;
    }

    public static final String accountOrdersPageUrl(int page, int size) {
        return baseUrl() + "/api/account/order?page=" + page + "&size=" + size;
    }

    public static final String universityPageUrl(String id) {
        return baseUrl() + "/university/" + id + ".html";
    }

    public static final String articlePageUrl(String id) {
        return baseUrl() + "/article/" + id;
    }

    public static final String appReportUrl(String id) {
        return baseUrl() + "/api/app/report?_id=" + id;
    }

    /**
     * skip=true is always part of the query; only sku_id varies.
     */
    public static final String createOrderUrl(String skuId) {
        return baseUrl() + "/api/account/order/create?skip=true&sku_id=" + skuId;
    }

    public static final String orderCloseUrl(String id) {
        return baseUrl() + "/api/account/order/close?order_id=" + id;
    }

    public static final String alipayAppUrl(String order_id) {
        return baseUrl() + "/api/account/alipayapp?order_id=" + order_id;
    }

    /**
     * Unlike alipayAppUrl(), the path includes /sz.
     */
    public static final String wechatPayUrl(String order_id) {
        return baseUrl() + "/api/sz/account/wechatpayapp?order_id=" + order_id;
    }

    /**
     * A null or empty type gives android-latest.json. Any other value is spliced into the file
     * name, so "beta" gives android-latest-beta.json.
     */
    public static final String androidLatestUrl(String file, String type) {
        if (type != null && !type.equals("")) {
            return baseUrl() + "/docs/" + file + "/android-latest-" + type + ".json";
        } else {
            return baseUrl() + "/docs/" + file + "/android-latest.json";
        }
    }

    /**
     * Fixed host outside the switch.
     */
    public static final String bridgeLatestJsonUrl() {
        return "https://public.studyportal.example/plugins/android-bridge-latest.json";
    }

    public static final String afterServiceStateUrl(String skuId) {
        return apiBaseUrl() + "/api/v1/sku/after-service-state?skuId=" + skuId;
    }

    public static final String articleDetailUrl(String id) {
        return baseUrl() + "/api/article/" + id + "/detail";
    }

    public static final String articleV2Url(String id) {
        return baseUrl() + "/api/v2/article/" + id;
    }

    public static final String articleLikeUrl(String id) {
        return baseUrl() + "/api/article/" + id + "/like";
    }

    public static final String universityV2Url(String code) {
        return baseUrl() + "/api/v2/university/" + code;
    }

    /**
     * q is sent as the category value and appended without encoding, unlike area in
     * universityCoursesUrl(), so it must already be URL-safe.
     */
    public static final String articleSearchUrl(String q, int page, int size) {
        return baseUrl() + "/api/article/search?category=" + q + "&page=" + page + "&size=" + size;
    }

    /**
     * level and area are each left out of the query when empty, which gives four branches. area is
     * first URL-encoded as UTF-8, so "Computer Science" becomes Computer+Science, while level goes
     * in as is. Encoding "" still gives "", so the empty checks below still work. Both values must
     * be non-null. Example: level "", area "Law", page 1 and size 10 end in
     * courses?area=Law&page=1&size=10.
     */
    public static String universityCoursesUrl(String code, String area, String level, int page, int size) {
        try {
            area = URLEncoder.encode(area, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice; if
            // it did, area would stay unencoded.
            e.printStackTrace();
        }
        if (level.equals("") && area.equals("")) {
            return baseUrl() + "/api/v2/university/" + code + "/courses?page=" + page + "&size=" + size;
        } else if (level.equals("") && !area.equals("")) {
            return baseUrl() + "/api/v2/university/" + code + "/courses?area=" + area + "&page=" + page + "&size=" + size;
        } else if (!level.equals("") && area.equals("")) {
            return baseUrl() + "/api/v2/university/" + code + "/courses?level=" + level + "&page=" + page + "&size=" + size;
        } else {
            return baseUrl() + "/api/v2/university/" + code + "/courses?level=" + level + "&area=" + area + "&page=" + page + "&size=" + size;
        }
    }

    /**
     * true appends ?agree=1 to the agreement path; false returns the path bare.
     */
    public static String agreementPageUrl(boolean agree) {
        if (agree) return agreementUrl + "?agree=1";
        return agreementUrl;
    }

    public static String unFavoriteUrl(String id) {
        return baseUrl() + "/api/account/unFavorite/" + id;
    }

    public static String favoriteUrl(String id) {
        return baseUrl() + "/api/account/favorite/" + id;
    }

    public static String messageUrl(String id) {
        return baseUrl() + "/api/account/message/" + id + "?client=app";
    }

    /**
     * school_id becomes a path segment between school/ and /match.
     */
    public static String schoolMatchSchoolUrl(String school_id) {
        return apiBaseUrl() + "/schoolmatch/v1/school/" + school_id + "/match";
    }

    public static String schoolAllFieldsUrl() {
        return apiBaseUrl() + "/schoolmatch/v1/school/all/fields";
    }

    /**
     * Fixed external host outside the switch. Everything after # is a fragment, so the page reads
     * reportUrl, accessToken and token in the browser. The three values are appended unencoded.
     */
    public static final String classificationTestUrl(String url, String accessToken, String token) {
        return "https://pre-www.todoen.com/tmp-classification/#/test?reportUrl=" + url + "&accessToken=" + accessToken + "&token=" + token;
    }

    public static String getBaseUrl() {
        return baseUrl();
    }

    /** A path of the site host made absolute. */
    public static String getFullUrl(String path) {
        // path needs a leading "/" because baseUrl() has no trailing one: getFullUrl("/faq") gives
        // the site host plus /faq.
        return baseUrl() + path;
    }

    public static String getPrivacyPolicyUrl() {
        return privacyUrl();
    }

    public static String appConfigUrl() {
        return apiBaseUrl() + "/api/v1/app/config";
    }

    public static String promoteRecordsUrl() {
        return apiBaseUrl() + "/api/v1/promotion/promote-records";
    }

    /** Ends with "/" so the caller can append a path, as cashAppliesUrl() without it. */
    public static String cashAppliesPrefixUrl() {
        return apiBaseUrl() + "/api/v1/promotion/cash-applies/";
    }

    public static String resourceUrl(String id) {
        return apiBaseUrl() + "/api/v1/resources/" + id;
    }

    /**
     * Only keyword is URL-encoded as UTF-8, so "new york" becomes new+york. type and page go in as
     * given, with page passed as text rather than a number.
     */
    public static String searchResultsUrl(String keyword, String type, String page) {
        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return baseUrl() + "/api/v2/app/search?keyword=" + keyword + "&type=" + type + "&page=" + page;
    }

    /**
     * category becomes the last path segment and is appended as is.
     */
    public static String specialProductsUrl(String category) {
        return apiBaseUrl() + "/svc/app/specialProducts/" + category;
    }

    public static final String articleUrl = baseUrl() + "/api/article";
    public static final String contractInfoUrl = apiBaseUrl() + "/api/v1/emall/contract/info";
    public static final String countriesUrl = apiBaseUrl() + "/api/v1/countries";
    public static final String emallCategoriesUrl = baseUrl() + "/api/emall/categories";
    public static final String hotSchoolsUrl = apiBaseUrl() + "/svc/app/hotSchools";
    public static final String ieltsHomeUrl = apiBaseUrl() + "/api/v1/ielts/home";
    public static final String ieltsInfoUrl = apiBaseUrl() + "/api/v1/ielts/info";
    public static final String orderConfigUrl = apiBaseUrl() + "/api/v1/orders/config";
    public static final String recordUrl = apiBaseUrl() + "/api/v1/form/record";
    public static final String schoolFiltersUrl = apiBaseUrl() + "/schoolmatch/v1/school/filters";
    public static final String skusUrl = baseUrl() + "/api/emall/skus";
    public static final String submitUrl = apiBaseUrl() + "/api/v1/form/submit";
    public static final String universitiesUrl = baseUrl() + "/api/universities";
    public static final String userDataUrl = apiBaseUrl() + "/api/v1/user/data";
    public static final String userInfoUrl = apiBaseUrl() + "/api/v1/user/info";
    public static final String userPointsUrl = apiBaseUrl() + "/api/v1/user/points";
    public static final String userSettingsUrl = apiBaseUrl() + "/api/v1/user/settings";
    public static final String userStatusUrl = apiBaseUrl() + "/api/v1/user/status";
    public static final String userTagsUrl = apiBaseUrl() + "/api/v1/user/tags";
}
