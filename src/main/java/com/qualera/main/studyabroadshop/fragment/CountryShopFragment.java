/*
 * Shows a list of shop items for one country and one service type, loaded over the network
 * whenever the page is marked visible to the user. onCreate reads the type code and the country
 * from the arguments. setUserVisibleHint calls onVisible, which maps the code to its label and
 * sends the request. Each response replaces the items list and installs a new list adapter; its
 * rows show the cover, the name, the current and struck-through old price, and an optional gift
 * line. Tapping a row opens the detail activity with that item's id. initView must have set
 * listView before any response arrives, because setupAdapter writes to it.
 */
package com.qualera.main.studyabroadshop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.activity.binding.ItemListAbroadShopBinding;
import com.qualera.base.BaseFragment;
import com.qualera.main.studyabroadshop.activity.AboardDetailActivity;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.main.utils.ImageLoader2;

import java.util.ArrayList;

import okhttp3.Call;

public class CountryShopFragment extends BaseFragment {

    /**
     * Country sent with the request. onCreate replaces it with the "which_country" argument, or
     * with the default given there when that argument is absent.
     */
    private String country = "";
    /**
     * Null until the first successful response. Each response replaces the whole list, and both
     * the adapter and the row click handler index into it by position.
     */
    private ArrayList<AboardItemDetailBean> items;
    private ListView listView;
    private LayoutInflater inflater;

    /**
     * 类型: 0 留学申请, 1 签证服务, 2 语言培训
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // When the "type" argument is missing, type falls back to 0, so the first label in
        // typeLabel is requested.
        type = getArguments().getInt("type", 0);
        country = getArguments().getString("which_country", "英国");
    }

    /**
     * Visibility drives loading: every time the hint turns true a fresh request goes out, so
     * coming back to this page reloads the list. When the hint turns false, onInvisible runs, and
     * it does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Builds a new adapter over the current items on every call. getCount returns items.size(), so
     * items must already be assigned, as onResponse does just before calling this.
     */
    private void setupAdapter() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public AboardItemDetailBean getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                //建立数据与Item展现的桥梁
                final AboardItemDetailBean currentSkus = getItem(position);

                // The holder caches the row's child views in the view's tag. findViewById
                // therefore runs only when a row is first inflated, not each time ListView hands
                // back a recycled row.
                CountryItemHolder countryItemHolder = null;

                // 复用已有布局, 交给了ListView去处理
                if (convertView == null) {
                    countryItemHolder = new CountryItemHolder();
                    convertView = View.inflate(mContext, R.layout.item_list_aborad_shop, null);

                    countryItemHolder.image = convertView.findViewById(R.id.imageview_shop_list_item);
                    countryItemHolder.cutPriceImage = convertView.findViewById(R.id.imageview_cut_charge);
                    countryItemHolder.titleText = convertView.findViewById(R.id.textview_aboard_title);
                    countryItemHolder.priceNowText = convertView.findViewById(R.id.textview_price_now);
                    countryItemHolder.originalPriceText = (TextView) convertView.findViewById(R.id.textview_price_even);
                    countryItemHolder.noPresentDivider = convertView.findViewById(R.id.divider_no_present_shop_item);
                    countryItemHolder.presentLayout =  convertView.findViewById(R.id.linearlayout_bottom_present_shop_item);
                    countryItemHolder.presentText = (TextView)convertView.findViewById(R.id.textview_send_shop_text);

                    convertView.setTag(countryItemHolder);
                } else {
                    countryItemHolder = (CountryItemHolder) convertView.getTag();
                }

                ImageLoader2.loadImage(countryItemHolder.image, currentSkus.getCover_url());
                // The cut-price drawable is set on every bind; the branch below only decides
                // whether the icon is visible.
                countryItemHolder.cutPriceImage.setImageResource(R.drawable.sales_cut_off);
                countryItemHolder.titleText.setText(currentSkus.getName());
                // The old price and cut-price icon are hidden when the display price is 0 or
                // equals the price. Both branches set visibility because a recycled row keeps the
                // state of the item it showed before.
                if (currentSkus.getDisplay_price() == 0 ||
                        currentSkus.getDisplay_price() == currentSkus.getPrice()) {
                    countryItemHolder.cutPriceImage.setVisibility(View.GONE);
                    countryItemHolder.originalPriceText.setVisibility(View.GONE);
                } else {
                    // Example: a display price of 100 with a price of 80 takes this branch. The
                    // row shows 100 struck through next to the cut icon, and 80 as the current
                    // price.
                    String oldPrice = currentSkus.getDisplay_price()+"";
                    SpannableStringBuilder spannableStringBuilder =
                            new SpannableStringBuilder(oldPrice);
                    // The anonymous span overrides updateDrawState to force black text with a
                    // strikethrough. It covers the whole old-price string, from 0 to its length.
                    spannableStringBuilder.setSpan(new StrikethroughSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.BLACK);
                            ds.setStrikeThruText(true);
                        }
                    }, 0, oldPrice.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    countryItemHolder.originalPriceText.setText(spannableStringBuilder);
                    countryItemHolder.cutPriceImage.setVisibility(View.VISIBLE);
                    countryItemHolder.originalPriceText.setVisibility(View.VISIBLE);
                }
                countryItemHolder.priceNowText.setText(currentSkus.getPrice() + "");
                // The gift line is shown only when comment_present exists and its value is
                // non-empty. The two branches swap the gift area and the divider so that exactly
                // one is visible. Both set visibility because a recycled row would otherwise keep
                // the previous item's state.
                if (currentSkus.getComment_present() != null
                        && !TextUtils.isEmpty(currentSkus.getComment_present().getValue())) {
                    countryItemHolder.presentText.setText(currentSkus.getComment_present().getValue());
                    countryItemHolder.noPresentDivider.setVisibility(View.GONE);
                    countryItemHolder.presentLayout.setVisibility(View.VISIBLE);
                } else {
                    countryItemHolder.presentLayout.setVisibility(View.GONE);
                    countryItemHolder.noPresentDivider.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        });
    }

    /**
     * Plain holder of one row's child views. It is filled once per inflated row and read back from
     * the view tag on reuse.
     */
    private class CountryItemHolder {

        //商品的图片
        public ImageView image;
        //商品是否 砍过价格
        public ImageView cutPriceImage;
        //tv商品的名字
        public TextView titleText;
        //tv商品的当前的价格
        public TextView priceNowText;
        //tv如果有折扣要在这里显示本来的价格
        public TextView originalPriceText;
        //没有赠送时显示的分隔线
        public View noPresentDivider;

        //底下赠送东东的区域
        public LinearLayout presentLayout;

        //comment_present的 值
        public TextView presentText;
    }

    private void onVisible() {

        String typeLabel = typeLabel(type);

        requestDetails(country, typeLabel);
    }

    /**
     * Maps the type code to the label passed to the request. For example, 1 gives the second
     * label. Any code other than 0, 1 or 2 yields an empty string, which is still sent.
     */
    private String typeLabel(int type) {
        String typeLabel = "";
        switch (type) {
            case 0:
                typeLabel = "留学申请";
                break;
            case 1:
                typeLabel = "签证服务";
                break;
            case 2:
                typeLabel = "语言培训";
                break;
        }
        return typeLabel;
    }

    /**
     * The reply is parsed as a JSON array of AboardItemDetailBean. Errors go only to the base
     * callback, so items and the list keep their previous content.
     */
    private void requestDetails(String name, String type) {
        ApiClient.getSkus(name, type, new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(Call call, String response) {
                Gson gson = new Gson();
                // The target is a generic ArrayList, so a TypeToken carries the element type; each
                // JSON entry then becomes an AboardItemDetailBean.
                items = gson.fromJson(response, new TypeToken<ArrayList<AboardItemDetailBean>>() {
                }.getType());
                // The adapter is replaced only after items is assigned, because the new adapter
                // reads items from its first getCount.
                setupAdapter();
            }

        });
    }

    /**
     * Runs when the hint turns false. It holds no work, so a request already sent still completes
     * and rebuilds the list.
     */
    private void onInvisible() {
    }


    /**
     * Binding-based counterparts of the row logic in getView, writing to ItemListAbroadShopBinding
     * views instead of the holder. The position parameter is accepted but not read.
     */
    private void bindName(ItemListAbroadShopBinding binding, AboardItemDetailBean bean, int position) {
        binding.textFirst.setText(bean.getName());
    }

    /**
     * Same rule as in getView: textSecond holds the struck-through old price and imageLeft the cut
     * icon. Both are hidden when the display price is 0 or equals the price, and textThird always
     * gets the current price.
     */
    private void bindPrice(ItemListAbroadShopBinding binding, AboardItemDetailBean bean, int position) {
        //tv如果有折扣要在这里显示本来的价格
        if (bean.getDisplay_price() == 0 ||
                bean.getDisplay_price() == bean.getPrice()) {
            binding.imageLeft.setVisibility(View.GONE);
            binding.textSecond.setVisibility(View.GONE);
        } else {
            String oldPrice = bean.getDisplay_price() + "";
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(oldPrice);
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
     * Loads the cover into imageRight and the cut-price drawable into imageLeft through the image
     * loader. imageLeft's visibility is left to bindPrice.
     */
    private void bindCover(ItemListAbroadShopBinding binding, AboardItemDetailBean bean, int position) {
        //商品的图片
        ImageLoader2.loadImage(binding.imageRight, bean.getCover_url());
        //商品是否 砍过价格
        ImageLoader2.loadImage(binding.imageLeft, R.drawable.sales_cut_off);
    }

    /**
     * In the hidden branch, textFourth keeps whatever text it had, but it is out of sight with its
     * layout.
     */
    private void bindComment(ItemListAbroadShopBinding binding, AboardItemDetailBean bean, int position) {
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

    @Override
    protected void initView(View rootView) {
        // Rows exist only after a response has installed an adapter. So by the time a row is
        // tapped, items holds that response's list and the position indexes into it.
        listView = rootView.findViewById(R.id.listview_country_detail);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AboardDetailActivity.startActivity2(getContext(), items.get(position).get_id());
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void logic() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_country_shop;
    }

    @Override
    public void onClick(View v) {

    }
}
