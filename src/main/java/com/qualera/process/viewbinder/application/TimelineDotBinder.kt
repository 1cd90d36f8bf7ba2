/*
 * Binds a SelectedPosition item to a timeline dot image whose icon depends on the item's position
 * value, inflating each row from application_service_agree_title.
 */
package com.qualera.process.viewbinder.application

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import me.drakeet.multitype.ItemViewBinder

class TimelineDotBinder : ItemViewBinder<SelectedPosition, BaseViewHolder>() {
    override fun onBindViewHolder(holder: BaseViewHolder, data: SelectedPosition) {
        val dotImage = holder.getView<ImageView>(R.id.timeline_dot_image)
        // Position 0 shows the current dot and 1 the done dot. Any other value, negative ones
        // included, shows the next-step dot.
        when (data.position) {
            0 -> dotImage.setImageResource(R.drawable.icon_timeline_dot_current)
            1 -> dotImage.setImageResource(R.drawable.icon_timeline_dot_done)
            else -> dotImage.setImageResource(R.drawable.icon_timeline_dot_next)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(
            inflater.inflate(
                R.layout.application_service_agree_title, parent, false
            )
        )
    }
}
