package com.qualera.view;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import b.i.c.a_2;

import com.mingle.sweetpick.SweetSheet;
import com.mingle.sweetpick.f_2;

import java.util.ArrayList;

/**
 *
 * 使用方法实例：
 * MenuSheet sheet = new MenuSheet(container, items) ;
 * sheet.setOnSelectListener(this) ;
 * sheet.show();
 */

public class MenuSheet {

    /**
     * Replaced by the constructor's list; this empty list is never used.
     */
    private ArrayList<a_2> items = new ArrayList<>();
    private SweetSheet sheet;

    private ViewGroup container;

    private OnSelectListener selectListener;
    private String selectedItem;

    public interface  OnSelectListener{
        void select(String source, int position);
    }

    /**
     * The sheet is built right away, so the items are bound at construction.
     */
    public MenuSheet(ViewGroup container, ArrayList<a_2> items) {
        this.container = container;
        this.items = items;
        initSheet() ;
    }


    private void initSheet() {
        sheet = new SweetSheet(container);
        sheet.h(items) ;
        sheet.f(new f_2(true));
        // item 事件
        sheet.setOnMenuItemClickListener(new SweetSheet.a_2() {
            @Override public boolean a(int position, a_2 item) {
                // selectListener is not null-checked, so setOnSelectListener must be called before
                // the user can pick an item.
                selectedItem = (String) item.b ;

                // 设置选中的内容
                selectListener.select(selectedItem, position);
                return true;
            }
        });
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * The handler re-enables showing one second later, so repeated clicks are ignored
     */
    private boolean clickable = true;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message re-enables show(). Returning false lets the handler's own handleMessage
            // run as well.
            clickable = true;
            return false;
        }
    });

    public void show() {
        if (clickable) {
            // Further calls are ignored until the delayed message arrives one second later.
            clickable = !clickable;
            if(sheet.c()) {
                sheet.a();
            }
            sheet.k();
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
