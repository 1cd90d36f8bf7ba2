/*
 * Shows a drop-down list of page labels under an anchor view, reports the tapped page to a
 * PageNumberListener, and switches an arrow ImageView to common_icon_up while open and back to
 * common_icon_xiala once closed. show() works as a toggle: calling it while the window is showing
 * closes the window instead of building a new one. The arrow from the latest show() is kept in a
 * field so that dismiss() can reset it. The window's dismiss listener also resets it when the
 * popup closes from an outside touch.
 */
package com.zalnotra.layout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualera.activity.R;
import com.zalnotra.chat.PageNumberAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageNumberPopup {

    private String tag = "PageNumberPopupWindowUtils";
    private PopupWindow popupWindow;
    private Activity activity;
    private PageNumberListener listener;
    private ListView listView;
    private List<String> pageNumbers;
    private ImageView arrowIcon;


    public PageNumberPopup(Activity activity) {
        this.activity = activity;
    }



    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            arrowIcon.setImageResource(R.drawable.common_icon_xiala);
        }
    }


    public void setListener(PageNumberListener listener) {
        this.listener = listener;
    }


    /**
     * 高度最多展示5个页码
     *
     * @param view
     * @param width
     * @param arrowIcon
     * @param pageCouut
     */
    public void show(View view, int width, ImageView arrowIcon, int pageCouut) {
        this.arrowIcon = arrowIcon;
        // A count of zero shows nothing and leaves any open window as it is.
        if (pageCouut == 0) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            arrowIcon.setImageResource(R.drawable.common_icon_xiala);
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_page_number_layout, null);

        // The list is rebuilt on every opening, and numbers below 10 are zero-padded to two
        // characters: 3 becomes "03", while 12 stays "12".
        pageNumbers = new ArrayList<>();
        for (int i = 1; i <= pageCouut; i++) {
            if (i < 10) {
                pageNumbers.add("0" + i);
            } else {
                pageNumbers.add("" + i);
            }
        }
        listView = contentView.findViewById(R.id.lv_page_number);
        PageNumberAdapter adapter = new PageNumberAdapter(activity, pageNumbers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    // List positions start at 0, so the first row reports page 1.
                    listener.onPageSelected(position + 1);
                }
            }
        });
        // Height is 60 pixels per row plus 35. Three pages give 3*60+35 = 215, and from five pages
        // on the height is fixed at 335, the five-row value, so longer lists scroll.
        int height = 0;
        if (pageCouut < 5) {
            height = pageCouut * 60 + 35;
        } else {
            height = 335;
        }
        popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is not focusable but is outside-touchable and has a background, so a touch
        // outside closes it and the dismiss listener resets the arrow.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // The window is shifted 15 pixels left of the anchor's left edge.
        popupWindow.showAsDropDown(view,-15, 0, Gravity.TOP);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowIcon != null) {
                    arrowIcon.setImageResource(R.drawable.common_icon_xiala);
                }
            }
        });
        // The arrow is set last, once the window is on screen, to mark the list as open.
        arrowIcon.setImageResource(R.drawable.common_icon_up);
    }



    public interface PageNumberListener {
        void onPageSelected(int position);
    }

}
