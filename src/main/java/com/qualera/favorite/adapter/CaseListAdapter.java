/*
 * Binds case entries into the item_fav_cate_case row of a BaseQuickAdapter list. Each row shows a
 * cover image, the applicant's avatar and name, and the title. Depending on the mode fixed at
 * construction, it also shows a like icon with its count. The adapter starts with no item list, so
 * rows appear only after data is supplied.
 */
package com.qualera.favorite.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.CaseListBean;
import com.qualera.main.utils.ImageLoader2;

public class CaseListAdapter extends BaseQuickAdapter<CaseListBean.DocsBean, BaseViewHolder> {

    /**
     * Holds MODE_SHOW_FAVORITE or MODE_HIDE_FAVORITE; only MODE_HIDE_FAVORITE hides the like
     * views, and any other value shows them.
     */
    private int viewMode = 0;
    public static final int MODE_SHOW_FAVORITE = 0;
    public static final int MODE_HIDE_FAVORITE = 1;

    public CaseListAdapter(int mode) {
        super(R.layout.item_fav_cate_case, null);
        viewMode = mode;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CaseListBean.DocsBean bean) {
        //封面
        ImageView imgCover = baseViewHolder.getView(R.id.item_cate_example_pic);
        ImageLoader2.loadImage(imgCover, bean.getCoverImage());
        //头像
        ImageView imgAvatar = baseViewHolder.getView(R.id.item_cate_example_avatar);
        // getApplicant() is dereferenced here and again for the name, so every bean needs a
        // non-null applicant.
        ImageLoader2.loadImage(imgAvatar, bean.getApplicant().getAvatar());
        //名字
        baseViewHolder.setText(R.id.item_cate_example_username, bean.getApplicant().getName());
        //标题
        baseViewHolder.setText(R.id.item_cate_example_intro, bean.getTitle());
        //是否点赞
        if (viewMode == MODE_HIDE_FAVORITE) {
            // Both branches set visibility explicitly because view holders are recycled; a row
            // hidden for one bind would otherwise stay hidden when reused for another.
            baseViewHolder.getView(R.id.item_cate_example_fav).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.item_cate_example_fav_count).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.item_cate_example_fav).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.item_cate_example_fav_count).setVisibility(View.VISIBLE);
            // A null upvote flag counts as not upvoted and leaves the icon unselected;
            // Boolean.TRUE selects it.
            baseViewHolder.getView(R.id.item_cate_example_fav).setSelected(bean.getUserHasUpvotedCase() == null ? false : bean.getUserHasUpvotedCase());
            //点赞数
            baseViewHolder.setText(R.id.item_cate_example_fav_count, String.valueOf(bean.getLikeCount()));
        }
    }
}
