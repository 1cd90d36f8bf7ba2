/*
 * Renders a SubjectApplication entry as one step of a vertical timeline inside a multitype
 * RecyclerView list. onCreateViewHolder inflates the item layout, and the ViewHolder binds its
 * fields and adds a spacing decoration to the nested list once. onBindViewHolder then either shows
 * the intro text or flattens the entry's docs into one ContractItem per contract and hands them to
 * a new SubjectApplicationAdapter. It also sets the container's bottom padding to match that
 * choice and picks the timeline dot from the step type. ContractItem pairs each contract with the
 * CRM order id of the doc that held it.
 */
package com.qualera.process.viewbinder.subject;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.http.api.bean.ProcessSolutionBean;
import com.qualera.process.adapter.SubjectApplicationAdapter;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.custom.ProcessSubjectProtocolPopup;
import com.qualera.process.entity.subject.SubjectApplication;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectApplicationViewBinder extends ItemViewBinder<SubjectApplication, SubjectApplicationViewBinder.ViewHolder> {

    private void showProtocolPopup(Context context){
        ProcessSubjectProtocolPopup popup = (ProcessSubjectProtocolPopup)new XPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(new ProcessSubjectProtocolPopup(context));
        popup.show();
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectApplication subjectApplication) {
        // Null and empty lists are handled the same way: the nested list is hidden, the intro is
        // shown, and the container gets 350dp of bottom padding instead of the 150dp used when
        // rows exist; left and right stay at 22dp in both cases.
        if (subjectApplication.list == null || subjectApplication.list.isEmpty()) {
            holder.mSubjectApplicationTimelineList.setVisibility(View.GONE);
            holder.mSubjectApplicationTimelineIntro.setVisibility(View.VISIBLE);
            holder.mSubjectApplicationContainer.setPadding(DensityUtil.dp2px(holder.itemView.getContext(), 22), 0, DensityUtil.dp2px(holder.itemView.getContext(), 22), DensityUtil.dp2px(holder.itemView.getContext(), 350));
        } else {
            holder.mSubjectApplicationTimelineList.setVisibility(View.VISIBLE);
            holder.mSubjectApplicationTimelineIntro.setVisibility(View.GONE);
            holder.mSubjectApplicationContainer.setPadding(DensityUtil.dp2px(holder.itemView.getContext(), 22), 0, DensityUtil.dp2px(holder.itemView.getContext(), 22), DensityUtil.dp2px(holder.itemView.getContext(), 150));

            // Flattens docs into contracts, so a doc with two contracts and one with three give
            // five rows, each carrying its own doc's CRM order id; a doc with an empty contract
            // list adds no row.
            List<ContractItem> list = new ArrayList<>();
            for (ProcessSolutionBean.DocsBean bean: subjectApplication.list) {
                for (ProcessSolutionBean.DocsBean.ContractsBean contractsBean : bean.getContracts()) {
                    ContractItem item = new ContractItem();
                    item.setCrmOrderId(bean.getCrmOrderId());
                    item.setContract(contractsBean);
                    list.add(item);
                }
            }

            // A new adapter and layout manager are set on every bind, so a recycled holder never
            // keeps showing rows from the entry it held before.
            SubjectApplicationAdapter adapter = new SubjectApplicationAdapter(holder.itemView.getContext(), list);
            holder.mSubjectApplicationTimelineList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.mSubjectApplicationTimelineList.setAdapter(adapter);
        }

        // 0: current step, 1: done, anything else: upcoming
        switch (subjectApplication.getStepType()) {
            case 1:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
                break;
            case 0:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
                break;
            default:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_next);
                break;
        }
        // The line below the dot is hidden on every bind, whatever the step type.
        holder.mTimelineBelowLine.setVisibility(View.GONE);
    }

    @Override
    protected @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.process_subject_application, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the item's views; the fields are null until ButterKnife.bind runs in the constructor,
     * so nothing may touch them before that call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.subject_application_timeline_title)
        TextView mSubjectApplicationTimelineTitle;
        @BindView(R.id.subject_application_timeline_intro)
        TextView mSubjectApplicationTimelineIntro;
        @BindView(R.id.subject_application_timeline_list)
        RecyclerView mSubjectApplicationTimelineList;
        @BindView(R.id.subject_application_container)
        LinearLayout mSubjectApplicationContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The decoration is added once per holder rather than on each bind, because
            // decorations accumulate: adding it in onBindViewHolder would stack another set of
            // insets every time the holder is reused.
            mSubjectApplicationTimelineList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each nested row gets 1dp on the left and right and 5dp on the top and
                    // bottom, so neighbouring rows sit 10dp apart.
                    outRect.left = DensityUtil.dp2px(itemView.getContext(), 1);
                    outRect.right = DensityUtil.dp2px(itemView.getContext(), 1);
                    outRect.top = DensityUtil.dp2px(itemView.getContext(), 5);
                    outRect.bottom = DensityUtil.dp2px(itemView.getContext(), 5);
                }
            });
        }
    }

    /**
     * One row of the flattened contract list. It stores the contract together with the CRM order
     * id copied from the enclosing doc, because the adapter receives a flat list in which the doc
     * grouping no longer exists.
     */
    public static class ContractItem {
        private ProcessSolutionBean.DocsBean.ContractsBean contract;
        private String crmOrderId;

        public ProcessSolutionBean.DocsBean.ContractsBean getContract() {
            return contract;
        }

        public String getCrmOrderId() {
            return crmOrderId;
        }

        public void setContract(ProcessSolutionBean.DocsBean.ContractsBean contract) {
            this.contract = contract;
        }

        public void setCrmOrderId(String crmOrderId) {
            this.crmOrderId = crmOrderId;
        }
    }
}
