/*
 * Wraps a SweetSheet menu, built from a list of menu entities inside a container view, and reports
 * the tapped entry's title and position to a listener, also keeping that title. show toggles the
 * sheet, and a delayed Handler message re-arms it one second later.
 */
package com.qualera.view;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.mingle.entity.MenuEntity;

import com.mingle.sweetpick.SweetSheet;
import com.mingle.sweetpick.RecyclerViewDelegate;

import java.util.ArrayList;

/**
 *
 * 使用方法实例：
 * MenuSheet sheet = new MenuSheet(container, items) ;
 * sheet.setOnSelectListener(this) ;
 * sheet.show();
 */

public class MenuSheet {

    private ArrayList<MenuEntity> items = new ArrayList<>();
    private SweetSheet sheet;

    private ViewGroup container;

    private OnSelectListener selectListener;
    private String selectedItem;

    public interface  OnSelectListener{
        void select(String source, int position);
    }

    public MenuSheet(ViewGroup container, ArrayList<? extends MenuEntity> items) {
        this.container = container;
        // Copies the caller's list, so later changes to it don't reach the sheet.
        this.items = new ArrayList<MenuEntity>(items);
        initSheet() ;
    }


    private void initSheet() {
        sheet = new SweetSheet(container);
        sheet.setMenuList(items) ;
        sheet.setDelegate(new RecyclerViewDelegate(true));
        // item 事件
        sheet.setOnMenuItemClickListener(new SweetSheet.OnMenuItemClickListener() {
            @Override public boolean onItemClick(int position, MenuEntity item) {
                // The cast needs each entry's title to be a String.
                selectedItem = (String) item.title ;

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
    /**
     * Bound to the Looper of the thread that creates this object, so a MenuSheet must be built on
     * a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            clickable = true;
            return false;
        }
    });

    public void show() {
        if (clickable) {
            // Blocks further shows until the delayed message sets the flag back.
            clickable = !clickable;
            if(sheet.isShow()) {
                sheet.dismiss();
            }
            sheet.toggle();
            // The message's what value is unused; any message delivered to this handler re-enables
            // showing.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
