/*
 * Holds route path strings as compile-time constants that callers pass to ARouter's
 * build(...).navigation(), as PopupMenuUtil does for the first three entries of its chest menu.
 * Each value must match the path that a destination declares exactly, or navigation finds no
 * route.
 */
package com.qualera.util;

/**
 * Static final String fields are inlined into calling classes at compile time, so a changed value
 * reaches a caller only when that caller is recompiled too.
 */
public class ArouterPaths {
    //MAIN分组
    public final static String APP_MAIN = "/app/main";

    /*USER分组*/
    public static final String USER_SETTING = "/user/setting";
    public static final String USER_FEEDBACK = "/user/feedback";
    /**
     * The first path segment differs between the USER_ and USERCENTER_ constants, so they fall
     * into separate ARouter groups, /user and /usercenter, and each destination must declare the
     * matching prefix.
     */
    public static final String USERCENTER_ABOUT = "/usercenter/about";

    public static final String WEB_INDEX = "/web/index";
    public static final String WEB_DETAIL = "/web/detail";

    /**
     * Three segments: the group is still the first one, discover, and the remaining segments name
     * the page.
     */
    public static final String DISCOVER_PEDIA_WEB = "/discover/pedia/web";

    /*EMALL分组*/
    public static final String EMALL_INDEX = "/emall/index";

    public static final String USERCENTER_AWARDS = "/usercenter/awards";
    public static final String USER_HELPCENTER = "/user/helpcenter";
    public static final String USER_MYANSWERS = "/user/myAnswers";
    public static final String USER_PROFILE = "/user/profile";
    public static final String USER_NEWSCENTER = "/user/newsCenter";
    public static final String USERCENTER_COUPONS = "/usercenter/coupons";
    public static final String USERCENTER_FAVORITES = "/usercenter/favorites";
    public static final String USERCENTER_ORDERS = "/usercenter/orders";
    public static final String USERCENTER_APPLICATIONS = "/usercenter/applications";
    public static final String USER_INVITE = "/user/invite";

    //COLLEGE 分组
    public final static String COLLEGE_SEARCH = "/college/search"; //搜索

    //discover
    public static final String DISCOVER_PEDIA = "/discover/pedia";
    public static final String CASE_DETAIL = "/case/detail";
    public final static String MAJOR_RANK = "/major/majorRank";          //专业排名
    public final static String MAJOR_INTRODUCTION = "/major/majorIntroduction"; //专业介绍

    public final static String IELTS_EXAM = "/ielts/exam";  // 雅思测评

    public final static String DISCOVER_RENTING = "/discover/renting";  //租房

    /**
     * The hyphen in the last segment is part of the path string and must be matched as is by the
     * destination.
     */
    public final static String HOME_PAGE = "/home/home-page";  //首页

    public final static String DISCOVER_IMMIGRATION = "/discover/immigration";  //  移民热线


    public final static String ARTICLE_DETAIL = "/article/detail";
    public final static String DISCOVER_ARTICLE = "/discover/article";  //  发现列表

    public final static String DISCOVER_INTERN = "/discover/intern";         //实习

    public final static String DISCOVER_ANSWERS = "/discover/answers";        //发现精选问答

    public final static String SUPER_DETAIL = "/super/detail";              //超级导师详情

    public final static String USER_NOTICE_SERVICE = "/user/noticeService";   // 通知服务中心
    public final static String USER_NEWS_SYSTEM = "/user/news/system";       // 系统消息
    public final static String USER_NEWS_DISCOUNT = "/user/news/discount";       // 优惠信息

    public final static String USER_NEWS_INTERNSHIP = "/user/news/internship";   //实习通知

    /**
     * The first segment starts with a digit, and as the first segment it also names this route's
     * group.
     */
    public final static String ROOM51_DETAIL = "/51room/room-detail";       //房屋详情

    public final static String ROOM51_SEARCH_LIST = "/51room/search-list";

    public final static String FORUM_DETAIL = "/forum/detail";  // 提问详情

    public final static String UNI_DETAIL = "/uni/detail";      // 学校详情

    public final static String EMALL_DETAIL = "/emall/detail";       //商品详情

    public final static String UNI_INTRO = "/uni/intro";       //学校介绍

    public final static String INFO_CATEGORY_LIST = "/info/category/list";

    public final static String IELTS_WEB = "/ielts/web";  // 雅思交流中心

    public final static String USER_MESSAGE_DETAIL = "/user/messageDetail";  // 常见问题详情

    /**
     * Both intership constants share the intership group, and a destination must declare this
     * exact spelling to be reached.
     */
    public final static String INTERSHIP_INDEX = "/intership/index";  // 实习列表首页

    public final static String INTERSHIP_COLLECT = "/intership/collect";  // 实习收藏

    public final static String USER_ANSWER_COMMENTS =  "/user/answerComments";            //问答评论详情页

    /**
     * The chest menu in PopupMenuUtil opens this route from its first slot, and EMALL_INDEX and
     * IELTS_EXAM from its next two.
     */
    public final static String PUBLIC_SUPERMASTER =  "/public/superMaster";                //超级导师

}
