/*
 * Full-width popup over a half-dark background that lists strings, highlights one selected row and
 * can show a title. initView builds the layout and the window settings once, and
 * setItemsWithSelection installs an adapter whose rows read the items field. setOnItemListener
 * forwards a tap and then closes the popup. VisibilityListener is told true after
 * showAsDropDown(View) and false from the dismiss listener, whether dismissal comes from an
 * outside touch, an item tap or a direct call.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.LogUtils;
import com.qualera.util.PopupListWindow;

import java.util.List;

public class ListPopup extends PopupWindow {

    private TextView titleView;
    private ListView listView;
    private View dividerView;
    private View root;

    /**
     * Read by the adapter for its count and for every row it builds, so replacing the array
     * changes what rows show when the list next redraws.
     */
    private String[] items;

    private Context context;
    private VisibilityListener visibilityListener;


    public ListPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        //初始化上下文
        this.context = context;
        root = View.inflate(context, R.layout.popup_list, null);
        setContentView(root);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // A focusable popup takes key input, so Back dismisses it.
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(11);
        }
        // 设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0x7F000000));

        listView = root.findViewById(R.id.popup_array_list);
        titleView = root.findViewById(R.id.popup_layout_text_title);
        titleView.setVisibility(View.GONE);
        dividerView = root.findViewById(R.id.popup_layout_divider_line);
        titleView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // 点击外面的区域关闭窗口
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the outside touch ends its handling after dismissing; other touches
                // return false and reach the popup normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    LogUtils.logVerboseWithTag("aaaaa", "点击了外侧");

                    dismiss();

                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Null until setVisibilityListener is called, in which case dismissal reports
                // nothing.
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(false);
                }
            }
        });
    }

    public void setItemsFromList(List<String> items) {
        // Only stores the array; the adapter installed by setItemsWithSelection reads this field
        // and picks up the new items when it next redraws.
        this.items = items.toArray(new String[0]);
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setItems(String[] items) {
        // Highlights the first row.
        setItemsWithSelection(items, 0);
    }


    public void setItemsWithSelection(String[] strings, int selection) {
        //判断传入内容是否为空
        if (strings == null) {
            throw new IllegalArgumentException("strings中什么都没有");
        }

        //设置item文本内容
        this.items = strings;

        //给listview设置适配器
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so clicks are told apart by position only.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder holder = null;
                // A row view is inflated only when the list has none to recycle; a recycled one
                // brings its holder through the tag, so findViewById runs once per row view.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.top_popup_list_textview, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.textview_popup_list_item_textview);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.textView.setText(items[position]);
                // Both branches set a colour because row views are recycled: without the else, a
                // reused row that was highlighted would keep the highlight.
                if (selection == position) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.tag_color));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.text_main));
                }


                return convertView;
            }

            class ViewHolder {
                public TextView textView;
            }
        });
    }

    public void setTitle(String title) {
        // A null or empty title hides both the title and its divider.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemListener(final PopupListWindow.ItemClickListener listener) {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before the popup closes, so the visibility-false
                // callback follows it.
                listener.onItemClick(parent, view, position, id);

                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Only this one-argument overload notifies the listener; the other show methods report
     * nothing.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }
}
