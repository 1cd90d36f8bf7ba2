/*
 * Shows a paged, filtered list of articles with an animated total count. onCreateView reads four
 * filter strings from the arguments, sets up the list and the count animation, then requests the
 * first page. Each response is merged into the shared articleList, refreshes the count text and
 * either installs a new ArticleAdapter or notifies the current one. A scroll listener asks for the
 * next page when the footer row comes into view, guarded by the loading flag, and reload resets
 * all paging state before fetching with new filters.
 */
package com.qualera.main.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkErrorHandler
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentService
import com.qualera.activity.ArticleActivity
import com.qualera.activity.R
import com.qualera.main.bean.ArticleListBean
import com.qualera.main.custom.PlaceHolderLayoutManager
import com.qualera.main.utils.ImageLoader2
import com.qualera.view.EmptyView

class ArticleListFragment : Fragment() {

    /**
     * Zero-based page index sent with each request; it is raised before each scroll-triggered load
     * and lowered again when a load fails, so the next attempt asks for the same page.
     */
    private var page: Int = 0
    /**
     * Collects every loaded page: page, counts and size are overwritten by each response while
     * items are appended. A fresh instance replaces it in onCreateView and reload.
     */
    private lateinit var articleList: ArticleListBean
    private var recyclerView: RecyclerView? = null
    private var emptyView: EmptyView? = null
    /**
     * Set once the number of held items reaches the server's counts; it stops further count text
     * refreshes and switches the footer text.
     */
    private var allLoaded = false
    /**
     * True from the moment a scroll schedules a load until that request completes or fails, so
     * repeated scroll events schedule only one load.
     */
    private var loading = false
    private var countView: TextView? = null
    private var animationSet: AnimationSet? = null
    /**
     * These four filter values are passed to getFilteredArticles in the order first, second,
     * third, university id; each is an empty string when its argument is absent.
     */
    private var thirdArg = ""
    private var firstArg = ""
    private var secondArg = ""
    private var universityId = ""
    /**
     * Formats count into the article_count string resource, swaps the text and restarts
     * animationSet; the running animation is cancelled first so the new text animates from the
     * start.
     */
    private fun refreshCountText(count: Int) {
        val countStr = StringBuilder().append(count.toString()).toString()
        val pattern = resources.getString(R.string.article_count)
        val text = String.format(pattern, countStr)
        val spannable = SpannableString(text)
        countView?.animation?.cancel()
        countView?.clearAnimation()
        countView?.setText(spannable)
        countView?.startAnimation(animationSet)
    }
    /**
     * Tells updateListState whether to install a new adapter or only notify the current one;
     * onCreateView and reload set it back to true.
     */
    private var firstLoad = true

    // Two animation sets that hand over to each other, so the count text keeps animating
    private fun setupCountAnimation(textView: TextView) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so Y offsets are multiples of the view's own
        // height: this set starts one height below and rises into place while fading out.
        val moveUp = TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f)
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        val nextSet = AnimationSet(false)
        nextSet.addAnimation(moveUp)
        nextSet.addAnimation(fadeOut)
        nextSet.duration = 500L
        nextSet.fillAfter = true
        // Moves from its place down by one height while fading in; this is the set
        // refreshCountText starts, and fillAfter keeps its end position.
        val moveDown = TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f)
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        animationSet = AnimationSet(false)
        animationSet?.addAnimation(moveDown)
        animationSet?.addAnimation(fadeIn)
        animationSet?.repeatMode = 2
        animationSet?.duration = 500L
        animationSet?.fillAfter = true
        // The listener posts nextSet to this handler 500 ms after animationSet ends.
        val handler = Handler()
        animationSet?.setAnimationListener(RepeatAnimationListener(handler, textView, nextSet))
    }

    /**
     * Picks the empty view or the list from counts alone. Example: counts 0 hides the list; counts
     * 12 shows it, installs a new adapter on the first call after a reset and afterwards only
     * calls notifyDataSetChanged.
     */
    private fun updateListState() {
        if (articleList.counts == 0) {
            recyclerView!!.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
        } else {
            emptyView!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            if (firstLoad) {
                firstLoad = !firstLoad
                recyclerView?.adapter = ArticleAdapter()
            } else {
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Requests 20 items of the current page with the four filters, composed through
     * applyIoToMainObservable; the subscription goes into disposables so reload and onDestroy can
     * drop it.
     */
    private fun loadArticles() {
        disposables.add(RetrofitClient.getInstance().createService(ContentService::class.java)
                .getFilteredArticles(page, 20, firstArg, secondArg, thirdArg,universityId)
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : io.reactivex.subscribers.DisposableSubscriber<ArticleListBean>() {
                    override fun onError(t: Throwable?) {
                        NetworkErrorHandler.handleError(t)
                        page--
                        loading = false
                    }

                    override fun onComplete() {
                        loading = false
                    }

                    override fun onNext(t: ArticleListBean) {
                        articleList.page = t.page
                        articleList.counts = t.counts
                        articleList.size = t.size
                        // Appends the new page; t.items must be non-null here.
                        articleList.items?.addAll(t.items!!)
                        // The count text is refreshed only while more pages are expected.
                        if (!allLoaded) {
                            refreshCountText(articleList.counts)
                        }
                        // Example: counts 45 at 20 per page; after the third page items hold 45,
                        // so allLoaded becomes true and the footer shows its end text on its next
                        // bind.
                        if (articleList.items!!.size >= articleList.counts) {
                            allLoaded = true
                        }
                        updateListState()
                    }

                }))
    }

    /**
     * Holds every request subscription; reload clears it and onDestroy disposes it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_article_list, container, false)
        // Paging state is reset here because a fragment instance can outlive its view, so
        // onCreateView can run again on the same object.
        articleList = ArticleListBean()
        page = 0
        allLoaded = false
        firstLoad = true
        recyclerView = rootView.findViewById<View>(R.id.recycler_fragment_article_list) as RecyclerView
        emptyView = rootView.findViewById(R.id.empty_fragment_article_list)
        val listLayoutManager = PlaceHolderLayoutManager(context, 1, false)
        recyclerView?.layoutManager = listLayoutManager
        recyclerView?.adapter = ArticleAdapter()
        val countText = rootView.findViewById<View>(R.id.textview_article_list_count) as TextView
        countView = countText
        setupCountAnimation(countText)
        val third: String
        // arguments is null when none were set, so the safe call can still yield null despite the
        // default value.
        if (arguments?.getString("third", "") == null) {
            third = ""
        } else {
            third = arguments?.getString("third", "")!!
        }
        thirdArg = third
        firstArg = if (arguments?.getString("first", "") == null) "" else arguments?.getString("first", "")!!
        secondArg = if (arguments?.getString("second", "") == null) "" else arguments?.getString("second", "")!!
        universityId = if (arguments?.getString(KEY_UNIVERSITY_ID, "") == null) "" else arguments?.getString(KEY_UNIVERSITY_ID, "")!!
        // Loads the next page once the footer row becomes visible
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Adding one turns the last visible index into a count, which equals itemCount
                // exactly when the footer is visible. Example: 20 items plus footer give itemCount
                // 21; footer at index 20 visible gives 21.
                val lastVisiblePosition = listLayoutManager.findLastVisibleItemPosition() + 1
                val rv = this@ArticleListFragment.recyclerView
                if (rv != null && rv.adapter != null && lastVisiblePosition == rv.adapter!!.itemCount && !loading) {
                    // Set before the one-second delay so scroll events during the wait schedule no
                    // extra loads.
                    loading = true
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            page++
                            loadArticles()
                        }
                    }, 1000L)
                }
            }
        }
        )
        // First request, for page 0.
        loadArticles()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Stops the count animation while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        countView?.clearAnimation()
    }

    /**
     * Reads articleList from the fragment on every call, so the list that reload installs is seen
     * once it is notified or replaced.
     */
    inner class ArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var itemViewType = 0
        private val footerViewType = 1
        private lateinit var currentHolder: RecyclerView.ViewHolder

        // One extra row for the footer when there are items
        override fun getItemCount(): Int {
            // No rows at all, not even a footer, while there are no items; otherwise the footer
            // sits after the last item.
            return if (articleList.items == null || articleList.items!!.isEmpty()) {
                0
            } else {
                articleList.items!!.size + 1
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position + 1 == itemCount) {
                footerViewType
            } else {
                itemViewType
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ArticleViewHolder) {
                // position indexes items directly because the footer is always the last row, so no
                // article row comes after it.
                ImageLoader2.loadImage(holder.coverImage, articleList.items!!.get(position).cover_url)
                holder.titleView.text = (articleList.items!!.get(position).title)
                holder.browseCountView.text = (StringBuilder().append(articleList.items!!.get(position).view_count.toString()).toString())
                holder.dateView.text = (articleList.items!!.get(position).update_at)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Opens ArticleActivity with the tapped article's _id under the params
                        // key.
                        val intent = Intent(this@ArticleListFragment.context, ArticleActivity::class.java)
                        intent.putExtra("params", articleList.items!!.get(position)._id)
                        startActivity(intent)
                    }
                })
            } else if (holder is FooterViewHolder) {
                // One text once everything is loaded, another while more pages may come.
                if (allLoaded) {
                    holder.loadingText.text = "没有更多数据"
                } else {
                    holder.loadingText.text = "正在加载"
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == itemViewType) {
                // Inflated without a parent, so the layout's root parameters are not applied; the
                // footer branch below sets its own full-width parameters.
                val itemView = View.inflate(this@ArticleListFragment.context, R.layout.item_fav_cate_article, null as ViewGroup?)
                currentHolder = ArticleViewHolder(itemView)
            } else {
                val footerView = View.inflate(this@ArticleListFragment.context, R.layout.my_pull_to_load_footer, null as ViewGroup?)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                footerView.layoutParams = params
                currentHolder = FooterViewHolder(footerView)
            }

            return currentHolder
        }

        inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            var coverImage: ImageView = itemView.findViewById<View>(R.id.item_cate_article_image) as ImageView
            var titleView: TextView = itemView.findViewById<View>(R.id.item_cate_article_title) as TextView
            var browseCountView: TextView = itemView.findViewById<View>(R.id.item_cate_article_browse_count) as TextView
            var dateView: TextView = itemView.findViewById<View>(R.id.item_cate_article_date) as TextView
        }

        inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var loadingText: TextView = itemView.findViewById<View>(R.id.textview_pull_to_load_footer) as TextView
        }
    }

    /**
     * Drops pending requests while keeping disposables usable, resets paging and the list, stores
     * the new filters and fetches page 0; the arguments bundle is left unchanged.
     */
    fun reload(first: String, second: String, third: String = "", fourth: String = "") {
        disposables.clear()
        loading = false
        page = 0
        articleList = ArticleListBean()
        allLoaded = false
        firstLoad = true
        firstArg = first
        secondArg = second
        thirdArg = third
        universityId = fourth
        loadArticles()
    }

    /**
     * Writes the first two filter values into the arguments so a later onCreateView starts with
     * them; no load is triggered, and nothing happens when arguments is null.
     */
    fun updateArguments(mCountryCode: String, code: String) {
        arguments?.putString(KEY_FIRST,mCountryCode)
        arguments?.putString(KEY_SECOND,code)
    }

    companion object {

        private val KEY_FIRST = "first"
        private val KEY_SECOND = "second"
        private val KEY_THIRD = "third"
        private val KEY_UNIVERSITY_ID = "universityId"

        fun newInstance(first: String?): ArticleListFragment {
            return newInstance(first, "", "", "")
        }

        fun newInstance(first: String?, second: String?): ArticleListFragment {
            // Throws if second is null.
            return newInstance(first, second!!, "", "")
        }

        /**
         * Stores all four values as arguments; onCreateView reads them back with an empty string
         * as the default.
         */
        fun newInstance(first: String?, second: String = "", third: String = "", fourth: String = ""): ArticleListFragment {
            val fragment = ArticleListFragment()
            val args = Bundle()
            args.putString("first", first)
            args.putString("second", second)
            args.putString(KEY_THIRD, third)
            args.putString(KEY_UNIVERSITY_ID, fourth)
            fragment.arguments = args
            return fragment
        }
    }
}
