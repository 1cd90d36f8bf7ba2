/*
 * Defers a fragment's data load and status bar setup until it is visible, and adds helpers for
 * bottom bar broadcasts, text styling and view animations. onViewCreated marks both jobs pending
 * and calls dispatchLazyLoad, and onVisible calls it again. Each call runs the jobs only while
 * isVisibleToUser is true. The data load runs once per pending mark, while the status bar setup
 * repeats on each visible dispatch.
 */
package com.qualera.main.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.qualera.base.BaseStatusFragment
import com.qualera.util.AnimationUtil

abstract class LazyFragment() : BaseStatusFragment() {
    /**
     * Set in onViewCreated and never cleared here, so every visible dispatch sets the bar up
     * again.
     */
    private var statusBarPending = false
    /**
     * Cleared just before initData runs, so one mark gives at most one load, even if initData
     * throws.
     */
    private var dataInitPending = false

    protected val isStatusBarPending: Boolean
        get() = statusBarPending
    protected val isDataInitPending: Boolean
        get() = dataInitPending
    /**
     * Starts false, and dispatchLazyLoad runs neither job until it is true.
     */
    protected var isVisibleToUser = false

    protected fun setStatusBarPending(statusBarPending: Boolean) {
        this.statusBarPending = statusBarPending
    }

    /**
     * Setting this back to true lets the next visible dispatch call initData again.
     */
    protected fun setDataInitPending(dataInitPending: Boolean) {
        this.dataInitPending = dataInitPending
    }

    /**
     * The broadcast carries only an action and no extras, and showBottomBar sends the matching
     * show action.
     */
    fun hideBottomBar() {
        val intent = Intent()
        intent.action = "com.qualera.activity.action.main.hidebottom"
        this.mContext.sendBroadcast(intent)
    }

    fun showBottomBar() {
        val intent = Intent()
        intent.action = "com.qualera.activity.action.main.showbottom"
        this.mContext.sendBroadcast(intent)
    }

    protected fun underlineText(textView: TextView) {
        val content = SpannableStringBuilder(textView.text)
        val span = UnderlineSpan()
        // The span covers the whole current text, from 0 to its length, so empty text gets an
        // empty span.
        content.setSpan(span, 0, content.length, 0)
        textView.text = content
    }

    protected fun strikeThrough(textView: TextView) {
        val paint = textView.paint
        // Assigns the combined value over the whole flag set rather than adding to it, so any
        // other paint flags are cleared.
        paint.flags = 16 or 1
    }

    fun fadeInServiceButton(mImageViewMeiQia: RelativeLayout) {
        val mShowAction = AnimationUtil.createAlphaAnimation(0.0f, 1.0f)
        mShowAction.setAnimationListener(object : Animation.AnimationListener {
            // The view is shown and made clickable as the fade starts, so it can be tapped while
            // still fading in.
            public override fun onAnimationStart(animation: Animation?) {
                mImageViewMeiQia.visibility = View.VISIBLE
                mImageViewMeiQia.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(v: View?) {
                        caseQIYU(mContext, "示例教育", "/home/index", "首页推荐", null)
                    }
                })
            }

            public override fun onAnimationEnd(animation: Animation?) {
            }

            public override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mImageViewMeiQia.setAnimation(mShowAction)
        mShowAction.start()
    }
    fun fadeOutView(mImageViewMeiQia: RelativeLayout) {
        val mHiddenAction = AnimationUtil.createAlphaAnimation(1.0f, 0.0f)
        // The listener hides the layout only when the fade ends, so the fade stays visible. It
        // then swaps in a no-op click handler, so the hidden view no longer runs the fade-in's
        // action.
        mHiddenAction.setAnimationListener(FadeOutEndListener(mImageViewMeiQia))
        mImageViewMeiQia.setAnimation(mHiddenAction)
        mHiddenAction.start()
    }
    /**
     * Each child lasts 1000 ms and repeats 7 times, giving 8 runs, about 8 s in all. Each run
     * fades from opaque to clear while moving up by the view's own height. The set is returned
     * unstarted.
     */
    fun createBlinkAnimation(): AnimationSet {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.setDuration(1000L)
        alphaAnimation.setRepeatMode(Animation.RESTART)
        alphaAnimation.setRepeatCount(7)
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
            )
        translateAnimation.setDuration(1000L)
        translateAnimation.setRepeatMode(Animation.RESTART)
        translateAnimation.setRepeatCount(7)
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        return animationSet
    }

    private class FadeOutEndListener(private val layout: RelativeLayout) :
        Animation.AnimationListener {
        public override fun onAnimationStart(animation: Animation?) {}
        public override fun onAnimationEnd(animation: Animation?) {
            layout.setVisibility(View.GONE)
            layout.setOnClickListener(NoOpClickListener)
        }

        public override fun onAnimationRepeat(animation: Animation?) {}
        companion object {
            val NoOpClickListener: View.OnClickListener = View.OnClickListener { }
        }
    }
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldLoadData()) {
            // If the fragment is not yet visible, the marked jobs wait for a later onVisible.
            dataInitPending = true
            statusBarPending = true
            dispatchLazyLoad()
        } else if (shouldInitImmersionBar()) {
            initImmersionBar()
        }
    }

    /**
     * A load that already ran is skipped here because its flag was cleared.
     */
    override fun onVisible() {
        dispatchLazyLoad()
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun shouldLoadData(): Boolean {
        return true
    }

    protected fun shouldInitImmersionBar(): Boolean {
        return true
    }

    protected fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        if (isNeedTransStatusBar()) {
            mImmersionBar.init()
        } else {
            mImmersionBar.init()
        }
    }

    // Runs the pending data load once, and the status bar setup each time, while the fragment is visible.
    private fun dispatchLazyLoad() {
        if (isVisibleToUser && dataInitPending) {
            dataInitPending = false
            initData()
        }
        if (isVisibleToUser && statusBarPending) {
            if (shouldInitImmersionBar()) {
                initImmersionBar()
            }
        }
    }
}
