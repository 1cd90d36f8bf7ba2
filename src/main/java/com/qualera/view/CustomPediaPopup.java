/*
 * A full-screen popup where the user picks one country, one level and one period from three rows
 * of tags and submits the three indexes. onCreate fills the fixed country and level lists, loads
 * period data from the pedia_test.json asset, and then wires the tag rows. Choosing a country
 * rebuilds the level and period rows, and choosing a level rebuilds the period row; each new row
 * starts on its first tag. selectedCountry, selectedLevel and selectedPeriod hold the current
 * pick, and the submit button reports them. The close button reports onCancel instead.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.entity.PediaTestEntity;
import com.qualera.library.flow_tag.FlowLayout;
import com.qualera.library.flow_tag.TagAdapter;
import com.qualera.library.flow_tag.TagFlowLayout;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPediaPopup extends FullScreenPopupView {

    @BindView(R.id.custom_pedia_close)
    TextView mCustomPediaClose;
    @BindView(R.id.custom_pedia_tags_country)
    TagFlowLayout mCustomPediaTagsCountry;
    @BindView(R.id.custom_pedia_tags_level)
    TagFlowLayout mCustomPediaTagsLevel;
    @BindView(R.id.custom_pedia_tags_period)
    TagFlowLayout mCustomPediaTagsPeriod;
    @BindView(R.id.custom_pedia_submit)
    TextView mCustomPediaSubmit;

    private PediaSubmitListener submitListener;

    /**
     * These are the labels for the tag rows. countries and levels are filled once in onCreate,
     * while initPeriodTags replaces periods each time the country or level changes.
     */
    List<String> countries = new ArrayList<>();
    List<String> levels = new ArrayList<>();
    List<String> periods = new ArrayList<>();


    TagAdapter<String> countryAdapter;
    TagAdapter<String> levelAdapter;
    TagAdapter<String> periodAdapter;


    /**
     * Indexes of the current choice. All start at 0, matching the first tag that each row
     * preselects.
     */
    private int selectedCountry = 0;
    private int selectedLevel = 0;
    private int selectedPeriod = 0;
    LayoutInflater inflater;
    PediaTestEntity testEntity;

    private void initCountryTags() {
        countryAdapter = new TagAdapter<String>(countries) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.pedia_tag_item,
                        mCustomPediaTagsCountry, false);
                tv.setText(s);
                // Every tag except the third in each group of three gets a 100 dp width and a 10
                // dp end margin. For positions 0 to 5, positions 2 and 5 keep the params from
                // pedia_tag_item and get no end margin.
                if (position % 3 != 2) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginEnd(DensityUtil.dp2px(getContext(), 10));
                    tv.setLayoutParams(lp);
                }
                return tv;
            }
        };
        // The country row uses setCancelable(false) and a tag-click listener that returns true for
        // every tap. The period row's listener, by contrast, returns false for a tag that is
        // already selected.
        mCustomPediaTagsCountry.setCancelable(false);
        mCustomPediaTagsCountry.setOnTagClickListener((view, position, parent) -> true);
        mCustomPediaTagsCountry.setOnSelectListener((set, position) -> {
            // Rebuilds the level and period rows only when the selection set is not empty. The
            // indexes update either way, and level and period reset to 0 to match the first tags
            // that the rebuilt rows preselect.
            if (!set.isEmpty()) {
                initLevelTags(position);
                initPeriodTags(position, 0);
            }
            selectedCountry = position;
            selectedLevel = 0;
            selectedPeriod = 0;
        });
        mCustomPediaTagsCountry.setAdapter(countryAdapter);
        // Preselects the first country and builds its level and period rows, so a submit with no
        // taps reports 0, 0, 0.
        countryAdapter.setSelected(true, 0);
        initLevelTags(0);
        initPeriodTags(0, 0);

    }

    /**
     * country is captured so that level picks rebuild the periods for the country that was current
     * when this row was built.
     */
    private void initLevelTags(final int country) {
        levelAdapter = new TagAdapter<String>(levels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.pedia_tag_item,
                        mCustomPediaTagsLevel, false);
                tv.setText(s);
                if (position % 3 != 2) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMarginEnd(DensityUtil.dp2px(getContext(), 10));
                    tv.setLayoutParams(lp);
                }
                return tv;
            }
        };
        mCustomPediaTagsLevel.setCancelable(false);
        mCustomPediaTagsLevel.setOnTagClickListener((view, position, parent) -> true);
        mCustomPediaTagsLevel.setOnSelectListener((set, position) -> {
            // Only a non-empty selection rebuilds the period row. The indexes are stored either
            // way, and the period resets to 0.
            if (!set.isEmpty()) {
                initPeriodTags(country, position);
            }
            selectedCountry = country;
            selectedLevel = position;
            selectedPeriod = 0;
        });
        mCustomPediaTagsLevel.setAdapter(levelAdapter);
        levelAdapter.setSelected(true, 0);
    }

    private void initPeriodTags(final int country, final int level) {
        // Maps the country index to a country object in testEntity: 0, 1 and 2 read getCountryUK,
        // getCountryAUS and getCountryNZL, in the same order as the countries list. level then
        // indexes that country's level list, so country 0 with level 3 takes the periods of the
        // fourth level from getCountryUK. Any other country index leaves periods unchanged.
        if (country == 0) {
            periods = testEntity.getCountryUK().getLevelBeans().get(level).getPeriods();
        }
        if (country == 1) {
            periods = testEntity.getCountryAUS().getLevelBeans().get(level).getPeriods();
        }
        if (country == 2) {
            periods = testEntity.getCountryNZL().getLevelBeans().get(level).getPeriods();
        }
        periodAdapter = new TagAdapter<String>(periods) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.pedia_tag_item_long,
                        mCustomPediaTagsPeriod, false);
                tv.setText(s);
                return tv;
            }
        };
        mCustomPediaTagsPeriod.setCancelable(false);
        mCustomPediaTagsPeriod.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return !view.isSelected();
            }
        });
        // Records all three indexes. Country and level come from the values this row was built
        // for.
        mCustomPediaTagsPeriod.setOnSelectListener((set, position) -> {
            selectedCountry = country;
            selectedLevel = level;
            selectedPeriod = position;
        });
        mCustomPediaTagsPeriod.setAdapter(periodAdapter);
        // The first period is preselected, matching the country and level handlers resetting
        // selectedPeriod to 0.
        periodAdapter.setSelected(true, 0);
    }

    public CustomPediaPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_pedia_popup;
    }

    @Override
    protected void onCreate() {
        ButterKnife.bind(this);
        super.onCreate();
        inflater = LayoutInflater.from(getContext());
        // The order of these entries sets the indexes reported on submit. The country order must
        // match the branches in initPeriodTags.
        countries.add("英国");
        countries.add("澳大利亚");
        countries.add("新西兰");
        levels.add("中专");
        levels.add("高中");
        levels.add("大专");
        levels.add("本科");
        levels.add("硕士");
        levels.add("在职");
        // Parsed into PediaTestEntity once per onCreate. initPeriodTags reads periods from this
        // object, so it must be loaded before initListeners builds the rows.
        testEntity = AppUtils.parseJson(AppUtils.readAssetFile(getContext(), "pedia_test.json"), PediaTestEntity.class);
        LogUtils.logDebugWithTag("Discover", "at PediaTestEntity is " + testEntity.getCountryUK().getLevelBeans().get(0)
                .getName());
        initListeners();

    }

    @Override
    public Drawable getBackground() {
        // The background comes from the bg_custom_pedia_popup drawable resource.
        return getContext().getResources().getDrawable(R.drawable.bg_custom_pedia_popup);
    }

    private void initListeners() {
        // Builds the country row, which in turn builds the level and period rows for the first
        // country.
        initCountryTags();
        mCustomPediaClose.setOnClickListener(v -> {
            if (submitListener != null) {
                submitListener.onCancel();
            }
            dismiss();
        });
        // Both buttons close the popup whether or not a listener is set. Submit passes the stored
        // indexes; for example, picking the second country and then the fourth level sends 1, 3,
        // 0.
        mCustomPediaSubmit.setOnClickListener(v -> {
            if (submitListener != null) {
                submitListener.onSubmit(selectedCountry, selectedLevel, selectedPeriod);
            }
            dismiss();
        });
    }

    public PediaSubmitListener getCustomPediaSubmitListener() {
        return submitListener;
    }

    public void setCustomPediaSubmitListener(PediaSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * onSubmit gets indexes into the countries list, the levels list and the current periods list.
     */
    public interface PediaSubmitListener {
        void onSubmit(int country, int level, int period);

        void onCancel();
    }

}
