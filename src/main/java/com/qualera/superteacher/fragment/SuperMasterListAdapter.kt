/*
 * Binds ItemsBean rows to super_master_item_adapter views. BaseQuickAdapter calls convert for each
 * bound row. It sets the title, name and university text and loads the poster and portrait through
 * ImageLoader2. It then shows an audio or video badge and attaches a listener that opens the
 * detail route with the item's _id.
 */
package com.qualera.superteacher.fragment

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.main.utils.ImageLoader2
import com.qualera.superteacher.bean.SuperTeacherListBean

/**
 * @Description:    超级大师列表Adapter
 */
class SuperMasterListAdapter(data: List<SuperTeacherListBean.ItemsBean>?) : BaseQuickAdapter<SuperTeacherListBean.ItemsBean, BaseViewHolder>(
    R.layout.super_master_item_adapter, data
) {

    override fun convert(holder: BaseViewHolder?, bean: SuperTeacherListBean.ItemsBean?) {
        holder?.setText(com.qualera.activity.R.id.superTeacherTvTitle, bean?.main_title)
        holder?.setText(com.qualera.activity.R.id.superTeacherTvName, bean?.guest_name)
        holder?.setText(com.qualera.activity.R.id.superTeacherTvSchool, bean?.guest_university)
        val image = holder?.getView<ImageView>(com.qualera.activity.R.id.superTeacherIvImage)
        val face = holder?.getView<ImageView>(com.qualera.activity.R.id.superTeacherTvFace)

        ImageLoader2.loadImage(image, bean?.ad_post_pc, 10)
        ImageLoader2.loadImage(face, bean?.guest_head_portrait)

        val ivType = holder?.getView<ImageView>(com.qualera.activity.R.id.superTeacherIvType)
        // bean must be non-null here, or !! throws a NullPointerException. Audio takes precedence,
        // so a row with both flags shows only the audio badge.
        if (bean?.has_audio!!) {
            ivType?.visibility = View.VISIBLE
            ivType?.setImageDrawable(ivType.context.resources.getDrawable(R.drawable.super_master_audio))
        } else if (bean.has_video) {
            ivType?.visibility = View.VISIBLE
            ivType?.setImageDrawable(ivType.context.resources.getDrawable(R.drawable.super_master_video))
        } else {
            // Each branch sets visibility, so a recycled view never keeps a badge from its
            // previous row.
            ivType?.visibility = View.GONE
        }

        val rootLayout = holder?.getView<View>(com.qualera.activity.R.id.superTeacherRootLayout)
        // A fresh listener is attached on every bind and replaces the old one, so a recycled row
        // opens its current item.
        rootLayout?.setOnClickListener(DetailClickListener(bean))
    }

    /**
     * Appending "" gives a non-null String, which is "null" when bean or _id is null.
     */
    private class DetailClickListener(private val bean: SuperTeacherListBean.ItemsBean?) : View.OnClickListener{
        override fun onClick(v: View?) {

            //跳转详情页

            ARouter.getInstance()
                .build("/super/detail")
                .withString("params", bean?._id + "")
                .navigation()
        }
    }

}
