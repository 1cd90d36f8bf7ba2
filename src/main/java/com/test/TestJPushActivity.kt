/*
 * Test screen listing push actions, each one a label plus a route path, handed to
 * TestJPushDataAdapter for display.
 */
package com.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualera.activity.R
import com.qualera.jpush.bean.JPushActionDataBean
import com.qualera.jpush.bean.JPushParam

class TestJPushActivity : AppCompatActivity() {

    private fun setupJPushList()
    {
        var testRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        testRecyclerView.layoutManager = LinearLayoutManager(this)
        var jPushList = ArrayList<JPushActionDataBean>()
        // Each label repeats its path after the colon so the row shows which route it targets.
        jPushList.add(
            JPushActionDataBean(
                "国际实习：/discover/intern",
                "/discover/intern"
            )
        )
        jPushList.add(
            JPushActionDataBean(
                "推荐有礼：/user/invite",
                "/user/invite"
            )
        )
        jPushList.add(
            JPushActionDataBean(
                "消息详情页：/user/messageDetail",
                "/user/messageDetail"
            )
        )
        jPushList.add(
            JPushActionDataBean(
                "学校公寓：/51room/room-detail",
                "/51room/room-detail"
            )
        )

        // Only the main screen entry carries parameters: main_index, set to the string 2.
        val paramList = ArrayList<JPushParam>()
        paramList.add(
            JPushParam("main_index", "2")
        )
        jPushList.add(
            JPushActionDataBean(
                "首页-服务：/app/main",
                "/app/main",
                paramList
            )
        )

        // Built with the application context rather than the activity.
        var baseUrlDataAdapter = TestJPushDataAdapter(jPushList, applicationContext)
        testRecyclerView.adapter = baseUrlDataAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_j_push)
        // Runs after setContentView because it looks up the recycler view in that layout.
        setupJPushList()
    }

}
