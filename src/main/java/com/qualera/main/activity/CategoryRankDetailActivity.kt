/*
 * Shows one ranking: start() puts an int id under "params", logicEvent() reads it back and
 * requests the ranking through ApiClient, and the JSON reply is parsed with Gson into rankBean.
 * populateViews() then sets the title and attaches the adapter, which reads rankBean on every call
 * instead of keeping its own copy. Row 0 of the list is a header with the ranking description, and
 * each later row shows universities[position - 1].
 */
package com.qualera.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.network.ApiClient
import app.http.callback.BaseCallback
import com.google.gson.Gson
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.main.bean.CategoryRankCollegeBean
import com.qualera.main.utils.ImageLoader2
import com.qualera.view.TitleBar
import okhttp3.Call

class CategoryRankDetailActivity : BaseActivity() {

    /**
     * Stays null until a response is parsed; the adapter reports zero rows while it is null.
     */
    private var rankBean: CategoryRankCollegeBean? = null
    private lateinit var mStatusView: View
    private lateinit var mTitlebar: TitleBar
    private lateinit var mListView: ListView

    /**
     * Installed as the list's click listener so that tapping a row does nothing.
     */
    private object NoOpItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) = Unit
    }


    override fun layoutId(): Int {
        return R.layout.activity_category_rank_detail
    }

    override fun initView() {
        mStatusView = findViewById(R.id.status_view)
        mImmersionBar.statusBarView(mStatusView).init()
        mListView = findViewById(R.id.listview_category_rank_detail)
        mTitlebar = findViewById(R.id.titlebar_category_rank_detail)
        mTitlebar.setLeftImageClickListener { finish() }
    }

    override fun logicEvent() {
        // Is -1 when the extras lack "params" and null when there are no extras at all, in which
        // case toString() sends the text "null".
        val rankId = intent.extras?.getInt("params", -1)
        ApiClient.getRanking(rankId.toString(),object :BaseCallback(){
            override fun onAfter() {
                super.onAfter()
            }

            override fun onErrorWithMsg(call: Call?, e: Exception?, msg: String?) {
                super.onErrorWithMsg(call, e, msg)
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call?, msg: String?) {
                super.onResponse(call, msg)
                // Replaces any earlier bean; populateViews() must follow so a new adapter reads
                // the new data.
                rankBean = Gson().fromJson(msg, CategoryRankCollegeBean::class.java)
                populateViews()
            }
        })
    }

    override fun initEvent() {
    }

    private fun populateViews() {
        mTitlebar.setTitle(rankBean?.name)
        mListView.adapter = CategoryRankAdapter()
        mListView.onItemClickListener = NoOpItemClickListener
    }

    inner class CategoryRankAdapter : BaseAdapter() {
        override fun getViewTypeCount(): Int {
            return 2
        }

        // Row 0 is the description header, the rest are universities.
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }

        override fun getCount(): Int {
            val data = rankBean ?: return 0
            // Adds one row for the description header, so 3 universities give 4 rows; a null
            // universities list gives 0 rows and no header.
            return data.universities?.size?.plus(1) ?: 0
        }

        override fun getItem(position: Int): Any? {
            return rankBean?.universities?.get(position)
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * Position maps to universities[position - 1] because row 0 is the header, so position 3
         * shows universities[2].
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var mView = convertView
            if (getItemViewType(position) == 0) {
                // The header is inflated anew on every call, ignoring convertView;
                // getViewTypeCount() returning 2 keeps header views from being passed back for
                // university rows.
                mView = View.inflate(context, R.layout.item_header_category_detail, null)
                val textDesc: TextView = mView.findViewById(R.id.textview_category_rank_detail_desc)
                textDesc.text = rankBean?.description
            } else {
                var holder: ItemViewHolder?
                if (mView == null) {
                    mView = View.inflate(context, R.layout.item_college_list_all, null)
                    holder = ItemViewHolder().apply {
                        imageView = mView.findViewById(R.id.imageview_item_allcollege_list_icon)
                        textName = mView.findViewById(R.id.textview_item_allcollege_list_title)
                        textNameEn = mView.findViewById(R.id.textview_item_allcollege_list_subtitle)
                        rankValue = mView.findViewById(R.id.textview_item_allcollege_list_rank_value)
                        rankType = mView.findViewById(R.id.textview_item_allcollege_list_rank_type)
                        location = mView.findViewById(R.id.textview_item_allcollege_list_location)
                        rankImage = mView.findViewById(R.id.imageview_item_allcollege_list_rank)
                    }
                    // Storing the holder in the tag lets a recycled row skip the findViewById
                    // lookups.
                    mView.tag = holder
                } else {
                    holder = mView.tag as ItemViewHolder?
                }
                ImageLoader2.loadImage(
                    holder?.imageView,
                    rankBean?.universities?.get(position - 1)?.logo
                )
                holder?.textName?.text = rankBean?.universities?.get(position - 1)?.name
                holder?.textNameEn?.text =
                    rankBean?.universities?.get(position - 1)?.official_name
                // A null rank is shown as the text "null", since toString() is called on the
                // nullable value.
                holder?.rankValue?.text = rankBean?.universities?.get(position - 1)?.rank.toString()
                holder?.rankType?.text = "排名："
                // Joins country, state and city with " | ", for example "USA | CA | Stanford"; any
                // null part appears as "null".
                holder?.location?.text =
                    rankBean?.universities?.get(position - 1)?.country
                        .toString() + " | " + rankBean?.universities?.get(position - 1)?.state + " | " + rankBean?.universities?.get(
                        position - 1
                    )?.city
            }
            // Both branches assign mView, either by inflating or by reuse, so the assertion holds.
            return mView!!
        }
    }

    inner class ItemViewHolder {
        lateinit var imageView: ImageView
        lateinit var textName: TextView
        lateinit var textNameEn: TextView
        lateinit var rankValue: TextView
        lateinit var rankType: TextView
        lateinit var location: TextView
        lateinit var rankImage: ImageView
    }

    companion object {
        /**
         * The id goes under "params", the same key logicEvent() reads, so the two must change
         * together.
         */
        fun start(context: Context, id: Int) {
            val starter = Intent(context, CategoryRankDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("params", id)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }
}
