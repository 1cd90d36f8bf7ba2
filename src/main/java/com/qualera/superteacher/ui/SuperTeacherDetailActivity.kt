/*
 * Shows one lecture: logicEvent requests it by id, Gson parses the reply into
 * SuperTeacherVideoBean, and populateDetail fills the header, then builds either an audio panel or
 * a GiraffePlayer video, followed by tag, audio-slice, service and related sections. Whole-lecture
 * audio (AudioToggleListener) and single slices (createSplitItem) share one bound PlayMusicService
 * and the fields mPlayingIndex and mStartPosition, which decide whether a tap resumes or restarts.
 * The service is bound in onStart and unbound in onStop or before leaving through a related item.
 * Leaving for the home page or a related item sets mNeedRefresh, so the next onResume reloads
 * everything.
 */
package com.qualera.superteacher.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import app.network.ApiClient
import app.http.callback.BaseCallback

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qualera.activity.HomePageActivity
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication
import com.qualera.util.DensityUtil
import com.qualera.main.studyabroadshop.activity.AbroadDetailCopyActivity
import com.qualera.main.studyabroadshop.view.FlowLayout
import com.qualera.main.utils.ImageLoader2
import com.qualera.superteacher.bean.SuperTeacherVideoBean
import com.qualera.superteacher.music.PlayMusicService
import com.qualera.util.DateUtils
import com.qualera.util.LogUtils
import com.qualera.util.NumberFormatUtil
import com.qualera.view.CircleImageView
import com.qualera.view.EmptyView
import com.qualera.view.FolderTextView
import com.qualera.view.dialog.ProgressLoadDialog
import java.util.Timer

import okhttp3.Call

import tcking.github.com.giraffeplayer.GiraffePlayer

/**
 * The older lecture detail; the id arrives through the "id" extra that launch() writes.
 */
// No @Route: "/super/detail" belongs to SuperMasterDetailActivity (one class a path)
class SuperTeacherDetailActivity : BaseActivity() {

    companion object {
        private const val TYPE_SOUND = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_VIDEO_SOUND = 3
        private const val TYPE_OFFLINE = 0

        /**
         * Other lectures are opened through this too: a related-item click calls it and then
         * finishes the current screen.
         */
        fun launch(context: Context, id: String) {
            val intent = Intent(context, SuperTeacherDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
    /**
     * Filled by the injector and filled again in logicEvent from the same "id" extra; it is the
     * only key sent with the lecture request.
     */
    @Autowired(name = "id")
    lateinit var id: String

    /**
     * Set just before leaving for the home page or a related item; onResume clears it and reruns
     * logicEvent, so login-dependent parts such as slice locks and trial versus full video are
     * rebuilt.
     */
    private var mNeedRefresh: Boolean = false
    /**
     * Holds the value returned by the service's pause(); playFrom() gets it back to resume, and it
     * is reset to 0 when a different slice starts.
     */
    private var mStartPosition: Int = 0//开始播放音乐的位置
    /**
     * -1 means the last playback came from the whole-audio button. A slice click stores its index,
     * and the whole-audio button stores -1 again. Example: slice 3 plays, so the value is 2; the
     * whole-audio button then calls play() from the start instead of playFrom().
     */
    private var mPlayingIndex: Int = -1//正在播放的音乐角标
    /**
     * Stays 0 (TYPE_OFFLINE) unless the lecture type is "audio". Every value other than TYPE_SOUND
     * takes the video branch in populateDetail.
     */
    private var mMediaType: Int = 0

    /**
     * Holds the result of bindService in onStart. releaseService unbinds only while it is true and
     * then clears it, so onStop after a related-item click does not unbind a second time.
     */
    private var mServiceBound: Boolean = false
    /**
     * Taken from the service on connect and cleared on disconnect; the seek bar listener and the
     * progress ticker read position and duration from it.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mPlayMusicService: PlayMusicService? = null
    /**
     * The progress ticker started by the whole-audio button. It is cancelled before each restart,
     * in releaseService, and when the audio panel's back button is pressed.
     */
    private var mTimer: Timer? = null

    private lateinit var mCircleImage: CircleImageView
    private lateinit var mFlowLayoutContainer: FlowLayout
    private lateinit var mSplitMediaContainer: LinearLayout
    private lateinit var mServiceContainer: LinearLayout
    private lateinit var mVideoContainer: LinearLayout
    private lateinit var mFrameLayout: RelativeLayout
    private lateinit var mSplitWholeLayout: LinearLayout
    private lateinit var mServiceWholeLayout: LinearLayout
    private lateinit var mVideoWholeLayout: LinearLayout
    private lateinit var mTextName: TextView
    private lateinit var mTextCollege: TextView
    private lateinit var mTextDesc: FolderTextView
    private lateinit var mTextSubject: TextView
    private lateinit var mTextVideoTitle: TextView
    private lateinit var mTextVideoDesc: TextView
    private lateinit var mTextSplitText: TextView
    private lateinit var mTextAudioMore: TextView
    private lateinit var mBtnRegister: Button

    //视频播放相关
    private lateinit var mScrollView: ScrollView
    /**
     * Created in initView; back presses, configuration changes, resume, pause and destroy are
     * forwarded to it.
     */
    private lateinit var mPlayer: GiraffePlayer
    /**
     * Slice rows in fragment order. bindSplitList rebuilds it, and the "more" click makes every
     * row in it visible.
     */
    private lateinit var mSplitViewList: ArrayList<View>
    private lateinit var progressDialog: ProgressLoadDialog
    private lateinit var mEmptyView: EmptyView
    /**
     * The play icon of each slice, in the same index order as the fragments. Whenever any playback
     * starts, the enabled icons are reset to the play image, so locked slices keep their own look.
     */
    private lateinit var mSplitImageViewList: ArrayList<ImageView>


    override fun layoutId(): Int {
        return R.layout.activity_super_teacher_detail
    }

    /**
     * Rows past the fifth are hidden by createSplitItem; this click reveals them. The
     * isInitialized check is needed because the list only exists once a lecture with slices has
     * been bound.
     */
    override fun initEvent() {
        mTextAudioMore.setOnClickListener {
            it.visibility = View.GONE
            if (::mSplitViewList.isInitialized) {
                mSplitViewList.forEach { to -> to.visibility = View.VISIBLE }
            }
        }

        // Setting the refresh flag makes the screen reload after the user returns, so a login
        // completed elsewhere unlocks slices and switches to the full video.
        mBtnRegister.setOnClickListener {
            mNeedRefresh = true
            startActivity(Intent(this, HomePageActivity::class.java))
        }
    }

    /**
     * initEvent and logicEvent use these lateinit views, so this binding has to have run before
     * them.
     */
    override fun initView() {
        mCircleImage = findViewById(R.id.circleimageview_super_detail_teacher_image)
        mFrameLayout = findViewById(R.id.frameLayout_video_container)
        mTextName = findViewById(R.id.textview_super_detail_teacher_name)
        mTextCollege = findViewById(R.id.textview_super_detail_teacher_college)
        mTextDesc = findViewById(R.id.textview_super_detail_teacher_desc)
        mTextSplitText = findViewById(R.id.textview_super_detail_teacher_split_text)
        mTextSubject = findViewById(R.id.textview_super_detail_teacher_subject)
        mTextVideoTitle = findViewById(R.id.textview_super_detail_video_title)
        mTextVideoDesc = findViewById(R.id.textview_super_detail_video_desc)
        mFlowLayoutContainer = findViewById(R.id.flowlayout_super_detail_tag_container)
        mSplitMediaContainer = findViewById(R.id.linearlayout_super_teacher_split_media_container)
        mServiceContainer = findViewById(R.id.linearlayout_super_teacher_service_container)
        mVideoContainer = findViewById(R.id.linearlayout_super_teacher_video_container)
        mBtnRegister = findViewById(R.id.btn_super_detail_register)
        mTextAudioMore = findViewById(R.id.textview_super_video_audio_more)
        mSplitWholeLayout = findViewById(R.id.linearlayout_super_teacher_split_layout)
        mServiceWholeLayout = findViewById(R.id.linearlayout_super_teacher_service_layout)
        mVideoWholeLayout = findViewById(R.id.linearlayout_super_teacher_video_layout)
        mEmptyView = findViewById(R.id.empty_super_teacher_detail)
        mScrollView = findViewById(R.id.scrollview_super_teacher_detail)

        mPlayer = GiraffePlayer(this)
    }

    /**
     * Runs on first load and again from onResume after a refresh, building a new loading dialog
     * each time.
     */
    override fun logicEvent() {
        progressDialog = ProgressLoadDialog(mContext).build(null, true, true)
        progressDialog.showLoading()

        // The button is only ever hidden here, never shown again, so after login it stays hidden
        // on later reloads.
        if (MyApplication.getInstance().isLogin) mBtnRegister.visibility = View.GONE

        // Reading the extra again keeps reloads on the same lecture.
        id = intent.getStringExtra("id")
        // On success the content views replace the empty view and populateDetail runs; on error
        // the reverse happens. onAfter dismisses the dialog in both cases.
        ApiClient.getSmLecture(id, object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val superTeacherVideoBean = Gson().fromJson(response, SuperTeacherVideoBean::class.java)
                mEmptyView.visibility = View.GONE
                mFrameLayout.visibility = View.VISIBLE
                mScrollView.visibility = View.VISIBLE
                populateDetail(superTeacherVideoBean)
            }

            override fun onErrorWithMsg(call: Call?, e: Exception?, errorMsg: String?) {
                super.onErrorWithMsg(call, e, errorMsg)
                mEmptyView.visibility = View.VISIBLE
                mFrameLayout.visibility = View.GONE
                mScrollView.visibility = View.GONE
            }

            override fun onAfter() {
                super.onAfter()
                progressDialog.dismissLoading()
            }
        })
    }

    private fun populateDetail(bean: SuperTeacherVideoBean) {
        // Example: type "audio" with has_video true and has_audio false gives TYPE_VIDEO; both
        // false gives TYPE_SOUND. Any other type leaves the previous mMediaType.
        if (bean.type.equals("audio")) {
            if (bean.has_video == true && bean.has_audio == true) {
                mMediaType = TYPE_VIDEO_SOUND
            }else if(bean.has_video == true) {
                mMediaType = TYPE_VIDEO
            }else {
                mMediaType = TYPE_SOUND
            }
        }

        ImageLoader2.loadImage(mCircleImage, bean.guest_head_portrait)
        mTextVideoTitle.text = bean.main_title
        mTextDesc.text = bean.guest_introduction
        mTextName.text = bean.guest_name
        mTextCollege.text = bean.guest_university
        mTextVideoDesc.text = bean.introduction

        mTextSubject.text = bean.guest_subject

        // Only pure sound fills the frame with the audio panel. Every other type hides the frame,
        // shows the video box, and plays the full URL when logged in or the trial URL otherwise.
        if (mMediaType == TYPE_SOUND) {
            bindAudioPlayer(bean.audio)
            mFrameLayout.visibility = View.VISIBLE
        } else {
            mFrameLayout.visibility = View.GONE
            val player = findViewById<View>(R.id.app_video_box)
            player.visibility = View.VISIBLE
            if (MyApplication.getInstance().isLogin) {
                playVideo(bean.video_url.toString())
            }else {
                playVideo(bean.trial_video_url.toString())
            }
        }

        // The sections are filled in this order; a section with no data is hidden while the rest
        // are still built.
        bindTags(bean.tags)

        bindSplitList(bean.audio?.fragments)

        bindSkuList(bean.sku)

        bindRelatedList(bean.related)
    }

//    绑定相关视频
    private fun bindRelatedList(relatedList: List<SuperTeacherVideoBean.RelatedBean?>?) {
        // A null or empty list hides the whole section and returns before the container is
        // cleared.
        if (relatedList == null || relatedList.isEmpty()) {
            mVideoWholeLayout.visibility = View.GONE
            return
        }
        // Clearing first keeps a refresh from appending a second copy of every row.
        mVideoContainer.removeAllViews()
        relatedList
                .map { createRelatedItem(it!!) }
                .forEach { mVideoContainer.addView(it) }
    }

//    相关视频条目
    private fun createRelatedItem(relatedBean: SuperTeacherVideoBean.RelatedBean): View {
        val view = View.inflate(getContext(), R.layout.item_super_teacher_hot_recommend, null)

        val image: ImageView = view.findViewById(R.id.imageview_super_teacher_recommend_image)
        val tag : ImageView = view.findViewById(R.id.imageview_super_teacher_tag)
        val title : TextView = view.findViewById(R.id.textview_super_teacher_recommend_title)
        val name : TextView = view.findViewById(R.id.textview_super_teacher_recommend_name)
        val college : TextView = view.findViewById(R.id.textview_super_teacher_recommend_college)

        ImageLoader2.loadImage(image, relatedBean.ad_post_mc)
        title.text = relatedBean.main_title
        name.text = relatedBean.guest_name
        college.text = relatedBean.guest_university

        var type = 0
        // The tag icon follows the same rules as populateDetail; any type other than "audio"
        // counts as offline.
        if (relatedBean.type.equals("audio")) {
            if (relatedBean.has_video && relatedBean.has_audio == true) {
                type = TYPE_VIDEO_SOUND
                ImageLoader2.loadImage(tag, R.drawable.icon_super_teacher_video_sound)
            }else if(relatedBean.has_video == true) {
                type = TYPE_VIDEO
                ImageLoader2.loadImage(tag, R.drawable.icon_super_teacher_video)
            }else {
                type = TYPE_SOUND
                ImageLoader2.loadImage(tag, R.drawable.icon_super_teacher_sound)
            }
        } else {
            type = TYPE_OFFLINE
            ImageLoader2.loadImage(tag, R.drawable.icon_super_teacher_offline)
        }
        // The music service is released before leaving in either branch.
        view.setOnClickListener {
//                跳转
            releaseService()
            mNeedRefresh = true
            if (type == TYPE_OFFLINE) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                val content_url: Uri = Uri.parse(relatedBean.offline_url)
                intent.data = content_url
                // Prefers that browser activity; any other handler of the link is used when it is absent.
                intent.setClassName(
                        "com.android.browser",
                        "com.android.browser.BrowserActivity"
                )
                // If no activity matches that explicit component, the component is cleared and the
                // system picks any handler of the link.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    intent.component = null
                    startActivity(intent)
                }
            }else {
                // A new instance of this screen is started for the related id and this one is
                // closed, so back does not return here.
                launch(getContext(), relatedBean._id.toString())
                finish()
            }
        }
        return view
    }

//    绑定服务列表
    private fun bindSkuList(skuBeanList: List<SuperTeacherVideoBean.SkuBean?>?) {
        // Same pattern as the related list: empty hides the section, otherwise the rows are
        // rebuilt from scratch.
        if (skuBeanList == null || skuBeanList.isEmpty()) {
            mServiceWholeLayout.visibility = View.GONE
            return
        }

        mServiceContainer.removeAllViews()
        skuBeanList.map { createSkuItem(it!!) }
                .forEach { mServiceContainer.addView(it) }
    }

//    绑定音频列表
    private fun bindSplitList(fragments: List<SuperTeacherVideoBean.AudioBean.FragmentsBean?>?) {
        // Without slices the whole slice section is hidden, the lists below are not created, and
        // the "more" text keeps whatever visibility it had.
        if (fragments == null || fragments.isEmpty()) {
            mSplitWholeLayout.visibility = View.GONE
            return
        }

        // Matches the rule in createSplitItem that hides rows after index 4. Example: 7 slices
        // show rows 1–5 plus "more"; tapping it reveals rows 6 and 7.
        if (fragments.size > 5) mTextAudioMore.visibility = View.VISIBLE else mTextAudioMore.visibility = View.GONE

        // For guests: with 2 slices or fewer every slice is a trial, otherwise only indices 0 and
        // 1 are playable.
        var isFewItem = fragments.size <= 2

        // New lists are made before createSplitItem appends to them. Because items are created in
        // index order, list positions match fragment indices.
        mSplitViewList = ArrayList()
        mSplitImageViewList = ArrayList()
        mSplitMediaContainer.removeAllViews()

        // Each item gets the whole list and its index, and reads its fragment by that index.
        fragments.mapIndexed { index, fragmentsBean ->
            createSplitItem(index, fragments, isFewItem)
        }.forEach { mSplitMediaContainer.addView(it)}
    }

//    绑定标签
    private fun bindTags(tags: MutableList<String>?) {
        // One styled TextView is added per tag after the old ones are removed.
        mFlowLayoutContainer.removeAllViews()
        tags!!.map { createTagView(it) }.forEach { mFlowLayoutContainer.addView(it) }
    }

//    播放视频前暂停正在播放的音频
    private fun playVideo(url: String) {
        // When the music service is connected and playing, pauses audio and resets enabled
        // slice icons before the video starts.
        if (mPlayMusicService?.isPlaying() == true) {
            mPlayMusicService!!.pause()
            mSplitImageViewList.filter { to -> to.isEnabled }.forEach { to -> to.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play)) }
        }
        // The video starts even when no audio was playing.
        mPlayer.play(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayer.onDestroy()
    }

    /**
     * Stops the progress ticker and unbinds at most once; the service connection callbacks are not
     * called by an unbind, so the service fields keep their last values.
     */
    private fun releaseService() {
        mTimer?.cancel()
        if (mServiceBound) {
            unbindService(mServiceConnection)
            mServiceBound = false
        }
    }

    override fun onBackPressed() {
        // When mPlayer.onBackPressed() is true the back press is consumed here.
        if (mPlayer.onBackPressed()) return
        super.onBackPressed()
    }

    /**
     * Rebinding happens on every start because onStop always unbinds; BIND_AUTO_CREATE lets the
     * bind create the service.
     */
    override fun onStart() {
        super.onStart()
        val intent = Intent(this, PlayMusicService::class.java)
        mServiceBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mPlayer.onConfigurationChanged(newConfig)
    }

    /**
     * The reload runs before the player resumes.
     */
    override fun onResume() {
        super.onResume()
        if (mNeedRefresh) {
            mNeedRefresh = false
            logicEvent()
        }
        mPlayer.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPlayer.onPause()
    }

    /**
     * The service is let go whenever the screen is no longer visible; playback controls depend on
     * the next onStart reconnecting.
     */
    override fun onStop() {
        super.onStop()
        releaseService()
    }

//    初始化播放用的服务
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder is assumed to be PlayMusicService's LocalBinder, and the media player is
            // read from the service right after connecting.
            mPlayMusicService = (service as PlayMusicService.LocalBinder).getService()
            mMediaPlayer = mPlayMusicService!!.getMediaPlayer()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mPlayMusicService = null
            mMediaPlayer = null
        }
    }

//    绑定纯语音播放
    private fun bindAudioPlayer(audio: SuperTeacherVideoBean.AudioBean?) {
        // Any earlier panel is removed, so a reload replaces the audio panel instead of stacking a
        // second one.
        mFrameLayout.removeAllViews()
        val audioPlayer = View.inflate(getContext(), R.layout.layout_super_teacher_audio, null)
        val seekBar: SeekBar = audioPlayer.findViewById(R.id.seekbar_super_teacher_sudio)
        val playButton: ImageView = audioPlayer.findViewById(R.id.imageview_super_audio_play)
        val back: ImageView = audioPlayer.findViewById(R.id.imageview_super_audio_back)
        val time: TextView = audioPlayer.findViewById(R.id.textview_super_audio_totle_time)
        val currentTime: TextView = audioPlayer.findViewById(R.id.textview_super_audio_current_time)

        playButton.setOnClickListener(AudioToggleListener(audio, seekBar))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, isFromUser: Boolean) {
                LogUtils.logInfoWithTag("aaaaa", "isFromUser: $isFromUser")
                // Only drags by the user seek. The ticker sets progress to the player position and
                // max to the duration, so a dragged progress value is a position in the same
                // units.
                if (isFromUser) mPlayMusicService?.seekAndPlay(progress)
                currentTime.text = DateUtils.formatTime(mMediaPlayer!!.currentPosition)
                time.text = DateUtils.formatTime(mMediaPlayer!!.duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Cancelling the ticker first stops it from firing after the screen closes.
        back.setOnClickListener {
            mTimer?.cancel()
            finish()
        }

        mFrameLayout.addView(audioPlayer)
    }


    /**
     * Plays or pauses the whole lecture audio. Its playing flag flips only on its own clicks;
     * slice clicks change the service state without updating it.
     */
    private inner class AudioToggleListener(private val audio: SuperTeacherVideoBean.AudioBean?,
                                            private val seekBar: SeekBar) : View.OnClickListener {

        private var playing: Boolean = false

        override fun onClick(v: View?) {
            // Pausing stores the resume position. Playing pauses any running video, clears every
            // slice's playing mark and enabled icon, then resumes from mStartPosition if the last
            // playback was this button (index -1), or starts the file over.
            playing = if (playing) {
                (v as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_media_play))
                mStartPosition = mPlayMusicService!!.pause()
                false
            } else {
                // Returning here leaves the flag and the ticker unchanged when the lecture has no
                // audio.
                if (audio == null) return
                if (mPlayer.isPlaying()){
                    mPlayer.pause()
                }
                (v as ImageView).setImageDrawable(resources.getDrawable(R.drawable.icon_media_pause))
                audio!!.fragments?.forEach { bean: SuperTeacherVideoBean.AudioBean.FragmentsBean? ->
                    bean!!.isPlaying = false
                }
                if (::mSplitImageViewList.isInitialized && mSplitImageViewList.isNotEmpty()) {
                    mSplitImageViewList.filter { to -> to.isEnabled }.forEach { to -> to.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play)) }
                }
                if (mPlayingIndex == -1) {
                    mPlayMusicService?.playFrom(audio.file_url, mStartPosition)
                } else {
                    mPlayMusicService?.play(audio.file_url)
                }
                mPlayingIndex = -1
                true
            }
            // The ticker is restarted on both play and pause; the updater skips ticks while
            // nothing plays.
            mTimer?.cancel()
            mTimer = DateUtils.startTimer(0, 200, Int.MAX_VALUE, SeekBarProgressUpdater())
        }
        /**
         * Updates only while the player is playing, so a paused seek bar keeps its last position.
         */
        private inner class SeekBarProgressUpdater : DateUtils.TickListener {
            override fun onTick() {
                if (mMediaPlayer!!.isPlaying) {
                    seekBar.progress = mMediaPlayer!!.currentPosition
                    seekBar.max = mMediaPlayer!!.duration
                }
            }
        }
    }

    /**
     * Builds one slice row, wires its play and pause toggle, applies the guest lock rules, and
     * registers the row and its icon in the shared lists.
     */
    private fun createSplitItem(index: Int, fragments: List<SuperTeacherVideoBean.AudioBean.FragmentsBean?>?, fewItems: Boolean): View {
        val sliceItem = View.inflate(getContext(), R.layout.item_super_teacher_split_media, null)
        val splitPlay: ImageView = sliceItem.findViewById(R.id.imageview_super_slice_play)
        val splitLock: ImageView = sliceItem.findViewById(R.id.imageview_super_slice_lock)
        val splitTryText: TextView = sliceItem.findViewById(R.id.textview_super_slice_try_text)
        val splitName: TextView = sliceItem.findViewById(R.id.textview_item_slice_name)
        val splitTimes: TextView = sliceItem.findViewById(R.id.textview_item_slice_time)

        splitPlay.setOnClickListener {
            // A slice without a file ignores taps.
            if (fragments!![index]!!.file_url == null) return@setOnClickListener
            //正在播放
            if (fragments[index]!!.isPlaying) {
                mSplitImageViewList.filter { to -> to.isEnabled }.forEach { to -> to.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play)) }
                fragments[index]!!.isPlaying = false
                mStartPosition = mPlayMusicService!!.pause()
            } else {
                //开始播放
                mSplitImageViewList.filter { to -> to.isEnabled }.forEach { to -> to.setImageDrawable(resources.getDrawable(R.drawable.icon_slice_play)) }
                mSplitImageViewList[index].setImageDrawable(resources.getDrawable(R.drawable.icon_slice_pause))
                // Clicking the slice that was paused resumes it from mStartPosition. Example:
                // slice 2 paused at position P, then tapped again, calls playFrom(file, P);
                // tapping slice 3 instead resets the position to 0 and plays from the start.
                if (mPlayingIndex == index) {
                    mPlayMusicService?.playFrom(fragments[index]!!.file_url, mStartPosition)
                } else {
                    mStartPosition = 0
                    mPlayMusicService?.play(fragments[index]!!.file_url)
                }
                // Only this slice stays marked as playing, so a second tap on it takes the pause
                // branch.
                fragments.forEach { it -> it!!.isPlaying = false }
                fragments[index]!!.isPlaying = true
                mPlayingIndex = index
            }
        }
        // Numbering starts at 1, so index 0 is shown as "1.".
        splitName.text = "${index + 1}." + fragments!![index]!!.name
        // The length in seconds is split into minutes and seconds with integer division and
        // remainder; for example 125 seconds shows 2 minutes 5 seconds.
        splitTimes.text = "时长：" + fragments[index]!!.seconds_duration / 60 + "分" + fragments[index]!!.seconds_duration % 60 + "秒"

        // Logged-in users get every slice. Guests get only the first two, and any other slice has
        // its play icon disabled and the lock shown.
        if (!MyApplication.getInstance().isLogin) {
            if (fewItems) {
                splitPlay.isEnabled = true
                splitLock.visibility = View.GONE
                splitTryText.visibility = View.VISIBLE
            }else {
                if (index < 2) {
                    splitPlay.isEnabled = true
                    splitLock.visibility = View.GONE
                    splitTryText.visibility = View.VISIBLE
                }else {
                    splitPlay.isEnabled = false
                    splitLock.visibility = View.VISIBLE
                    splitTryText.visibility = View.GONE
                }
            }
        }else {
            splitPlay.isEnabled = true
            splitLock.visibility = View.GONE
            splitTryText.visibility = View.VISIBLE
        }

        // Rows after the fifth start hidden until the "more" text is tapped.
        if (index > 4) {
            sliceItem.visibility = View.GONE
        }
        mSplitImageViewList.add(splitPlay)
        mSplitViewList.add(sliceItem)
        return sliceItem
    }


    /**
     * Each tag gets 5dp padding on every side, 12sp text and a 10dp right margin through
     * MarginLayoutParams.
     */
    private fun createTagView(s: String): View {
        val textView = TextView(getContext())
        textView.setPadding(DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f), DensityUtil.dp2px(getContext(), 5f))
        textView.setBackgroundColor(resources.getColor(R.color.bg_page_background))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setTextColor(resources.getColor(R.color.text_subtitle))
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.rightMargin = DensityUtil.dp2px(getContext(), 10f)
        textView.layoutParams = params
        textView.text = s
        return textView
    }

//    创建服务条目
    private fun createSkuItem(skuBean: SuperTeacherVideoBean.SkuBean): View {
        val view = View.inflate(getContext(), R.layout.item_list_aborad_shop, null)
        val image: ImageView = view.findViewById(R.id.imageview_shop_list_item)
        val cutTag: ImageView = view.findViewById(R.id.imageview_cut_charge)
        val title: TextView = view.findViewById(R.id.textview_aboard_title)
        val priceNow: TextView = view.findViewById(R.id.textview_price_now)
        val priceOld: TextView = view.findViewById(R.id.textview_price_even)
        val divider: View = view.findViewById(R.id.divider_no_present_shop_item)
        val presentLayout: LinearLayout = view.findViewById(R.id.linearlayout_bottom_present_shop_item)
        val giftText: TextView = view.findViewById(R.id.textview_send_shop_text)
        ImageLoader2.loadImage(image, skuBean.cover_url)
        ImageLoader2.loadImage(cutTag, R.drawable.sales_cut_off)
        cutTag.setImageResource(R.drawable.sales_cut_off)
        title.text = skuBean.name

        val displayPrice = skuBean.display_price
        // Example: display_price 199.0 with price 99.0 shows the struck-through old price and the
        // cut tag; display_price 0.0, or equal to price, hides both.
        if (displayPrice != 0.0 && displayPrice != skuBean.price) {
            val displayPriceText = NumberFormatUtil.format2(displayPrice)
            val ssb = SpannableStringBuilder("¥$displayPriceText")
            ssb.setSpan(StrikethroughSpan(), 0, ssb.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            priceOld.text = ssb
            cutTag.visibility = View.VISIBLE
            priceOld.visibility = View.VISIBLE
        } else {
            cutTag.visibility = View.GONE
            priceOld.visibility = View.GONE
        }

        priceNow.text = NumberFormatUtil.format2(skuBean.price)
        // The gift row and its divider are always hidden in this list.
        presentLayout.visibility = View.GONE
        divider.visibility = View.GONE

        // Opens the shop detail for the item's short_id with an empty second argument.
        view.setOnClickListener {
            AbroadDetailCopyActivity.launch(getContext(), skuBean.short_id, "")
        }
        // Every row has full width and a fixed height of 90dp.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 90f))
        view.layoutParams = layoutParams
        return view
    }

}
