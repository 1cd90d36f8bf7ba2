/*
 * Turns a navigation command, a JSON object with a page number and an args value, into an Android
 * screen launch. dispatchJson parses the outer object and passes the page and the args text to
 * dispatchPage. dispatchPage selects the target by page, parses args as JSON again for the pages
 * that need it, and starts the activity on the given Context. Page numbers it does not list do
 * nothing.
 */
package com.qualera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRouter {

    /**
     * Intent extra key; the search route stores 0 under it.
     */
    public static final String SHOW_KEY = "show";

    /**
     * Intent extra key for the string payload: the joined prompt text for page 5, and the search
     * value for pages 8 and 9.
     */
    public static final String PARAMS_KEY = "params";


    // 数据格式：{page: N, args: ...}
    // 0. 首页
    // 1. 智能匹配
    // 2. 匹配解读 args: {state: 'au' | 'uk' | 'world'}
    // 5. 我要留学
    // 8/9. 筛选搜索 args: {search: 'key_value'}
    // 10. 外部链接 args: {url: 'http://www.baidu.com'}
    public void dispatchJson(final Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both keys are required, even for pages that ignore args, since a missing one throws
            // and the catch drops the whole command. An object under args comes back from
            // getString as its JSON text, which dispatchPage then parses again.
            String args = jsonObject.getString("args");
            int page = jsonObject.getInt("page");
            dispatchPage(context, page, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void dispatchPage(final Context context, int page, String args) {
        Intent intent = null;
        switch (page) {
            case 0:
                // An implicit intent by action name, so an activity must declare this action in an
                // intent filter, or startActivity throws ActivityNotFoundException.
                intent = new Intent("homepageactivity");
                context.startActivity(intent);
                return;
            case 1:
                intent = new Intent("TransformSmartMatchActivity");
                context.startActivity(intent);
                return;
            case 2: {
                // 仅解析参数，目前不跳转
                try {
                    JSONObject argsobj = new JSONObject(args);
                    String state = argsobj.getString("state");
                    if (state.equals("au")) {
                    } else if (state.equals("uk")) {
                    } else if (state.equals("world")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return;
            case 5:
                String hello = "填写留学意向并注册，我们将安排专业顾问人员为您制定留学方案，也可拨打客服电话4000 000 000";
                String saytogo = "我要留学";
                String completed = hello + "," + saytogo;
                intent = new Intent("wanttogoactivity");
                intent.putExtra(PARAMS_KEY, completed);
                context.startActivity(intent);
                return;
            case 8:
            case 9:
                // A malformed args text or a missing search key throws before the Intent is built,
                // so nothing is launched.
                try {
                    JSONObject argsobj = new JSONObject(args);
                    String searchkey = argsobj.getString("search");
                    intent = new Intent("FilterSearchActivity1");
                    intent.putExtra(PARAMS_KEY, searchkey);
                    intent.putExtra(SHOW_KEY, 0);
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 10:
                try {
                    JSONObject argsobj = new JSONObject(args);
                    String url = argsobj.getString("url");
                    Intent viewIntent = new Intent();

                    viewIntent.setData(Uri.parse(url));

                    viewIntent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(viewIntent);
                } catch (Exception e) {
                    // This catch takes any Exception, not only JSONException, so a failure from
                    // startActivity, such as no app handling the URI, is logged and dropped too.
                    e.printStackTrace();
                }
            default:
                return;

        }


    }


}
