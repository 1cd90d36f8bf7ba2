/*
 * Debug screen wired up in onCreate. Its buttons start a fixed APK download, show the custom
 * update popup, open the push-route test screen and load the typed address in the web view screen.
 * A list below lets the tester switch the stored API base URL. Each action builds what it needs on
 * click, so the actions share nothing except the address field.
 */
package com.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.main.utils.AppDownloadManager
import com.qualera.util.ToastUtil
import com.qualera.util.UrlConfig
import com.qualera.view.CustomUpdatePopup
import com.test.bean.TestDataBean

/**
 * 应用下载测试
 */

@Route(path = "/test/downLoadApk")
class AppDownLoadTestActivity : Activity() {

    private fun setupBaseUrlList()
    {
        // Displays the API base URL that UrlConfig currently returns, next to the list used to
        // change it.
        var tvBaseUrl = findViewById<TextView>(R.id.testTvBaseUrl)
        tvBaseUrl.text = UrlConfig.apiBaseUrl()

        var testRecyclerView = findViewById<RecyclerView>(R.id.testRecyclerView)
        testRecyclerView.layoutManager = LinearLayoutManager(this)
        var baseUrlList = ArrayList<TestDataBean>()
        // The boolean is the flag BaseUrlDataAdapter reads on click: true stores 1 for this first
        // host, and false stores 2 for the second.
        baseUrlList.add(TestDataBean("https://api.campus-site.example/",true))
        baseUrlList.add(TestDataBean("https://api.campus-staging.example/",false))

        var baseUrlDataAdapter = BaseUrlDataAdapter(baseUrlList,applicationContext)
        testRecyclerView.adapter = baseUrlDataAdapter

    }

    private fun downloadTestApk()
    {
        val title = "test title"
        val content = "this is content"
        val url =
            "https://alissl.ucdl.pp.uc.cn/fs08/2020/04/29/2/106_278af6650569a5ff5fb2d1c2c01716f9.apk?yingid=wdj_web&fname=%E5%A3%81%E7%BA%B8%E5%A4%9A%E5%A4%9A&productid=2011&pos=detail-ndownload-com.shoujiduoduo.wallpaper&appid=5784049&packageid=200890581&apprd=5784049&iconUrl=http%3A%2F%2Fandroid-artworks.25pp.com%2Ffs08%2F2020%2F05%2F06%2F4%2F106_a57c9254f217abb0133154a2d8c36b10_con.png&pkg=com.shoujiduoduo.wallpaper&did=712a1990de1c25eaf125e662f824d25d&vcode=6004651&md5=fb1d4512e7241b43631eda74c2ed0ce3"
        //这里放下载的apk链接啊
        val appDownloadManager = AppDownloadManager(applicationContext)
        // A new manager is created on each click and is given the application context, not the
        // activity.
        appDownloadManager.downloadApk(url,title,content)
    }

    private fun showCustomUpdatePopup()
    {
        // Both dismiss options are turned off, so a tap outside does not close the popup, and its
        // content is set to the privacy intro text before show.
        XPopup.Builder(this@AppDownLoadTestActivity)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(CustomUpdatePopup(this@AppDownLoadTestActivity, false))
            .also {
                val view = it as CustomUpdatePopup
                view.setContent(resources.getString(R.string.custom_privacy_intro_text))
                view.setUpdateListener(UpdateListener())
            }.show()
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity_main)

        findViewById<Button>(R.id.btnTestDownLoadApk).setOnClickListener {
            downloadTestApk()
        }

        findViewById<Button>(R.id.btnTestTipsDownLoadApk).setOnClickListener {
            showCustomUpdatePopup()
        }

        findViewById<Button>(R.id.btnTestJPush).setOnClickListener {
            var intent = Intent(this@AppDownLoadTestActivity, TestJPushActivity::class.java )
            startActivity(intent)
        }

        var edtWebViewUrl = findViewById<EditText>(R.id.webViewUrl)
        edtWebViewUrl.setText("https://m.campus-site.example/article/10509.html")
        findViewById<Button>(R.id.clearWebViewUrl).setOnClickListener(ClearTextListener(edtWebViewUrl))
        findViewById<Button>(R.id.btnTestWebView).setOnClickListener {
            var urlText = edtWebViewUrl.text
            // An empty field does nothing, and any other text is passed to the web view screen as
            // typed, with the two flags fixed at false and true.
            if (urlText.isNullOrEmpty()) { return@setOnClickListener }
            WebShowActivity.openUrlWithOptions(
                this@AppDownLoadTestActivity,
                edtWebViewUrl.text.toString(),
                false,
                true
            )
        }

        setupBaseUrlList()
    }

    /**
     * Empties the bound field so a new address can be typed.
     */
    class ClearTextListener(private val editText: EditText) : View.OnClickListener {
        override fun onClick(v: View)
        {
            editText.setText("")
        }

    }

    /**
     * Update choices only show a short toast here, and neither of them starts a download.
     */
    class UpdateListener : CustomUpdatePopup.UpdateListener
    {
        override fun onIgnore()
        {
            ToastUtil.showShortToast("暂时忽略")
        }

        override fun onUpdate()
        {
            ToastUtil.showShortToast("开始更新")
        }
    }


}
