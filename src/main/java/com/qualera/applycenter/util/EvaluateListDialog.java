/*
 * Shows a list of strings in a themed dialog and forwards item taps to a caller's listener.
 * onCreate inflates the layout, finds the ListView, sets the window height to 65% of the display
 * and lets outside touches cancel the dialog. setItems, setItemsFromArray and
 * setOnItemClickListener all work on that ListView, so they need onCreate to have run first, for
 * example after show(). For seven or fewer items setItems shrinks the height to 49 dp per row, and
 * longer lists keep the 65% height. The setters return this so their calls can be chained.
 */
package com.qualera.applycenter.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 通用弹窗选择框，显示一个List
 */
public class EvaluateListDialog extends Dialog {
    /**
     * Assigned only in onCreate; setItems uses it without a null check, while
     * setOnItemClickListener skips silently when it is still null.
     */
    private ListView listView;
    /**
     * The adapter reads this field each time it draws, so the list passed to the latest setItems
     * call is what the rows show.
     */
    private List<String> items;

    public EvaluateListDialog(Context context) {
        this(context, R.style.evaluate_dialog);
    }

    public EvaluateListDialog(Context context, int theme) {
        super(context, theme);
    }

    protected EvaluateListDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Converts dp to pixels through DensityUtil and writes back only the height; width and the
     * other window attributes keep their current values.
     */
    private void setDialogHeightDp(float pValueDp) {
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        this.getWindow().getWindowManager().getDefaultDisplay();
        p.height = DensityUtil
                .dp2px(this.getContext(), pValueDp);//高度设置
        this.getWindow().setAttributes(p);     //设置生效
    }

    private void setDialogHeightRatio(float pHeightRatio) {
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The display height is in pixels, so on a 1920-pixel display a ratio of 0.65 gives 1248.
        int bHeight = this.getWindow().getWindowManager().getDefaultDisplay()
                .getHeight();
        p.height = (int) (bHeight * pHeightRatio);
        this.getWindow().setAttributes(p);
    }

    public EvaluateListDialog setItems(final List<String> pItems) {
        // For example, 5 items give 245 dp and an empty list gives a height of 0, while 8 or more
        // items keep the ratio height set in onCreate.
        if (pItems.size() <= 7) {
            setDialogHeightDp(49 * pItems.size());
        }
        items = pItems;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A recycled row reuses its ViewHolder from the tag, so findViewById runs only
                // when a row is first inflated.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getContext(),
                            R.layout.item_list_text, null);
                    holder.label = (TextView) convertView
                            .findViewById(R.id.textview_item_list_dialog);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.label.setText(items.get(position));
                return convertView;
            }

            // Every row reports id 0 and getItem returns null, so a click listener must look the
            // value up in the list by position.
            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }
        });

        return this;
    }

    public EvaluateListDialog setOnItemClickListener(
            final ItemClickListener listener) {
        // Called before onCreate, this returns without registering the listener, and a later call
        // is needed.
        if (listView == null)
            return this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        return this;
    }

    public EvaluateListDialog setItemsFromArray(String[] pItems) {
        // A null array leaves the dialog unchanged; otherwise the array is viewed as a list and
        // passed to setItems.
        if (pItems == null)
            return this;
        return setItems(Arrays.asList(pItems));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_dialog_layout);
        listView = (ListView) findViewById(R.id.listview_dialog_evalute);
        // This height applies only until setItems runs, which replaces it for lists of seven items
        // or fewer.
        setDialogHeightRatio(0.65f);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Holds the row's label view and is stored as the row's tag, so recycled rows skip the lookup.
     */
    class ViewHolder {
        TextView label;
    }

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
