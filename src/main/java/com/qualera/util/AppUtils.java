/*
 * Static helpers for an Android app: process-wide counters and flags, string and email checks,
 * date parsing and formatting, account persistence, WeChat mini-program sharing and launching, MD5
 * file hashing, and small list, array and UI utilities. The cache path fields run at class
 * initialisation and call MyApplication.getInstance(), so the application instance must exist
 * before anything first touches AppUtils. saveAccountJson normalises the portrait URL and hands
 * the result to saveAccount, which writes the internal "account" file that getSavedAccount reads
 * back. The MD5 helpers form one chain: path variants filter blank input through isWhitespaceOnly,
 * every variant reaches computeFileMd5, and hex variants pass the digest through bytesToHex.
 */
package com.qualera.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.baselibrary.utils.DeviceUtils;
import com.qualera.entity.AccountInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualera.main.utils.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

import ikidou.reflect.TypeBuilder;
import org.ocpsoft.prettytime.PrettyTime;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Every member is static. The non-final public fields act as process-wide mutable state, shared by
 * any caller that touches them.
 */
public class AppUtils {

    /**
     * These start at 0f until something assigns them.
     */
    public static float scaleX;
    public static float scaleY;
    public static float scaleZ;

    /**
     * Stays null until assigned from outside; no method in this class reads or sets it.
     */
    public static SharedPreferences prefs;// 本地缓存
    /**
     * Computed once at class load through getDocumentsPath, with a trailing "/" added so callers
     * can append a file name directly.
     */
    public static final String cachePath = AppUtils.getDocumentsPath(MyApplication.getInstance()) + "/";
    /**
     * Resolved through getDocumentsDir, which has no empty-path or exception fallback. If the
     * external path is empty, cachePath falls back to the cache directory while this field keeps
     * the external directory, so the two can differ.
     */
    public static final File cacheDir = AppUtils.getDocumentsDir(MyApplication.getInstance());
    public static final String cachePathAlias = cachePath;
    public static boolean debugLogEnabled;
    public static String pendingTag = "";
    public static boolean loggingEnabled;
    public static boolean syncEnabled = false;
    public static final int MAX_RETRY_COUNT = 30;
    public static int retryIndex = 0;
    /**
     * Written only by setMessageCount and setOrderCount. Read by the clamped getters and by
     * getTotalCount.
     */
    private static int messageCount;
    private static int orderCount;
    public static boolean hasNewMessages = false;
    public static int pageIndex = 0;
    public static boolean infoIndexRequested = false;
    public static boolean categoryRankRequested = false;
    public static boolean finishedFlag = false;
    public static boolean debugMode;
    private static String miniProgramIdPrimary = "YOUR_MINI_PROGRAM_ID";
    /**
     * Copied from the private primary id at class load. Reassigning miniProgramId later leaves
     * miniProgramIdPrimary unchanged.
     */
    public static String miniProgramId = miniProgramIdPrimary;
    /**
     * launchMiniProgram picks one of these four WeChat app ids. Both share methods always use
     * wxMainAppId.
     */
    private static String wxDefaultAppId="YOUR_WX_DEFAULT_APP_ID";
    private static String wxMainAppId="YOUR_WX_MAIN_APP_ID";
    private static String wxChangshaAppId="YOUR_WX_CHANGSHA_APP_ID";
    private static String wxShanghaiAppId="YOUR_WX_SHANGHAI_APP_ID";

    /**
     * No time zone is set, so the date is taken in the device's default zone.
     */
    public static String getTodayDate() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Linear search. A code that is not found returns 0, the same result as a match at index 0, so
     * callers cannot tell a miss from the first entry.
     */
    public static int indexOfConstant(String countryCode){
        for (int i = 0; i < ConstantUtil.COUNTRY_CODES.length; ++i) {
            if (ConstantUtil.COUNTRY_CODES[i].equals(countryCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only the text after the first "?" is parsed, and anything after a second "?" is dropped. For
     * example, "p?x=1&x=2&y" gives {x=[1, 2], y=[""]}. Input with no query part, such as "p" or
     * "p?", gives an empty map, and null input throws. For "k=a=b" only "a" is kept, and
     * URLDecoder turns "+" into a space.
     */
    public static Map<String, List<String>> parseQueryParams(String queryString) {
        try {
            Map<String, List<String>> params = new HashMap<String, List<String>>();
            String[] urlParts = queryString.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }

                    List<String> values = params.get(key);
                    if (values == null) {
                        values = new ArrayList<String>();
                        params.put(key, values);
                    }
                    values.add(value);
                }
            }

            return params;
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }


    /**
     * Maps the channel key from DeviceUtils to a display label, falling back to "d_appHome" for
     * unknown keys. A null channel throws NullPointerException, because a String switch calls
     * hashCode.
     */
    public static String getChannelName(Context context) {
        String channel = getChannel(context);
        String result;
        switch (channel) {
            case "myoffer":
                result = "谌⾖蚂";
                break;
            case "m360":
                result = "360 应⽤商店";
                break;
            case "yingyongbao":
                result = "应⽤宝";
                break;
            case "baidu":
                result = "百度应⽤市场";
                break;
            case "vivo":
                result = "ViVO 应⽤市场";
                break;
            case "oppo":
                result = "OPPO 应⽤市场";
                break;
            case "UBK":
                result = "应⽤宝推⼴渠道包";
                break;
            case "huawei":
                result = "华为应⽤市场";
                break;
            case "xiaomi":
                result = "⼩⽶应⽤商店";
                break;
            case "flyme":
                result = "魅族应⽤商店";
                break;
            case "lenovo":
                result = "联想应⽤商店";
                break;
            case "samsung":
                result = "三星应⽤商店";
                break;
            case "anzhi":
                result = "安智应⽤商店";
                break;
            case "appchina":
                result = "应⽤汇";
                break;
            case "wostore":
                result = "沃商店";
                break;
            case "smartisan":
                result = "锤⼦应⽤商店";
                break;
            case "sogou":
                result = "搜狗应⽤市场";
                break;
            case "liqucn":
                result = "历趣应⽤商店";
                break;
            case "nubia":
                result = "努⽐亚应⽤商店";
                break;
            case "honor":
                result = "荣耀应⽤商店";
                break;
            case "douyin":
                result = "抖音应⽤商店";
                break;
            case "gionee":
                result = "⾦⽴应⽤商店";
                break;
            case "british":
                result = "uvic 推⼴渠道包";
                break;
            case "uc":
                result = "uc 渠道包";
                break;
            case "yzqx":
                result = "\u2f00\u53ea\u2ed8\u87f9\u6e20\u9053\u5305";
                break;
            case "hisense":
                result = "海信渠道包";
                break;
            default:
                result = "d_appHome";
                break;
        }
        return result;
    }

    /**
     * Sums the raw counters without the zero clamp used by the getters. With orderCount -2 and
     * messageCount 5 this returns 3, while getOrderCount reports 0.
     */
    public static int getTotalCount() {
        return orderCount + messageCount;
    }

    public static String getChannel(Context context) {
        return DeviceUtils.getChannel(context);
    }

    public static int getOrderCount() {
        // Negative values are reported as 0, so callers never see a negative badge count.
        if (orderCount <= 0)
            return 0;

        return orderCount;
    }

    public static int getMessageCount() {
        if (messageCount <= 0)
            return 0;

        return messageCount;
    }

    public static WindowManager getWindowManager(Context context) {
        if (context == null)
            return null;

        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 判斷郵箱是否合法
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern
                .compile("^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$"); // 复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判斷郵箱是否合法，匹配出错时返回false
     */
    public static boolean checkEmail(String email) {
        boolean valid = false;
        try {
            valid = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                    .matcher(email).matches();
        } catch (Exception e) {
        }
        return valid;
    }

    /**
     * 验证是不是空白符，为空也返回true
     *
     * @return 是的话返回 true 否则返回false
     */
    public static boolean isBlank(String str) {
        // Only space, tab, CR and LF count as blank. A form feed or other Unicode whitespace makes
        // the string non-blank, unlike isWhitespaceOnly, which uses Character.isWhitespace.
        if (str == null || "".equals(str))
            return true;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t')
                    && (str.charAt(i) != '\r') && (str.charAt(i) != '\n')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断String对象是否为空或为“99999”
     */
    public static boolean isNullOrPlaceholder(String str) {
        // True for null, for "" and for the exact literal "99999". A value like " 99999" is not
        // treated as the placeholder.
        return (TextUtils.isEmpty(str) || str.equals("99999")) ? true : false;
    }

    // 判断是否是数值
    public static boolean isNumeric(String str) {
        // Null or empty input returns false before the regex runs. "12" and "3.5" match, while
        // "-1" and ".5" do not, because the string must start with a digit.
        if (StringUtils.isNotEmpty(str))
            return str.matches("^[0-9]+(.[0-9]+)?$");
        else
            return false;
    }

    /**
     * Null and "" both count as whitespace-only. The path-based MD5 helpers use this to turn a
     * blank path into a null File, which the hash method answers with null.
     */
    private static boolean isWhitespaceOnly(String input) {
        int maxIndex;

        if (input == null) {
            return true;
        }

        maxIndex = input.length();
        for (int index = 0; index < maxIndex; ++index) {
            if (!Character.isWhitespace(input.charAt(index))) {
                return false;
            }
        }

        return true;
    }

    public static void loadRotatedImage(final Context context, String url, ImageView container, long rotation) {

        // Glide's frameOf treats its argument as a frame timestamp in microseconds when the URL
        // decodes as a video.
        RequestOptions options = RequestOptions.frameOf(rotation).set(VideoDecoder.FRAME_OPTION, 3)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // The cache key combines the package name with a fixed suffix, so disk-cached
                // results of this transformation are stored apart from untransformed loads of the
                // same URL.
                try {
                    String tmp = context.getPackageName() + "RotateTransform";
                    messageDigest.update(tmp.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
                return bitmap;
            }
        });

        // Glide.with(context) binds the request to that context's lifecycle, and the result is
        // delivered asynchronously into the ImageView.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(container);
    }

    public static String formatTime(long timeMs, String pattern, Boolean in24HourMode) {
        // A null or empty pattern falls back to a full date-time pattern. The time is formatted in
        // the device's default zone with Chinese locale symbols.
        if (TextUtils.isEmpty(pattern))
            pattern = "yyyy-MM-dd HH:mm:ss";

        in24HourMode.booleanValue();

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return dateFormat.format(new Date(timeMs));
    }


    /**
     * 保存resultMap解析后的json数据
     */
    public static void saveAccountJson(Context context, String resultMap) {
        // Normalises the portrait URL, then persists the account and broadcasts login. Any
        // exception, such as malformed JSON, is printed and swallowed, and then neither the save
        // nor the broadcast happens.
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(resultMap);
            String portraitUrl;
            if (jsonObject.has("portraitUrl")) {
                portraitUrl = jsonObject.getString("portraitUrl");
            } else {
                portraitUrl = "/images/account/head-portrait.png";
            }
            // Any URL that does not contain "http" anywhere is treated as relative. For example,
            // "/img/a.png" becomes UrlConfig.baseUrl() + "/img/a.png".
            if (!portraitUrl.contains("http")) {
                portraitUrl = UrlConfig.baseUrl() + portraitUrl;
            }
            AccountInfo accountInfo = gson.fromJson(resultMap, AccountInfo.class);
            // The normalised URL overrides whatever Gson read, and this must happen before
            // saveAccount so the stored file holds the absolute URL.
            accountInfo.setPortraitUrl(portraitUrl);
            String phonenumber = accountInfo.getPhonenumber();
            if (phonenumber != null) {
                // The phone number is only stored in its UnicodeUtil-encoded form, under the key
                // "key_uni_short_id", and only when it is present.
                String key = UnicodeUtil.encodeUnicode(accountInfo.getPhonenumber());
                PreferenceUtil.getInstance().putString("key_uni_short_id", key);
            }
            saveAccount(accountInfo);
            AccountManager.sendLoginBroadcast(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本
     *
     * @param context  上下 文
     * @param remoteVersion 被检查的版本
     * @return 如果参数的版本高于本地的版本，返回true.否则返回false
     */
    public static boolean isNewerVersion(Context context, String remoteVersion) {
        // Compares versions by deleting the dots and comparing the remaining digits as integers.
        // For example, remote "2.1.0" becomes 210 and local "2.0.9" becomes 209, so the result is
        // true. Equal numbers give false.
        boolean newer = false;
        int remoteNumber;
        int localNumber = 0;
        String localVersion;
        try {
            localVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the installed version cannot be read, "0" is used, so any remote version above 0
            // counts as newer.
            localVersion = "0";
        }
        {
            // These parses are not inside the try. A non-numeric version such as "2.1-beta" throws
            // NumberFormatException to the caller.
            remoteNumber = Integer.parseInt(remoteVersion.replace(".", ""));
            localNumber = Integer.parseInt(localVersion.replace(".", ""));
        }
        if (remoteNumber > localNumber)
            newer = true;

        return newer;
    }


    /**
     * 获取本地保存的账户信息
     *
     * @return json
     */
    public static AccountInfo getSavedAccount() {
        // Reads the same internal file that saveAccount writes. An empty file yields null instead
        // of an empty AccountInfo.
        String accountInfo = FileUtil.readInternalFile("account");
        if (accountInfo.equals("")) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(accountInfo, AccountInfo.class);
        }
    }

    /**
     * 读取应用 meta-data 中指定键的值，读取不到时默认为“360”
     */
    public static String getMetaDataValue(Context context, String key) {
        // Returns null when the context is null or the key is empty. "360" is returned only when
        // the package manager or the whole metaData bundle is missing. If metaData exists but
        // lacks the key, Bundle.getString returns null.
        if (context != null && !TextUtils.isEmpty(key)) {
            String value = "360";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        value = applicationInfo.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return value;
        }
        return null;
    }

    /**
     * Prefers the app-specific external Documents directory. It falls back to the internal cache
     * directory when that is unavailable, when its path is empty, or when reading the path throws.
     */
    private static String getDocumentsPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalFilesDir == null) {
            return context.getCacheDir().getPath();
        }
        try {
            String path = externalFilesDir.getPath();
            if (TextUtils.isEmpty(path)) {
                return context.getCacheDir().getPath();
            }
            return path;
        } catch (Exception e) {
            return context.getCacheDir().getPath();
        }
    }

    /**
     * Returns a File, with the same preference as getDocumentsPath but without the empty-path
     * check.
     */
    private static File getDocumentsDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalFilesDir != null) {
            return externalFilesDir;
        }
        return context.getCacheDir();
    }

    /**
     * Exact match on the Chinese characters for male and female. Anything else, including
     * surrounding spaces, maps to "unknown". Null input throws.
     */
    public static String genderToEnglish(String chineseGender) {
        if (chineseGender.equals("男")) {
            return "male";
        } else if (chineseGender.equals("女")) {
            return "female";
        } else {
            return "unknown";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatIsoDateTime(String str) {
        // No time zone is set on either formatter, so the trailing 'Z' is read as literal text.
        // The clock fields are copied unchanged, for example T08:30:00.000Z becomes 08:30:00.
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sf1.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str == null ? "" : sf2.format(date);
    }

    /**
     * <p>随机获取start与end之间个元素的数组</p>
     *
     * @param start 开始索引位置
     * @param end   结束索引位置
     * @param n     获取去元素的个数
     * @return 参数不合法时返回null
     */
    public static int[] randomSample(int start, int end, int n) {
        // This is a partial Fisher-Yates draw, so the result holds n distinct values in random
        // order. Example with start 1, end 5, n 2: the pool is [1,2,3,4,5]. Picking index 1 yields
        // 2, then the last element moves in to give [1,5,3,4] with a size of 4, and the next pick
        // comes from those four. Returns null when end < start or n exceeds the range size, and an
        // empty array when n is 0.
        int size = end - start + 1;
        if (end >= start && n <= size) {
            //准备一个跟参数指定范围相同的数组
            int[] originKeys = new int[size];
            //对应原始顺序，按顺序填充对应的值
            for (int i = start; i < start + size; i++) {
                originKeys[i - start] = i;
            }
            int result[] = new int[n];
            Random r = new Random();
            for (int i = 0; i < n; i++) {
                //获取随机范围内的随机值
                int randomValue = r.nextInt();
                int last = size - 1;
                //获取余数，避免数组越界
                int index = Math.abs(randomValue % size);
                result[i] = originKeys[index];
                // 用末尾元素填补已取出的位置，并缩小随机范围
                originKeys[index] = originKeys[last];
                size = last;
            }
            return result;
        }
        return null;
    }

    /**
     * TypeBuilder produces the full parameterised type NewBaseBean<List<T>>. Gson needs this to
     * build list elements as T; with the raw class, generic elements would lose their type.
     */
    public static <T extends Object> NewBaseBean<List<T>> parseListResponse(String str, Class<T> clz) {
        // 构造 NewBaseBean<List<T>> 的泛型类型
        Type type = TypeBuilder.newInstance(NewBaseBean.class).beginSubType(List.class).addTypeParam(clz).endSubType().build();
        Gson gson = new Gson();
        return gson.fromJson(str, type);
    }

    /**
     * Same approach as parseListResponse, but builds NewBaseBean<T> so the payload is deserialised
     * directly as T.
     */
    public static <T extends Object> NewBaseBean<T> parseResponse(String str, Class<T> clz) {
        // 构造 NewBaseBean<T> 的泛型类型
        Type type = TypeBuilder.newInstance(NewBaseBean.class).addTypeParam(clz).build();
        Gson gson = new Gson();
        return gson.fromJson(str, type);
    }

    public static String removeMatchedPattern(String area) {
        // Strips every match of the PhonePatternUtil pattern. Null input gives "" instead of
        // throwing.
        return null != area ? PhonePatternUtil.getPattern().matcher(area).replaceAll("") : "";
    }

    /**
     * 保存账户对象到本地
     */
    public static void saveAccount(AccountInfo accountInfo) {
        // A null account is ignored. Otherwise the file is replaced with the account's Gson JSON
        // in MODE_PRIVATE.
        if (accountInfo == null) {
            return;
        }
        Gson gson = new Gson();
        FileUtil.writeInternalFile("account", gson.toJson(accountInfo), Context.MODE_PRIVATE);
    }

    /**
     * The flag becomes Message.what. A non-null text goes into the data bundle under "message", so
     * the receiver reads it with getData().getString("message"). A null handler makes this a
     * no-op.
     */
    public static void sendHandlerMessage(Handler handler, int flag, String message) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(flag);
        if (message != null) {
            msg.getData().putString("message", message);
        }
        msg.sendToTarget();
    }


    /**
     * 分享微信小程序
     *
     * @param resId       缩略图
     */
    public static void shareMiniProgramWithIcon(Context context, String webpageUrl, String userName, String path,
                                                String title, String description, int resId) {
        // Always uses wxMainAppId. Unlike launchMiniProgram, it does not check whether WeChat is
        // installed before sendReq.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxMainAppId);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;  //小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               //小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        // The scaled copy is created before the source bitmap is recycled, because
        // createScaledBitmap reads from the source.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = ImageLoader2.bitmapToBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
//WXSceneSession是分享到聊天界面，WXSceneTimeline是分享到朋友圈，WXSceneFavorite是分享到收藏
        req.scene = 0;
        req.message = msg;
        wxApi.sendReq(req);

    }

    public static void shareMiniProgramWithImage(Context context, String webpageUrl, String userName, String path,
                                                 String title, String description, String imageUrl) {
        // The thumbnail is built and the request sent only inside the Glide callback, so sharing
        // is asynchronous. If the image fails to load, or the lifecycle bound by
        // Glide.with(context) ends first, nothing is sent and the caller is not told.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxMainAppId);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = userName;  //小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               //小程序消息desc
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The center-cropped bitmap is scaled to 300x240 before being converted
                        // into the message thumbnail bytes.
                        Bitmap bmp = Bitmap.createScaledBitmap(resource, 300, 240, true);
                        msg.thumbData = ImageLoader2.bitmapToBytes(bmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
//WXSceneSession是分享到聊天界面，WXSceneTimeline是分享到朋友圈，WXSceneFavorite是分享到收藏
                        req.scene = 0;
                        req.message = msg;
                        wxApi.sendReq(req);
                    }
                });
    }

    /**
     * PNG is lossless, so the quality value 100 does not change the output. The bitmap itself is
     * left intact.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * Shows a one-button prompt dialog whose click listener does nothing beyond the dialog's own
     * handling.
     */
    public static void showPromptDialog(Context context) {
        new app.dialog.DialogHelper()
                .create(context, R.string.prompt, R.string.prompt_text, R.string.confirm, new app.dialog.DialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, 0, null).show();
    }

    /**
     * 按小程序原始id选择对应的微信AppId并打开小程序
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        // userName is checked against three resource arrays in a fixed order: main, then Changsha,
        // then Shanghai. The first array containing it picks the app id, so an id listed in both
        // main and Shanghai uses the main one. An unlisted id uses wxDefaultAppId.
        List<String> mainIds = Arrays.asList(context.getResources().getStringArray(R.array.myoffer_ghids));
        List<String> changshaIds = Arrays.asList(context.getResources()
                .getStringArray(R.array.myoffer_changsha_ghids));
        List<String> shanghaiIds = Arrays.asList(context.getResources()
                .getStringArray(R.array.myoffer_shanghai_ghids));
        String appId = wxDefaultAppId;
        if (mainIds.contains(userName)) {
            appId = wxMainAppId;
        } else if (changshaIds.contains(userName)) {
            appId = wxChangshaAppId;
        } else if (shanghaiIds.contains(userName)) {
            appId = wxShanghaiAppId;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
        // When WeChat is absent, the user sees a toast and no request is built.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.pleaseDownWechat);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty path is left unset, so the request carries no page path.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = 0;
        LogUtils.logDebugWithTag("callMiniProgram", "launch is " + wxApi.sendReq(req));
    }

    /**
     * Same launch flow as launchMiniProgram, but the caller supplies the app id directly and no
     * resource arrays are consulted.
     */
    public static void launchMiniProgramWithAppId(Context context, String appId, String userName, String path) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, R.string.pleaseDownWechat, Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = 0;
        LogUtils.logDebugWithTag("callMiniProgram", "launch is " + wxApi.sendReq(req));
    }

    /**
     * 读取assets文件为字符串
     */
    public static String readAssetFile(Context context, String filePath) {
        // Lines are appended without separators, so an asset containing "a", a newline, then "b"
        // comes back as "ab". On an IOException, whatever was read so far is returned, which may
        // be "".
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filePath), StandardCharsets.UTF_8));
            String line = null;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getLanguage() {
        return MyApplication.getInstance().getLanguage();
    }

    public static void setLanguage2(int position) {
        MyApplication.getInstance().setLanguage(position);
    }

    /**
     * Uses the raw Class, so any type parameters of T itself are not known to Gson. The generic
     * case is handled by parseResponse and parseListResponse.
     */
    public static <T extends Object> T parseJson(String param, Class<T> t) {

        Gson gson = new Gson();

        return gson.fromJson(param, t);
    }

    /**
     * Sets the ListView's height to the sum of all item heights plus the dividers between them, so
     * it can sit inside a scrolling parent without scrolling itself. For example, three items of
     * 100px with a 2px divider give 300 + 2 * 2 = 304. Each item view is built fresh with no
     * convertView.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        // 获取listview的adapter
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listViewItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);

        listView.setLayoutParams(params);
    }

    public static void showToast(Context context, String title) {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }

    /**
     * Call this after showing or dismissing the popup. It reads isShowing to pick the alpha, using
     * 0.4 while showing and fully opaque otherwise.
     */
    public static void dimWindowForPopup(Activity activity, PopupWindow mPopupWindow) {
        if (mPopupWindow.isShowing()) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.4f;
            activity.getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 1f;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Sends the event with one attribute whose key is the fixed string "key" and whose value is
     * the label.
     */
    public static void trackEvent(Context context, String event, String label) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", label);
        MobclickAgent.onEvent(context, event, map);
    }

    public static void setMessageCount(int messageCount) {
        AppUtils.messageCount = messageCount;
    }

    /**
     * 分割集合
     * <p>eg：将一个List均分成n个list,主要通过偏移量来实现的</p>
     *
     * @param list     传入的集合
     * @param pageSize 指定分割清单的集合
     * @param <T>      泛型
     */
    public static <T> List<List<T>> partitionList(List<T> list, int pageSize) {
        // Splits the list into size / pageSize chunks and spreads the remainder one extra element
        // at a time over the first chunks. For 10 items with pageSize 3, there are 3 chunks and a
        // remainder of 1, giving [0,4), [4,7) and [7,10). The chunks are subList views backed by
        // the input list. A pageSize of 0 throws ArithmeticException.
        List<List<T>> listArray = new ArrayList<List<T>>();
        //余数
        int remainder = list.size() % pageSize;
        //指定分割出来的小集合的数量
        int number = list.size() / pageSize;
        int offset = 0;
        for (int i = 0; i < number; i++) {
            List<T> value = null;
            if (remainder > 0) {
                //表示多余的部分需要在均分之后的结果集中来完成均分
                value = list.subList(i * pageSize + offset, (i + 1) * pageSize + offset + 1);
                remainder--;
                // offset counts how many extra elements earlier chunks took, shifting every later
                // chunk's start by that amount.
                offset++;
            } else {
                value = list.subList(i * pageSize + offset, (i + 1) * pageSize + offset);
            }
            listArray.add(value);
        }
        return listArray;
    }

    public static void setOrderCount(int orderCount) {
        AppUtils.orderCount = orderCount;
    }

    /**
     * Uppercase digits, so the hex output is uppercase.
     */
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Null or empty input returns null. Otherwise each byte becomes two characters, high nibble
     * first.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;

        int maxIndex;

        maxIndex = bytes.length;
        if (maxIndex <= 0)
            return null;

        char[] output;

        output = new char[maxIndex << 1];

        int outputIndex;

        outputIndex = 0;
        for (int index = 0; index < maxIndex; ++index) {
            // The byte is promoted to int before the shift, so the mask is needed. For the byte
            // -1, >>> 4 gives 0x0FFFFFFF, masking leaves 15, and the byte prints as "FF".
            output[outputIndex++] = HEX_DIGITS[(bytes[index] >>> 4) & 0x0F];
            output[outputIndex++] = HEX_DIGITS[bytes[index] & 0x0F];
        }

        return new String(output);
    }

    /**
     * Streams the file through a DigestInputStream, which updates the MD5 as bytes pass, so the
     * whole file is never held in memory. Returns the 16-byte digest. Returns null for a null
     * file, a missing file or any read error.
     */
    public static byte[] computeFileMd5(File file) {
        MessageDigest hasher;
        FileInputStream inputStream;
        DigestInputStream digestStream;

        if (file == null)
            return null;

        digestStream = null;
        try {
            inputStream = new FileInputStream(file);
            hasher = MessageDigest.getInstance("MD5");
            digestStream = new DigestInputStream(inputStream, hasher);
            byte[] buffer = new byte[256 * 1024];   // read 256 kB at a time
            // The loop only drains the stream. The digest has already been fed by the read calls,
            // and read returns -1 at end of file.
            while (digestStream.read(buffer) > 0) {}
            hasher = digestStream.getMessageDigest();
            // digest() finalises and resets the MessageDigest, so it is called exactly once per
            // file.
            return hasher.digest();
        } catch (NoSuchAlgorithmException | IOException exx) {
            exx.printStackTrace();
        } finally {
            // Closing the digest stream also closes the underlying FileInputStream.
            if (digestStream != null) {
                try {
                    digestStream.close();
                } catch (IOException exx) {
                    exx.printStackTrace();
                }
            }
        }

        return null;
    }

    public static byte[] computeFileMd5Bytes(String filePath) {
        File file;

        // Blank or null paths become a null File, which computeFileMd5 answers with null instead
        // of throwing.
        file = isWhitespaceOnly(filePath) ? null : new File(filePath);
        return AppUtils.computeFileMd5(file);
    }

    public static String computeFileMd5Hex(File file) {
        return bytesToHex(computeFileMd5(file));
    }

    /**
     * Returns the file's MD5 as 32 uppercase hex characters, or null when the path is blank or the
     * file cannot be read.
     */
    public static String computePathMd5Hex(String filePath) {
        File file;

        file = isWhitespaceOnly(filePath) ? null : new File(filePath);
        return AppUtils.computeFileMd5Hex(file);
    }

    @android.annotation.SuppressLint("SimpleDateFormat")
    public static long[] dateDiff(String startTime, String endTime) {

        // Returns {days, hours, minutes, seconds, flag} for the absolute difference. flag is 1
        // only when the end is strictly after the start. Parsing is to the minute, so seconds are
        // always 0. Example: a start of 10:00 and an end at 12:30 the following day differ by 26.5
        // hours, giving {1, 2, 30, 0, 1}. If either string fails to parse, all five values are 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long nd = 1000 * 24 * 60 * 60;//一天的毫秒数
        long nh = 1000 * 60 * 60;//一小时的毫秒数
        long nm = 1000 * 60;//一分钟的毫秒数
        long ns = 1000;//一秒钟的毫秒数
        long diff;
        long nday = 0;
        long nhour = 0;
        long nmin = 0;
        long nsecond = 0;
        long flag = 0;
        try {
            //获得两个时间的毫秒时间差异
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long stime = startDate.getTime();
            long etime = endDate.getTime();
            if (stime < etime) {
                diff = etime - stime;
                flag = 1;
            } else {
                diff = stime - etime;
            }
            nday = diff / nd;//计算差多少天
            nhour = diff % nd / nh * 13 / 13;//计算差多少小时
            nmin = diff % nd % nh / nm;//计算差多少分钟
            nsecond = diff % nd % nh % nm / ns;//计算差多少秒
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new long[]{nday, nhour, nmin, nsecond, flag};
    }

    @android.annotation.SuppressLint("SimpleDateFormat")
    public static String convertUtcDate(String dateStr, SimpleDateFormat sf) {
        // The input is parsed as UTC. The output uses the caller's formatter, including its time
        // zone. With an "HH:mm" formatter in a UTC+8 default zone, T00:30:00.000Z becomes 08:30.
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sf1.parse(dateStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.logDebugWithTag("StaticUtil", ex.getLocalizedMessage());
        }
        return sf.format(date);
    }

    @android.annotation.SuppressLint("SimpleDateFormat")
    public static String formatUtcDate(String dateStr, boolean isTime) {
        // Same UTC parsing as convertUtcDate. The output is in the device's default zone, as
        // date-time when isTime is true and as date only otherwise.
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sf1.parse(dateStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.logDebugWithTag("StaticUtil", ex.getLocalizedMessage());
        }
        SimpleDateFormat sf2;
        if (isTime)
            sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        else
            sf2 = new SimpleDateFormat("yyyy-MM-dd");
        return sf2.format(date);
    }

    /**
     * Produces a Chinese relative phrase, such as "minutes ago", measured against the current
     * time. If parsing throws, it falls back to formatUtcDate with a date-only result.
     */
    public static String formatRelativeTime(String dateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = df.parse(dateStr);
            return new PrettyTime(Locale.CHINA).format(date);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatUtcDate(dateStr, false);
    }

    /**
     * Maps five region codes to flag drawables. Any other code falls back to the British flag.
     * Null input throws from the String switch.
     */
    public static int getFlagResource(String schoolCode){
        int result;
        switch (schoolCode){
            case "UK":
                result = R.drawable.national_flag_britain;
                break;
            case "AU":
                result = R.drawable.national_flag_australia;
                break;
            case "NZL":
                result = R.drawable.national_flag_new_zealand;
                break;
            case "HK":
                result = R.drawable.national_flag_hk;
                break;
            case "SGP":
                result = R.drawable.national_flag_sgp;
                break;
            default:
                result = R.drawable.national_flag_britain;
                break;
        }

        return result;
    }

}
