/*
 * Covers the lecture tabs, a guest playing and being blocked from a lecture's audio fragments,
 * audio-focus loss, playback reaching its end, seek-bar updates after the music service is
 * destroyed, and a detail screen reloading on return from register. The playback tests build a
 * PlayMusicService through Robolectric and register its binder with the application shadow, so a
 * bindService call for that service gets this instance. ShadowMediaPlayer is also given a 3-minute
 * length for the first fragment's address so the player can prepare it.
 */
package com.qualera.superteacher;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.shownSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.superteacher.bean.SuperTeacherListBean;
import com.qualera.superteacher.music.PlayMusicService;
import com.qualera.superteacher.ui.SuperMasterActivity;
import com.qualera.superteacher.ui.SuperMasterDetailActivity;
import com.qualera.superteacher.ui.SuperTeacherDetailActivity;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** The lecture list and a lecture's detail against the stand-in server, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class SuperTeacherTest {
    private final Application app = MyApplication.getInstance();

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private Intent nextStarted() {
        // Started activities queue on the application shadow; peek leaves the head in place, so
        // only the intent that ended the wait is taken by get.
        await("a started activity", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static List<SuperTeacherListBean.ItemsBean> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.superMasterRecyclerView);
        // Reads the adapter's data list, not the views, so rows count before any are laid out; a
        // list without an adapter yet reads as empty.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<SuperTeacherListBean.ItemsBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void eachTabListsItsLecturesAndARowOpensTheDetail() {
        ARouter.getInstance().build("/public/superMaster").navigation();
        // ARouter starts a route navigated without an activity through the application context,
        // which is why nextStarted reads the application shadow.
        Intent open = nextStarted();
        assertEquals(SuperMasterActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built from that intent, and setup
        // runs its lifecycle to resumed.
        SuperMasterActivity activity = Robolectric.buildActivity(SuperMasterActivity.class, open).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        await("the first tab's lecture", () -> rows(pages.get(0)).size() == 1);
        assertEquals("牛津面试怎么准备", rows(pages.get(0)).get(0).getMain_title());
        // The test takes the fragment manager's list order as tab order, so index 2 is the third
        // tab.
        await("the third tab's lecture", () -> rows(pages.get(2)).size() == 1);
        assertEquals("澳洲求职经验", rows(pages.get(2)).get(0).getMain_title());
        ((TabLayout) activity.findViewById(R.id.superMasterTabLayout)).getTabAt(2).select();
        RecyclerView list = pages.get(2).getView().findViewById(R.id.superMasterRecyclerView);
        // The one-element array lets the lambda hand the found card back, since a lambda can
        // capture only effectively final locals.
        View[] row = new View[1];
        await("the third tab's card", () -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) row[0] = list.getChildAt(i).findViewById(R.id.superTeacherRootLayout);
            return row[0] != null;
        });
        shownSoon(row[0]).performClick();
        Intent detail = nextStarted();
        assertEquals(SuperMasterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("l2", detail.getStringExtra("params"));
    }

    @Test
    public void aGuestHearsTheTrialFragmentAndIsSentToRegisterForTheRest() {
        Intent bind = new Intent(app, PlayMusicService.class);
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlayMusicService.class), service.onBind(bind));
        // MediaInfo(180000, 0) gives the fragment a duration of 180000 ms (3 minutes) and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://www.studyportal.example/media/l2-1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));

        Intent open = new Intent(app, SuperMasterDetailActivity.class).putExtra("params", "l2");
        SuperMasterDetailActivity detail = Robolectric.buildActivity(SuperMasterDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.textview_super_detail_video_title);
        await("the lecture", () -> title.getText().toString().contains("澳洲求职经验"));
        shown(detail.findViewById(R.id.btn_super_detail_register));
        ViewGroup fragments = detail.findViewById(R.id.linearlayout_super_teacher_split_media_container);
        // Lecture l2 has three fragment rows; a guest may play the first, and the third sends the
        // guest to register.
        assertEquals(3, fragments.getChildCount());
        shown(fragments.getChildAt(0)).performClick();
        await("the first fragment playing", service::isPlaying);
        shown(fragments.getChildAt(2)).performClick();
        // The detail activity made this start, so it is read from that activity's shadow rather
        // than through nextStarted.
        Intent register = shadowOf((Activity) detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("register", register.getStringExtra("params"));
        assertTrue(!service.isPlaying());
    }

    /** The music service, bound as the detail screens bind it, with the first fragment's 3 minutes. */
    private PlayMusicService boundService() {
        Intent bind = new Intent(app, PlayMusicService.class);
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlayMusicService.class), service.onBind(bind));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://www.studyportal.example/media/l2-1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return service;
    }

    /** Lecture l2's fragment rows, after a tap has set the first one playing. */
    private ViewGroup playingFirstFragment(PlayMusicService service) {
        // Built straight from an intent with lecture id "l2" under "params", the extra the list
        // screens put on their detail intents.
        SuperMasterDetailActivity detail = Robolectric.buildActivity(SuperMasterDetailActivity.class,
                new Intent(app, SuperMasterDetailActivity.class).putExtra("params", "l2")).setup().get();
        TextView title = detail.findViewById(R.id.textview_super_detail_video_title);
        await("the lecture", () -> title.getText().toString().contains("澳洲求职经验"));
        ViewGroup fragments = detail.findViewById(R.id.linearlayout_super_teacher_split_media_container);
        // Playback may begin only after the click returns, so isPlaying is awaited rather than
        // asserted.
        shown(fragments.getChildAt(0)).performClick();
        await("the first fragment playing", service::isPlaying);
        return fragments;
    }

    @Test
    public void aCallPausesThePlayingFragmentUntilItEnds() {
        PlayMusicService service = boundService();
        ViewGroup fragments = playingFirstFragment(service);
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The listener of the most recent audio-focus request, which the test then calls directly
        // to replay the focus changes around a call.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // Transient loss must stop playback at once, while regained focus may resume it later,
        // hence the await after the gain.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await("the fragment playing on", service::isPlaying);
        // paused by a tap, the fragment stays paused past a call
        shown(fragments.getChildAt(0)).performClick();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Idles the main looper so that any resume posted on regaining focus has run before
        // isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void aFragmentPlayedToItsEndPlaysAgainOnTheNextTap() {
        PlayMusicService service = boundService();
        ViewGroup fragments = playingFirstFragment(service);
        // Four minutes of looper time passes the 3-minute length registered for the fragment, so
        // the player reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(service.isPlaying());
        shown(fragments.getChildAt(0)).performClick();
        await("the first fragment playing again", service::isPlaying);
    }

    @Test
    public void theSeekBarStopsFollowingThePlayerOnceTheServiceIsDestroyed() throws InterruptedException {
        PlayMusicService service = boundService();
        // EMULATE makes the shadow player react to a call in an invalid state as a real
        // MediaPlayer would, rather than ignore it, so player use after onDestroy shows up.
        shadowOf(service.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        service.play("https://www.studyportal.example/media/l2-1.mp3");
        await("the fragment playing", service::isPlaying);
        SeekBar seekBar = new SeekBar(app);
        service.bindSeekBar(seekBar);
        // A max of 180000, the registered duration, shows that the bar is being fed from the
        // player.
        await("the seek bar following the player", () -> seekBar.getMax() == 180000);
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on other threads reach the default handler, so it is swapped for one
        // that collects them. The list is copy-on-write because another thread may add to it while
        // this one reads.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            service.onDestroy();
            // 2.5 seconds of real time gives any periodic update still running after onDestroy a
            // chance to run and throw.
            Thread.sleep(2500);
        } finally {
            // The previous handler is restored even if onDestroy throws, so later tests keep the
            // normal handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with "[]" puts any caught throwables in the failure message.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void backFromRegisterTheDetailShowsEachTagFragmentAndRelatedLectureOnce() {
        boundService();
        ActivityController<SuperTeacherDetailActivity> page = Robolectric.buildActivity(SuperTeacherDetailActivity.class,
                new Intent(app, SuperTeacherDetailActivity.class).putExtra("id", "l2")).setup();
        SuperTeacherDetailActivity detail = page.get();
        ViewGroup tags = detail.findViewById(R.id.flowlayout_super_detail_tag_container);
        ViewGroup fragments = detail.findViewById(R.id.linearlayout_super_teacher_split_media_container);
        ViewGroup related = detail.findViewById(R.id.linearlayout_super_teacher_video_container);
        ViewGroup player = detail.findViewById(R.id.frameLayout_video_container);
        await("the lecture", () -> fragments.getChildCount() == 3);
        // The current player view is kept so the reload shows as a new view taking its place.
        View shownPlayer = player.getChildAt(0);
        shown(detail.findViewById(R.id.btn_super_detail_register)).performClick();
        // Runs the lifecycle an activity goes through when another screen covers it and the user
        // comes back, without finishing it.
        page.pause().stop().restart().start().resume();
        await("the lecture loaded again", () -> player.getChildAt(0) != shownPlayer);
        // Counts equal to the first load show that the reload replaced the tags, fragments and
        // related lectures rather than appending to them.
        assertEquals(2, tags.getChildCount());
        assertEquals(3, fragments.getChildCount());
        assertEquals(1, related.getChildCount());
    }
}
