/*
 * Shows a fixed list of immigration options as cards between a header view and a footer view.
 * createAdapter builds the eight hard-coded entries, each holding strings and a drawable id, and
 * attaches the inflated header and footer. convert then binds one entry to its card and shrinks
 * the id-type text when it is long. The list entries come only from the code here and are not
 * changed after creation.
 */
package com.qualera.discover.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R

class DiscoverImmigrationAdapter(layoutResId: Int, data: MutableList<DiscoverImmigrationBean>?,
                                                      private val context: Context
) : BaseQuickAdapter<DiscoverImmigrationBean, BaseViewHolder>(layoutResId, data) {

    companion object {
        @SuppressLint("ResourceType")
        fun createAdapter(context: Context):DiscoverImmigrationAdapter{
            val list = ArrayList<DiscoverImmigrationBean>()
            list.add(DiscoverImmigrationBean("200万英镑", "4-6个月", "长居签证（可转永居）", R.drawable.immigration_img1
            ))
            list.add(DiscoverImmigrationBean("5万英镑", "6-9个月", "长居签证（可转永居）", R.drawable.immigration_img2
            ))
            list.add(DiscoverImmigrationBean("无", "4-6个月", "2年签证（不可转永居）", R.drawable.immigration_img3
            ))
            list.add(DiscoverImmigrationBean("无", "2-4个月", "长居签证（可转永居）", R.drawable.immigration_img4
            ))
            list.add(DiscoverImmigrationBean("无", "6-8个月", "长居签证（可转永居）", R.drawable.immigration_img5
            ))
            list.add(DiscoverImmigrationBean("无", "4-6个月", "长居签证（可转永居）", R.drawable.immigration_img6
            ))
            list.add(DiscoverImmigrationBean("无", "2-4个月", "长居签证（可转永居）", R.drawable.immigration_img7
            ))
            list.add(DiscoverImmigrationBean("40-100万欧", "4-6个月", "永久居留", R.drawable.immigration_img8
            ))
            val discoverImmigrationAdapter = DiscoverImmigrationAdapter(R.layout.item_discover_immigration_content, list,context)
            discoverImmigrationAdapter.addHeaderView(LayoutInflater.from(context).inflate(
                R.layout.item_discover_immigration_header,null))
            discoverImmigrationAdapter.addFooterView(LayoutInflater.from(context).inflate(
                R.layout.item_discover_immigration_footer,null))
            return discoverImmigrationAdapter
        }
    }

    override fun setHeaderView(header: View?): Int {
        return super.setHeaderView(header)
    }

    override fun convert(holder: BaseViewHolder?, item: DiscoverImmigrationBean?) {

        holder?.setText(R.id.discoverTvInvestmentQuota, item?.investmentQuota)
        holder?.setText(R.id.discoverTvDate, item?.date)
        holder?.setText(R.id.discoverTvIdType, item?.idType)
        val textView = holder?.getView<TextView>(R.id.discoverTvIdType)
        //设置textView字体大小
        val len = item?.idType!!.length
        if (len > 4)textView?.textSize = 12.0f else textView?.textSize = 18.0f
        textView?.text = item.idType
        //根据imageID获取drawable对象
        holder?.setImageDrawable(R.id.discoverImage, context.resources.getDrawable(item.imageID!!))

    }

}
