/*
 * Lists shop skus in a RecyclerView, one data-bound row per item, on top of BaseListAdapter. Each
 * bind fills the cover, the name, the prices and the gift line in that order, then sets a row
 * click that forwards the item and its position. The price and gift steps set visibility in both
 * branches, because a recycled holder would otherwise keep the previous item's state.
 */
package com.qualera.main.studyabroadshop.recycler;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import com.qualera.activity.R;
import com.qualera.activity.binding.ItemListAbroadShopBinding;
import com.qualera.main.studyabroadshop.bean.AbroadShopBean;
import com.qualera.main.utils.ImageLoader2;

public class ShopViewAdapter extends BaseListAdapter<AbroadShopBean.SkusBean> {


    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not read.
        return new ShopViewHolder(parent, R.layout.item_list_aborad_shop);
    }

    public class ShopViewHolder extends BaseViewHolder2<AbroadShopBean.SkusBean, ItemListAbroadShopBinding> {


        public ShopViewHolder(ViewGroup parent, int itemResId) {
            super(parent, itemResId);
        }

        private void bindName(AbroadShopBean.SkusBean bean,int position){
            binding.textFirst.setText(bean.getName());
        }

        /**
         * Example: a display price of 100 with a price of 80 shows 100 struck through, with the
         * cut icon visible, and 80 in textThird. A display price of 0 or 80 hides both old-price
         * views instead.
         */
        private void bindPrice(AbroadShopBean.SkusBean bean,int position){
            //tv如果有折扣要在这里显示本来的价格
            if (bean.getDisplay_price() == 0 ||
                    bean.getDisplay_price() == bean.getPrice()) {
                binding.imageLeft.setVisibility(View.GONE);
                binding.textSecond.setVisibility(View.GONE);
            } else {
                String oldPrice = bean.getDisplay_price() + "";
                SpannableStringBuilder spannableStringBuilder =
                        new SpannableStringBuilder(oldPrice);
                // The anonymous span forces black strikethrough text across the whole string, from
                // 0 to its length.
                spannableStringBuilder.setSpan(new StrikethroughSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLACK);
                        ds.setStrikeThruText(true);
                    }
                }, 0, oldPrice.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.textSecond.setText(spannableStringBuilder);
                binding.imageLeft.setVisibility(View.VISIBLE);
                binding.textSecond.setVisibility(View.VISIBLE);
            }
            binding.textThird.setText(bean.getPrice() + "");
        }

        /**
         * imageLeft always receives the cut-price drawable here. bindPrice runs afterwards and
         * decides whether it is visible.
         */
        private void bindCover(AbroadShopBean.SkusBean bean,int position){
            //商品的图片
            ImageLoader2.loadImage(binding.imageRight, bean.getCover_url());
            //商品是否 砍过价格
            ImageLoader2.loadImage(binding.imageLeft, R.drawable.sales_cut_off);
        }

        /**
         * After this runs, exactly one of the gift area and the divider is visible.
         */
        private void bindComment(AbroadShopBean.SkusBean bean,int position){
            //如果赠送东东 有values 就显示,如果没有就不显示
            if (bean.getComment_present() != null
                    && !TextUtils.isEmpty(bean.getComment_present().getValue())) {
                binding.textFourth.setText(bean.getComment_present().getValue());
                binding.divider.setVisibility(View.GONE);
                binding.layoutFirst.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFirst.setVisibility(View.GONE);
                binding.divider.setVisibility(View.VISIBLE);
            }
        }


        /**
         * The click listener is replaced on every bind and captures this bean and its bind-time
         * position. itemClickListener is read at tap time, so one set after binding still works,
         * and a null one makes taps do nothing.
         */
        @Override
        public void bind(AbroadShopBean.SkusBean bean,int position) {
            bindCover(bean,position);
            bindName(bean,position);
            bindPrice(bean,position);
            bindComment(bean,position);

            //设置点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(bean,position);
                }
            });
        }
    }
}
