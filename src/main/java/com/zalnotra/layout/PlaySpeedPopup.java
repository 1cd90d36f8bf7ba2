/*
 * Shows a drop-down list of fixed playback-speed labels under an anchor view and passes the tapped
 * label to a PlaySpeedListener. show() works as a toggle: if the window is already open, the call
 * closes it and returns.
 */
package com.zalnotra.layout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualera.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PlaySpeedPopup {

    private String tag = "PlaySpeedPopupWindowUtils";


    private Activity activity;
    PopupWindow popupWindow;

    private PlaySpeedListener listener;

    private ListView listView;

    List<String> speeds;

    public PlaySpeedPopup(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setListener(PlaySpeedListener listener) {
        this.listener = listener;
    }

    public void show(View view, int width, int height) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_play_speed_layout, null);

        speeds = new ArrayList<>();

        // Both switch branches compute i*0.25+0.25 for i from 1 to 6, which gives 0.5, 0.75, 1.0,
        // 1.25, 1.5 and 1.75. Concatenating a double with a string yields labels such as "0.5X"
        // and "1.0X".
        for (int i = 1; i < 7; i++) {
            switch (i) {
                case 1:
                    speeds.add((i*0.25+0.25)+"X");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    speeds.add((i*0.25+0.25)+"X");
                    break;
            }
        }

        listView = contentView.findViewById(R.id.lv_play_speed);
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.layout_play_speed_item, speeds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    // The listener gets the label text itself, for example "1.25X", not a number.
                    listener.onSpeedSelected(speeds.get(position));
                }
            }
        });

        popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        // The window is neither focusable nor outside-touchable, so it stays open until show() is
        // called again or dismiss() runs.
        popupWindow.setOutsideTouchable(false);
        // The x offset moves the popup left by half the width difference to centre it on the
        // anchor: a 200-wide popup over a 120-wide anchor gets -40. Because of Math.abs, a popup
        // narrower than its anchor is also shifted left.
        popupWindow.showAsDropDown(view, -Math.abs((width - view.getWidth()) / 2), 0, Gravity.TOP);
    }

    public interface PlaySpeedListener {
        void onSpeedSelected(String speed);
    }
}
