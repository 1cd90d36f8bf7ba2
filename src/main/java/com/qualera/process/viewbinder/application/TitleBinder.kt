/*
 * Shows a title and a description on each row for ApplicationTitleBean items, and provides a fixed
 * list of four such items.
 */
package com.qualera.process.viewbinder.application

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import me.drakeet.multitype.ItemViewBinder

class TitleBinder : ItemViewBinder<ApplicationTitleBean, BaseViewHolder>() {
    companion object {
        /**
         * Builds a new list on each call, in this order: service agreement, material upload,
         * document viewing agreement and document confirmation. Callers can change the returned
         * list without affecting later calls.
         */
        fun getTitleItems(): ArrayList<ApplicationTitleBean> {
            val items = ArrayList<ApplicationTitleBean>()
            items.add(
                ApplicationTitleBean(
                    "服务同意书",
                    "请在院校申请开启前仔细阅读、了解并签署服务同意书"
                )
            )
            items.add(
                ApplicationTitleBean(
                    "材料上传",
                    "请上传清晰完整的材料扫描文件，以便于我们更快进行院校申请"
                )
            )
            items.add(
                ApplicationTitleBean(
                    "文书查看协议",
                    "如需查看文书，请仔细阅读、了解并签署文书查看协议"
                )
            )
            items.add(
                ApplicationTitleBean(
                    "文书确认",
                    "确认需要查看的文书将上传至本模块，请及时查看并确认定稿"
                )
            )
            return items
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(
            inflater.inflate(
                R.layout.application_title_adapter, parent, false
            )
        )
    }

    /**
     * Both texts are set on every bind, so a recycled row never shows the previous item's title or
     * content.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, data: ApplicationTitleBean) {
        holder.setText(R.id.tvTitle, data.title)
        holder.setText(R.id.tvContent, data.content)
    }
}
