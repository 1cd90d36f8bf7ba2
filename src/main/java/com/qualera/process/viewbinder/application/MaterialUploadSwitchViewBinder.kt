/*
 * Binds a radio-group row and forwards each checked change to a single listener that the host
 * registers through setOnCheckedChangeListener; while none is set, changes are ignored.
 */
package com.qualera.process.viewbinder.application

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.process.entity.application.MaterialUploadSwitchBean
import me.drakeet.multitype.ItemViewBinder

class MaterialUploadSwitchViewBinder : ItemViewBinder<MaterialUploadSwitchBean, BaseViewHolder>() {
    /**
     * Only one listener is kept, and a later call replaces it; it is read when a change happens,
     * so it can be set before or after binding.
     */
    private var listener: RadioGroup.OnCheckedChangeListener? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val root =
            inflater.inflate(R.layout.application_meterial_upload_switch, parent, false)

        return BaseViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        data: MaterialUploadSwitchBean
    ) {
        val rbStudying = holder.getView<RadioButton>(R.id.materialUploadRbStudying)
        val rbGraduation = holder.getView<RadioButton>(R.id.materialUploadRbGraduation)
        val radioGroup = holder.getView<RadioGroup>(R.id.materialUploadRadioGroup)
        // Every bind replaces the group's previous listener, so a recycled row forwards only
        // through this binder.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                if (listener != null) {
                    listener!!.onCheckedChanged(group, checkedId)
                }

            }

        })
    }

    fun setOnCheckedChangeListener(listener: RadioGroup.OnCheckedChangeListener) {
        this.listener = listener
    }
}
