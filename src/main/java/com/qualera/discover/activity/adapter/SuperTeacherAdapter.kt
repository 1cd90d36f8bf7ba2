/*
 * Binds mentor items to cards showing the title, guest name, school, poster and portrait, plus a
 * badge for audio or video content. Tapping a card routes to /super/detail with the item's id and
 * records a Umeng analytics event that carries the card position.
 */
package com.qualera.discover.activity.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.main.bean.SuperMasterBean
import com.qualera.main.utils.ImageLoader2
import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.util.LogUtils
import com.umeng.analytics.MobclickAgent

class SuperTeacherAdapter(data: List<SuperMasterBean.ItemsBean>?,
                          private val context:Context
): BaseQuickAdapter<SuperMasterBean.ItemsBean, BaseViewHolder>(R.layout.discover_super_teacher_adapter, data) {
    override fun convert(holder: BaseViewHolder?, bean: SuperMasterBean.ItemsBean?) {
        holder?.setText(R.id.superTeacherTvTitle, bean?.getMain_title())
        holder?.setText(R.id.superTeacherTvName, bean?.getGuest_name())
        holder?.setText(R.id.superTeacherTvSchool, bean?.getGuest_university())
        val superTeacherIvImage = holder?.getView<ImageView>(R.id.superTeacherIvImage)
        val superTeacherTvFace = holder?.getView<ImageView>(R.id.superTeacherTvFace)
        ImageLoader2.loadImage(superTeacherIvImage, bean?.getAd_post_pc())
        ImageLoader2.loadImage(superTeacherTvFace, bean?.getGuest_head_portrait())
        val superTeacherIvType = holder?.getView<ImageView>(R.id.superTeacherIvType)
        // Audio takes precedence over video: an item with both shows only the audio badge, and an
        // item with neither hides the badge. bean must be non-null here, because !! throws
        // otherwise.
        if (bean?.isHas_audio()!!) {
            superTeacherIvType?.visibility = View.VISIBLE
            superTeacherIvType?.setImageDrawable(context.resources.getDrawable(R.drawable.super_master_audio))
        } else if (bean?.isHas_video() == true) {
            superTeacherIvType?.visibility = View.VISIBLE
            superTeacherIvType?.setImageDrawable(context.resources.getDrawable(R.drawable.super_master_video))
        } else {
            superTeacherIvType?.visibility = View.GONE
        }

        holder?.getView<View>(R.id.superTeacherRootLayout)?.setOnClickListener(View.OnClickListener {
            // Appending an empty string turns the id into a String, so a null id is sent as the
            // text "null".
            ARouter.getInstance().build("/super/detail").withString("params", bean?.get_id() + "").navigation(context)
            LogUtils.logVerbose("超级导师")
            // layoutPosition is read at click time, so the label reflects the card's current
            // place; e.g. the card at position 3 sends 超级导师3.
            MobclickAgent.onEvent(context, "circle_mentor", "超级导师" + holder.layoutPosition)
        })
    }
}
