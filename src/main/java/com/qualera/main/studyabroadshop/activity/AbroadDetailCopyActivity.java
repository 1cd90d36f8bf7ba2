/*
 * Shows one study-abroad product: a tab strip of categories read from a bundled asset, a price and
 * rating header, classification and package tag pickers, a list of service-content images and a
 * list of comments. logicEvent reads the intent. A given sku id loads that item directly;
 * otherwise selecting a tab runs loadSkuDetail for that tab's type. Each detail response goes
 * through refreshDetail, which rebinds the header, the tags and the first content page, may select
 * the matching tab, and then fetches comments. Two navigators with four titles each, one in the
 * page and one that floats on scroll, are kept on the same index and switch between the image list
 * and the comment list. skuId also acts as a one-shot flag: while it is non-empty, tab selections
 * do not reload, and refreshDetail clears it after the first load.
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
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.binding.AbroadDetailCopyBinding;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.util.DensityUtil;
import com.qualera.main.activity.ShopConfirmActivity;
import com.qualera.main.studyabroadshop.bean.AboardSkuTagItemBean;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Call;

/**
 * Reached through the router path shown. logicEvent also reads the "id" extra itself, so skuId is
 * set whether or not the generated injector ran.
 */
@Route(path = "/emall/detail")
public class AbroadDetailCopyActivity extends BaseActivity {


    /**
     * Both navigators use the same titles and click handling. floatIndicator becomes visible only
     * when updateFloatVisibility finds topIndicator scrolled above the reference indicator.
     */
    private MagicIndicator topIndicator, floatIndicator;


    /**
     * detailContainer holds the service images for the first three titles and commentContainer
     * holds the comment rows for the last one; the code toggles them so one is VISIBLE and the
     * other GONE.
     */
    private LinearLayout detailContainer, commentContainer;

    /**
     * Item id from the "id" extra; a non-empty value means the item is opened directly. While it
     * stays non-empty, tab-driven reloads are blocked, until refreshDetail sets it to null.
     */
    @Autowired(name = "id")
    String skuId = null;

    private String serviceId;

    /**
     * Read only by updateFloatVisibility; while it is false, a 57dp title-bar allowance is
     * subtracted.
     */
    private boolean titleBarHidden;
    private PopupWindow popupWindow;
    private View rootView;
    private AbroadDetailCopyBinding binding;
    private TabLayout tabLayout;
    /**
     * Parsed from the skus_data.json asset in setupTabs, and index i matches tab i. Each getType()
     * must parse as an int, because loadSkuDetail and refreshDetail pass it to Integer.parseInt.
     */
    private List<AboardSkuTagItemBean> tagItems;
    LayoutInflater inflater;

    /**
     * Rating bands shared by buildCommentView and bindSkuInfo: a score <= 4 shows the empty icon,
     * 4 < score < 5 the half icon, and exactly 5 the full icon. For example, 4.5 gives half and
     * 4.0 gives empty.
     */
    private static final double HALF_SCORE_THRESHOLD = 4d;
    private static final double FULL_SCORE = 5d;

    /**
     * Latest detail response. Each loadSkuDetail or loadDetailBySku response replaces it, and a
     * package tag click replaces its sku in place.
     */
    private EmallItemDetailBean itemDetail;

    /**
     * Shown as the service label on every comment row, so it is set before comments are requested.
     */
    private String skuName;
    /**
     * Filled by DefaultSkuCallback from the response and passed to loadDetailBySku in its onAfter.
     */
    private String defaultSkuShortId;

    private DefaultSkuCallback defaultSkuCallback;
    private static final String DIY_SERVICE_KEY = "study_abord_diy_service";

    private int[] selections;
    private String selectedSkuId;
    private int defaultSelectState = 0;

    /**
     * Binds the layout and caches the views. logicEvent and loadSkuDetail index the tabs and
     * tagItems that setupTabs creates here, so they need this method to have run first.
     */
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, layoutId());
        rootView = binding.divider;
        // The divider view is given to the immersion bar as the status-bar spacer.
        mImmersionBar.statusBarView(rootView).init();

        tabLayout = binding.tabLayout;
        topIndicator = binding.magicIndicatorOne;
        floatIndicator = binding.magicIndicatorTwo;

        detailContainer = binding.firstLayout;
        commentContainer = binding.secondLayout;
        inflater = LayoutInflater.from(mContext);
        defaultSkuCallback = new DefaultSkuCallback();
        setupTabs();
        setupTopNavigator();
        setupFloatNavigator();


    }

    /**
     * Chooses the first load. A non-empty id loads that item with tagPos -1. Otherwise
     * tag_position, which defaults to -1 and is clamped to 0, picks a tab. Tab 0 is selected and
     * loaded here. Any other tab is selected in a posted runnable, and its onTabSelected listener
     * performs the load because skuId is null.
     */
    @Override
    protected void logicEvent() {
        skuId = getIntent().getStringExtra("id");
        serviceId = getIntent().getStringExtra("service_id");
        selectedTabIndex = getIntent().getIntExtra("tag_position",-1);
        // Example: id "abc" calls loadSkuDetail(-1, "abc"). No id with tag_position 2 selects tab
        // 2 after layout and loads the type of tagItems[2] through the listener.
        if(skuId != null && skuId.length() > 0){
            loadSkuDetail(-1,skuId);
        }
        else{
            skuId = null;
            selectedTabIndex = selectedTabIndex < 0 ? 0 : selectedTabIndex;
            if(selectedTabIndex == 0){
                tabLayout.getTabAt(0).select();
                loadSkuDetail(0,"");
            }
            else{
                // Posted so the selection runs once the tab strip has been laid out.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(selectedTabIndex).select();
                    }
                }

                );
            }
        }
    }


    @Override
    protected void initEvent() {
        binding.imageOne.setOnClickListener(
                view -> {
                    finish();
                });
        // Share: with a loaded item, the path carries its short_id, for example short_id "X1"
        // gives "/pages/detail/index?_id=X1", along with its name and cover. Without an item, a
        // generic index path is sent with an empty title and image.
        binding.imageTwo.setOnClickListener(
                view -> {
                    if(itemDetail !=null && itemDetail.sku != null){
                        String path = "/pages/detail/index?_id=" + itemDetail.sku.short_id;
                        AppUtils.shareMiniProgramWithImage(mContext, "https://m.shop.example", AppUtils.miniProgramId,
                                path, itemDetail.sku.name, "", itemDetail.sku.app_cover_url);
                    }
                    else{
                        AppUtils.shareMiniProgramWithImage(mContext, "https://m.shop.example", AppUtils.miniProgramId,
                                "/pages/index/index?id=", "", "", "");
                    }
                });

        // Opens the specification popup only after a detail with a sku has loaded.
        binding.fourthLayout.setOnClickListener(
               view -> {
                   if (itemDetail != null && itemDetail.sku != null) {
                       showSpecificationPopup(itemDetail.sku);
                   }

               }
        );


        // Runs on every scroll to decide whether the floating navigator is shown.
        binding.scrollView.setOnScrollListener((scrollX, scrollY) -> {
            measureCoverRect();
            updateFloatVisibility();
        });
        // Logs a statistics event and then calls caseQIYU with this screen's route.
        binding.titleText.setOnClickListener(
                view -> {
                        onEventStatistics("goods_details", "在线咨询");
                        caseQIYU(mContext, "学无国界", "/emall/detail", "留学购详情", null);
                    }
        );
    }


    /**
     * Fetches a detail either by sku id or by tab type. A non-empty sku overrides tagPos, so the
     * request carries type -1 and that id. Otherwise a tagPos >= 0 records the tab in
     * selectedTabIndex, sends the int type of tagItems[tagPos] and a null sku; for example, tagPos
     * 2 sends the type of entry 2. A negative tagPos with an empty sku sends -1 and the sku
     * unchanged.
     */
    private void loadSkuDetail(int tagPos, String sku) {
        if (sku != null && sku.length() > 0) {
            tagPos = -1;
        }
        int skuTag = -1;
        if (tagPos >= 0) {
            sku = null;
            selectedTabIndex = tagPos;
            // Throws NumberFormatException if the asset type is not an integer string.
            skuTag = Integer.parseInt(tagItems.get(tagPos).getType());
        }
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
        // Cleared so the classification rows rebuilt after this response start with no selection.
        selectedTags.clear();
        ApiClient.getSkusTag(skuTag, sku, new BaseCallback() {


            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                // refreshDetail dismisses the progress dialog, so this success path does not.
                NewBaseBean<EmallItemDetailBean> baseBean = AppUtils.parseResponse(response, EmallItemDetailBean.class);
                itemDetail = baseBean.result;
                refreshDetail();
            }

            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                // On error the dialog is dismissed here and the previous itemDetail stays on
                // screen.
                if (mCommonProgress != null) {
                    mCommonProgress.dismiss();
                }
                showToastMsg(e.getLocalizedMessage());
            }

        });
    }



    /**
     * Index of the tab whose type was last loaded, or -1 when the item came by id and no tab has
     * matched yet. refreshDetail uses -1 to decide whether to filter the skus and search for the
     * item's tab.
     */
    private int selectedTabIndex = -1;

    /**
     * Rebinds the whole page from itemDetail; it runs after each loadSkuDetail response and after
     * a package tag click. For an item loaded by id with no tab chosen, caseFilterSkus runs on the
     * detail first. Both navigators and the containers are reset to the first page. If no tab is
     * chosen and the sku has a positive tagId, the tab with that type is selected after layout.
     * skuId ends up null on every branch.
     */
    void refreshDetail() {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
        skuName = itemDetail.sku.name;
        if(skuId != null && skuId.length() > 0){
            if(selectedTabIndex < 0){
                itemDetail.caseFilterSkus();
            }
        }
        setupBuyButton(itemDetail.sku);
        bindSkuInfo(itemDetail.sku);
        showClassifyTags(itemDetail);
        showServiceContent(itemDetail, 0);
        topIndicator.onPageSelected(0);
        floatIndicator.onPageSelected(0);
        detailContainer.setVisibility(View.VISIBLE);
        commentContainer.setVisibility(View.GONE);

        if(selectedTabIndex < 0 && itemDetail.sku.tagId > 0){
            // Scans every tab, and when several share the tagId the last match wins. Example:
            // types [1,3,5] with tagId 5 give index 2.
            for(int index = 0;index < tagItems.size();++index){
                int type = Integer.parseInt(tagItems.get(index).getType());
                if(type == itemDetail.sku.tagId){
                    selectedTabIndex = index;
                }
            }
            if(selectedTabIndex >= 0){
                // select() runs before skuId is set to null inside the runnable, so the listener
                // still sees the id and skips a second load of the same item.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(selectedTabIndex).select();
                        skuId = null;
                    }
                }
                );
            }
            else{
                skuId = null;
            }
        }
        else{
            skuId = null;
        }
        // Comments load last. loadComments keeps existing rows unless forceCommentReload is set.
        loadComments(itemDetail.sku);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_abroad_detail_copy;
    }


    /**
     * Requests comments for the sku's _id with a 0 argument and rebuilds commentContainer from the
     * docs. If rows already exist and no reload is forced, the response is dropped. A fresh
     * AppUtils.randomSample(101, 999, n) array is drawn for each row and row i takes entry i, so
     * every array needs at least n entries.
     */
    private void loadComments(EmallItemDetailBean.SkuBean skuBean) {
        ApiClient.getSkusComments(skuBean._id, 0, new BaseCallback() {


            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                NewBaseBean<EmallCommentBean> baseBean = AppUtils.parseResponse(response, EmallCommentBean.class);
                // avoid duplicate data
                if (commentContainer.getChildCount() > 0 && !forceCommentReload) return;
                commentContainer.removeAllViews();
                for (int i = 0; i < baseBean.result.docs.size(); i++) {
                    commentContainer.addView(buildCommentView(baseBean.result.docs.get(i), AppUtils.randomSample(101, 999, baseBean.result.docs.size()), i));
                }
                // Cleared only after a rebuild, so a forced reload applies to the next response
                // only.
                forceCommentReload = false;
            }

            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                showToastMsg(e.getLocalizedMessage());
            }

        });
    }

    /**
     * Set by a package tag click and by DefaultSkuCallback.onAfter so that the next comment
     * response replaces the rows for the new sku.
     */
    private boolean forceCommentReload = false;

    /**
     * Inflates one comment row. The name is "1****" followed by ids[num]; for example, ids[2] =
     * 457 gives "1****457". The rating icon follows the same bands as the header. The content
     * passes through AppUtils.removeMatchedPattern, the service label is the current skuName, and
     * the image grid is hidden only when images is null.
     */
    private View buildCommentView(EmallCommentBean.DocsBean data, int[] ids, int num) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_emall_detail_comment, null);
        ImageView rank = itemView.findViewById(R.id.imageview_item_emall_comment_rank);
        TextView name = itemView.findViewById(R.id.textview_item_emall_comment_name);
        TextView score = itemView.findViewById(R.id.textview_item_emall_comment_score);
        TextView detail = itemView.findViewById(R.id.textview_item_emall_comment_detail);
        TextView service = itemView.findViewById(R.id.textview_item_emall_comment_service);
        TextView time = itemView.findViewById(R.id.textview_item_emall_comment_time);
        NineGridLayout images = itemView.findViewById(R.id.gridlayout_item_emall_comment_images);
        name.setText("1****" + ids[num]);
        if (data.score <= HALF_SCORE_THRESHOLD) {
            rank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_empty));
        }
        if (data.score > HALF_SCORE_THRESHOLD && data.score < FULL_SCORE) {
            rank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_half));
        }
        if (data.score == FULL_SCORE) {
            rank.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shop_detail_rank_full));
        }
        score.setText(String.valueOf(data.score));
        detail.setText(AppUtils.removeMatchedPattern(data.content));
        service.setText(skuName);
        time.setText(AppUtils.formatUtcDate(data.comment_time, false));
        if (data.images == null) {
            images.setVisibility(View.GONE);
        } else {
            images.setVisibility(View.VISIBLE);
            images.setImagesData(data.images);
        }
        return itemView;
    }

    /**
     * XPopup dialog built around the given sku, with moving up for the keyboard turned off.
     */
    private void showSpecificationPopup(EmallItemDetailBean.SkuBean skuBean){
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(Boolean.FALSE)
                .asCustom(new SpecificationPopupView(getContext(),skuBean))
                .show();
    }

    /**
     * Fills detailContainer with one full-width image per URL of the chosen page: 0 is intro, 1 is
     * procedure and 2 is fee. The container is emptied before the null checks, so a missing item
     * leaves it blank. Any other page number keeps the empty list and adds nothing.
     */
    private void showServiceContent(EmallItemDetailBean itemDetail, int currentPage) {
        detailContainer.removeAllViews();
        List<String> contentList = new ArrayList<>();
        if (itemDetail == null) return;
        if (itemDetail.sku == null) return;
        switch (currentPage) {
            case 0:
                contentList = itemDetail.sku.service_intro.m;
                break;
            case 1:
                contentList = itemDetail.sku.service_procedure.m;
                break;
            case 2:
                contentList = itemDetail.sku.service_fee.m;
                break;
        }
        for (int i = 0; i < contentList.size(); i++) {
            ImageView detailImage = new ImageView(mContext);
            LinearLayout.LayoutParams svgParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailImage.setScaleType(ImageView.ScaleType.FIT_XY);
            detailImage.setAdjustViewBounds(true);
            // image size is encoded in the url as "...-<width>x<height>.<ext>"
            try {
                // Uses the last '-' and the last '.' in the URL. If either is missing or a part is
                // not an integer, the catch loads the image without a size and the height stays
                // WRAP_CONTENT.
                String sizeSplit = contentList.get(i).subSequence(contentList.get(i).lastIndexOf("-") + 1, contentList.get(i).lastIndexOf(".")).toString();
                String[] sizeNum = sizeSplit.split("x");
                // Example: screen width 1080 and a url ending "-750x1200.jpg" give ration 1.44 and
                // a view height of 1728. The loader receives 750 and 1200.
                int width = Integer.parseInt(sizeNum[0]);
                float height = Integer.parseInt(sizeNum[1]);
                float ration = (float) AppUtil.getInstance().screenWidth / width;
                svgParms.height = (int) (height * ration);
                ImageLoader2.loadImage(detailImage, contentList.get(i), width, (int) height);
            } catch (Exception e) {
                e.printStackTrace();
                ImageLoader2.loadImage(detailImage, contentList.get(i));
            }
            detailImage.setLayoutParams(svgParms);
            detailContainer.addView(detailImage);
        }
    }

    /**
     * Handles a default-sku request: onResponse stores the short_id from the response, and onAfter
     * loads that sku through loadDetailBySku, forces the next comment response to rebuild, and
     * resets both navigators and the containers to the first page.
     */
    class DefaultSkuCallback extends BaseCallback{

        @Override
        public void onResponse(Call call, String response) {
            LogUtils.logDebugWithTag("Response","Response is " + response);
            EmallDefaultSkuBean skuBean = AppUtils.parseResponse(response,EmallDefaultSkuBean.class).result;
            defaultSkuShortId = skuBean.short_id;
        }

        @Override
        public void onError(Call call, Throwable e) {
            super.onError(call, e);
            LogUtils.logDebugWithTag("Error","e is " + e.getLocalizedMessage());
            showToastMsg(e.getLocalizedMessage());
        }

        @Override
        public void onAfter() {
            super.onAfter();
            forceCommentReload = true;
            loadDetailBySku(defaultSkuShortId);
            topIndicator.onPageSelected(0);
            floatIndicator.onPageSelected(0);
            detailContainer.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the skus whose group contains every selected tag id. It works on a copy, so the
     * caller's list is unchanged, and an empty map keeps all skus. Example: with tags {0:"a",
     * 1:"b"}, a sku whose group has both is kept and one with only "a" is dropped.
     */
    private List<EmallItemDetailBean.SkusBean> filterSkus(HashMap<Integer, String> tagHash, List<EmallItemDetailBean.SkusBean> skusBeans) {
        List<EmallItemDetailBean.SkusBean> totalSkus = new ArrayList<>(skusBeans);
        List<EmallItemDetailBean.SkusBean> toRemoveSkus = new ArrayList<>();
        for (int tagIndex = 0; tagIndex < totalSkus.size(); tagIndex++) {
            for (String tagContent : tagHash.values()) {
                if (totalSkus.get(tagIndex).group.contains(tagContent)) {
                    // do nothing
                } else {
                    toRemoveSkus.add(totalSkus.get(tagIndex));
                }
            }
        }
        for (EmallItemDetailBean.SkusBean temp : toRemoveSkus) {
            totalSkus.remove(temp);
        }
        return totalSkus;
    }

    /**
     * Maps a classification row index to the _id of its selected value. loadSkuDetail clears it,
     * each classification click rebuilds it from the views, and showClassifyTags reads it to
     * restore selections when the rows are rebuilt.
     */
    private HashMap<Integer, String> selectedTags = new HashMap<>();

    /**
     * Rebuilds seventhLayout with one row per classify entry, using its values as tags, and then
     * the package row. When there is no classification, only the package row is built, from all
     * skus. Stored selections are reapplied by matching _id, and the package row is filtered by
     * them.
     */
    private void showClassifyTags(EmallItemDetailBean itemDetailBean) {
        binding.seventhLayout.removeAllViews();
        if (itemDetail.getClassify() == null || itemDetail.getClassify().size() <= 0) {
            showSpecTags(itemDetailBean.skus);
            return;
        }
        for (int i = 0; i < itemDetail.getClassify().size(); i++) {
            String categoryTitle = itemDetail.getClassify().get(i).name;
            List<EmallItemDetailBean.SecondClassifyBean.ValuesBean> tags = itemDetail.getClassify().get(i).values;
            View itemView = View.inflate(this,R.layout.item_emall_tags_container,null);
            TextView categoryTitleText = itemView.findViewById(R.id.textview_emall_detail_category_title);
            TagFlowLayout tagFlowLayout = itemView.findViewById(R.id.tagflowlayout_emall_tag_container);
            categoryTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            categoryTitleText.setText(categoryTitle);
            TagAdapter adapter = new TagAdapter<EmallItemDetailBean.SecondClassifyBean.ValuesBean>(tags) {

                @Override
                public View getView(FlowLayout parent, int position, EmallItemDetailBean.SecondClassifyBean.ValuesBean tagItemBean) {
                    TextView tagItem = (TextView) inflater.inflate(R.layout.item_emall_tag_btn, tagFlowLayout, false);
                    tagItem.setText(tagItemBean.name);
                    return tagItem;
                }
            };

            if(selectedTags != null && selectedTags.size() > 0 && selectedTags.get(i) != null){
                String selectedItem = selectedTags.get(i);
                if(!TextUtils.isEmpty(selectedItem)){
                    // 1000 stands for "not found": a stored id that is absent from this row's
                    // values clears the row's selection. If several values match, the last one
                    // wins.
                    int tagSelIndex = 1000;
                    for(EmallItemDetailBean.SecondClassifyBean.ValuesBean itemBean : tags){
                        if(selectedItem.equals(itemBean._id)){
                            tagSelIndex = tags.indexOf(itemBean);
                        }
                    }
                    if(tagSelIndex == 1000){
                        adapter.setSelectedList();
                    }
                    else{
                        adapter.setSelectedList(tagSelIndex);
                    }
                }
            }

            tagFlowLayout.setAdapter(adapter);
            // Any tag click rereads the selections from all rows and rebuilds only the package row
            // from the filtered skus; the detail itself is not reloaded.
            tagFlowLayout.setOnTagClickListener(
                    (view, position, flowLayout) -> {
                        List<EmallItemDetailBean.SkusBean> filterList = null;
                        // collect the selected tags and filter
                        selectedTags = collectSelectedTags(binding.seventhLayout);
                        filterList = filterSkus(selectedTags, itemDetailBean.skus);
                        showSpecTags(filterList);
                        return true;
                    }
            );
            // 添加分类与标签
            binding.seventhLayout.addView(itemView);
        }
        if (selectedTags != null && selectedTags.size() > 0) {
            showSpecTags(filterSkus(selectedTags, itemDetailBean.skus));
        }
        else{
            showSpecTags(itemDetailBean.skus);
        }
    }


    /**
     * Walks the rows and records the _id of each row's first selected value under the row index;
     * rows with nothing selected are left out. Each child must be a LinearLayout that holds the
     * tag flow layout.
     */
    private HashMap<Integer, String> collectSelectedTags(LinearLayout tagContainer) {
        HashMap<Integer, String> tagHashMap = new HashMap<>();
        // 对应的顺序TabPosition:tagContent
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            TagFlowLayout tagFlowLayout = ((LinearLayout) tagContainer.getChildAt(i)).findViewById(R.id.tagflowlayout_emall_tag_container);
            if (tagFlowLayout.getSelectedList() == null || tagFlowLayout.getSelectedList().size() <= 0)
                continue;
            // Copied into a list so an element can be read by index. Only the first is used, so
            // each row acts as single-choice.
            List<Integer> selectedIndex = new ArrayList<>(tagFlowLayout.getSelectedList());
            EmallItemDetailBean.SecondClassifyBean.ValuesBean selectedBean = (EmallItemDetailBean.SecondClassifyBean.ValuesBean) tagFlowLayout.getAdapter().getItem(selectedIndex.get(0));
            tagHashMap.put(i, selectedBean._id);
        }
        return tagHashMap;
    }



    /**
     * Rebuilds sixthLayout as a single package row titled "具体套餐", with one tag per sku labelled by
     * its subtitle. The sku whose short_id matches the current one, ignoring case, is preselected.
     * An empty list still adds the titled row, but without an adapter, so no tags appear.
     */
    private void showSpecTags(List<EmallItemDetailBean.SkusBean> shortIds) {
        binding.sixthLayout.removeAllViews();
        View itemView = View.inflate(this,R.layout.item_emall_tags_container,null);
        TextView categoryTitleText = itemView.findViewById(R.id.textview_emall_detail_category_title);
        TagFlowLayout tagFlowLayout = itemView.findViewById(R.id.tagflowlayout_emall_tag_container);
        categoryTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        categoryTitleText.setText("具体套餐");
        if (shortIds.size() > 0) {
            TagAdapter adapter = new TagAdapter<EmallItemDetailBean.SkusBean>(shortIds) {

                @Override
                public View getView(FlowLayout parent, int position, EmallItemDetailBean.SkusBean tagItemBean) {
                    TextView tagItem = (TextView) inflater.inflate(R.layout.item_emall_tag_btn, tagFlowLayout, false);
                    tagItem.setText(tagItemBean.subtitle);
                    return tagItem;
                }
            };
            for (int i = 0; i < shortIds.size(); i++) {
                EmallItemDetailBean.SkusBean index = shortIds.get(i);
                // Each index is unselected before the matching one is selected.
                adapter.unSelected(i, tagFlowLayout);
                if (index.short_id.equalsIgnoreCase(itemDetail.sku.short_id)) {
                    adapter.setSelectedList(i);
                }
            }
            tagFlowLayout.setAdapter(adapter);
            // A click copies the matching entry of the full skus list into itemDetail.sku through
            // a JSON round trip, which turns the SkusBean into a SkuBean, and then calls
            // refreshDetail. selectedTags is not cleared on this path, so the rebuilt
            // classification rows keep their choices, and forceCommentReload makes the comments
            // follow the new sku.
            tagFlowLayout.setOnTagClickListener(
                    (view, position, flowLayout) -> {
                        forceCommentReload = true;
                        selectedSkuId = shortIds.get(position)._id;
                        for(int index = 0;index < itemDetail.skus.size();++index){
                            EmallItemDetailBean.SkusBean skuBean = itemDetail.skus.get(index);
                            if(skuBean.short_id == shortIds.get(position).short_id){
                                String objStr = JSON.toJSONString(skuBean);
                                itemDetail.sku = JSON.parseObject(objStr,EmallItemDetailBean.SkuBean.class);
                                refreshDetail();
                                break;
                            }
                        }
                        return true;
                    }
            );
        }
        binding.sixthLayout.addView(itemView);
    }


    /**
     * Compares window Y positions: floatIndicator is shown when topIndicator's Y minus the 57dp
     * allowance (0 when titleBarHidden) is above magicIndicatorThree's Y. Example: at density 3,
     * 57dp is 171px, so Y 300 against 140 gives 129 < 140 and the indicator shows. INVISIBLE keeps
     * its layout space, so toggling it does not shift the page.
     */
    private void updateFloatVisibility() {
        int[] topLocation = new int[2];
        int[] floatLocation = new int[2];
        binding.magicIndicatorThree.getLocationInWindow(topLocation);
        topIndicator.getLocationInWindow(floatLocation);
        LogUtils.logDebugWithTag("AbroadActivity", "Detail locationInWindow Y is " + floatLocation[1]);
        LogUtils.logDebugWithTag("AbroadActivity", "DetailTop locationInWindow Y is " + topLocation[1]);
        int topPadding = 0;
        if (!titleBarHidden) {
            topPadding = DensityUtil.dp2px(mContext, 57);
        }

        if (floatLocation[1] - topPadding < topLocation[1]) {
            floatIndicator.setVisibility(View.VISIBLE);

        } else {
            floatIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds one tab with a custom view per asset entry and selects none here. Selecting a tab loads
     * its type only while skuId is empty, which stops the selection made after an id load from
     * fetching again.
     */
    private void setupTabs() {
        tagItems =
                JSON.parseArray(
                        AppUtils.readAssetFile(getContext(), "skus_data.json"),
                        AboardSkuTagItemBean.class);
        for (int i = 0; i < tagItems.size(); i++) {
            AboardSkuTagItemBean tagItem = tagItems.get(i);

            TabLayout.Tab tab = tabLayout.newTab();
            TextView emptyView = (TextView) View.inflate(mContext, R.layout.item_sku_tag_text, null);
            emptyView.setText(tagItem.getTitle());
            tab.setCustomView(emptyView);
            tabLayout.addTab(tab, false);


            emptyView.setSelected(false);
        }

        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if(skuId == null || skuId.length() == 0)
                            loadSkuDetail(tab.getPosition(),null);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
    }

    /**
     * Same four titles as setupTopNavigator, but this navigator starts INVISIBLE on a #FBFBFB
     * background. A click moves both navigators to the index. The first three titles show that
     * page of showServiceContent and the last one shows the comments, after which the scroll view
     * jumps to the top of fourthLayout.
     */
    private void setupFloatNavigator() {
        floatIndicator.setVisibility(View.INVISIBLE);
        floatIndicator.setBackgroundColor(Color.parseColor("#FBFBFB"));
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("产品描述");
        tabTitles.add("服务流程");
        tabTitles.add("服务保障");

        tabTitles.add("用户评价");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(
                new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitles.size();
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
                    public IPagerTitleView getTitleView(final Context context, final int index) {
                        BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                        titleView.setNormalColor(Color.parseColor("#131313"));
                        titleView.setSelectedColor(Color.parseColor("#131313"));
                        titleView.setText(tabTitles.get(index));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        titleView.setOnClickListener(
                                v -> {
                                    floatIndicator.onPageSelected(index);
                                    topIndicator.onPageSelected(index);
                                    // Index 3, the last title, means comments; indexes 0 to 2 map
                                    // to intro, procedure and fee in showServiceContent.
                                    if(index < tabTitles.size() - 1){
                                        detailContainer.setVisibility(View.VISIBLE);
                                        commentContainer.setVisibility(View.GONE);
                                        showServiceContent(itemDetail,index);
                                    }
                                    else{
                                        if(itemDetail != null && itemDetail.sku != null){
                                            loadComments(itemDetail.sku);
                                        }
                                        detailContainer.setVisibility(View.GONE);
                                        commentContainer.setVisibility(View.VISIBLE);
                                    }
                                    // Posted so the scroll uses positions measured after the
                                    // visibility change has been laid out.
                                    binding.scrollView.post(
                                            () -> {
                                                binding.scrollView.scrollTo(0, binding.fourthLayout.getTop());
                                            });
                                });
                        return titleView;
                    }

                    @Override
                    public float getTitleWeight(Context context, int index) {
                        return 1;
                    }
                });

        floatIndicator.setNavigator(commonNavigator);
    }

    /**
     * Mirror of setupFloatNavigator for the in-page navigator. Both must keep the same title
     * order, because a click index is used directly as the showServiceContent page.
     */
    private void setupTopNavigator() {
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("产品描述");
        tabTitles.add("服务流程");
        tabTitles.add("服务保障");
        tabTitles.add("用户评价");
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(
                new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitles.size();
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
                    public IPagerTitleView getTitleView(final Context context, final int index) {
                        BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                        titleView.setNormalColor(Color.parseColor("#131313"));
                        titleView.setSelectedColor(Color.parseColor("#131313"));
                        titleView.setText(tabTitles.get(index));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        titleView.setOnClickListener(
                                v -> {
                                    topIndicator.onPageSelected(index);
                                    floatIndicator.onPageSelected(index);

                                    if(index < tabTitles.size() - 1){
                                        detailContainer.setVisibility(View.VISIBLE);
                                        commentContainer.setVisibility(View.GONE);
                                        showServiceContent(itemDetail,index);
                                    }
                                    else{
                                        if(itemDetail != null && itemDetail.sku != null){
                                            loadComments(itemDetail.sku);
                                        }
                                        detailContainer.setVisibility(View.GONE);
                                        commentContainer.setVisibility(View.VISIBLE);
                                    }
                                    binding.scrollView.post(
                                            () -> {
                                                binding.scrollView.scrollTo(0, binding.fourthLayout.getTop());
                                            });
                                });
                        return titleView;
                    }

                    @Override
                    public float getTitleWeight(Context context, int index) {
                        return 1;
                    }
                });
        topIndicator.setNavigator(commonNavigator);
    }


    /**
     * Loads a sku by id with type 0 and redraws the same parts as refreshDetail. It does not
     * dismiss the progress dialog, match tabs, clear skuId or load comments.
     */
    private void loadDetailBySku(String skuId){
        ApiClient.getSkusTag(
                0, skuId, new BaseCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        NewBaseBean<EmallItemDetailBean> baseBean = AppUtils.parseResponse(response, EmallItemDetailBean.class);
                        itemDetail = baseBean.result;
                        skuName = baseBean.result.sku.name;
                        setupBuyButton(itemDetail.sku);
                        bindSkuInfo(itemDetail.sku);
                        showClassifyTags(itemDetail);
                        showServiceContent(itemDetail, 0);
                        topIndicator.onPageSelected(0);
                        floatIndicator.onPageSelected(0);
                        detailContainer.setVisibility(View.VISIBLE);
                        commentContainer.setVisibility(View.GONE);
                        if(skuId.equals(AbroadDetailCopyActivity.this.skuId)){
                            defaultSelectState = 1;
                        }
                    }
                });


    }

    /**
     * Fills the header: the name twice, the cover, the price, the display price prefixed "￥ " and
     * struck through, the comment count, the rating icon and "<score> 分". Example: a score of 4.5
     * gives the half icon and "4.5 分".
     */
    private void bindSkuInfo(EmallItemDetailBean.SkuBean skuBean) {
        binding.textFive.setText(skuBean.name);
        ImageLoader2.loadImage(binding.rightImage, skuBean.getApp_cover_url());
        binding.textSix.setText(skuBean.name);
        binding.textSix.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.textTwo.setText(String.valueOf(skuBean.price));
        binding.textOne.setText("￥ " + skuBean.display_price);
        binding.textOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.textThree.setText(String.valueOf(skuBean.comment.num));
        if (skuBean.score == FULL_SCORE) {
            binding.leftImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.shop_detail_rank_full));
        }
        if (skuBean.score > HALF_SCORE_THRESHOLD && skuBean.score < FULL_SCORE) {
            binding.leftImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.shop_detail_rank_half));
        }
        if (skuBean.score <= HALF_SCORE_THRESHOLD) {
            binding.leftImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.shop_detail_rank_empty));
        }
        binding.leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        binding.textFour.setText(skuBean.score + " 分");
    }



    private void measureCoverRect() {
        Point screenSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect itemRect = new Rect();
        binding.rightImage.getGlobalVisibleRect(itemRect);
    }

    private void updateWindowAlpha(PopupWindow window) {
        // dim the activity while the popup is showing
        if (window.isShowing()) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 0.4F;
            getWindow().setAttributes(attributes);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1.0F;
            getWindow().setAttributes(attributes);
        }
    }

    /**
     * Starts this screen with id, service_id and only_uk false, passing the same bundle as start
     * options, then applies a right-to-left transition. context must be an Activity, or the cast
     * fails.
     */
    public static void launch(Context context, String skuId, String serviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", skuId);
        bundle.putBoolean("only_uk",false);
        bundle.putString("service_id", serviceId);
        Intent intent = new Intent(context, AbroadDetailCopyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    /**
     * Same as launch, but the caller chooses the only_uk value.
     */
    public static void launchOnlyUk(Context context, String skuId, String serviceId,Boolean onlyUk) {
        Bundle bundle = new Bundle();
        bundle.putString("id", skuId);
        bundle.putString("service_id", serviceId);
        bundle.putBoolean("only_uk",onlyUk);
        Intent intent = new Intent(context, AbroadDetailCopyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    /**
     * A non-empty skuId forces tag_position to -1, so the item opens by id; otherwise logicEvent
     * clamps a negative position to tab 0. putInt unboxes tagPosition, so it must be non-null when
     * skuId is empty.
     */
    public static void launchWithTagPosition(Context context, String skuId, String serviceId,Integer tagPosition) {
        Bundle bundle = new Bundle();
        if(skuId != null && skuId.length() > 0){
            tagPosition = -1;
        }
        bundle.putString("id", skuId);
        bundle.putInt("tag_position",tagPosition);
        bundle.putBoolean("only_uk",false);
        bundle.putString("service_id", serviceId);
        Intent intent = new Intent(context, AbroadDetailCopyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    /**
     * Attaches the buy handler. Users who are not logged in are sent to HomePageActivity.
     * Otherwise the agreements are cached as a tips pair (first) and an assurance pair (second),
     * and the confirm screen opens. The handler reads itemDetail at click time rather than the
     * skuBean argument, so it follows later package switches.
     */
    private void setupBuyButton(EmallItemDetailBean.SkuBean skuBean) {
        binding.textSelector.setOnClickListener(
                view -> {
                    if (!MyApplication.getInstance().isLogin()) {
                        startActivity(new Intent(mContext, HomePageActivity.class));
                        AnimationUtil.enterFromBottom((Activity) mContext);
                        return;
                    }
                    if (itemDetail == null)
                        return;
                    // A null cover_url becomes "" before it is passed to the confirm screen.
                    if (itemDetail.sku.cover_url == null) {
                        itemDetail.sku.cover_url = "";
                    }
                    onEventStatistics("goods_details", "购买");


                    // A null or empty list clears the protocol values stored for a previous item.
                    // A single agreement fills the tips keys and clears the assurance keys.
                    if (itemDetail.sku.agreements != null) {

                        if (itemDetail.sku.agreements.size() == 1) {

                            CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key", itemDetail.sku.agreements.get(0).title);
                            CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key", itemDetail.sku.agreements.get(0).detail);
                            CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                            CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");

                        }else if (itemDetail.sku.agreements.size() >= 2) {
                            CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key", itemDetail.sku.agreements.get(0).title);
                            CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key", itemDetail.sku.agreements.get(0).detail);
                            CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", itemDetail.sku.agreements.get(1).title);
                            CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", itemDetail.sku.agreements.get(1).detail);
                        } else {
                            CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key","");
                            CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key","");
                            CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                            CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");
                        }
                    } else {
                        CacheManager.getInstance(mContext).putString("protocol_tips_title_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_tips_detail_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_ass_title_sp_key", "");
                        CacheManager.getInstance(mContext).putString("protocol_ass_detail_sp_key", "");
                    }


                        // Receives the current itemDetail.sku values, including any set by a
                        // package tag click.
                        ShopConfirmActivity.Companion.startWithPeople(
                                AbroadDetailCopyActivity.this
                                , itemDetail.sku.name
                                , ""
                                , itemDetail.sku.reduce_flag
                                , itemDetail.sku._id
                                , itemDetail.sku.cover_url
                                , itemDetail.sku.price
                                , itemDetail.sku.contract_enable
                                , itemDetail.sku.customPriceEnable
                        );
                    }

        );
    }

}
