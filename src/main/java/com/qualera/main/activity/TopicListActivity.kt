/*
 * Shows one topic: a header image, a title and a vertical list of its articles. Tapping a row
 * opens ArticleActivity with that article's id. logicEvent reads the topic id from the "params"
 * extra and fetches the topic through ApiClient.getTopic. Gson parses the response into the shared
 * topic field, and populateViews then fills the header and installs a TopicAdapter. The adapter
 * keeps no list of its own and reads every row from that field, so topic must be assigned before
 * the adapter is created.
 */
package com.qualera.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiClient
import app.http.callback.BaseCallback

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qualera.activity.ArticleActivity
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.bean.TopicBean
import com.qualera.main.utils.ImageLoader2

import okhttp3.Call

/**
 * 专题列表
 */
@Route(path = "/info/topic")
class TopicListActivity : BaseActivity() {
    /**
     * The ARouter injector fills this from "params". logicEvent also re-reads the extra, so the
     * field is set even when the activity is opened through start.
     */
    @Autowired(name = "params")
    lateinit var topicId: String
    private var topic: TopicBean? = null
    private lateinit var imageTitle: ImageView
    private lateinit var recycler: RecyclerView
    private lateinit var titleView: TextView
    /**
     * Each bind looks up the article by position in the outer topic. A null topic or a null
     * article list shows null text and a zero count.
     */
    inner class TopicAdapter : RecyclerView.Adapter<TopicAdapter.ArticleViewHolder>() {
        inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var cover: ImageView
            var title: TextView
            var readCount: TextView
            var date: TextView


            init {
                cover = itemView.findViewById(R.id.imageview_info_college_image)
                title = itemView.findViewById(R.id.textview_item_info_list_title)
                readCount = itemView.findViewById(R.id.textview_item_info_list_read)
                date = itemView.findViewById(R.id.textview_item_info_list_date)
            }
        }

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            ImageLoader2.loadImage(holder.cover, topic?.articles?.get(position)?.cover_url)
            holder.title.text = topic?.articles?.get(position)?.title
            // Template interpolation: a view_count of 42 shows "42阅读", and a null count shows
            // "null阅读".
            holder.readCount.text = "${topic?.articles?.get(position)?.view_count}阅读"
            holder.date.text = topic?.articles?.get(position)?.update_at
            // The listener captures the position at bind time and passes that article's _id as
            // "params".
            holder.itemView.setOnClickListener {
                val intent = Intent(context, ArticleActivity::class.java)
                val params = topic?.articles?.get(position)?._id
                intent.putExtra("params", params)
                startActivity(intent)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            // The row is inflated with no parent, so layout parameters set on the item's root in
            // XML are not applied.
            val itemView = View.inflate(this@TopicListActivity, R.layout.item_info_article_list, null)
            return ArticleViewHolder(itemView)
        }

        /**
         * Counts zero when topic or its articles list is null. This adapter is created only in
         * populateViews, after topic is assigned.
         */
        override fun getItemCount(): Int {
            return topic?.articles?.size ?: 0
        }

    }

    /**
     * Must run after topic is set, because the adapter's rows are read from it.
     */
    private fun populateViews() {
        ImageLoader2.loadImage(imageTitle, topic?.cover_url)
        titleView.text = topic?.title
        // A new adapter is created on every call, so the list always reflects the topic that was
        // just parsed.
        recycler.adapter = TopicAdapter()
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }


    override fun layoutId(): Int {
        return R.layout.activity_topic_list
    }

    override fun initView() {
        imageTitle = findViewById(R.id.imageview_topic_activity_title_image)
        recycler = findViewById(R.id.recycler_topic_list)
        titleView = findViewById(R.id.textview_topic_list_title)
        findViewById<ImageView>(R.id.imageview_topic_activity_back).setOnClickListener {
            finish()
        }

    }

    override fun initEvent() {

    }

    override fun logicEvent() {
        // A missing extra becomes "", and the early return then skips the network request, leaving
        // the views unfilled.
        topicId = intent.getStringExtra("params") ?: ""
        if (topicId.isEmpty()) return

        ApiClient.getTopic(topicId, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                // Gson returns null for a null response, and populateViews then shows no title and
                // an empty list.
                topic = Gson().fromJson(response, TopicBean::class.java)
                populateViews()
            }

            override fun onErrorWithMsg(call: Call?, exception: Exception?, msg: String?) {
                super.onErrorWithMsg(call, exception, msg)
                // Failures show only the message supplied by the callback; the views stay empty.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * //打开专题列表详情
         */
        fun start(context: Context, topicId: String?) {
            // The id goes under the same "params" key that the injector and logicEvent read.
            val intent = Intent(context, TopicListActivity::class.java)
            intent.putExtra("params", topicId)
            context.startActivity(intent)
        }
    }
}
