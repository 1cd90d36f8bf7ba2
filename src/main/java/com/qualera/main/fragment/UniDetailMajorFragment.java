/*
 * Shows a university's majors in a paged list inside a scroll view, with a row of subject tags
 * that filters the list. logic loads page one, and loadMajors passes each response to
 * showMajorList on the main thread. With showAll true, showMajorList builds a fresh adapter; with
 * false, it appends rows. Reaching the bottom of the scroll view asks for the next page, or adds a
 * "no more data" footer once the last page is in. pageIndex, noMoreData and loading are shared
 * between the scroll listener, the tag click handler and the request callbacks, and together they
 * stop duplicate page requests.
 */
package com.qualera.main.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentApi;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.aakira.expandablelayout.Utils;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.http.api.bean.SubjectListBean;
import com.qualera.http.api.bean.UniMajorListBean;
import com.qualera.main.activity.UniDetailActivity;
import com.qualera.widget.EmptyNewView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class UniDetailMajorFragment extends BaseFragment {
    /**
     * Read from the fragment arguments in onCreate. Both stay null if no arguments were set.
     */
    private String uniId;
    /**
     * Changed by a tag click or setSubjectId. The scroll listener passes the current value to
     * every later page request.
     */
    private String subjectId;

    @BindView(R.id.uni_detail_subject_scroll)
    NestedScrollView mUniDetailSubjectScroll;
    @BindView(R.id.uni_detail_major_list)
    RecyclerView mUniDetailMajorList;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.uniDetailTagFlowLayout)
    TagFlowLayout uniDetailTagFlowLayout;

    private MajorAdapter majorAdapter;
    /**
     * 1-based page number sent with the next request. It only advances after a full page arrives,
     * and a tag click resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by showMajorList when a page comes back shorter than pageSize. Once true, the scroll
     * listener adds the footer instead of requesting more.
     */
    private Boolean noMoreData = false;
    private Boolean loading = false;
    /**
     * Keeps the scroll listener from inflating and adding the footer a second time.
     */
    private Boolean footerAdded = false;

    public UniDetailMajorFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go through a Bundle so that onCreate can read them back after the system recreates
     * the fragment.
     */
    public static UniDetailMajorFragment newInstance(String uniId, String subjectId) {
        UniDetailMajorFragment fragment = new UniDetailMajorFragment();
        Bundle args = new Bundle();
        args.putString("uniId", uniId);
        args.putString("subjectId", subjectId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            uniId = getArguments().getString("uniId");
            subjectId = getArguments().getString("subjectId");
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_uni_detail_subject;
    }

    @Override
    protected void initView(View view) {
        mUniDetailSubjectScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom test: scrollY equals the content height minus the viewport height. For
                // example, 2400 - 1600 = 800. The equality only holds at the exact end of the
                // scroll range.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!noMoreData) {
                        if (!loading) {
                            // Set before the request so that repeated scroll events at the bottom
                            // do not send duplicate page requests. It is cleared in showMajorList,
                            // or when the request fails.
                            loading = true;
                            loadMajors(subjectId, false);
                        }
                    } else {
                        // majorAdapter is created in showMajorList, so this branch relies on a
                        // first page having already loaded.
                        if (!footerAdded) {
                            View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null, false);

                            majorAdapter.addFooterView(footerView, 1);
                            footerAdded = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void logic() {
        // First load uses showAll true, so showMajorList creates the adapter and layout manager
        // before any paging happens.
        loadMajors(subjectId, true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean isNeedTransStatusBar() {
        return true;
    }

    private void showMajorList(UniMajorListBean majorListBean, Boolean showAll) {
        // showAll true is used for the first load and for each tag click. It replaces the adapter,
        // so old rows and expand states are dropped.
        if (showAll) {
            majorAdapter = new MajorAdapter(null);
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mUniDetailMajorList.setLayoutManager(layoutManager);
            mUniDetailMajorList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            mUniDetailMajorList.setAdapter(majorAdapter);
            // An empty result clears the data and shows an EmptyNewView in place of rows.
            if (majorListBean.getDocs().size() > 0) {
                majorAdapter.setNewData(majorListBean.getDocs());
            } else {
                majorAdapter.setNewData(null);
                majorAdapter.setEmptyView(new EmptyNewView(mContext).createView());
            }
        } else {
            // 加载分页成功后通知适配器改变
            if (!majorListBean.getDocs().isEmpty()) {
                majorAdapter.addData(majorListBean.getDocs());
            }
        }

        // With pageSize 10, a page of 7 sets noMoreData. A page of 10 moves pageIndex from 1 to 2
        // for the next scroll request.
        if (majorListBean.getDocs().size() < pageSize) {
            noMoreData = true;
        } else {
            pageIndex++;
            noMoreData = false;
        }
        // Cleared here, after pageIndex is updated, so the next bottom-of-scroll event can request
        // the following page.
        loading = false;

        // tagFlowLayout
        setupSubjectTags();
    }

    private void setupSubjectTags() {
        // 如果有了数据，直接返回
        if (uniDetailTagFlowLayout.getAdapter() != null) {
            return;
        }
        // The subject list comes from the host UniDetailActivity. If that list is not ready yet,
        // this returns without setting an adapter, so a later page load tries again.
        UniDetailActivity uniDetailActivity = (UniDetailActivity) getActivity();
        if (uniDetailActivity == null) {
            return;
        }
        if (uniDetailActivity.getSubjectList() == null) {
            return;
        }
        List<SubjectListBean.SubjectBean> subjects = uniDetailActivity.getSubjectList();
        // Only one subject tag can be selected at a time.
        uniDetailTagFlowLayout.setMaxSelectCount(1);
        uniDetailTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Restart at the first page for the chosen subject, which later pages load too.
                // showAll true rebuilds the adapter instead of appending.
                pageIndex = 1;
                subjectId = subjects.get(position).get_id();
                loadMajors(subjectId, true);
                // Returning false leaves the tag's own selection toggling to TagFlowLayout.
                return false;
            }
        });

        uniDetailTagFlowLayout.setAdapter(new TagAdapter<SubjectListBean.SubjectBean>(subjects) {
            @Override
            public View getView(FlowLayout parent, int position, SubjectListBean.SubjectBean s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.uni_detail_major_tag,
                        uniDetailTagFlowLayout, false);
                tv.setText(s.getName());
                return tv;
            }
        });

        // Marks the first tag as selected when the tags are first shown.
        uniDetailTagFlowLayout.getAdapter().setSelectedList(0);
    }

    public void loadMajors(String subjectId, Boolean showAll) {
        // The disposable goes into the fragment's composite disposable. ResultTransformer maps the
        // response to UniMajorListBean, and the transformer moves the network call to an IO thread
        // and the result onto the main thread.
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ContentApi.class)
                .getUniMajors(uniId, subjectId, pageIndex, pageSize)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<UniMajorListBean>() {
                    @Override
                    protected void onSuccess(UniMajorListBean uniMajorListBean) {
                        showMajorList(uniMajorListBean, showAll);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Cleared on failure so the next scroll to the bottom can retry the same
                        // page, since pageIndex was not advanced.
                        loading = false;
                        super.onError(t);
                    }
                }));
    }

    /**
     * Binds one major per row, each with an introduction section that expands and collapses, and
     * an arrow that rotates with it.
     */
    class MajorAdapter extends BaseQuickAdapter<UniMajorListBean.DocsBean, BaseViewHolder> {
        /**
         * Expanded flag per adapter position. A position with no entry reads as false, so rows
         * added later by addData start collapsed.
         */
        private SparseBooleanArray expandedStates = new SparseBooleanArray();
        /**
         * Shared by all rows. It lets only the first EXPANDING or COLLAPSING update of a
         * transition start the arrow animation, and EXPANDED or COLLAPSED sets it back to true.
         */
        private Boolean arrowReady = true;

        MajorAdapter(@Nullable List<UniMajorListBean.DocsBean> data) {
            super(R.layout.item_uni_detail_major, data);

            // showMajorList always passes null here, so the default states are filled in by
            // setNewData instead.
            if (data == null) {
                return;
            }
            // 初始化默认展开
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    expandedStates.append(i, true);
                } else {
                    expandedStates.append(i, false);
                }
            }
        }

        @Override
        protected void convert(final BaseViewHolder holder, final UniMajorListBean.DocsBean item) {
            // Combines the English name with the other name in parentheses. If the other name is
            // empty, only the English name goes into the format string.
            holder.setText(R.id.item_uni_detail_major_name, String.format(mContext.getString(R.string.item_uni_detail_major_name_text),
                    item.getNameEn(),
                    item.getName().isEmpty() ? "" : "(" + item.getName() + ")"));

            // Each empty text field shows the same placeholder string instead of a blank.
            holder.setText(R.id.item_uni_detail_major_fee, String.valueOf(item.getTuitionFee()).isEmpty() ? "暂无" : String.valueOf(item.getTuitionFee()));
            holder.setText(R.id.item_uni_detail_major_type, item.getDegreeLevel().isEmpty() ? "暂无" : item.getDegreeLevel());
            holder.setText(R.id.item_uni_detail_major_period, item.getEduSys().isEmpty() ? "暂无" : item.getEduSys());
            holder.setText(R.id.item_uni_detail_major_apply_fee, String.valueOf(item.getApplicationFee()).isEmpty() ? "暂无" : String.valueOf(item.getApplicationFee()));
            holder.setText(R.id.item_uni_detail_major_score, item.getSchoolScore().isEmpty() ? "暂无" : item.getSchoolScore());
            holder.setText(R.id.item_uni_detail_major_ielts, item.getIeltsScore().isEmpty() ? "暂无" : item.getIeltsScore());
            holder.setText(R.id.item_uni_detail_major_uni_bg, item.getSchoolBg().isEmpty() ? "暂无" : item.getSchoolBg());
            holder.setText(R.id.item_uni_detail_major_bg, item.getMajorBg().isEmpty() ? "暂无" : item.getMajorBg());
            holder.setText(R.id.item_uni_detail_major_intro, item.getIntroduction().isEmpty() ? "暂无" : item.getIntroduction());

            // The IELTS test button only appears when the major has an IELTS score, and it opens
            // the "/ielts/exam" route.
            if (!item.getIeltsScore().isEmpty()) {
                holder.getView(R.id.item_uni_detail_major_ielts_test).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_uni_detail_major_ielts_test).setOnClickListener(view -> {
                    ARouter.getInstance().build("/ielts/exam").navigation();
                });
            } else {
                holder.getView(R.id.item_uni_detail_major_ielts_test).setVisibility(View.GONE);
            }

            // When a footer is present, the last row hides its bottom section.
            if (majorAdapter.getFooterLayoutCount() > 0 && holder.getAdapterPosition() == (getItemCount() - 1)) {
                holder.getView(R.id.item_uni_detail_major_intro_bottom).setVisibility(View.GONE);
            }

            // Expanded state is applied on every bind because recycled row views keep the state of
            // whichever major they showed before.
            ExpandableLayout expandableLayout = holder.getView(R.id.item_uni_detail_major_intro_expandable);

            // 默认展开情况
            expandableLayout.setExpanded(expandedStates.get(holder.getAdapterPosition()));
            expandableLayout.setInterpolator(new DecelerateInterpolator());

            // The listener fires repeatedly during an animation. The state checks record the new
            // expanded flag by position and change the hint text once the transition finishes.
            expandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> {
                if (state == ExpandableLayout.State.EXPANDING) {
                    //Arrow rotation
                    if (arrowReady) {
                        createArrowAnimator(holder.getView(R.id.item_uni_detail_major_intro_toggle_arrow), 0, -180).start();
                        arrowReady = false;
                    }
                    expandedStates.put(holder.getAdapterPosition(), true);
                }
                if (state == ExpandableLayout.State.EXPANDED) {
                    holder.setText(R.id.item_uni_detail_major_intro_toggle_text, getResources().getString(R.string.item_uni_detail_major_intro_expand_hint_opened));
                    arrowReady = true;
                }
                if (state == ExpandableLayout.State.COLLAPSING) {
                    if (arrowReady) {
                        createArrowAnimator(holder.getView(R.id.item_uni_detail_major_intro_toggle_arrow), -180, 0).start();
                        arrowReady = false;
                    }
                    expandedStates.put(holder.getAdapterPosition(), false);
                }
                if (state == ExpandableLayout.State.COLLAPSED) {
                    holder.setText(R.id.item_uni_detail_major_intro_toggle_text, getResources().getString(R.string.item_uni_detail_major_intro_expand_hint));
                    arrowReady = true;
                }
            });

            // Sets the arrow straight to its final angle on bind, with no animation, so recycled
            // rows match the recorded state.
            holder.getView(R.id.item_uni_detail_major_intro_toggle_arrow)
                    .setRotation(expandedStates.get(holder.getAdapterPosition()) ? -180f : 0f);

            holder.getView(R.id.item_uni_detail_major_intro_toggle).setOnClickListener(v -> {
                expandableLayout.toggle();
            });
        }

        @Override
        public void setNewData(@Nullable List<UniMajorListBean.DocsBean> data) {
            super.setNewData(data);

            // Defaults are only added when no states exist yet: the first row is expanded and the
            // others are collapsed. Any existing states are kept.
            if (data != null && expandedStates.size() == 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        expandedStates.append(i, true);
                    } else {
                        expandedStates.append(i, false);
                    }
                }
            }
        }

        /**
         * Rotates the view's "rotation" property between the two angles over 300 ms.
         */
        private ObjectAnimator createArrowAnimator(View targetView, float start, float end) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "rotation", start, end);
            animator.setDuration(300);
            animator.setInterpolator(Utils.createInterpolator(8));
            return animator;
        }
    }

    /**
     * Only stores the id. Nothing loads until a scroll or a tag click calls loadMajors.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
