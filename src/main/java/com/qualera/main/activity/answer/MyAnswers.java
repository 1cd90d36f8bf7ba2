/*
 * Lists the items returned by getMyQuestions page by page, and can be opened through the
 * /user/myAnswers route. The base list activity calls getCall for each page, takes the docs out of
 * the response with getListData, and binds each doc into an answers_list_item row. In that row, a
 * tap opens the forum thread for the doc's id, and the status text and background show whether an
 * answer exists.
 */
package com.qualera.main.activity.answer;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.api.UserService;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.base.recycleView.BaseListActivity;
import com.qualera.discover.ForumThreadActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import retrofit2.Call;

@Route(path = "/user/myAnswers")
public class MyAnswers extends BaseListActivity<AnswersBean, AnswersBean.ResultBean.DocsBean> {


    @NotNull
    @Override
    public Call<AnswersBean> getCall(int page) {
        return RetrofitClient.getInstance().createService(UserService.class).getMyQuestions(page, getPageSize());
    }

    @Override
    @NotNull
    public RecyclerView.ItemDecoration getItemSpace(int spaceDp) {
        // Ignores the requested spacing and always asks the base class for 16 dp between items.
        return super.getItemSpace(16);
    }

    @Override
    public void bindView(@Nullable BaseViewHolder helper, AnswersBean.ResultBean.DocsBean item) {
        helper.setText(R.id.myAnswersTvTitle, item.getContent())
                .setText(R.id.myAnswersTvBrowseNum, item.getReadCount())
                .setText(R.id.myAnswersTvDate, item.getCreate_at());
        helper.getView(R.id.myAnswerRootLayout).setOnClickListener(v -> ForumThreadActivity.start(MyAnswers.this, item.get_id()));
        View view = helper.getView(R.id.answersLayoutBg);
        // TextUtils.isEmpty treats null and an empty string alike, so both select the first status
        // text and the answers_un_answer background; any other answer selects the second text and
        // answers_ready_answer.
        if (TextUtils.isEmpty(item.getAnswer())) {
            helper.setText(R.id.answersTvStatus, "未解答");
            view.setBackground(getResources().getDrawable(R.drawable.answers_un_answer));
        } else {
            helper.setText(R.id.answersTvStatus, "已解答");
            view.setBackground(getResources().getDrawable(R.drawable.answers_ready_answer));
        }
    }

    @Override
    @NotNull
    public List<AnswersBean.ResultBean.DocsBean> getListData(@Nullable AnswersBean data) {
        // Hands the base class the docs list from the response's result as the items for this
        // page.
        return data.getResult().getDocs();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.answers_list_item;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.answersRecyclerView;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_answers;
    }

    @Override
    public String getToolbarTitle() {
        return "我的问答";
    }
}
