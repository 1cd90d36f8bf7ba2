/* Stand-in for GiraffePlayer 0.1.x (not served): plays a video url in the activity's app_video_box with a VideoView and media controls. */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class GiraffePlayer {
    private final Activity activity;
    private final VideoView videoView;
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int position;
    private boolean playOnResume;

    public GiraffePlayer(Activity activity) {
        this.activity = activity;
        // This stub plays through the platform VideoView with a stock MediaController added to
        // app_video_box; the library uses its own ijkplayer-based view and control layout.
        videoView = new VideoView(activity);
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = id == 0 ? null : activity.findViewById(id);
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            MediaController controller = new MediaController(activity);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
    }

    public GiraffePlayer play(String url) {
        position = 0;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        return this;
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onPause() {
        playOnResume = videoView.isPlaying();
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onResume() {
        if (playOnResume) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    /** In landscape the video fills the screen; back returns to portrait first. */
    public void onConfigurationChanged(Configuration newConfig) {
        View box = (View) videoView.getParent();
        if (box == null) {
            return;
        }
        ViewGroup.LayoutParams lp = box.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitHeight = lp.height;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = portraitHeight;
        }
        box.setLayoutParams(lp);
    }

    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
