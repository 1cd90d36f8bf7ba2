/*
 * Turns a JSON command of the form {"page": n, "args": "..."} into an activity launch.
 * routeFromJson() reads both keys and hands them to route(), which switches on page. Pages 0 and 1
 * start fixed actions, and 5 starts with a prepared text. Page 9 passes a search term from args,
 * and 10 opens a URL from args with ACTION_VIEW. Page 2 and any other page start nothing. Missing
 * keys or bad JSON are caught and printed, so nothing opens.
 */
package com.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {
    public static final String PARAMS_KEY = "params";
    public static final String SHOW_KEY ="show";
    public void routeFromJson(Context context, String json){
        try {
            JSONObject object = new JSONObject(json);
            // "args" is read as a string and parsed again as JSON in route() for pages 2, 9 and
            // 10; both keys are required.
            String args = object.getString("args");
            int page = object.getInt("page");
            route(context, page, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void route(Context context, int page, String args){
        switch(page){
            case 0:
                // These are implicit intents by action name; startActivity throws
                // ActivityNotFoundException when no activity declares the action, and these cases
                // do not catch it.
                context.startActivity(new Intent("homepageactivity"));
                break;
            case 1:
                context.startActivity(new Intent("TransformSmartMatchActivity"));
                break;
            case 2:{
                try {
                    JSONObject object = new JSONObject(args);
                    String state = object.getString("state");
                    if(state.equals("au") || state.equals("uk")){
                    }else if(state.equals("world")){

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5:{
                String whatTogoStr="填写留学意向并注册，我们将安排专业顾问人员为您制定留学方案，也可拨打客服电话4000 000 000";
                String splitStr = ",";
                String addInfo = "我要留学";
                // The message and label are joined with a comma, giving "<message>,我要留学" under
                // PARAMS_KEY.
                whatTogoStr=whatTogoStr+splitStr+addInfo;
                Intent intent = new Intent("wanttogoactivity");
                intent.putExtra(PARAMS_KEY, whatTogoStr);
                context.startActivity(intent);
                break;
            }
            case 9:{
                try {
                    JSONObject object = new JSONObject(args);
                    String search = object.getString("search");
                    Intent intent = new Intent("FilterSearchActivity1");
                    intent.putExtra(PARAMS_KEY, search);
                    // The search activity gets the term from args["search"] and a show flag of 0.
                    intent.putExtra(SHOW_KEY, 0);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10:{
                try {
                    JSONObject object = new JSONObject(args);
                    String url = object.getString("url");
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));//Url 就是你要打开的网址
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            default:{
                break;
            }
        }
    }
}
