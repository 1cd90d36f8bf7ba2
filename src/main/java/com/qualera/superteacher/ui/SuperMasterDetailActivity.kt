/*
 * Shows the detail page for one lecture whose id arrives in the "params" string extra. logicEvent
 * fetches JSON through ApiClient, Gson turns it into a SuperTeacherVideoBean, and bindData picks a
 * display type from type, has_video and has_audio, then fills the header, the audio bar or video
 * player, tags, audio fragments, sku items and related items. Audio goes through PlayMusicService,
 * which onResume binds; mPlayService and mMediaPlayer stay null until onServiceConnected. The main
 * audio bar and the fragment rows share that one MediaPlayer, so each start installs its own
 * completion listener and resets the other side's icons and flags, while a TimerUtils timer copies
 * the player position into the seek bar. Logged-out users get the trial video URL, disabled audio
 * controls, locked fragments and a register button; after that flow, onResume relaunches the page
 * with the same id and finishes this instance.
 */
package com.qualera.superteacher.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import java.util.HashMap
import java.util.Timer

import app.network.ApiClient
import app.http.callback.BaseCallback

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.qualera.activity.HomePageActivity
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication
import com.qualera.util.DensityUtil
import com.qualera.entity.ShareEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.main.studyabroadshop.view.FlowLayout
import com.qualera.main.utils.ImageLoader2
import com.qualera.superteacher.bean.SuperTeacherVideoBean
import com.qualera.superteacher.music.PlayMusicService
import com.qualera.util.AnimationUtil
import com.qualera.util.BitmapSaveUtil
import com.qualera.util.LogUtils
import com.qualera.util.NumberFormatUtil
import com.qualera.util.TimerUtils
import com.qualera.util.UrlConfig
import com.qualera.view.CenteredImageSpan
import com.qualera.view.CircleImageView
import com.qualera.view.EmptyView
import com.qualera.view.FolderTextView
import com.qualera.view.filter.SharePopupWindow
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call

/**
 * ARouter can open this screen through its route path, but the lecture id is read only from the
 * "params" string extra, which the companion's launch() also sets.
 */
@Route(path = "/super/detail")
class SuperMasterDetailActivity : BaseActivity() {


    /**
     * These two views exist only after setupAudioPlayer, which runs only for pure audio lectures;
     * in every other case they stay null, so the fragment click's ?. calls on them do nothing.
     */
    private var mSeekBar: SeekBar? = null
    private var mAudioPlayButton: ImageView? = null

    /**
     * This is the player handed out by the bound service. It is null before connection and after
     * disconnection. The timer tick and the seek-bar listener dereference it with !!, so they rely
     * on the service being connected by the time audio is used.
     */
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * This stays null unless setupVideoPlayer has run, which happens for every display type except
     * pure audio.
     */
    var mVideoPlayer: JzvdStd? = null


    /**
     * This is set in onServiceConnected and cleared in onServiceDisconnected. Every use goes
     * through ?. or follows a null check.
     */
    private var mPlayService: PlayMusicService? = null

    /**
     * Holds the play icon of each fragment row, in row index order. Each icon's isEnabled doubles
     * as the lock flag: a disabled icon means the row is locked, and only enabled icons get their
     * drawable reset.
     */
    private var mSliceImageViews: ArrayList<ImageView>? = null
    /**
     * Holds every fragment row view. The "more" click makes all of them visible, including rows
     * past the fifth that createSliceView hid.
     */
    private var mHiddenViews: ArrayList<View>? = null

    /**
     * This is true while a fragment plays, so the main audio timer stops copying the shared
     * player's position into the main seek bar. Starting main audio and onResume clear it.
     */
    private var mIsStopped = false
    /**
     * 主音频是否在播放
     */
    private var mIsAudioPlaying = false

    /**
     * 点击了“注册观看完整视频/音频”的标志
     */
    private var mNeedsLoginRedirect = false

    /**
     * This stays TYPE_OFFLINE unless bean.type equals "audio"; only TYPE_AUDIO changes which
     * player bindData sets up.
     */
    private var mDisplayType = TYPE_OFFLINE

    /**
     * Holds the position returned by pause() when main audio is paused. playAudio resumes from it,
     * and main-audio completion resets it to 0, so a replay starts from the beginning.
     */
    private var mAudioPosition = 0

    /**
     * Holds the position returned by pause() when a fragment, the register button or a locked row
     * pauses playback. It is reused only when the same fragment is tapped again; see
     * mPendingIndex.
     */
    private var mSeekPosition = 0

    /**
     * Index of the fragment last started, or -1 for none. Example: tap row 2 and it plays, with
     * mPendingIndex = 2; tap it again and it pauses, saving mSeekPosition; tap a third time and
     * playFrom resumes at that position. Tapping row 3 instead resets mSeekPosition to 0 and plays
     * from the start.
     */
    private var mPendingIndex = -1

    /**
     * Keeps the lecture id so onResume can relaunch this page after the register flow.
     */
    private var mParams = ""

    private var mTimer: Timer? = null

    /**
     * This is assigned only in the successful response callback, so anything read before that
     * response would throw.
     */
    private lateinit var mVideoBean: SuperTeacherVideoBean

    private lateinit var mFrameLayout: RelativeLayout

    private lateinit var mTextVideoTitle: TextView

    private lateinit var mFlowLayoutContainer: FlowLayout

    private lateinit var mTextVideoDesc: TextView

    private lateinit var mBtnRegister: Button

    private lateinit var mCircleImage: CircleImageView

    private lateinit var mTextName: TextView

    private lateinit var mTextCollege: TextView

    private lateinit var mTextSubject: TextView

    private lateinit var mTextDesc: FolderTextView

    private lateinit var mTextAudioMore: TextView

    private lateinit var mTextSplitTitle: TextView

    private lateinit var mSplitMediaContainer: LinearLayout

    private lateinit var mServiceContainer: LinearLayout

    private lateinit var mVideoContainer: LinearLayout

    private lateinit var mSplitWholeLayout: LinearLayout

    private lateinit var mServiceWholeLayout: LinearLayout

    private lateinit var mVideoWholeLayout: LinearLayout

    private lateinit var mEmptyView: EmptyView

    private lateinit var mScrollView: ScrollView

    override fun layoutId(): Int {
        return R.layout.activity_super_teacher_detail
    }

    /**
     * The listeners here use views that initView assigns, so initView must have run first.
     */
    override fun initEvent() {
        // Expands the fragment list: the "more" label hides itself and every row becomes visible,
        // including the rows past index 4.
        mTextAudioMore.setOnClickListener { v ->
            v.visibility = View.GONE
            mHiddenViews?.forEach {
                it.visibility = View.VISIBLE
            }
        }

        // Sets the redirect flag and pauses any playback, saving its position. It then opens
        // HomePageActivity with this page's own extras, with "params" overwritten to "register";
        // mParams still keeps the lecture id for onResume.
        mBtnRegister.setOnClickListener {
            mNeedsLoginRedirect = true
            if (null != mPlayService) {
                if (mPlayService?.isPlaying()!!) mSeekPosition = mPlayService!!.pause()
            }
            val intent = Intent(this, HomePageActivity::class.java)
            val bundle = getIntent().extras ?: Bundle()
            bundle.putString("params", "register")
            intent.putExtras(bundle)
            startActivity(intent)
            AnimationUtil.enterFromBottom(this)
        }
    }

    /**
     * Binds all lateinit views; every other method assumes this has already happened.
     */
    override fun initView() {
        mImmersionBar.fitsSystemWindows(true).init()
        mFrameLayout = findViewById(R.id.frameLayout_video_container)

        mTextVideoTitle = findViewById(R.id.textview_super_detail_video_title)

        mFlowLayoutContainer = findViewById(R.id.flowlayout_super_detail_tag_container)

        mTextVideoDesc = findViewById(R.id.textview_super_detail_video_desc)

        mBtnRegister = findViewById(R.id.btn_super_detail_register)

        mCircleImage = findViewById(R.id.circleimageview_super_detail_teacher_image)

        mTextName = findViewById(R.id.textview_super_detail_teacher_name)

        mTextCollege = findViewById(R.id.textview_super_detail_teacher_college)

        mTextSubject = findViewById(R.id.textview_super_detail_teacher_subject)

        mTextDesc = findViewById(R.id.textview_super_detail_teacher_desc)

        mTextAudioMore = findViewById(R.id.textview_super_video_audio_more)

        mTextSplitTitle = findViewById(R.id.textview_super_detail_teacher_split_text)

        mSplitMediaContainer = findViewById(R.id.linearlayout_super_teacher_split_media_container)

        mServiceContainer = findViewById(R.id.linearlayout_super_teacher_service_container)

        mVideoContainer = findViewById(R.id.linearlayout_super_teacher_video_container)

        mSplitWholeLayout = findViewById(R.id.linearlayout_super_teacher_split_layout)

        mServiceWholeLayout = findViewById(R.id.linearlayout_super_teacher_service_layout)

        mVideoWholeLayout = findViewById(R.id.linearlayout_super_teacher_video_layout)

        mEmptyView = findViewById(R.id.empty_super_teacher_detail)

        mScrollView = findViewById(R.id.scrollview_super_teacher_detail)
    }

    /**
     * Hides the register button for logged-in users, then fetches the lecture. The progress dialog
     * shown here is dismissed in onAfter.
     */
    override fun logicEvent() {
        if (MyApplication.getInstance().isLogin) {
            mBtnRegister.visibility = View.GONE
        }

        // A missing extra becomes an empty string; that string is both sent to the API and stored
        // for later relaunches.
        val params = intent.getStringExtra("params") ?: ""

        mParams = params

        mCommonProgress?.show()

        ApiClient.getSmLecture(params, object : BaseCallback() {
            // On failure only the empty view stays visible; the player area and the scrolling
            // content are hidden.
            override fun onErrorWithMsg(call: Call?, e: Exception?, code: String?) {
                super.onErrorWithMsg(call, e, code)
                mEmptyView.visibility = View.VISIBLE
                mFrameLayout.visibility = View.GONE
                mScrollView.visibility = View.GONE
            }

            override fun onAfter() {
                super.onAfter()
                mCommonProgress?.dismiss()
            }

            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)

                val gson = Gson()
                // Parses the response into the bean; every later bind step reads from this one
                // object.
                mVideoBean = gson.fromJson(response, SuperTeacherVideoBean::class.java)

                mEmptyView.visibility = View.GONE
                mFrameLayout.visibility = View.VISIBLE
                mScrollView.visibility = View.VISIBLE

                // Binding runs before the analytics report. The report fires once per successful
                // load, not per playback.
                bindData(mVideoBean)
                // 输出主标题，用于埋点的值
                reportPlayTime(mVideoBean.main_title)
            }
        })
    }

    /**
     * Releases all Jzvd players, stops the seek-bar timer and pauses the shared service player, so
     * audio stops when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        mTimer?.cancel()
        if (mPlayService?.isPlaying() == true) mPlayService?.pause()
    }

    /**
     * Coming back from the register flow, the page relaunches itself with the same id and closes
     * this instance, so the new page rebinds with the current login state. The service is bound
     * again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mIsStopped = false

        if (mNeedsLoginRedirect) {
            Launcher.launch(getContext(), mParams)
            finish()
        }

        bindService(Intent(this, PlayMusicService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Captures the service and its MediaPlayer. Both are read only through these fields, so
     * playback controls do nothing until connection.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            mPlayService = null
            mMediaPlayer = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes the binder is PlayMusicService's LocalBinder, which holds for a
            // service in the same process.
            mPlayService = (service as PlayMusicService.LocalBinder).getService()
            mMediaPlayer = mPlayService!!.getMediaPlayer()
        }
    }


    /**
     * Sends two Umeng events: a plain count, and one carrying the lecture title with the fixed
     * value 2.
     */
    private fun reportPlayTime(title: String) {
        MobclickAgent.onEvent(mContext, "ALL_Playtime")
        val map: MutableMap<String, String> = HashMap()
        map["title"] = title
        MobclickAgent.onEventValue(mContext, "Assign_ALL_Playtime", map, 2)
    }

    /**
     * Picks the display type. When type is "audio": video and audio gives TYPE_AUDIO_VIDEO, video
     * only gives TYPE_VIDEO, and anything else gives TYPE_AUDIO (even when has_audio is false).
     * Any other type keeps TYPE_OFFLINE and leaves the register text unchanged. Each branch also
     * builds a title with the matching icon.
     */
    private fun bindData(bean: SuperTeacherVideoBean) {
        var titleSpannable: SpannableStringBuilder = SpannableStringBuilder()

        if (bean.type.equals("audio")) {
            if (bean.has_video && bean.has_audio) {
                mDisplayType = TYPE_AUDIO_VIDEO
                titleSpannable = buildTitleSpan(bean, R.drawable.icon_super_teacher_video_sound)
                mBtnRegister.text = "注册观看完整音频/视频"
            } else if (bean.has_video) {
                mDisplayType = TYPE_VIDEO
                titleSpannable = buildTitleSpan(bean, R.drawable.icon_super_teacher_video)
                mBtnRegister.text = "注册观看完整视频"
            } else {
                mDisplayType = TYPE_AUDIO
                mBtnRegister.text = "注册观看完整音频"
                titleSpannable = buildTitleSpan(bean, R.drawable.icon_super_teacher_sound)
            }
        } else {
            // 线下活动
            titleSpannable = buildTitleSpan(bean, R.drawable.icon_super_teacher_offline)
        }

        // Downloads the poster image as a bitmap and writes it into the app's external Pictures
        // directory as share.png on a GlobalScope coroutine, away from the main thread. Every load
        // overwrites the same file, and scanFile runs on that path afterwards.
        Glide.with(this)
                .asBitmap()
                .load(bean.ad_post_mc)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // 在后台把分享图片保存到本地
                        val path = "${application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}/"
                        GlobalScope.launch {
                            try {
                                BitmapSaveUtil.saveBitmap(path, resource, "share.png")
                                BitmapSaveUtil.scanFile(path + "share.png")
                            } catch (e: Exception) {
                                e.message
                                e.printStackTrace()
                            }
                        }
                    }
                })


        mTextVideoTitle.text = titleSpannable
        // 头像图片
        ImageLoader2.loadImage(mCircleImage, bean.guest_head_portrait)
        mTextDesc.text = bean.guest_introduction
        mTextName.text = bean.guest_name
        mTextCollege.text = bean.guest_university
        mTextVideoDesc.text = bean.introduction
        // The text is set first and the view is then hidden when the introduction is empty; the
        // view is never made visible again here.
        if (TextUtils.isEmpty(bean.introduction)) mTextVideoDesc.visibility = View.GONE
        mTextSubject.text = bean.guest_subject

        // 纯音频时显示音频播放栏，否则显示视频播放器
        if (mDisplayType == TYPE_AUDIO) {

            // Only pure audio gets the custom audio bar, which is inflated into mFrameLayout.
            // Every other type, offline included, uses the video player section and hides
            // mFrameLayout.
            setupAudioPlayer(bean.audio, bean.main_title, bean.ad_post_mc
                    , bean.introduction, bean.short_id)
            mFrameLayout.visibility = View.VISIBLE
        } else {

            mFrameLayout.visibility = View.GONE

            val shareTitle = bean.main_title

            val sharePicUrl = bean.ad_post_mc
            val shareDesc = bean.introduction
            val shortId = bean.short_id

            // Logged-in users get the full video_url and everyone else gets trial_video_url.
            // Calling toString() makes the argument a non-null String.
            if (MyApplication.getInstance().isLogin) {
                setupVideoPlayer(bean.video_url.toString(), shareTitle, sharePicUrl, shareDesc, shortId)
            } else {
                setupVideoPlayer(bean.trial_video_url.toString(), shareTitle, sharePicUrl, shareDesc, shortId)
            }
        }
        // Each bind step clears its container first, so calling bindData again does not duplicate
        // views. Fragments come from bean.audio even for video types.
        bindTags(bean.tags)
        bindFragments(bean.audio?.fragments)

        bindSkuList(bean.sku)

        bindRelated(bean.related)
    }

    /**
     * 视频播放
     *
     * @param videoUrl
     */
    private fun setupVideoPlayer(videoUrl: String, shareTitle: String, sharePicUrl: String, desc: String, shortId: String) {
        // Shows the video section, makes back close the page and share open the dialog anchored at
        // the share view, then hands the URL to the Jzvd player.
        val jzVideoLayout = findViewById<View>(R.id.jz_videoLayout)
        jzVideoLayout.visibility = View.VISIBLE
        val videoBack = findViewById<View>(R.id.videoBack)
        videoBack.setOnClickListener { finish() }
        val videoShare = findViewById<View>(R.id.videoShare)

        videoShare.setOnClickListener { showShareDialog(sharePicUrl, desc, shareTitle, shortId, videoShare) }

        mVideoPlayer = findViewById(R.id.jz_video)
        mVideoPlayer?.setUp(videoUrl, "视频")
    }

    /**
     * 音频播放
     *
     * @param audioBean
     */

    private fun setupAudioPlayer(
            audioBean: SuperTeacherVideoBean.AudioBean?, shareTitle: String,
            sharePicUrl: String, desc: String, shortId: String) {
        // Replaces whatever mFrameLayout held with a freshly inflated audio bar. The seek bar and
        // play button fields now point at views inside this bar.
        mFrameLayout.removeAllViews()
        val view = View.inflate(getContext(), R.layout.layout_super_teacher_audio, null)
        mSeekBar = view.findViewById(R.id.seekbar_super_teacher_sudio)
        mAudioPlayButton = view.findViewById(R.id.imageview_super_audio_play)
        val imageviewShare = view.findViewById<ImageView>(R.id.imageview_super_audio_share)
        val backButton = view.findViewById<ImageView>(R.id.imageview_super_audio_back)
        val textviewTotalTime = view.findViewById<TextView>(R.id.textview_super_audio_totle_time)
        val textviewCurrentTime = view.findViewById<TextView>(R.id.textview_super_audio_current_time)
        val linearlayoutAudioLayout = view.findViewById<LinearLayout>(R.id.linearlayout_super_teacher_audio_center_text)
        val linearlayoutAudioAgain = view.findViewById<LinearLayout>(R.id.linearlayout_super_teacher_audio_replay)

        imageviewShare.setOnClickListener { showShareDialog(sharePicUrl, desc, shareTitle, shortId, imageviewShare) }

        // For logged-out users the seek bar and play button are disabled, so only share and back
        // respond.
        if (!MyApplication.getInstance().isLogin) {
            mSeekBar?.isEnabled = false
            mAudioPlayButton?.isEnabled = false
        } else {
            mIsStopped = false
            mSeekBar?.isEnabled = true
            mAudioPlayButton?.isEnabled = true
        }

        // Replay appears only after main audio completes, which reset mAudioPosition to 0, so
        // playAudio starts from the beginning. It sets the playing flag directly rather than
        // toggling it.
        linearlayoutAudioAgain.setOnClickListener {
            mIsAudioPlaying = true
            linearlayoutAudioAgain.visibility = View.GONE
            linearlayoutAudioLayout.visibility = View.VISIBLE
            playAudio(mAudioPlayButton, audioBean)
        }
        // Toggles main audio. When it is playing, the button pauses and stores the position.
        // Otherwise it installs the main completion listener, which replaces any fragment
        // listener, and plays. Both branches read the old value of mIsAudioPlaying before it is
        // flipped below.
        mAudioPlayButton?.setOnClickListener { view ->
            mSeekBar?.isEnabled = true
            if (mIsAudioPlaying) {
                (view as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_media_play))
                mAudioPosition = mPlayService?.pause()!!
            } else {

                mIsStopped = false
                linearlayoutAudioAgain.visibility = View.GONE
                linearlayoutAudioLayout.visibility = View.VISIBLE
                mMediaPlayer?.setOnCompletionListener {
                            // A completion reported at position 0 or less is ignored, so the
                            // replay panel is not shown.
                            if (mMediaPlayer!!.currentPosition <= 0) {
                                return@setOnCompletionListener
                            }
                            // On a real completion the replay panel is shown, state is reset so
                            // the next tap starts again from 0, and every unlocked fragment icon
                            // goes back to play.
                            linearlayoutAudioAgain.visibility = View.VISIBLE
                            linearlayoutAudioLayout.visibility = View.GONE
                            mIsAudioPlaying = false
                            mAudioPosition = 0
                            (view as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_media_play))
                            mSliceImageViews?.filter {
                                it.isEnabled
                            }?.forEach{
                                it.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play))
                            }
                        }
                playAudio(view, audioBean)
            }

            // The flag is flipped after the branch because both branches read its old value.
            mIsAudioPlaying = !mIsAudioPlaying

            // Cancels any earlier timer so only one timer writes to the seek bar. A new one is
            // started on both play and pause.
            mTimer?.cancel()
            mTimer = TimerUtils.schedule(0L, 200L, Int.MAX_VALUE, object : TimerUtils.TimerCallback {
                override fun onTick() {
                    // While a fragment owns the player, ticks skip their update so the main seek
                    // bar keeps its last main-audio values.
                    if (mIsStopped) return
                    mSeekBar?.let {
                        it.progress = mMediaPlayer!!.currentPosition
                    }

                    mSeekBar?.let {
                        it.max = mMediaPlayer!!.duration
                    }
                }
            })
        }

        mSeekBar?.let {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Only user drags seek the service. Every progress change, including the timer's
                // writes, refreshes both time labels from the player.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) mPlayService?.seekAndPlay(progress)
                    textviewCurrentTime.text = TimerUtils.formatTime(mMediaPlayer!!.currentPosition)
                    textviewTotalTime.text = TimerUtils.formatTime(mMediaPlayer!!.duration)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        }

        // The timer is cancelled before finishing so it stops writing to this page's seek bar.
        backButton.setOnClickListener { v -> mTimer?.cancel();finish() }
        mFrameLayout.addView(view)
    }

    /**
     * 获取音频播放
     *
     * @param playButton
     * @param audioBean
     */
    private fun playAudio(playButton: View?, audioBean: SuperTeacherVideoBean.AudioBean?) {
        (playButton as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_media_pause))
        // The !! here requires a non-null audioBean. All fragment flags and unlocked icons are
        // cleared, so no row looks active, and main audio plays from mAudioPosition. mPendingIndex
        // becomes -1, so a later fragment tap plays from 0.
        audioBean!!.fragments?.forEach { it.isPlaying = false }
        if (mSliceImageViews?.isNotEmpty() == true) {
            mSliceImageViews?.filter {
                it.isEnabled
            }?.forEach {
                it.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play))
            }
        }
        // These two log lines bracket the playFrom call and log its elapsed milliseconds under the
        // "timetest" tag.
        val start = System.currentTimeMillis()
        LogUtils.logVerboseWithTag("timetest", "mainAudioPlay " + start + " 开始时间")
        mPlayService?.playFrom(audioBean.file_url, mAudioPosition)
        LogUtils.logVerboseWithTag("timetest", "mainAudioPlay " + (System.currentTimeMillis() - start) + " 结束时间")
        mPendingIndex = -1
    }


    /**
     * No fragments hides the whole section. More than five shows the "more" label.
     */
    private fun bindFragments(fragments: List<SuperTeacherVideoBean.AudioBean.FragmentsBean>?) {
        mSplitMediaContainer.removeAllViews()
        if (fragments.isNullOrEmpty()) {
            mSplitWholeLayout.visibility = View.GONE
            return
        }
        if (fragments.size <= 5) {
            mTextAudioMore.visibility = View.GONE
        } else {
            mTextAudioMore.visibility = View.VISIBLE
        }

        // This decides locking for logged-out users. Example: 2 fragments means both are locked; 6
        // fragments means rows 0 and 1 are open, rows 2 to 5 are locked, and row 5 starts hidden.
        val trialFlag = fragments.size <= 2

        // These lists must be recreated before createSliceView runs, because it appends through ?.
        // and would silently drop rows if a list were null.
        mHiddenViews = ArrayList()
        mSliceImageViews = ArrayList()


        // The element is ignored; createSliceView reads its fragment from the list by index.
        val sliceList = fragments.mapIndexed { index, _ ->
            createSliceView(index, fragments, trialFlag)
        }
        for (view in sliceList) {
            mSplitMediaContainer.addView(view)
        }
    }

    /**
     * 创建分片条目，初始化监听器和初始数据
     *
     * @param index
     * @param fragments
     * @param trialFlag
     */
    private fun createSliceView(index: Int, fragments: List<SuperTeacherVideoBean.AudioBean.FragmentsBean>?, trialFlag: Boolean): View {

        // Builds one row. Its play icon is appended to mSliceImageViews in index order, so
        // mSliceImageViews[index] refers back to this row inside the click handler.
        val view = View.inflate(getContext(), R.layout.item_super_teacher_split_media, null)
        val imagviewPlay = view.findViewById<ImageView>(R.id.imageview_super_slice_play)
        val imageviewLock = view.findViewById<ImageView>(R.id.imageview_super_slice_lock)
        val textviewTry = view.findViewById<TextView>(R.id.textview_super_slice_try_text)
        val textviewName = view.findViewById<TextView>(R.id.textview_item_slice_name)
        val textviewTime = view.findViewById<TextView>(R.id.textview_item_slice_time)
        //最后一项下分割线不显示
        fragments?.let {
            val dividerline = view.findViewById<View>(R.id.dividerline_super_teacher_split_audio)
            // Only the last row hides its bottom divider.
            if (index == fragments.size - 1) {
                dividerline.visibility = View.GONE
            } else {
                dividerline.visibility = View.VISIBLE
            }
        }
        if (MyApplication.getInstance().isLogin) {
            textviewTry.text = "播放"
        } else {
            textviewTry.text = "试听"
        }
        // A tap first disables the main seek bar because a fragment is taking over the shared
        // player. A locked row (disabled icon) then runs the same pause-and-register flow as the
        // register button.
        view.setOnClickListener { view1 ->
            mSeekBar?.isEnabled = false
            // 被锁定的分片：跳转注册
            if (!mSliceImageViews!![index].isEnabled) {
                mNeedsLoginRedirect = true
                if (null != mPlayService) {
                    if (mPlayService?.isPlaying()!!) mSeekPosition = mPlayService?.pause()!!
                }
                val intent = Intent(this@SuperMasterDetailActivity, HomePageActivity::class.java)
                val bundle = getIntent().extras ?: Bundle()
                bundle.putString("params", "register")
                intent.putExtras(bundle)
                startActivity(intent)
                AnimationUtil.enterFromBottom(this@SuperMasterDetailActivity)
                return@setOnClickListener
            }
            val fragment = fragments!![index]
            // A fragment without a file URL does nothing further, although the seek bar has
            // already been disabled.
            fragment.file_url ?: return@setOnClickListener
            //播放完毕
            mMediaPlayer?.setOnCompletionListener {
                val start = System.currentTimeMillis()
                LogUtils.logVerboseWithTag("timetest", "setOnCompletionListener " + start + " 开始时间")
                fragment.isPlaying = false
                mPendingIndex = -1
                mSliceImageViews!!.filter {
                    it.isEnabled
                }.forEach{
                    it.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play))
                }
                LogUtils.logVerboseWithTag("timetest", "setOnCompletionListener " + (System.currentTimeMillis() - start) + " 结束时间")
            }
            // A playing fragment is paused and its position saved; any other fragment is started.
            if (fragment.isPlaying) {
                //停止播放
                mSliceImageViews!!.filter {
                    it.isEnabled
                }.forEach{
                    it.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play))
                }
                fragment.isPlaying = false
                mSeekPosition = mPlayService?.pause()!!
            } else {
                //开始播放
                mSliceImageViews!!.filter {
                    it.isEnabled
                }.forEach{
                    it.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play))
                }
                // All unlocked icons are reset before this row is marked as pausable, so only one
                // row shows the pause icon.
                mSliceImageViews!![index].setImageDrawable(resources.getDrawable(R.drawable.icon_slice_pause))

                val start = System.currentTimeMillis()
                LogUtils.logVerboseWithTag("timetest", "fragments click $start 开始时间")
                //切换播放
                if (mPendingIndex == index) {
                    mPlayService?.playFrom(fragment.file_url, mSeekPosition)
                } else {
                    mSeekPosition = 0
                    mPlayService?.play(fragment.file_url)
                }
                LogUtils.logVerboseWithTag("timetest", "fragments click " + (System.currentTimeMillis() - start) + " 结束时间")

            //主音频初始化
                mIsAudioPlaying = false
                mAudioPlayButton?.setImageDrawable(resources.getDrawable(R.drawable.icon_media_play))
                fragments.forEach {
                    it.isPlaying = false
                }
                fragment.isPlaying = true

                mPendingIndex = index

                mIsStopped = true
                mTimer?.cancel()
            }

        }

        // Example: index 0 named "Intro" with seconds_duration 125 shows "1.Intro" and "2m5s",
        // using integer division and remainder.
        textviewName.text = (index + 1).toString() + "." + fragments!![index].name
        textviewTime.text = "时长：" + fragments[index].seconds_duration / 60 + "m" + fragments[index].seconds_duration % 60 + "s"

        // The lock state is stored in the icon's isEnabled, which the click handler reads.
        // Logged-in users get every row unlocked.
        if (MyApplication.getInstance().isLogin) {
            imagviewPlay.isEnabled = true

            imageviewLock.visibility = View.GONE
            textviewTry.visibility = View.VISIBLE
        } else {
            if (trialFlag) {
                imagviewPlay.isEnabled = false
                imageviewLock.visibility = View.VISIBLE
                textviewTry.visibility = View.GONE
            } else {
                if (index < 2) {

                    imagviewPlay.isEnabled = true
                    imageviewLock.visibility = View.GONE
                    textviewTry.visibility = View.VISIBLE
                } else {
                    imagviewPlay.isEnabled = false
                    imageviewLock.visibility = View.VISIBLE
                    textviewTry.visibility = View.GONE
                }
            }
        }
        // Rows after the fifth start hidden until the "more" label is tapped.
        if (index > 4) view.visibility = View.GONE
        mSliceImageViews?.add(imagviewPlay)
        mHiddenViews?.add(view)
        return view
    }

    /**
     * 显示分享对话框
     *
     * @param sharePicUrl
     * @param desc
     * @param shareTitle
     * @param shortId
     * @param shareVideo
     */
    private fun showShareDialog(sharePicUrl: String, desc: String, shareTitle: String, shortId: String, shareVideo: View) {
        // Builds a fresh popup on each call. The lecture page link, made from baseUrl,
        // "/sm/lecture/" and shortId, goes into the field named imagePath, alongside the text,
        // title and picture URL.
        val shareEntity = ShareEntity()
        shareEntity.imagePath = (UrlConfig.baseUrl() + "/sm/lecture/" + shortId + ".html")
        shareEntity.shareText = (desc)
        shareEntity.shareTitle = (shareTitle)
        shareEntity.shareImageUrl = (sharePicUrl)
        val sharePopup = SharePopupWindow(this, 3)
        sharePopup.setShareEntity(shareEntity)

        if (sharePopup.isShowing) {
            sharePopup.dismiss()
        } else {
            sharePopup.showAtLocation(shareVideo, Gravity.BOTTOM, 0, 0)
        }
        sharePopup.setShareCallback(object : SharePopupWindow.ShareCallback {
            // A successful share sends two Umeng events: a count, and one with the title and the
            // fixed value 10.
            override fun onShareSuccess(platform: SHARE_MEDIA?) {
                MobclickAgent.onEvent(mContext, "ALL_transpond")
                val map: MutableMap<String, String> = HashMap()
                map["title"] = shareTitle
                MobclickAgent.onEventValue(mContext, "Assign_ALL_transpond", map, 10)
            }

            override fun onShareError(platform: SHARE_MEDIA?, t: Throwable?) {

            }

            override fun onShareCancel(platform: SHARE_MEDIA?) {

            }
        })
    }

    /**
     * 初始化服务区域
     *
     * @param skuBeans
     */
    private fun bindSkuList(skuBeans: List<SuperTeacherVideoBean.SkuBean>?) {
        // No sku items hides the whole service section.
        mServiceContainer.removeAllViews()
        if (skuBeans.isNullOrEmpty()) {
            mServiceWholeLayout.visibility = View.GONE
            return
        }

        val viewSkuList = skuBeans.map {
            val viewSku = createSkuView(it)
            viewSku
        }

        // Dividers go only between items. Example: 3 items gives item, divider, item, divider,
        // item.
        viewSkuList.forEachIndexed { index, view ->
            mServiceContainer.addView(view)
            if (index < skuBeans.size - 1) {
                val dividerLine = View.inflate(getContext(), R.layout.divider_line, null)
                mServiceContainer.addView(dividerLine)
            }
        }

    }

    /**
     * 初始化相关推荐模块
     *
     * @param relatedBeans
     */
    private fun bindRelated(relatedBeans: List<SuperTeacherVideoBean.RelatedBean>?) {
        // No related items hides the whole section; otherwise one view per item is added in list
        // order.
        mVideoContainer.removeAllViews()
        if (relatedBeans.isNullOrEmpty()) {
            mVideoWholeLayout.visibility = View.GONE
            return
        }

        val relateList = relatedBeans.map {
            val relateView = createRelatedView(it)
            relateView
        }

        for (view in relateList) {
            mVideoContainer.addView(view)
        }
    }

    /**
     * 创建相关推荐模块的单项视图
     *
     * @param relatedBean
     */
    private fun createRelatedView(relatedBean: SuperTeacherVideoBean.RelatedBean): View {
        // Builds one related card. It maps type and has_video/has_audio to the same four types as
        // bindData and picks the matching icon; every icon except the combined one gets a -20dp
        // left padding.
        val view = View.inflate(getContext(), R.layout.item_super_teacher_hot_recommend, null)
        val iamgviewTeacher = view.findViewById<ImageView>(R.id.imageview_super_teacher_recommend_image)
        val imageviewType = view.findViewById<ImageView>(R.id.imageview_super_teacher_tag)
        val textviewTitle = view.findViewById<TextView>(R.id.textview_super_teacher_recommend_title)
        val textviewName = view.findViewById<TextView>(R.id.textview_super_teacher_recommend_name)
        val textviewCollege = view.findViewById<TextView>(R.id.textview_super_teacher_recommend_college)
        ImageLoader2.loadImage(iamgviewTeacher, relatedBean.ad_post_mc)
        textviewName.text = relatedBean.guest_name
        textviewTitle.text = relatedBean.main_title
        textviewCollege.text = relatedBean.guest_university

        //0offline,1audio,2video,3audio_video
        var type = 0
        if (relatedBean.type.equals("audio")) {
            if (relatedBean.has_video && relatedBean.has_audio) {
                type = TYPE_AUDIO_VIDEO
                ImageLoader2.loadImage(imageviewType, R.drawable.icon_super_teacher_video_sound)
                imageviewType.setPadding(0, 0, 0, 0)
            } else if (relatedBean.has_video) {
                type = TYPE_VIDEO
                imageviewType.setPadding(DensityUtil.dp2px(getContext(), -20f), 0, 0, 0)
                ImageLoader2.loadImage(imageviewType, R.drawable.icon_super_teacher_video)
            } else {
                type = TYPE_AUDIO
                imageviewType.setPadding(DensityUtil.dp2px(getContext(), -20f), 0, 0, 0)
                ImageLoader2.loadImage(imageviewType, R.drawable.icon_super_teacher_sound)
            }
        } else {
            // Offline items hide the play overlay, and their click opens offline_url through
            // ACTION_VIEW.
            type = TYPE_OFFLINE
            imageviewType.setPadding(DensityUtil.dp2px(getContext(), -20f), 0, 0, 0)
            val playLayout = view.findViewById<View>(R.id.imageview_super_teacher_play)
            playLayout.visibility = View.GONE
            ImageLoader2.loadImage(imageviewType, R.drawable.icon_super_teacher_offline)
        }

        // The click lambda captures this val snapshot of the chosen type.
        val intType = type
        view.setOnClickListener {
            if (intType == TYPE_OFFLINE) {
                val uri = Uri.parse(relatedBean.offline_url)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                startActivity(intent)
            } else {
                // Other items call prepareAgain on the service, open a new detail page for the
                // related _id and close this one.
                mPlayService?.prepareAgain()
                Launcher.launch(getContext(), relatedBean._id.toString())
                finish()
            }
        }

        return view
    }


    /**
     * 创建服务区域每一项下的skuView
     *
     * @param skuBean
     */
    private fun createSkuView(skuBean: SuperTeacherVideoBean.SkuBean): View {
        // Builds one sku row with a fixed 100dp height. Its click routes to "/emall/detail" with
        // the sku's short_id.
        val view = View.inflate(getContext(), R.layout.item_list_aborad_shop, null)
        val imageViewShopItem = view.findViewById<ImageView>(R.id.imageview_shop_list_item)

        val tvCutoff = view.findViewById<ImageView>(R.id.imageview_cut_charge)

        val textviewTitle = view.findViewById<TextView>(R.id.textview_aboard_title)
        val textviewNow = view.findViewById<TextView>(R.id.textview_price_now)
        val textviewOld = view.findViewById<TextView>(R.id.textview_price_even)
        val divider = view.findViewById<View>(R.id.divider_no_present_shop_item)
        val linearlayoutBottomPresentShopItem = view.findViewById<LinearLayout>(R.id.linearlayout_bottom_present_shop_item)
        val textviewSendShopText = view.findViewById<TextView>(R.id.textview_send_shop_text)

        ImageLoader2.loadImage(imageViewShopItem, skuBean.cover_url)
        ImageLoader2.loadImage(tvCutoff, R.drawable.sales_cut_off)
        tvCutoff.setImageResource(R.drawable.sales_cut_off)
        textviewTitle.text = skuBean.name
        val originalPrice = skuBean.display_price
        // The struck-out old price and the cut-off badge show only when display_price is non-zero
        // and differs from price. Example: display 299.0 and price 199.0 show "¥" plus
        // format2(299.0) with a strikethrough next to the current price.
        if (originalPrice != 0.0 && originalPrice != skuBean.price) {
            val oldText = NumberFormatUtil.format2(originalPrice)
            val builder = SpannableStringBuilder("¥$oldText")
            builder.setSpan(StrikethroughSpan(), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textviewOld.text = builder
            tvCutoff.visibility = View.VISIBLE
            textviewOld.visibility = View.VISIBLE
        } else {
            tvCutoff.visibility = View.GONE
            textviewOld.visibility = View.GONE
        }

        textviewNow.text = NumberFormatUtil.format2(skuBean.price)
        // The present-item area and its divider in the shared layout are always hidden here.
        linearlayoutBottomPresentShopItem.visibility = View.GONE
        divider.visibility = View.GONE

        view.setOnClickListener { ARouter.getInstance().build("/emall/detail").withString("id", skuBean.short_id).navigation(getContext()) }

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 100f))
        view.layoutParams = layoutParams

        return view
    }

    /**
     * Builds one tag chip with 5dp padding, 12sp text and right/bottom margins of 10dp/5dp, which
     * space the chips inside the FlowLayout.
     */
    private fun createTagView(it: String): View {
        val tvTag = TextView(getContext())
        tvTag.setPadding(DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f))
        tvTag.setBackgroundColor(resources.getColor(R.color.bg_page_background))
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tvTag.setTextColor(resources.getColor(R.color.text_subtitle))
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.rightMargin = DensityUtil.dp2px(getContext(), 10f)
        lp.bottomMargin = DensityUtil.dp2px(getContext(), 5f)
        tvTag.layoutParams = lp
        tvTag.text = it
        return tvTag
    }

    /**
     * Expects a non-null list, since !! throws on null. An empty list just leaves the container
     * cleared.
     */
    private fun bindTags(tags: List<String>?) {
        mFlowLayoutContainer.removeAllViews()
        // 动态增加标签
        val tagViews = tags!!.map {
            createTagView(it)
        }
        for (tagView in tagViews) {
            mFlowLayoutContainer.addView(tagView)
        }
    }

    /**
     * The leading space is a placeholder that the image span covers over the range [0, 1). The
     * drawable's bounds are set to its intrinsic size so the span has a size to draw.
     */
    private fun buildTitleSpan(bean: SuperTeacherVideoBean, icon: Int): SpannableStringBuilder {
        val drawable = this.resources.getDrawable(icon)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val titleSpannable = SpannableStringBuilder()
        titleSpannable.append(" " + bean.main_title)
        titleSpannable.setSpan(CenteredImageSpan(drawable, 2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return titleSpannable
    }

    /**
     * The display-type constants used by bindData and createRelatedView, plus launch(), which both
     * onResume and related-item clicks use to open a lecture by id.
     */
    companion object Launcher {


        private const val TYPE_OFFLINE = 0
        private const val TYPE_AUDIO = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_AUDIO_VIDEO = 3
        private const val TYPE_RESERVED_FIRST = 0
        private const val TYPE_RESERVED_SECOND = 0
        private const val TYPE_RESERVED_THIRD = 0
        private const val TYPE_RESERVED_FOURTH = 0
        private const val TYPE_RESERVED_FIFTH = 0
        private const val TYPE_RESERVED_SIXTH = 0
        /**
         * Puts the id under "params", the only extra logicEvent reads.
         */
        fun launch(context: Context, id: String) {
            val intent = Intent(context, SuperMasterDetailActivity::class.java)
            intent.putExtra("params", id)
            context.startActivity(intent)
        }
    }


}
