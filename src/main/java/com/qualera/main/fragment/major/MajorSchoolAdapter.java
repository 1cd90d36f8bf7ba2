/*
 * Binds related universities to list rows. Each row shows a logo, a location formatted from
 * country, province and city, the Chinese and English official names, and optional label tags. It
 * also shows the TIMES and QS ranks as text. Tapping a row opens the university detail route with
 * the university's id.
 */
package com.qualera.main.fragment.major;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.SubjectListBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.view.SingleLineTagLayout;

import java.util.List;

public class MajorSchoolAdapter extends BaseQuickAdapter<SubjectListBean.SubjectBean.RelatedUniversitiesBean, BaseViewHolder> {

    public MajorSchoolAdapter(List<SubjectListBean.SubjectBean.RelatedUniversitiesBean> data) {
        super(R.layout.major_school_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.SubjectBean.RelatedUniversitiesBean item) {
        ImageView collegeLogo = helper.getView(R.id.item_cate_college_logo);
        ImageLoader2.loadImage(collegeLogo,
                item.getLogoUrl());
        // Country, province and city are filled into the format string from resources, in that
        // order.
        helper.setText(R.id.item_cate_college_location,
                String.format(mContext.getResources().getString(R.string.fav_cate_university_location_text),
                        item.getCountry(),
                        item.getProvince(),
                        item.getCity()));
        helper.setText(R.id.item_cate_college_title, item.getOfficialName());
        helper.setText(R.id.item_cate_college_title_en, item.getOfficialNameEn());
        helper.setText(R.id.item_cate_college_title_en, item.getOfficialNameEn());
        // An empty label list hides the tag container. Tags are set only when labels exist, so a
        // recycled row may keep old tags, but only inside a hidden container.
        helper.getView(R.id.item_cate_college_tag_container).setVisibility(item.getLabels().size() > 0 ? View.VISIBLE : View.GONE);
        if (item.getLabels().size() > 0) {
            SingleLineTagLayout tagLayout = helper.getView(R.id.item_cate_college_tag_container);
            // The factory is installed before setTags so the layout can build one tag view per
            // label text, plus the appender view it asks for.
            tagLayout.setOnCreateChildView(new SingleLineTagLayout.OnCreateChildView() {
                @Override
                public View createAppenderView() {
                    return View.inflate(mContext, R.layout.tag_text_appender, null);
                }

                @Override
                public View createTagView(String text) {
                    View view = View.inflate(mContext, R.layout.tag_text, null);
                    TextView textTag = view.findViewById(R.id.text_tag_college);
                    textTag.setText(text);
                    return view;
                }
            });
            tagLayout.setTags(item.getLabels());
        }
        // String.valueOf turns both rank values into text before they are set.
        helper.setText(R.id.item_cate_college_rank_times, String.valueOf(item.getRanks().getTIMES()));
        helper.setText(R.id.item_cate_college_rank_qs, String.valueOf(item.getRanks().getQS()));

        // The listener is rebound on each bind, so a recycled row always opens the university it
        // currently shows.
        helper.getView(R.id.majorSchoolRootLayout).setOnClickListener(v ->
                ARouter.getInstance().build("/uni/detail").withString("uniId", item.get_id()).navigation());
    }
}
