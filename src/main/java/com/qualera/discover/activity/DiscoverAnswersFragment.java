/*
 * Shows a paged list of question-and-answer entries fetched with Retrofit, by overriding the hooks
 * of BaseListFragment. getCall builds the request for a given page, getListData takes the rows out
 * of the response, and bindView fills each row and opens the thread screen on tap. The isKey flag
 * given to newInstance is kept in the fragment arguments and sent with every page request. An
 * outside SmartRefreshLayout can be attached with bindRefreshLayout, which starts a refresh. From
 * then on, each loadData call finishes that layout's refresh.
 */
package com.qualera.discover.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.api.ContentService;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.base.recycleView.BaseListFragment;
import com.qualera.base.recycleView.SpacesItemDecoration;
import com.qualera.discover.ForumThreadActivity;
import com.qualera.discover.bean.DiscoverAnswersBean;
import com.qualera.util.AppUtils;
import com.qualera.widget.functionguide.util.DebugLogger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import retrofit2.Call;

//所有问答列表
public class DiscoverAnswersFragment extends BaseListFragment<DiscoverAnswersBean,DiscoverAnswersBean.ResultBean.DocsBean> {

    /**
     * The flag goes into the arguments Bundle, not a field, so it is still there when Android
     * recreates the fragment and getCall reads it back.
     */
    public static DiscoverAnswersFragment newInstance(boolean isKey) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isKey", isKey);
        DiscoverAnswersFragment fragment = new DiscoverAnswersFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.discover_answers_fragment;
    }

    /**
     * Stays null until bindRefreshLayout is called, which is why loadData checks it before use.
     */
    SmartRefreshLayout refreshLayout;

    //绑定refreshLayout
    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // The layout is stored first, so any loadData run from this refresh onward can finish it.
        refreshData();
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        if (refreshLayout != null) {
            // Runs after super.loadData returns, and passes the load-more flag straight through as
            // the finishRefresh argument.
            refreshLayout.finishRefresh(isLoadMore);
        }
        DebugLogger.log("------------loadData------------" + isLoadMore);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.discover_answers_list_item;
    }


    @NotNull
    @Override
    public Call<DiscoverAnswersBean> getCall(int page) {
       // Defaults to false when the key is absent; each request asks for 20 entries of the given
       // page.
       boolean isKey =  getArguments().getBoolean("isKey", false);
        return RetrofitClient.getInstance().
                createService(ContentService.class).
                getDiscoverAnswers(isKey,page,20);
    }
    @Nullable
    @Override
    public RecyclerView.ItemDecoration getItemSpace(int space) {
        return  new SpacesItemDecoration(getContext(),  8, 0);
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.recyclerViewAnswers;
    }

    @Override
    public void bindView(@Nullable BaseViewHolder holder, DiscoverAnswersBean.ResultBean.DocsBean item) {
        holder.setText(R.id.discoverAnswersTvTitle,item.getContent());
        holder.setText(R.id.discoverAnswersTvContent,item.getAnswer());
        holder.setText(R.id.discoverAnswersTvDate, AppUtils.formatUtcDate(item.getCreate_at(),false));
        holder.setText(R.id.answersTvBrowseNum,item.getReadCount());
        holder.setText(R.id.answersTvLikeNum,item.getLikeCount());
        // The whole row is the tap target; it opens the thread screen with the entry's _id.
        holder.getView(R.id.answerRootLayout).setOnClickListener(v->{
            ForumThreadActivity.start(mContext,item.get_id());
        });
    }

    @NotNull
    @Override
    public List<DiscoverAnswersBean.ResultBean.DocsBean> getListData(@Nullable DiscoverAnswersBean data) {
        // The rows are the docs list nested inside the response's result object.
        return data.getResult().getDocs();
    }
}
