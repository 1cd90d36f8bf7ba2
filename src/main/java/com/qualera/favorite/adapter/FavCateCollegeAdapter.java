/*
 * Binds a university entry into the item_fav_cate_college row: logo, a location line, the native
 * and English names, and Times and QS rank numbers. It also shows an optional single-line strip of
 * label tags. Tag views are built on demand by a factory handed to SingleLineTagLayout before the
 * labels are passed in.
 */
package com.qualera.favorite.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.UniListBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.view.SingleLineTagLayout;

public class FavCateCollegeAdapter extends BaseQuickAdapter<UniListBean.DocsBean, BaseViewHolder> {

    public FavCateCollegeAdapter() {
        super(R.layout.item_fav_cate_college, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UniListBean.DocsBean bean) {
        //学校logo
        ImageView imgLogo = baseViewHolder.getView(R.id.item_cate_college_logo);
        ImageLoader2.loadImage(imgLogo, bean.getLogoUrl());
        //城市
        String location = String.format(mContext.getResources().getString(R.string.fav_cate_university_location_text),
                bean.getCountry(), bean.getProvince(), bean.getCity());
        // The location comes from a resource format string with country, province and city passed
        // in that order, so the placeholders in that resource must follow the same order.
        baseViewHolder.setText(R.id.item_cate_college_location, location);
        //学校名
        baseViewHolder.setText(R.id.item_cate_college_title, bean.getOfficialName());
        //英文名
        baseViewHolder.setText(R.id.item_cate_college_title_en, bean.getOfficialNameEn());
        baseViewHolder.setText(R.id.item_cate_college_title_en, bean.getOfficialNameEn());
        //标签
        if (bean.getLabels().size() > 0) {
            // getLabels() must be non-null; a non-empty list fills the tag strip and an empty one
            // hides it.
            SingleLineTagLayout singleLineTagLayout = baseViewHolder.getView(R.id.item_cate_college_tag_container);
            // VISIBLE is set again because this holder may be reused from a row whose tag
            // container was hidden.
            singleLineTagLayout.setVisibility(View.VISIBLE);
            // The factory is installed before setTags so the layout can call it while placing
            // labels; createTagView inflates one tag_text view per label string, and
            // createAppenderView inflates tag_text_appender.
            singleLineTagLayout.setOnCreateChildView(new SingleLineTagLayout.ViewFactory() {
                @Override
                public View createAppenderView() {
                    return View.inflate(mContext, R.layout.tag_text_appender, null);
                }

                @Override
                public View createTagView(String content) {
                    View v = View.inflate(mContext, R.layout.tag_text, null);
                    TextView tv = v.findViewById(R.id.text_tag_college);
                    tv.setText(content);
                    return v;
                }
            });
            singleLineTagLayout.setTags(bean.getLabels());
        } else {
            // Hiding the container keeps a recycled row from showing the previous college's tags.
            baseViewHolder.getView(R.id.item_cate_college_tag_container).setVisibility(View.GONE);
        }
        //Times世界排名
        baseViewHolder.setText(R.id.item_cate_college_rank_times, String.valueOf(bean.getRanks().getTIMES()));
        //QS世界排名
        baseViewHolder.setText(R.id.item_cate_college_rank_qs, String.valueOf(bean.getRanks().getQS()));
    }
}
