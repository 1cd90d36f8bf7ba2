/*
 * Shows a paged, filterable list of lectures. logicEvent reads the starting tag and category from
 * the launch bundle, gets the category list for the direction filter from cache or network, and
 * asks loadList for page 0. loadList stores the active filters in fields and picks one of four
 * ApiClient calls. Each request gets its own ListResponseCallback, which appends to or replaces
 * the shared items list, recomputes hasMore, and rebuilds or refreshes ListAdapter2. Scrolling to
 * the footer advances page and calls loadList again with the stored filters, guarded by a flag
 * that onAfter clears, while a filter choice resets paging and reloads page 0.
 */
package com.qualera.superteacher.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.common.util.FilterHelper
import app.network.ApiClient
import app.http.callback.BaseCallback

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.util.DensityUtil
import com.qualera.entity.MajorBean
import com.qualera.main.utils.ImageLoader2
import com.qualera.superteacher.bean.SuperTeacherListJavaBean
import com.qualera.superteacher.bean.SuperTeacherListJavaBean.ItemsBean
import com.qualera.util.CacheManager
import com.qualera.util.PopupListWindow
import com.qualera.view.EmptyView
import com.qualera.view.ListPopup
import com.qualera.view.TitleBar

import okhttp3.Call

@Route(path = "/super/teacher-list")
class SuperTeacherListActivity : BaseActivity() {
    /**
     * Active tag filter, where an empty string means no tag; loadList overwrites it so that later
     * pages reuse the same tag.
     */
    private var tag: String = ""
    /**
     * Active category id, where -1 means no category; logicEvent sets it from the bundle before
     * any request, and loadList keeps it current.
     */
    private var categoryId = 0
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLinearLayoutTheme: LinearLayout
    private lateinit var mLinearLayoutDirection: LinearLayout
    private lateinit var mEmptyView: EmptyView
    private lateinit var mThemeFilter: TextView
    private lateinit var mThemeFilterArrow: ImageView
    private lateinit var mDirectionFilter: TextView
    private lateinit var mDirectionFilterArrow: ImageView
    private lateinit var mTitleBar: TitleBar
    /**
     * One popup is shared by both filter rows; each row installs its own entries and item listener
     * just before showing it, so the row opened last decides what a click does.
     */
    private lateinit var popup: ListPopup
    /**
     * Category i here appears as entry i + 1 in the direction popup, because entry 0 is the all
     * option.
     */
    private lateinit var majorList: ArrayList<MajorBean>
    /**
     * Set when the scroll trigger schedules a page and cleared only in
     * ListResponseCallback.onAfter, so the repeated onScrolled calls while the footer stays
     * visible schedule at most one request.
     */
    private var loading = false
    private var adapter: ListAdapter2? = null
    private lateinit var mAnimatorText: TextView
    private lateinit var animationSet: AnimationSet
    /**
     * True from the start of the first count animation until the second one ends; displayCount
     * ignores new counts while it is set.
     */
    private var animating = false
    private lateinit var mData: SuperTeacherListJavaBean
    /**
     * Zero-based page index sent with each request; at 0 the response replaces the list instead of
     * extending it.
     */
    private var page = 0
    private var themeIndex = 0
    private var directionIndex = 0
    // true once every item reported by the server has been loaded
    private var hasMore = false
    /**
     * Row data that ListAdapter2 reads directly; its reference is replaced on a filter change and
     * on each page-0 response, and that replacement is what the scroll trigger checks for.
     */
    private var items: ArrayList<ItemsBean>? = ArrayList()
    
    protected override fun layoutId(): Int {
        return R.layout.activity_super_teacher_list
    }
    
    protected override fun initView() {
        mTitleBar = this.findViewById<TitleBar>(R.id.titlebar_super_teacher)
        mImmersionBar.titleBar(mTitleBar).init()
        mRecyclerView = this.findViewById<RecyclerView>(R.id.recycler_super_teacher_list)
        mLinearLayoutTheme = this.findViewById<LinearLayout>(R.id.linearlayout_super_teacher_list_theme)
        mLinearLayoutDirection = this.findViewById<LinearLayout>(R.id.linearlayout_super_teacher_list_direction)
        // Kept in a local so the scroll listener can ask it for the last visible position.
        val manager: LinearLayoutManager =
            LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = manager
        mEmptyView = this.findViewById<EmptyView>(R.id.empty_super_teacher_list)
        mThemeFilter = this.findViewById<TextView>(R.id.textview_super_teacher_list_theme)
        mThemeFilterArrow = this.findViewById<ImageView>(R.id.imageview_super_teacher_list_theme)
        mDirectionFilter = this.findViewById<TextView>(R.id.textview_super_teacher_list_direction)
        mDirectionFilterArrow =
            this.findViewById<ImageView>(R.id.imageview_super_teacher_list_direction)
        mAnimatorText = this.findViewById<TextView>(R.id.textview_super_teacher_list_animator)
        mEmptyView.setShowText("亲...抱歉找不到您要的内容,\n我们会再接再厉的！")
        initAnimation(mAnimatorText)
        mTitleBar.setLeftImageClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        popup = ListPopup(getContext())
        val listView: ListView = ListView(getContext())
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Adding one turns a position into a count, which equals itemCount only when the
                // footer, the last row, is visible; for example 10 items give itemCount 11 with
                // the footer at position 10.
                var lastVisibility: Int = manager.findLastVisibleItemPosition() + 1
                if (mRecyclerView.adapter != null && lastVisibility == mRecyclerView.adapter!!.itemCount && !loading) {
                    loading = true
                    // The list is captured so the delayed run can tell whether a filter change or
                    // page-0 response replaced it during the wait, and then drop the stale page;
                    // after such an early return, loading stays set until a later request's
                    // onAfter clears it.
                    val pending = items
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (items !== pending || items.isNullOrEmpty()) return
                            // Advanced before the request so it asks for the next page; onAfter
                            // steps it back if that page fails.
                            page++
                            loadList(tag, categoryId)
                        }
                    }, 1000)
                }
            }
        })
    }
    
    protected override fun initEvent() {
        // Entry 0 is the all option and is sent as an empty tag, which loadList treats as no tag
        // filter.
        val themes: Array<String> = arrayOf<String>(
            "全部",
            "留学生活",
            "大学招生官",
            "专业解析",
            "职业发展",
            "海外学习辅导"
        )
        // On dismiss, both rows lose their selected state, since either may have opened the popup;
        // the overlay view is visible only while the popup is.
        popup.setVisibilityListener(object : ListPopup.VisibilityListener {
            public override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    val mHalfTransparent: View =
                        findViewById<View>(R.id.super_teacher_half_transparent)
                    mHalfTransparent.visibility = View.VISIBLE
                } else {
                    mDirectionFilter.isSelected = false
                    mDirectionFilterArrow.isSelected = false
                    mThemeFilter.isSelected = false
                    mThemeFilterArrow.isSelected = false
                    val mHalfTransparent: View =
                        findViewById<View>(R.id.super_teacher_half_transparent)
                    mHalfTransparent.visibility = View.GONE
                }
            }
        })

        mLinearLayoutTheme.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The highlighted entry is where the current tag sits in themes as
                // FilterHelper.indexOf reports it, so it also follows a tag given in the launch
                // bundle.
                themeIndex = FilterHelper.indexOf(themes, tag)
                mThemeFilter.isSelected = true
                mThemeFilterArrow.isSelected = true
                popup.setItemsWithSelection(themes, themeIndex)
                popup.setOnItemListener(object : PopupListWindow.ItemClickListener {
                    public override fun onItemClick(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Resetting page makes the response replace the list and rebuild the
                        // adapter, the new list object cancels any pending scroll page, and the
                        // notify clears the rows while the request runs.
                        page = 0
                        hasMore = false
                        items = ArrayList()
                        adapter?.notifyDataSetChanged()
                        // The current categoryId is passed on, so theme and direction filters
                        // combine.
                        if (themes[position] == "全部") loadList("", categoryId)
                        else loadList(themes[position], categoryId)
                    }
                })
                popup.showAsDropDown(v)
            }
        })
    }

    /**
     * Builds two chained sets for the count text: when animationSet ends, the handler waits 500 ms
     * and starts animationSetOut, whose end clears animating, so one count shows for about 1.5 s
     * (500 ms in, 500 ms hold, 500 ms out).
     */
    private fun initAnimation(view: TextView) {
        // Used by the out set: the text moves from one own height below back to its laid-out place
        // while alpha falls from 1 to 0.
        val translateAnimation: TranslateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        val alphaAnimationOut: AlphaAnimation = AlphaAnimation(1f, 0f)
        // With false, each child keeps its own interpolator; the duration set on the set applies
        // to both children.
        val animationSetOut: AnimationSet = AnimationSet(false)
        animationSetOut.addAnimation(translateAnimation)
        animationSetOut.addAnimation(alphaAnimationOut)
        animationSetOut.duration = 500
        // Holding the final state keeps the text invisible after the out set ends.
        animationSetOut.fillAfter = true
        animationSetOut.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation?) {
            }

            public override fun onAnimationEnd(animation: Animation?) {
                animating = false
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Used by the first set: the text moves from its place down by one own height while fading
        // in.
        val translateAnimationIn: TranslateAnimation =
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        val alphaAnimIn: AlphaAnimation = AlphaAnimation(0f, 1f)
        animationSet = AnimationSet(false)
        animationSet.addAnimation(translateAnimationIn)
        animationSet.addAnimation(alphaAnimIn)
        animationSet.duration = 500
        // Holding the final state keeps the text visible at that offset through the 500 ms wait.
        animationSet.fillAfter = true
        val handler: Handler = Handler()
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            public override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            public override fun onAnimationEnd(animation: Animation) {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        // Clearing first drops the state held by the first set before the out set
                        // starts.
                        view.clearAnimation()
                        view.startAnimation(animationSetOut)
                    }
                }, 500)
            }

            public override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    override fun logicEvent() {
        // Without a bundle the defaults apply: empty tag and id -1, which is the unfiltered list.
        val bundle: Bundle? = intent.getBundleExtra("params")
        var bundle1: Bundle = bundle ?: Bundle()
        tag = bundle1.getString("tag", "")
        categoryId = bundle1.getInt("id", -1)
        val subject: String? = CacheManager.getInstance(
            getContext()
        ).getString("subjects")
        // A cached non-empty list is used as is; otherwise it is fetched and stored under the same
        // key with 5 * 60 passed to CacheManager as its lifetime.
        if (subject != null && subject != "") {
            bindDirectionFilter(subject, categoryId)
        } else {
            ApiClient.getSubjectAreas(object : BaseCallback() {
                override fun onResponse(call: Call, response: String) {
                    bindDirectionFilter(response, categoryId)
                    CacheManager.getInstance(getContext())
                        .put("subjects", response, 5 *  /*60s*/60)
                }
            })
        }
        // Page 0 is requested at once without waiting for the category list, and the direction row
        // gets its click listener only when bindDirectionFilter runs.
        loadList(tag, categoryId)
    }

    private fun bindDirectionFilter(subjects: String, id: Int) {
        // The TypeToken gives Gson the element type, so the JSON array becomes a list of
        // MajorBean.
        majorList =
            Gson().fromJson<ArrayList<MajorBean>>(subjects,
                object : TypeToken<ArrayList<MajorBean>>() {
                }.type)
        // For example three categories give four entries: the all option at 0 and the names at 1
        // to 3.
        val directions: Array<String?> = arrayOfNulls<String>(majorList.size + 1)
        directions[0] = "全部"
        var i: Int = 0
        while (i < majorList.size) {
            directions[i + 1] = majorList.get(i).name
            i++
        }
        mLinearLayoutDirection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The highlighted entry is the one whose name matches the current categoryId per
                // FilterHelper.majorNameById.
                directionIndex = FilterHelper.indexOf(directions, FilterHelper.majorNameById(categoryId, majorList))
                mDirectionFilter.isSelected = true
                mDirectionFilterArrow.isSelected = true
                popup.setItemsWithSelection(directions, directionIndex)
                popup.setOnItemListener(object : PopupListWindow.ItemClickListener {
                    public override fun onItemClick(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        if (majorList != null) {
                            try {
                                // Same reset as the theme row; the current tag is kept, so both
                                // filters combine.
                                page = 0
                                hasMore = false
                                items = ArrayList()
                                adapter?.notifyDataSetChanged()
                                // Entry 0 sends -1 to drop the category, and entry n sends the id
                                // of category n - 1 parsed to Int. A null or non-numeric id throws
                                // inside the try and is only printed; because the reset already
                                // ran, the list then stays empty with no request sent.
                                if (position == 0) loadList(tag, -1) else {
                                    val id: String? = majorList.get(position - 1).id
                                    loadList(tag, id!!.toInt())
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
                popup.showAsDropDown(v)
            }
        })
    }

    /**
     * Swaps between the list and the empty view; onAfter calls it only for page-0 results or
     * successes.
     */
    fun showList(show: Boolean) {
        if (show) {
            mEmptyView.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.GONE
            mEmptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Storing the filters first lets the scroll trigger request later pages with the same filters.
     * For example tag "" with id 5 calls getSmLectures(5, page, PAGE_SIZE, …), and a set tag with
     * id -1 calls getSmLecturesByTag(tag, page, PAGE_SIZE, …). A new callback per request means
     * success starts false each time.
     */
    private fun loadList(tag: String, id: Int = -1) {
        this.tag = tag
        categoryId = id
        if (TextUtils.isEmpty(tag) && id == -1) ApiClient.getSmLectures(
            page,
            PAGE_SIZE,
            ListResponseCallback()
        ) else if (TextUtils.isEmpty(tag)) ApiClient.getSmLectures(
            id,
            page,
            PAGE_SIZE,
            ListResponseCallback()
        ) else if (id == -1) ApiClient.getSmLecturesByTag(
            tag,
            page,
            PAGE_SIZE,
            ListResponseCallback()
        ) else ApiClient.getSmLecturesByTag(
            tag,
            id,
            page,
            PAGE_SIZE,
            ListResponseCallback()
        )
    }
    
    /**
     * Handles one list request; success records whether rows arrived, which onAfter uses to choose
     * between showing the list or empty view and stepping page back.
     */
    inner class ListResponseCallback : BaseCallback() {
        private var success: Boolean = false
        public override fun onErrorWithMsg(call: Call?, e: Exception?, errorMessage: String?) {
            super.onErrorWithMsg(call, e, errorMessage)
            success = false
        }

        public override fun onResponse(call: Call?, response: String?) {
            super.onResponse(call, response)
            success = true
            mData = Gson().fromJson<SuperTeacherListJavaBean>(
                response,
                SuperTeacherListJavaBean::class.java
            )
            // The total is animated for every page-0 response, even one with no items.
            if (page == 0) displayCount(mData.counts)
            // An empty first page counts as a failure, so onAfter shows the empty view.
            if (page == 0 && mData.items!!.size <= 0) {
                success = false
                return@onResponse
            }
            // Appending before hasMore makes the size include this page; with counts 25 and pages
            // of 10, sizes 10 and 20 give false and 25 gives true. Both paths that request page 0
            // leave items empty first, so on page 0 the size equals the page before the list is
            // swapped for the response's own.
            items?.addAll(mData.items!!)
            hasMore = items!!.size >= mData.counts
            if (page == 0) {
                // A page-0 result always gets a new adapter bound to the list.
                items = mData.items as ArrayList<ItemsBean>
                adapter = ListAdapter2(this@SuperTeacherListActivity)
                mRecyclerView.adapter = adapter
            } else {
                // Later pages refresh the whole adapter, which reads the appended items.
                if (adapter != null) adapter!!.notifyDataSetChanged()
            }
        }

        /**
         * This runs after either outcome. A failure on the first page hides the list in favour of
         * the empty view; a failure on a later page steps page back so it is requested again, and
         * clearing loading re-arms the scroll trigger.
         */
        public override fun onAfter() {
            super.onAfter()
            if (success || page == 0) showList(success) else page--
            loading = false
        }
    }
    
    /**
     * Holds no copy of the data: it reads the activity's items and hasMore directly and adds one
     * footer row after the items.
     */
    inner class ListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private var TYPE_ITEM = 0
        private val TYPE_FOOTER = 1
        private var mContext: Context

        constructor(context: Context) {
            mContext = context
        }

        /**
         * Replaces the activity-wide list, which the scroll trigger treats like a filter change.
         */
        fun updateItems(datas: ArrayList<ItemsBean>) {
            items = datas
        }

        override fun getItemCount(): Int {
            if (items == null) return 0
            // One extra row for the footer; a null list gives 0, so no footer either.
            return items!!.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last position is the footer; with 10 items, positions 0 to 9 are items and
            // 10 is the footer.
            if (position + 1 != itemCount) {
                return TYPE_ITEM
            }
            return TYPE_FOOTER
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                // Records the row kind for the click listener; it is separate from the
                // RecyclerView view types.
                var viewType: Int
                ImageLoader2.loadImage(holder.coverImage,
                    items!!.get(position).ad_post_mc)
                holder.titleText.text = items!!.get(position).main_title
                holder.nameText.text = items!!.get(position).guest_name
                holder.collegeText.text = items!!.get(position).guest_university
                // Only entries of type "audio" get a media tag icon and the play icon; all others
                // are drawn and opened as offline rows.
                if (items!!.get(position).type.equals("audio")) {
                    if (items!!.get(position).isHas_video
                        && items!!.get(position).isHas_audio
                    ) {
                        viewType = TYPE_VIDEO_SOUND
                        ImageLoader2.loadImage(holder.tagImage,
                            R.drawable.icon_super_teacher_video_sound)
                        // Each branch sets padding and play visibility because a recycled holder
                        // keeps the previous row's values; only the combined icon is drawn
                        // unshifted, the others get -20 dp left padding.
                        holder.tagImage.setPadding(0, 0, 0, 0)
                    } else if (items!!.get(position).isHas_video) {
                        viewType = TYPE_VIDEO
                        ImageLoader2.loadImage(holder.tagImage,
                            R.drawable.icon_super_teacher_video)
                        holder.tagImage.setPadding(
                            DensityUtil.dp2px(getContext(), -20f),
                            0,
                            0,
                            0
                        )
                    } else {
                        viewType = TYPE_SOUND
                        ImageLoader2.loadImage(holder.tagImage,
                            R.drawable.icon_super_teacher_sound)
                        holder.tagImage.setPadding(DensityUtil.dp2px(getContext(), -20f),
                            0,
                            0,
                            0)
                    }
                    holder.playImage.visibility = View.VISIBLE
                } else {
                    viewType = TYPE_OFFLINE
                    holder.playImage.visibility = View.GONE
                    holder.tagImage.setPadding(DensityUtil.dp2px(getContext(), -20f),
                        0,
                        0,
                        0)
                    ImageLoader2.loadImage(holder.tagImage,
                        R.drawable.icon_super_teacher_offline)
                }
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Offline rows open offline_url with ACTION_VIEW; the others launch the
                        // detail screen with _id as a string. The position is captured at bind
                        // time.
                        if (viewType == TYPE_OFFLINE) {
                            val intent: Intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            val uri: Uri = Uri.parse(
                                items!!.get(position).offline_url
                            )
                            intent.data = uri
                            startActivity(intent)
                        } else {
                            val id: String? = items!!.get(position)._id.toString()
                            SuperMasterDetailActivity.launch(mContext, id!!)
                        }
                    }
                })
            } else if (holder is FooterViewHolder) {
                // The footer shows its first text once hasMore is set and the loading text
                // otherwise.
                if (hasMore) holder.loadingText.text = "没有更多数据"
                else holder.loadingText.text = "正在加载"
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == TYPE_ITEM) {
                // Inflated against the list, so the row keeps its layout's full width.
                val view: View = LayoutInflater.from(mContext).inflate(
                    R.layout.item_super_teacher_hot_recommend,
                    parent, false)
                return ItemViewHolder(view)
            } else {
                // Inflated without a parent, so its layout params are set here: full width,
                // wrapped height, centred.
                val view: View =
                    View.inflate(mContext, R.layout.my_pull_to_load_footer, null)
                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                return FooterViewHolder(view)
            }
        }

        internal inner class FooterViewHolder : RecyclerView.ViewHolder {
            var loadingText: TextView

            constructor(itemView: View) : super(itemView) {
                loadingText =
                    itemView.findViewById<View>(R.id.textview_pull_to_load_footer) as TextView
            }
        }

        internal inner class ItemViewHolder : RecyclerView.ViewHolder {
            var coverImage: ImageView
            var tagImage: ImageView
            var playImage: ImageView
            var titleText: TextView
            var nameText: TextView
            var collegeText: TextView

            constructor(view: View?) : super(view!!) {
                coverImage =
                    itemView.findViewById<View>(R.id.imageview_super_teacher_recommend_image) as ImageView
                tagImage = itemView.findViewById<View>(R.id.imageview_super_teacher_tag) as ImageView
                playImage = itemView.findViewById<View>(R.id.imageview_super_teacher_play) as ImageView
                titleText =
                    itemView.findViewById<View>(R.id.textview_super_teacher_recommend_title) as TextView
                nameText =
                    itemView.findViewById<View>(R.id.textview_super_teacher_recommend_name) as TextView
                collegeText =
                    itemView.findViewById<View>(R.id.textview_super_teacher_recommend_college) as TextView
            }
        }
    }

    /**
     * Skipped while a sequence runs, so an animation in progress is never restarted; the count is
     * formatted into the string resource's placeholder, so 25 becomes "25".
     */
    private fun displayCount(count: Int) {
        if (animating) return
        val value: String? = count.toString().toString() + ""
        val showText: String = resources.getString(R.string.super_teacher_list_count)
        val content: String = String.format(showText, value)
        // Clearing first drops any state held from an earlier run.
        mAnimatorText.clearAnimation()
        mAnimatorText.text = content
        mAnimatorText.startAnimation(animationSet)
    }

    companion object {
        /**
         * Rows asked for per request.
         */
        private var PAGE_SIZE: Int = 10
        /**
         * These codes drive only the click branch in onBindViewHolder, where only TYPE_OFFLINE is
         * compared.
         */
        private val TYPE_OFFLINE: Int = 0
        private var TYPE_VIDEO: Int = 2
        private var TYPE_SOUND: Int = 1
        private var TYPE_VIDEO_SOUND: Int = 3
        /**
         * Same as start(context, "", id); both pack "tag" and "id" into the "params" bundle that
         * logicEvent reads, so those keys must match there.
         */
        fun startById(context: Context, id: Int) {
            val intent: Intent = Intent(context, SuperTeacherListActivity::class.java)
            val bundle: Bundle = Bundle()
            bundle.putString("tag", "")
            bundle.putInt("id", id)
            intent.putExtra("params", bundle)
            context.startActivity(intent)
        }

        fun start(context: Context, tag: String = "", id: Int = -1) {
            val intent: Intent = Intent(context, SuperTeacherListActivity::class.java)
            val bundle: Bundle = Bundle()
            bundle.putString("tag", tag)
            bundle.putInt("id", id)
            intent.putExtra("params", bundle)
            context.startActivity(intent)
        }
    }
}
