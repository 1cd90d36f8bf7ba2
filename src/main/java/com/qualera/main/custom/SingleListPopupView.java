/*
 * Drop-down popup showing a vertical list of strings, where one row is drawn in the highlight
 * color and the rest in the main text color. The mode given at construction picks where the
 * highlighted index comes from: shared filter state, this popup's own selectIndex, or the hot-city
 * helper. Tapping a row passes its position to the registered listener and then closes the popup.
 */
package com.qualera.main.custom;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qualera.activity.R;
import com.qualera.main.fragment.StateHolder;
import com.qualera.main.utils.HotCityUtils;

import java.util.List;

/**
 * Description: 这是一个单列表类型的弹窗
 */
public class SingleListPopupView extends PartShadowPopupView {

    public interface OnItemSelectListener{
        public void onItemSelected(int position);
    }

    List<String> items;
    int mode; //决定高亮的选中项从哪里读取
    Context context;
    RecyclerView recyclerView;
    SingleListAdapter adapter;
    /**
     * Must be set before a row is tapped, because the click handler calls it without a null check.
     */
    OnItemSelectListener listener;
    //自定义的Select
    int selectIndex=0;

    public SingleListPopupView(@NonNull Context context,int mode,List<String> items) {
        super(context);
        this.context=context;
        this.mode=mode;
        this.items=items;
    }

    public class SingleListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        SingleListAdapter(@Nullable List<String> data) {
            super(R.layout.item_popup_single_list, data);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_popup_single_list_text,item);
            // Modes 0, 1 and 2 compare against the first, second and third stored filter index;
            // -1, -2 and -3 use selectIndex; -5 uses HotCityUtils; any other mode sets no color,
            // so rows keep the layout's own text color.
            if(mode==0){
                // Example: mode 0 with a stored first index of 2 highlights the third row and
                // paints every other row in text_main.
                if(helper.getAdapterPosition()==StateHolder.FilterPrefs.getFirstFilterIndex()){
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.tag_color));
                }else{
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.text_main));
                }
            }
            if(mode==1){
                if(helper.getAdapterPosition()==StateHolder.FilterPrefs.getSecondFilterIndex()){
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.tag_color));
                }else{
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.text_main));
                }
            }
            if(mode==2){
                if(helper.getAdapterPosition()==StateHolder.FilterPrefs.getThirdFilterIndex()){
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.tag_color));
                }else{
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.text_main));
                }
            }
            if(mode==-1||mode==-2||mode==-3){
                // selectIndex starts at 0, so without setSelect_index the first row is
                // highlighted.
                if(helper.getAdapterPosition()==selectIndex){
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.tag_color));
                }else{
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.text_main));
                }
            }
            if(mode==-5){
                if(helper.getAdapterPosition()==HotCityUtils.getSelectIndex()){
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.tag_color));
                }else{
                    helper.setTextColor(R.id.item_popup_single_list_text,mContext.getResources().getColor(R.color.text_main));
                }
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.popup_single_list);
        // The adapter holds the list passed to the constructor; items is used only here, when the
        // popup is created.
        adapter = new SingleListAdapter(items);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The position is the tapped row's adapter position, the same index the highlighting
            // compares against.
            listener.onItemSelected(position);
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filter_single_list;
    }

    public OnItemSelectListener getListener() {
        return listener;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows already bound keep their colors until they are bound again, so
     * call it before the list appears.
     */
    public void setSelect_index(int select_index) {this.selectIndex = select_index;}
}
