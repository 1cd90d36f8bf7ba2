/*
 * Shows one product. loadItemDetail fetches the item for a short id, and its response fills the
 * buy button, the country tab, the header with price and score, the value tag rows, the SKU tag
 * row and the first image section. Tapping a value tag re-reads every row's selection, keeps only
 * the SKUs whose group contains all selected ids, and rebuilds the SKU row; tapping a SKU tag or a
 * country tab fetches another item and runs the same fill again. itemDetail, selectedValueMap,
 * selectedSkuId, comboIndex and forceReload are the state these callbacks share to carry a choice
 * across reloads. The section tabs and their sticky copy select each other and swap between the
 * image list and the comment list, and every scroll recomputes the sticky copy's visibility and
 * the country tab background. The network callbacks use the indicators and layouts that initView
 * assigns, so initView has to have run before the first response from logicEvent arrives.
 */
package com.qualera.main.studyabroadshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.binding.AbroadDetailCopyBinding;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.util.DensityUtil;
import com.qualera.main.activity.ShopConfirmActivity;
import com.qualera.main.studyabroadshop.bean.EmallCommentBean;
import com.qualera.main.studyabroadshop.bean.EmallDefaultSkuBean;
import com.qualera.main.studyabroadshop.bean.EmallItemDetailBean;
import com.qualera.main.studyabroadshop.view.BoldPagerTitleView;
import com.qualera.main.studyabroadshop.view.NineGridLayout;
import com.qualera.main.studyabroadshop.view.SpecificationPopupView;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.CacheManager;
import com.qualera.util.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;

/**
 * Product detail screen reached through the "/emall/detail" route or startDetail. It shows country
 * tabs, value and SKU tag rows, three image sections plus a comment list, and a sticky copy of the
 * section tabs that appears while scrolling.
 */
// No @Route: "/emall/detail" belongs to AbroadDetailCopyActivity (one class a path)
public class AbroadDetailCopyCopyActivity extends BaseActivity {

    private static final String DIY_SERVICE_KEY = "study_abord_diy_service";
    /**
     * These are the score cutoffs for the rank images, used by both the comment views and the
     * header. A score up to 4.0 shows the empty image, a score above 4.0 and below 5.0 shows the
     * half image, and exactly 5.0 shows the full one.
     */
    private static final double SCORE_HALF_THRESHOLD = 4.0D;
    private static final double SCORE_FULL = 5.0D;
    private View rootView;
    private AbroadDetailCopyBinding binding;

    private MagicIndicator countryIndicator;
    private MagicIndicator detailIndicator;
    private MagicIndicator stickyIndicator;

    /**
     * This is the position in the last shown SKU list whose short_id equals itemId. showSkuTags
     * recomputes it when no SKU was tapped, and loadItemDetail sets it to 1 once the item for
     * itemId has loaded.
     */
    private int comboIndex = 0;
    private LinearLayout detailContentLayout;
    private LinearLayout commentLayout;

    /**
     * Read from the "only_uk" extra in initView. When true, the country tabs are hidden and
     * updateStickyVisibility uses a margin of 0 instead of 57dp.
     */
    private boolean onlyUk;


    /**
     * The ARouter injector fills this from the "id" extra, and logicEvent reads it again. It is
     * the first item loaded, and showSkuTags matches SKU short ids against it to pick the initial
     * tag.
     */
    @Autowired(name = "id")
    String itemId;

    /**
     * Comes from the "service_id" extra. If it is empty when a country tab is tapped, it is filled
     * from the loaded SKU's first category; it is then sent with every default-SKU request.
     */
    private String serviceId;
    /**
     * Set from each loaded SKU's name and shown as the service label on every comment view.
     */
    private String skuName;

    private String defaultSkuShortId;

    private EmallItemDetailBean itemDetail;

    /**
     * Set by a SKU tag tap or by a default-SKU response. loadComments rebuilds the list only when
     * the list is empty or this flag is set, and it clears the flag after a rebuild.
     */
    private boolean forceReload = false;

    /**
     * Maps a row index in seventhLayout to the _id of the value selected in that row. A country
     * tap clears it, and showSecondClassify uses it to re-select tags after a reload.
     */
    private HashMap<Integer, String> selectedValueMap = new HashMap<>();

    LayoutInflater inflater;

    private DefaultSkuCallback defaultSkuCallback;

    private int[] locationBuffer;

    /**
     * Holds the _id of the SKU tag tapped last. A country tap resets it to an empty string, so
     * showSkuTags falls back to matching itemId.
     */
    private String selectedSkuId;

    /**
     * 创建一条评论的布局，用户名以 nameSuffixes[index] 作为脱敏后缀
     */
    private View createCommentView(EmallCommentBean.DocsBean docsBean, int[] nameSuffixes, int index) {
        // The view is inflated with no parent, so commentLayout.addView later gives it default
        // layout params.
        View mCommentView = LayoutInflater.from(mContext).inflate(R.layout.item_emall_detail_comment, null);

        //评论用户的评分图片
        ImageView mRankImage = mCommentView.findViewById(R.id.imageview_item_emall_comment_rank);
        //用户名称
        TextView mNameText = mCommentView.findViewById(R.id.textview_item_emall_comment_name);
        //评分
        TextView mScoreText = mCommentView.findViewById(R.id.textview_item_emall_comment_score);
        //评论内容
        TextView mDetailText = mCommentView.findViewById(R.id.textview_item_emall_comment_detail);
        //服务标签
        TextView mServiceText = mCommentView.findViewById(R.id.textview_item_emall_comment_service);
        //评论时间标签
        TextView mDateText = mCommentView.findViewById(R.id.textview_item_emall_comment_time);
        //九宫格照片
        NineGridLayout mDisplayPhotos = mCommentView.findViewById(R.id.gridlayout_item_emall_comment_images);

        // The shown name never comes from the comment. It is "1****" plus the sampled number at
        // index, so a sample of 523 shows as "1****523".
        mNameText.setText("1****" + nameSuffixes[index]);
        // A score above 5.0 matches none of these branches and keeps the layout's own rank
        // image.
        if (docsBean.score <= SCORE_HALF_THRESHOLD) {
            mRankImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_empty));
        }
        if (docsBean.score > SCORE_HALF_THRESHOLD && docsBean.score < SCORE_FULL) {
            mRankImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_half));
        }
        if (docsBean.score == SCORE_FULL) {
            mRankImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_full));
        }
        mScoreText.setText(String.valueOf(docsBean.score));
        mDetailText.setText(AppUtils.removeMatchedPattern(docsBean.content));
        mServiceText.setText(skuName);
        mDateText.setText(AppUtils.formatUtcDate(docsBean.create_at, false));

        // Only a null list hides the grid. An empty list still makes the grid visible and is
        // passed to it.
        if (docsBean.images == null) {
            mDisplayPhotos.setVisibility(View.GONE);
        } else {
            mDisplayPhotos.setVisibility(View.VISIBLE);
            mDisplayPhotos.setImagesData(docsBean.images);
        }
        return mCommentView;
    }

    /**
     * Moves the country tab highlight to match the SKU's country. The codes uk, au and nzl map to
     * tabs 0, 1 and 2, the order initCountryNavigator builds them in, and any other code leaves
     * the highlight where it was. Only the indicator moves; no tab click runs, so this makes no
     * request.
     */
    private void updateCountryIndicator(EmallItemDetailBean.SkuBean skuBean) {
        switch (skuBean.country) {
            case "uk":
                countryIndicator.onPageSelected(0);
                break;
            case "au":
                countryIndicator.onPageSelected(1);
                break;
            case "nzl":
                countryIndicator.onPageSelected(2);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the comments for the SKU's _id, passing 0 as the second argument. On success it
     * fills commentLayout with one view per returned comment, and a failure is shown as a toast.
     */
    private void loadComments(EmallItemDetailBean.SkuBean skuBean) {
        ApiClient.getSkusComments(skuBean._id, 0, new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                showToastMsg(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                NewBaseBean bean = AppUtils.parseResponse(response, EmallCommentBean.class);

                // An existing list is kept unless forceReload is set. Tapping the comment tab
                // again for the same SKU therefore does not rebuild the list.
                if (commentLayout.getChildCount() > 0 && !forceReload) {
                    return;
                } else {
                    commentLayout.removeAllViews();
                    for (int i = 0; i < ((EmallCommentBean) bean.result).docs.size(); i++) {
                        EmallCommentBean.DocsBean docsBean = ((EmallCommentBean) bean.result).docs.get(i);
                        // Asks for as many numbers from the 101 to 999 range as there are
                        // comments. Comment i takes entry i, so the array needs at least that many
                        // entries.
                        int[] nameSuffixes = AppUtils.randomSample(101, 999, ((EmallCommentBean) bean.result).docs.size());
                        View mCommentView = createCommentView(docsBean, nameSuffixes, i);

                        commentLayout.addView(mCommentView);
                    }
                    // The flag is cleared only after a rebuild, so later tab taps reuse this list
                    // until another SKU is chosen.
                    forceReload = false;
                }
            }
        });
    }

    /**
     * Replaces detailContentLayout's children with one full-width ImageView for each URL in the
     * chosen section: position 0 reads service_intro, 1 reads service_procedure and 2 reads
     * service_fee. Any other position leaves the URL list empty. A null itemDetail or sku leaves
     * the layout cleared, because removeAllViews runs before the null check.
     */
    private void showDetailImages(EmallItemDetailBean itemDetail, int position) {
        detailContentLayout.removeAllViews();
        List<String> imageUrls = new ArrayList<>();
        if (itemDetail != null && itemDetail.sku != null) {
            switch (position) {
                case 0:
                    imageUrls = itemDetail.sku.service_intro.m;
                    break;
                case 1:
                    imageUrls = itemDetail.sku.service_procedure.m;
                    break;
                case 2:
                    imageUrls = itemDetail.sku.service_fee.m;
                    break;
                default:
                    break;
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView mImage = new ImageView(mContext);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                // FIT_XY together with the computed height stretches each image to the full width
                // and the scaled height, so the images stack with no gaps.
                mImage.setScaleType(ImageView.ScaleType.FIT_XY);
                mImage.setAdjustViewBounds(true);

                // 图片尺寸取自 url 中最后一个 "-" 与 "." 之间的 "宽x高"
                // Height follows the screen width at the source aspect ratio. A 750x1200 image on
                // a 1080px-wide screen gets ratio 1.44 and height 1728. If the size part does not
                // split into two integers, the image loads unscaled with wrap_content height.
                try {
                    // For example, a URL ending in "-750x1200.png" gives "750x1200", which is then
                    // split at "x".
                    String imgSize = imageUrls.get(i).subSequence(imageUrls.get(i).lastIndexOf("-") + 1, imageUrls.get(i).lastIndexOf(".")).toString();
                    String[] imgBounds = imgSize.split("x");
                    int imgWidth = Integer.parseInt(imgBounds[0]);
                    int imgHeight = Integer.parseInt(imgBounds[1]);
                    float ratio = (float) AppUtil.getInstance().screenWidth / imgWidth;
                    // The cast truncates toward zero, so a product of 1727.9 becomes a height of
                    // 1727.
                    params.height = (int) (imgHeight * ratio);
                    ImageLoader2.loadImage(mImage, imageUrls.get(i), imgWidth, imgHeight);
                    String result = "createDetailImage: " + imageUrls.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fallback keeps the wrap_content height and loads the image without size
                    // hints.
                    ImageLoader2.loadImage(mImage, imageUrls.get(i));
                }
                mImage.setLayoutParams(params);
                detailContentLayout.addView(mImage);
            }
        }
    }

    /**
     * Returns a new list holding the SKUs whose group contains every selected value id; the passed
     * list is left unchanged. An empty map removes nothing, so all SKUs come back. Example:
     * selections {0: a, 1: b} keep a SKU whose group holds both a and b, and drop one that holds
     * only a.
     */
    private List<EmallItemDetailBean.SkusBean> filterSkusBySelection(HashMap<Integer, String> selections, List<EmallItemDetailBean.SkusBean> skus) {
        List<EmallItemDetailBean.SkusBean> beanCopy = new ArrayList<>(skus);
        List<EmallItemDetailBean.SkusBean> beanRemove = new ArrayList<>();
        for (int i = 0; i < beanCopy.size(); i++) {
            for (String item : selections.values()) {
                if (!beanCopy.get(i).group.contains(item)) {
                    // A SKU missing two values is added here twice. The second remove call finds
                    // no further match unless the list holds the same SKU twice.
                    beanRemove.add(beanCopy.get(i));
                }
            }
        }
        for (EmallItemDetailBean.SkusBean bean : beanRemove) {
            beanCopy.remove(bean);
        }
        return beanCopy;
    }

    /**
     * Walks the rows in child order. For each row with a selection, it records the _id of the
     * first element of its selected set under the row's index. Rows with nothing selected are left
     * out of the map. Each child must be a LinearLayout that contains the tag container id.
     */
    private HashMap<Integer, String> collectSelectedValues(LinearLayout container) {
        HashMap<Integer, String> selectedMap = new HashMap<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout subLayout = (LinearLayout) container.getChildAt(i);
            TagFlowLayout tagFlowLayout = subLayout.findViewById(R.id.tagflowlayout_emall_tag_container);
            if (tagFlowLayout.getSelectedList() != null && tagFlowLayout.getSelectedList().size() > 0) {
                Set<Integer> selectedSet = tagFlowLayout.getSelectedList();
                // 将Set<Integer> 转换成 List存储
                List<Integer> selectedList = new ArrayList<>(selectedSet);
                // 获取第一个选中的item
                EmallItemDetailBean.SecondClassifyBean.ValuesBean currentItem = (EmallItemDetailBean.SecondClassifyBean.ValuesBean) tagFlowLayout.getAdapter().getItem(selectedList.get(0));
                // 保存到map中
                selectedMap.put(i, currentItem._id);
            }
        }
        return selectedMap;
    }

    /**
     * The click handler reads itemDetail.sku when tapped, not when bound, so it always acts on the
     * item that loaded last. It does nothing until an item has loaded.
     */
    private void bindBuyButton(EmallItemDetailBean.SkuBean skuBean) {
        binding.textSelector.setOnClickListener(v -> {

            if (MyApplication.getInstance().isLogin()) {
                if (itemDetail == null) return;
                EmallItemDetailBean.SkuBean skuBean1 = itemDetail.sku;
                // The empty string is written into the bean itself before the bean goes to the
                // confirm screen.
                if (skuBean1.cover_url == null) {
                    skuBean1.cover_url = "";
                }
                onEventStatistics("goods_details", "购买");
                //协议保存
                List<EmallItemDetailBean.SkuBean.AgreementsBean> agreements = itemDetail.sku.agreements;
                // Agreement text is cached for the confirm flow. One agreement fills the tips keys
                // and clears the assurance keys. Two or more fill the tips pair from the first and the assurance pair from the second. An
                // empty or null list clears all four.
                if (agreements != null) {

                    if (agreements.size() == 1) {
                        CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key",
                                itemDetail.sku.agreements.get(0).title);
                        CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key",
                                itemDetail.sku.agreements.get(0).detail);
                        CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");
                    } else if (itemDetail.sku.agreements.size() >= 2) {
                        CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key",
                                itemDetail.sku.agreements.get(0).title);
                        CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key",
                                itemDetail.sku.agreements.get(0).detail);

                        CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key",
                                itemDetail.sku.agreements.get(1).title);
                        CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key",
                                itemDetail.sku.agreements.get(1).detail);
                    } else {
                        CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");
                    }
                } else {
                    CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key", "");
                    CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key", "");
                    CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                    CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");
                }
                // The confirm screen receives the name, an empty string, the reduce flag, the _id,
                // the cover URL, the price, the contract flag and the custom price flag, in that
                // order.
                ShopConfirmActivity.Companion
                        .startWithPeople(AbroadDetailCopyCopyActivity.this,
                                skuBean1.name,
                                "",
                                skuBean1.reduce_flag,
                                skuBean1._id,
                                skuBean1.cover_url,
                                skuBean1.price,
                                skuBean1.contract_enable,
                                skuBean1.customPriceEnable);
            } else {
                //未登录，跳到 HomePageActivity
                Intent intent = new Intent(mContext, HomePageActivity.class);
                startActivity(intent);
                AnimationUtil.enterFromBottom((Activity) mContext);
            }
        });
    }

    /**
     * Builds the four section tabs on detailIndicator. Tapping tab i selects i on both
     * detailIndicator and stickyIndicator so the two stay in step. Tabs 0 to 2 show image section
     * i, and tab 3 loads and shows the comments. The sticky adapter in initStickyNavigator uses
     * the same indices, so the two must change together.
     */
    private void initDetailNavigator() {
        List<String> titles = new ArrayList<>();
        titles.add("产品描述");
        titles.add("服务流程");
        titles.add("费用详情");
        titles.add("用户评价");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(DensityUtil.dp2px(context, 15));
                indicator.setColors(Color.parseColor("#05CBF9"));
                indicator.setLineHeight(DensityUtil.dp2px(context, 3));
                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#131313"));
                titleView.setSelectedColor(Color.parseColor("#131313"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setOnClickListener(v -> {
                    detailIndicator.onPageSelected(index);
                    stickyIndicator.onPageSelected(index);
                    // Only the last index goes to comments; every other index is passed straight
                    // to showDetailImages as its section position.
                    if (index < titles.size() - 1) {
                        detailContentLayout.setVisibility(View.VISIBLE);
                        commentLayout.setVisibility(View.GONE);
                        showDetailImages(itemDetail, index);
                    } else {
                        // With no item loaded yet, the comment tab shows whatever commentLayout
                        // already holds.
                        if (itemDetail != null && itemDetail.sku != null) {
                            loadComments(itemDetail.sku);
                        }
                        detailContentLayout.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                    // Posted so the scroll runs after the visibility swap has been queued for
                    // layout, bringing the top of fourthLayout to the top of the scroll view.
                    binding.scrollView.post(() -> binding.scrollView.scrollTo(0, binding.fourthLayout.getTop()));
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        detailIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds the sticky copy of the section tabs. It starts INVISIBLE with a solid background so
     * it covers content when updateStickyVisibility shows it. Its tap handler mirrors the detail
     * tabs, selecting the two indicators in the opposite order.
     */
    private void initStickyNavigator() {
        stickyIndicator.setVisibility(View.INVISIBLE);
        stickyIndicator.setBackgroundColor(Color.parseColor("#FBFBFB"));
        List<String> titles = new ArrayList<>();
        titles.add("产品描述");
        titles.add("服务流程");
        titles.add("费用详情");
        titles.add("用户评价");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(DensityUtil.dp2px(context, 15));
                indicator.setColors(Color.parseColor("#05CBF9"));
                indicator.setLineHeight(DensityUtil.dp2px(context, 3));
                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#131313"));
                titleView.setSelectedColor(Color.parseColor("#131313"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setOnClickListener(v -> {
                    stickyIndicator.onPageSelected(index);
                    detailIndicator.onPageSelected(index);
                    if (index < titles.size() - 1) {
                        detailContentLayout.setVisibility(View.VISIBLE);
                        commentLayout.setVisibility(View.GONE);
                        showDetailImages(itemDetail, index);
                    } else {
                        if (itemDetail != null && itemDetail.sku != null) {
                            loadComments(itemDetail.sku);
                        }
                        detailContentLayout.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                    binding.scrollView.post(() -> binding.scrollView.scrollTo(0, binding.fourthLayout.getTop()));
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        stickyIndicator.setNavigator(commonNavigator);

    }

    /**
     * Builds the three country tabs. titles and countryCodes are parallel lists, so tab i pairs
     * the i-th title with uk, au or nzl, the order updateCountryIndicator maps back from. A tap
     * clears the value selections and the chosen SKU, then asks for the default SKU of serviceId
     * in that country.
     */
    private void initCountryNavigator() {
        List<String> titles = new ArrayList<>();
        titles.add("英国");
        titles.add("澳大利亚");
        titles.add("新西兰");

        List<String> countryCodes = new ArrayList<>();
        countryCodes.add("uk");
        countryCodes.add("au");
        countryCodes.add("nzl");

        CommonNavigator commonNavigator3 = new CommonNavigator(mContext);
        commonNavigator3.setAdjustMode(true);
        commonNavigator3.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setXOffset(DensityUtil.dp2px(context, 5));
                indicator.setYOffset(DensityUtil.dp2px(context, 3));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setLineHeight(DensityUtil.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtil.dp2px(context, 3));

                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#FFFFFF"));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setOnClickListener(v -> {
                    countryIndicator.onPageSelected(index);
                    // Cleared so that the next showSecondClassify selects no value tags and
                    // showSkuTags falls back to matching itemId.
                    selectedValueMap.clear();
                    selectedSkuId = "";

                    if (itemDetail != null) {
                        // serviceId is filled from the loaded SKU's first category only while it
                        // is empty; after that the same value is reused for every country. If no
                        // item has loaded and the extra was absent, the request goes out with a
                        // null service id.
                        if (serviceId == null || TextUtils.isEmpty(serviceId)) {
                            serviceId = itemDetail.sku.category.get(0);
                        }
                    }
                    // The callback stores the default SKU short id and then loads that detail in
                    // onResponse.
                    ApiClient.getSkusFixation(serviceId, countryCodes.get(index), defaultSkuCallback);
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        countryIndicator.setNavigator(commonNavigator3);
    }

    /**
     * Rebuilds sixthLayout as a single tag row of the given SKUs, each labelled by its subtitle,
     * and chooses the initial selection. An empty list still adds the titled row, but sets no
     * adapter and no click listener on it.
     */
    private void showSkuTags(final List<EmallItemDetailBean.SkusBean> skus) {
        binding.sixthLayout.removeAllViews();
        View tagFlowLayout = View.inflate(this, R.layout.item_emall_tags_container, null);
        TextView mTitleText = tagFlowLayout.findViewById(R.id.textview_emall_detail_category_title);
        TagFlowLayout tagContainer = tagFlowLayout.findViewById(R.id.tagflowlayout_emall_tag_container);
        mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleText.setText("具体套餐");
        // 根据 SkusBean 构建
        if (skus.size() > 0) {
            TagAdapter<EmallItemDetailBean.SkusBean> adapter = new TagAdapter<EmallItemDetailBean.SkusBean>(skus) {
                @Override
                public View getView(FlowLayout parent,
                                      int position,
                                      EmallItemDetailBean.SkusBean skusBean) {
                    TextView mTagText = (TextView) inflater.inflate(R.layout.item_emall_tag_btn, tagContainer, false);
                    mTagText.setText(skusBean.subtitle);
                    return mTagText;
                }
            };
            // 选中初始 tag
            if (!TextUtils.isEmpty(selectedSkuId)) {
                int selectedIndex = -1;
                for (EmallItemDetailBean.SkusBean skuItem : skus) {
                    if (selectedSkuId.equals(skuItem._id)){
                        selectedIndex = skus.indexOf(skuItem);
                        break;
                    }
                }
                if (selectedIndex < 0) {
                    adapter.unSelected(0, tagContainer);
                } else {
                    adapter.setSelectedList(selectedIndex);
                }
            } else {
                // With no tapped SKU, comboIndex becomes the position of the last SKU whose
                // short_id equals itemId. With no match it keeps its previous value, possibly one
                // left from a different list.
                for (EmallItemDetailBean.SkusBean skusBean : skus) {
                    if (skusBean.short_id.equals(itemId)) {
                        comboIndex = skus.indexOf(skusBean);
                    }
                }
                LogUtils.logDebugWithTag("Emall", "at mComboIndex is " + comboIndex);

                // The bounds test runs before get, so a leftover index cannot overflow. Example:
                // after loadItemDetail sets comboIndex to 1, a three-SKU list whose second SKU is
                // not itemId fails both tests and goes to unSelected. A comboIndex of 0 always
                // selects the first tag, whether or not it matches.
                if (comboIndex == 0 || (comboIndex < skus.size() && skus.get(comboIndex).short_id.equals(itemId))) {
                    adapter.setSelectedList(comboIndex);
                } else {
                    adapter.unSelected(0, tagContainer);
                }
            }
            tagContainer.setAdapter(adapter);
            // Tapping a SKU remembers its _id, forces the comment list to rebuild, and reloads the
            // whole screen for that SKU's short_id.
            tagContainer.setOnTagClickListener((view, position, parent) -> {
                forceReload = true;
                selectedSkuId = skus.get(position)._id;
                loadItemDetail(skus.get(position).short_id);
                return true;
            });
        }
        binding.sixthLayout.addView(tagFlowLayout);
    }

    /**
     * Shows the sticky tabs once the detail tabs' window Y minus a margin is above the country
     * tabs' window Y. Example: with the country tabs at Y 80 and a margin of 57dp, which is 171px
     * on a 3x screen, the sticky copy appears when the detail tabs reach Y 250 or less.
     */
    private void updateStickyVisibility() {
        int[] topLocation = new int[2];
        int[] thirdLocation = new int[2];
        binding.magicIndicatorThree.getLocationInWindow(topLocation);
        detailIndicator.getLocationInWindow(thirdLocation);
        LogUtils.logDebugWithTag("AbroadActivity", "Detail locationInWindow Y is " + thirdLocation[1]);
        LogUtils.logDebugWithTag("AbroadActivity", "DetailTop locationInWindow Y is " + topLocation[1]);

        // 计算黏滞按钮隐藏、可见临界值
        int MARGIN = 0;
        if (!onlyUk) {
            MARGIN = DensityUtil.dp2px(mContext, 57);
        }

        if (thirdLocation[1] - MARGIN < topLocation[1]) {
            stickyIndicator.setVisibility(View.VISIBLE);
        } else {
            stickyIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds seventhLayout with one titled tag row per secondClassify entry and restores each
     * row's selection by value _id from selectedValueMap. It then shows the SKU row filtered by
     * those selections, or all SKUs if there are none. The rows come from the itemDetail field and
     * the SKUs from bean; loadItemDetail passes the same object as both.
     */
    private void showSecondClassify(EmallItemDetailBean bean) {
        binding.seventhLayout.removeAllViews();
        if (itemDetail.secondClassify != null && itemDetail.secondClassify.size() > 0) {
            for (int i = 0; i < itemDetail.secondClassify.size(); i++) {
                String title = itemDetail.secondClassify.get(i).name;
                List<EmallItemDetailBean.SecondClassifyBean.ValuesBean> values = itemDetail.secondClassify.get(i).values;
                //title
                View mAttrContainer = View.inflate(this, R.layout.item_emall_tags_container, null);
                TextView mTitleText = mAttrContainer.findViewById(R.id.textview_emall_detail_category_title);
                TagFlowLayout mTagFlowLayout = mAttrContainer.findViewById(R.id.tagflowlayout_emall_tag_container);
                //加粗
                mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //设置标题
                mTitleText.setText(title);
                TagAdapter<EmallItemDetailBean.SecondClassifyBean.ValuesBean> adapter = new TagAdapter<EmallItemDetailBean.SecondClassifyBean.ValuesBean>(values) {
                    @Override
                    public View getView(FlowLayout parent, int position, EmallItemDetailBean.SecondClassifyBean.ValuesBean valuesBean) {
                        TextView mTagText = (TextView) inflater.inflate(R.layout.item_emall_tag_btn, mTagFlowLayout, false);
                        mTagText.setText(valuesBean.name);
                        return mTagText;
                    }
                };
                // 选中初始 tag
                if (selectedValueMap != null && selectedValueMap.size() > 0 && selectedValueMap.get(i) != null) {
                    String selectedId = selectedValueMap.get(i);
                    if (!TextUtils.isEmpty(selectedId)) {
                        // 1000 marks "not found". A later match in the loop overwrites an earlier
                        // one, so the last matching value wins.
                        int selectedIndex = 1000;
                        for (EmallItemDetailBean.SecondClassifyBean.ValuesBean valueItem : values) {
                            if (selectedId.equals(valueItem._id)) {
                                selectedIndex = values.indexOf(valueItem);
                            }
                        }
                        if (selectedIndex == 1000) { // 找不到 ， 清空选中
                            adapter.setSelectedList();
                        } else { //找到设置为当前值
                            adapter.setSelectedList(selectedIndex);
                        }
                    }
                }
                mTagFlowLayout.setAdapter(adapter);
                // Any tag tap re-reads every row, so the map reflects all current selections. Only
                // the SKU row is then rebuilt; the value rows keep their views.
                mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                    selectedValueMap = collectSelectedValues(binding.seventhLayout);

                    List<EmallItemDetailBean.SkusBean> beanCopy = filterSkusBySelection(selectedValueMap, bean.skus);

                    showSkuTags(beanCopy);
                    return true;
                });
                binding.seventhLayout.addView(mAttrContainer);
            }

            // This branch is reached after a reload. Selections kept from before narrow the SKU
            // row to the SKUs that match them.
            if (selectedValueMap != null && selectedValueMap.size() > 0) {
                List<EmallItemDetailBean.SkusBean> beanCopy = filterSkusBySelection(selectedValueMap, bean.skus);
                showSkuTags(beanCopy);
            } else {
                showSkuTags(bean.skus);
            }
        } else {
            showSkuTags(bean.skus);
        }
    }

    /**
     * Fills the header from the SKU: the name in two places, the cover image, the price, the
     * struck-through display price, the comment count, and the score with a rank image chosen by
     * the same cutoffs as the comment views.
     */
    private void bindSkuInfo(EmallItemDetailBean.SkuBean skuBean) {
        binding.textFive.setText(skuBean.name);
        ImageLoader2.loadImage(binding.rightImage, skuBean.app_cover_url);

        binding.textSix.setText(skuBean.name);
        binding.textSix.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.textTwo.setText(String.valueOf(skuBean.price));
        binding.textOne.setText("￥ " + skuBean.display_price);
        binding.textOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.textThree.setText(String.valueOf(skuBean.commentCount));
        if (skuBean.score == SCORE_FULL) {
            binding.leftImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_detail_rank_full));
        }
        if (skuBean.score > SCORE_HALF_THRESHOLD && skuBean.score < SCORE_FULL) {
            binding.leftImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_detail_rank_half));
        }
        if (skuBean.score <= SCORE_HALF_THRESHOLD) {
            binding.leftImage.setImageDrawable(getResources().getDrawable(R.drawable.shop_detail_rank_empty));
        }
        binding.leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Concatenates the score's string form, so a score of 4.5 displays as "4.5 分".
        binding.textFour.setText(skuBean.score + " 分");
    }

    /**
     * Picks the country tab background from how much of rightImage is on screen. The opaque colour
     * is used once less than the tab height plus 15dp is visible, and the translucent one while
     * more is showing. Example: a 48px tab plus 15dp, which is 45px on a 3x screen, switches to
     * opaque when fewer than 93 pixels of the image remain visible.
     */
    private void updateIndicatorBackground() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        binding.rightImage.getGlobalVisibleRect(rect);

        // 图片可见高度小于国家 tab 高度加 15dp 时使用不透明背景
        if (rect.height() < binding.magicIndicatorThree.getHeight() +
                DensityUtil.dp2px(mContext, 15)) {
            countryIndicator.setBackgroundColor(Color.parseColor("#6A808C"));
        } else if (rect.height() == binding.rightImage.getHeight()) {
            //在当前窗体可见返回true
            if (binding.rightImage.getLocalVisibleRect(new Rect(0,
                    0, screenSize.x, screenSize.y))) {
                countryIndicator.setBackgroundColor(Color.parseColor("#15111111"));
            } else { // tab 只是恰好移动到 图片底部位置
                countryIndicator.setBackgroundColor(Color.parseColor("#6A808C"));
            }
        } else {
            countryIndicator.setBackgroundColor(Color.parseColor("#15111111"));
        }
    }

    /**
     * Fetches the item for detailId, passing 0 as the first argument, and rebuilds the screen from
     * it. It binds the buy button, moves the country tab, fills the header and both tag rows, then
     * shows section 0 with both section tabs reset and the comments hidden.
     */
    private void loadItemDetail(String detailId) {
        ApiClient.getSkusTag(0, detailId, new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                NewBaseBean bean = AppUtils.parseResponse(response, EmallItemDetailBean.class);
                // itemDetail is replaced before the UI steps run, because showSecondClassify, the
                // buy handler and the tab handlers read the field rather than an argument.
                itemDetail = ((EmallItemDetailBean) bean.result);
                skuName = ((EmallItemDetailBean) bean.result).sku.name;
                bindBuyButton(itemDetail.sku);
                updateCountryIndicator(itemDetail.sku);
                bindSkuInfo(itemDetail.sku);
                // This must follow the assignment above. It also reaches showSkuTags, which reads
                // comboIndex before the update below, so the very first load starts from
                // comboIndex 0.
                showSecondClassify(itemDetail);
                showDetailImages(itemDetail, 0);
                detailIndicator.onPageSelected(0);
                stickyIndicator.onPageSelected(0);
                detailContentLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                // Setting comboIndex to 1 after the item for itemId loads means later showSkuTags
                // calls pick position 1 only when that SKU's short_id is itemId, unless a match
                // recomputes the index.
                if (detailId.equals(itemId)) {
                    comboIndex = 1;
                }
            }
        });
    }

    /**
     * onResponse stores the short id and loads the detail for it, and onAfter resets the section
     * tabs. forceReload makes the comment list rebuild for the new SKU.
     */
    class DefaultSkuCallback extends BaseCallback {
        @Override
        public void onAfter() {
            super.onAfter();

            detailIndicator.onPageSelected(0);
            stickyIndicator.onPageSelected(0);
            detailContentLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onError(Call call, Throwable e) {
            super.onError(call, e);
            LogUtils.logDebugWithTag("Error", "e is " + e.getLocalizedMessage());
            showToastMsg(e.getLocalizedMessage());
        }

        @Override
        public void onResponse(Call call, String response) {
            LogUtils.logDebugWithTag("Response", "Response is " + response);
            NewBaseBean bean = AppUtils.parseResponse(response, EmallDefaultSkuBean.class);
            // itemId is left unchanged, so showSkuTags still matches SKU tags against the id the
            // screen opened with, not against this short id.
            defaultSkuShortId = ((EmallDefaultSkuBean) bean.result).short_id;
            forceReload = true;
            loadItemDetail(defaultSkuShortId);
        }
    }

    /**
     * Sets the window alpha to 0.4 while the popup is showing and back to 1.0 otherwise. It must
     * be called after the popup is shown or dismissed, so that isShowing reports the new state.
     */
    private void dimWindow(PopupWindow popupWindow) {
        if (popupWindow.isShowing()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.4f;
            getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 1.0f;
            getWindow().setAttributes(layoutParams);
        }
    }

    private PopupWindow popupWindow;

    /**
     * Opens the specification popup for the SKU through XPopup, with moving up for the keyboard
     * turned off.
     */
    private void showSpecification(EmallItemDetailBean.SkuBean skuBean) {
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(Boolean.FALSE)
                .asCustom(new SpecificationPopupView(getContext(), skuBean))
                .show();
    }

    /**
     * Starts the screen with the item short id, the service id and only_uk set to false. The same
     * bundle is also passed as the startActivity options, and the slide transition casts mContext,
     * so mContext must be an Activity.
     */
    public static void startDetail(Context mContext, String mLoadedId, String serviceId) {
        Bundle mData = new Bundle();
        mData.putString("id", mLoadedId);
        mData.putBoolean("only_uk", false);
        mData.putString("service_id", serviceId);
        Intent intent = new Intent(mContext, AbroadDetailCopyCopyActivity.class);
        intent.putExtras(mData);
        mContext.startActivity(intent, mData);
        AnimationUtil.transitionRightToLeft((Activity) mContext);
    }

    /**
     * Works like startDetail but lets the caller set only_uk. A null onlyUk fails when it is
     * unboxed for putBoolean.
     */
    public static void startDetailWithUk(Context mContext, String mLoadedId, String serviceId, Boolean onlyUk) {
        Bundle mData = new Bundle();
        mData.putString("id", mLoadedId);
        mData.putString("service_id", serviceId);
        mData.putBoolean("only_uk", onlyUk);
        Intent intent = new Intent(mContext, AbroadDetailCopyCopyActivity.class);
        intent.putExtras(mData);
        mContext.startActivity(intent, mData);
        AnimationUtil.transitionRightToLeft((Activity) mContext);
    }

    @Override
    protected void initEvent() {
        binding.imageOne.setOnClickListener(v -> finish());

        binding.imageTwo.setOnClickListener(v -> {
            //分享至小程序
            if (itemDetail != null && itemDetail.sku != null) {
                AppUtils.shareMiniProgramWithImage(mContext,
                        "https://m.shop.example",
                        AppUtils.miniProgramId,
                        "/pages/sku/main?id=" + itemDetail.sku.short_id,
                        itemDetail.sku.name,
                        "",
                        itemDetail.sku.app_cover_url);
            } else {
                AppUtils.shareMiniProgramWithImage(mContext,
                        "https://m.shop.example",
                        AppUtils.miniProgramId,
                        "/pages/sku/main?id=",
                        "",
                        "", "");
            }
        });

        binding.fourthLayout.setOnClickListener(v -> {
            if (itemDetail != null && itemDetail.sku != null) {
                showSpecification(itemDetail.sku);
            }
        });

        // Each scroll recomputes both the country tab background and the sticky tabs' visibility
        // from current window positions, so the result does not depend on scroll direction.
        binding.scrollView.setOnScrollListener((scrollX, scrollY) -> {
            updateIndicatorBackground();
            updateStickyVisibility();
        });

        binding.titleText.setOnClickListener(v -> {
            onEventStatistics("goods_details", "在线咨询");
            caseQIYU(mContext,
                    "示例客服",
                    "/emall/detail",
                    "留学购详情", null);
        });
    }

    /**
     * Binds the layout and assigns the three indicators and two content layouts before building
     * the navigators, because the navigators' handlers and every network callback use these
     * fields.
     */
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this,layoutId());
        //沉浸式状态栏
        rootView = binding.divider;
        mImmersionBar
                .statusBarView(rootView)
                .init();
        countryIndicator = binding.magicIndicatorThree;
        detailIndicator = binding.magicIndicatorOne;
        stickyIndicator = binding.magicIndicatorTwo;

        detailContentLayout = binding.firstLayout;
        commentLayout = binding.secondLayout;

        inflater = LayoutInflater.from(mContext);
        defaultSkuCallback = new DefaultSkuCallback();

        //国家选择逻辑
        initCountryNavigator();
        // 选择器逻辑
        initDetailNavigator();
        initStickyNavigator();

        // onlyUk is read after the navigators are built. Hiding countryIndicator only removes it
        // from view and changes the sticky margin; its tabs and handlers still exist.
        onlyUk = getIntent().getBooleanExtra("only_uk",false);
        if(onlyUk == true){
            countryIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the id and service_id extras and starts the first load. The "id" read here gives
     * itemId the same extra the ARouter injector already copied.
     */
    @Override
    protected void logicEvent() {
        //传递过来的数据
        itemId = getIntent().getStringExtra("id");
        serviceId = getIntent().getStringExtra("service_id");

        //方案详情
        loadItemDetail(itemId);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_abroad_detail_copy;
    }
}
