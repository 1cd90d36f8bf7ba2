/*
 * Maps known site URLs to in-app screens. University, shop index and shop item links go straight
 * to a route, with an id cut from the last path segment. Article links first ask the API for the
 * article id, and the article screen opens from the callback. route returns true when a case
 * matched and false otherwise, so callers can fall back to other handling.
 */
package com.qualera.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.activity.ArticleActivity
import okhttp3.Call
import org.json.JSONObject

class UrlRouter {
    companion object {
        /**
         * Cases are checked in order, and the http, https and staging forms are listed separately
         * because matching is a plain prefix or equality test on the raw string, with no handling
         * of letter case, query or trailing slash.
         */
        fun route(context: Context, url: String): Boolean {
            when {
                url.startsWith("http://www.campus-site.example/university/")
                        || url.startsWith("http://www.campus-staging.example/university/")
                        || url.startsWith("https://www.campus-site.example/university/")
                        || url.startsWith("https://www.campus-staging.example/university/") -> {
                    // Takes the text after the last slash and drops everything from the first dot,
                    // e.g. a path ending in 123.html yields 123, and a segment with no dot is kept
                    // whole.
                    val substring = url.substring(url.lastIndexOf("/") + 1)
                    val substring1 = substring.split(".")[0]
                    ARouter.getInstance().build("/uni/detail").withString("uniId", substring1).navigation()
                    return true
                }
                url.startsWith("http://www.campus-site.example/article/")
                        || url.startsWith("http://www.campus-staging.example/article/")
                        || url.startsWith("https://www.campus-site.example/article/")
                        || url.startsWith("https://www.campus-staging.example/article/") -> {
                    val substring = url.substring(url.lastIndexOf("/") + 1)
                    val id = substring.split(".")[0]
                    // Returns true before the lookup finishes: the screen opens later in
                    // ArticleCallback.onResponse, or a toast shows on error.
                    ApiClient.getArticleShortId(id, ArticleCallback(context))
                    return true
                }

                // Exact matches only, so an index URL with a query string or fragment falls
                // through to the else branch.
                url == "http://www.campus-site.example/emall/index.html"
                        || url == "http://www.campus-staging.example/emall/index.html"
                        || url == "https://www.campus-site.example/emall/index.html"
                        || url == "https://www.campus-staging.example/emall/index.html"
                        || url == "https://www.campus-staging.example/service.html"
                        || url == "https://www.campus-site.example/service.html" -> {
                    ARouter.getInstance().build("/emall/index").navigation(context)
                    return true
                }
                url.startsWith("http://www.campus-site.example/emall/sku/")
                        || url.startsWith("http://m.campus-site.example/emall/sku/")
                        || url.startsWith("http://www.campus-staging.example/emall/sku/")
                        || url.startsWith("https://www.campus-site.example/emall/sku/")
                        || url.startsWith("https://www.campus-staging.example/emall/sku/")
                        || url.startsWith("https://m.campus-staging.example/emall/sku/") -> {
                    val substring = url.substring(url.lastIndexOf("/") + 1)
                    val substring1 = substring.split(".")[0]
                    // service_id is always sent as an empty string from this route.
                    ARouter.getInstance().build("/emall/detail").withString("id", substring1).withString("service_id", "").navigation(context)
                    return true
                }
                else -> {
                    LogUtils.logInfoWithTag("route", "没有配置改情况 url = $url")
                    return false
                }
            }
        }

        private class ArticleCallback(private val context: Context) : BaseCallback() {

            override fun onErrorWithMsg(call: Call?, exception: Exception?, msg: String?) {
                super.onErrorWithMsg(call, exception, msg)
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }


            /**
             * Expects a JSON object with an id field, and when that id is empty nothing opens.
             */
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val intent = Intent(context, ArticleActivity::class.java)
                val data = JSONObject(response)
                val articleId = data.getString("id")
                if (TextUtils.isEmpty(articleId)) {
                    return
                }
                intent.putExtra("params", articleId)
                context.startActivity(intent)
            }

        }
    }
}
