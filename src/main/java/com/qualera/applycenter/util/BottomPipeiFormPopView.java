/*
 * Shows a bottom sheet that lists PipeiFormItem titles in a RecyclerView, where tapping a row
 * toggles its selection in single-select or multi-select mode. The item list is shared state: rows
 * are bound from it, toggleItem changes its isSelected flags in place, and the whole adapter is
 * refreshed after each tap. When a listener is set, each tap reports the tapped index and the
 * comma-joined titles of all selected items, then closes the sheet after a short delay. The
 * adapter reads getArrayList on every count and bind, so a list set with setArrayList shows up on
 * the next refresh.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.R;
import com.qualera.applycenter.data.PipeiFormItem;
import com.qualera.util.DensityUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class BottomPipeiFormPopView extends BottomPopupView {

    private ArrayList<PipeiFormItem> items = new ArrayList<>();

    /**
     * Fixed at construction; false means that picking one item clears all the others.
     */
    private Boolean multiSelect = false;
    private OnPipeiFormItemSelectedListener clickListener;
    private RecyclerView recyclerView;

    public BottomPipeiFormPopView(@NonNull @NotNull Context context) {
        this(context, false);
    }

    public BottomPipeiFormPopView(Context context, Boolean _mutiSelected) {
        super(context);
        multiSelect = _mutiSelected;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pipei_form_select_view;
    }

    @Override
    protected int getPopupHeight() {
        // Fixed sheet height of 280 dp, converted to pixels for the current screen density.
        return DensityUtil.dp2px(getContext(), 280);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = (RecyclerView) findViewById(R.id.bottom_select_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                // Reads the live list each time, so replacing it through setArrayList changes what
                // the next layout pass shows.
                return getArrayList().size();
            }

            @Override
            public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
                if (getArrayList() != null && getArrayList().get(position) != null) {
                    PipeiFormItem item = getArrayList().get(position);
                    FormItemViewHolder oHolder = (FormItemViewHolder) holder;
                    oHolder.titleView.setText(item.title);
                    // INVISIBLE rather than GONE keeps the check mark's space in the row whether
                    // or not it shows.
                    oHolder.checkIcon.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
                    oHolder.cellLayout.setSelected(item.isSelected);
                    oHolder.titleView.setSelected(item.isSelected);
                    // The handler captures the position from this bind, and toggleItem looks the
                    // item up again by that index in the current list.
                    oHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleItem(position);
                        }
                    });
                }
            }

            @NonNull
            @NotNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
                return new FormItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.cell_pipei_form, parent, false));
            }

            class FormItemViewHolder extends RecyclerView.ViewHolder {
                TextView titleView;
                ImageView checkIcon;
                LinearLayout cellLayout;

                FormItemViewHolder(@NonNull View itemView) {
                    super(itemView);
                    titleView = itemView.findViewById(R.id.tv_title);
                    cellLayout = itemView.findViewById(R.id.ll_cell_pipei_form);
                    checkIcon = itemView.findViewById(R.id.img_check);
                }
            }
        });
    }

    /**
     * In single mode every flag is cleared and the tapped item is set, so re-tapping the selected
     * item keeps it selected. In multi mode the selected count decides. With two items selected,
     * tapping one of them clears it because 2 > 1. With only one selected, tapping it leaves it
     * set. Tapping an unselected item always selects it.
     */
    private void toggleItem(int position) {
        PipeiFormItem tapedItem = getArrayList().get(position);
        if (!multiSelect) {
            for (PipeiFormItem item : getArrayList()) {
                item.isSelected = false;
            }
            tapedItem.isSelected = true;
        } else {
            Integer selectedCount = 0;
            for (PipeiFormItem item : getArrayList()) {
                if (item.isSelected) {
                    selectedCount++;
                }
            }

            // at least one item always stays selected
            tapedItem.isSelected = !(selectedCount > 1 && tapedItem.isSelected);
        }
        // Redraws every row because one tap can change several items in single-select mode.
        recyclerView.getAdapter().notifyDataSetChanged();
        if (clickListener != null) {
            // The joined titles are built only when a listener exists, and only then does the
            // sheet close itself; with no listener the sheet stays open.
            ArrayList selectedItemNameArray = new ArrayList();
            for (PipeiFormItem item : getArrayList()) {
                if (item.isSelected) {
                    selectedItemNameArray.add(item.title);
                }
            }
            // Titles are joined in list order, not tap order: if A and C are selected, the
            // listener receives "A,C".
            String items = "";
            if (selectedItemNameArray.size() > 0) {
                items = StringUtils.join(selectedItemNameArray, ",");
            }
            clickListener.onItemSelected(position, items);
            // Waits 320 ms before closing, so the refreshed check marks are visible first.
            delayDismiss(320L);
        }
    }


    public ArrayList<PipeiFormItem> getArrayList() {
        return this.items;
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.blue_border_light_blue_bg);
    }

    public OnPipeiFormItemSelectedListener getClickListener() {
        return clickListener;
    }

    public void setArrayList(ArrayList<PipeiFormItem> items) {
        this.items = items;
    }

    public void setClickListener(OnPipeiFormItemSelectedListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPipeiFormItemSelectedListener {
        void onItemSelected(int index, String title);
    }


}
