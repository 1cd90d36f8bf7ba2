package com.qualera.user.news

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.network.RetrofitClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.base.BaseRefreshActivity
import com.qualera.baselibrary.view.viewselector.TextViewSelector
import com.qualera.discover.ForumThreadActivity
import com.qualera.main.utils.ImageLoader2
import com.qualera.user.news.api.NewsApi
import com.qualera.user.news.bean.AnswerCommentsBean

import retrofit2.Call

/**
 * 回答与评论
 */
@Route(path = "/user/answerComments")
class AnswerCommentsActivity : BaseRefreshActivity<AnswerCommentsBean, AnswerCommentsBean.ResultBean.DocsBean>() {

    /**
     * Set when a row opens its question thread, so returning to this screen reloads the list and
     * the unread dots.
     */
    private var needRefresh: Boolean = false

    override fun getToolbarTitle(): String {
        return "回答与评论"
    }

    override fun getCall(page: Int): Call<AnswerCommentsBean> {
        return RetrofitClient.getInstance().createService(NewsApi::class.java)
                .getQuestionMessages(page, pageSize)
    }

    /**
     * The image and tips arguments are ignored; this layout has its own button, which leads to the
     * answers screen.
     */
    override fun getEmptyView(image: Int, tips: String): View {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.answer_comments_item_empty_view,
                recyclerView, false)
        val button = emptyView.findViewById<View>(R.id.goToAnswer)
        button.setOnClickListener {
            navigation("/discover/answers")
        }
        return emptyView
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            refreshData()
        }
    }


    override fun getItemLayoutId(): Int {
        return R.layout.answer_comments_item
    }

    override fun bindView(holder: BaseViewHolder?, b: AnswerCommentsBean.ResultBean.DocsBean?) {
        // A null holder or item leaves the row unbound.
        if (holder == null || b == null) return
        //头像
        val face = holder.getView<ImageView>(R.id.answerIvUserFace)
        ImageLoader2.loadImage(face, b.comment?.commenter?.thumbnail)
        //姓名
        holder.setText(R.id.answerTvName, b.comment?.commenter?.displayname)
        //时间
        holder.setText(R.id.answerTvDate, b.comment?.create_at)
        //评论内容
        val commentView = holder.getView<TextView>(R.id.answerTvComment)
        // "回复：" is exactly three characters, which matches the fixed three-character tip span in
        // buildReplyText. Null content leaves the text empty.
        commentView.text = b.comment?.conent?.let { buildReplyText("回复：" + it) }
        //问题内容
        holder.setText(R.id.answerTvQuestion, b.qeustion?.content)
        // Expanded state lives only for this binding and is captured by the click listener below.
        var visibly: Boolean = false
        val showCommentView = holder.getView<TextView>(R.id.answerTvShowComment)
        val listener = View.OnClickListener {
            if (visibly) {
                //收起
                val drawable = mContext.resources.getDrawable(R.drawable.forum_comment_show_ic)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                showCommentView.setCompoundDrawables(null, null, drawable, null)
                showCommentView.text = "展开"
                // Collapsed height is two lines, the same threshold LineCountLayoutListener uses
                // to decide whether the toggle is shown.
                commentView.maxLines = 2
                visibly = false
            } else {
                //展开
                val drawable = mContext.resources.getDrawable(R.drawable.forum_comment_fold_ic)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                showCommentView.setCompoundDrawables(null, null, drawable, null)
                showCommentView.text = "收起"
                commentView.maxLines = 60
                visibly = true
            }
        }
        showCommentView.setOnClickListener(listener)
        // Hides the toggle once layout shows the comment is shorter than two lines.
        commentView.viewTreeObserver.addOnGlobalLayoutListener(LineCountLayoutListener(commentView, showCommentView))

        holder.getView<View>(R.id.answerLayout).setOnClickListener {
            needRefresh = true
            ForumThreadActivity.start(mContext, b.qeustion?._id)
        }

        val textSelector = holder.getView<TextViewSelector>(R.id.newCommentTvSpot)
        // The red dot shows only while the item is unread.
        if (b.isRead) {
            textSelector.visibility = View.GONE
        } else {
            textSelector.visibility = View.VISIBLE
        }
    }

    override fun getListData(bean: AnswerCommentsBean?): MutableList<AnswerCommentsBean.ResultBean.DocsBean>? {
        return bean?.result?.docs
    }

    /**
     * 前三个字符用提示色，其余用正文色
     */
    fun buildReplyText(msg: String): SpannableStringBuilder {
        // msg must have at least three characters, or setSpan throws. For example, "回复：好" gets the
        // tip colour on 0–3 and the title colour on 3–4.
        val builder = SpannableStringBuilder(msg)
        val tip = ForegroundColorSpan(resources.getColor(R.color.text_tip))
        val content = ForegroundColorSpan(resources.getColor(R.color.text_title))
        builder.setSpan(tip, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With INCLUSIVE_EXCLUSIVE, text inserted at index 3 takes the body colour, not the tip
        // colour.
        builder.setSpan(content, 3, msg.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

}
