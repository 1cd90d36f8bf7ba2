/*
 * Presents eight study-abroad topic cards filtered by a nation, level and period choice.
 * logicEvent calls restoreOrShowTestPopup, which either reuses the choice saved in PreferenceUtil
 * as "nation,grade,project" or asks for it through a CustomPediaPopup. showFilteredList then fills
 * the three filter labels from the bundled pedia_test.json asset and sets a new PediaAdapter on
 * the list. It passes the three positions along with card URLs that still hold %1$d, %2$d and %3$d
 * placeholders. initView prepares the RecyclerView's layout manager and decoration before any
 * adapter exists.
 */
package com.qualera.discover.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.discover.adapter.PediaAdapter;
import com.qualera.discover.decoration.EdgeItemDecoration;
import com.qualera.entity.PediaTestEntity;
import com.qualera.http.api.bean.PediaBean;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.CustomPediaPopup;
import com.qualera.view.EmptyView;

import java.util.Arrays;
import java.util.List;

@Route(path = "/discover/pedia")
public class DiscoverPediaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.discover_pedia_back)
    ImageView mDiscoverPediaBack;
    @BindView(R.id.discover_pedia_filter_nation_text)
    TextView mDiscoverPediaFilterNationText;
    @BindView(R.id.discover_pedia_filter_grade_text)
    TextView mDiscoverPediaFilterGradeText;
    @BindView(R.id.discover_pedia_filter_project_text)
    TextView mDiscoverPediaFilterProjectText;
    @BindView(R.id.discover_pedia_title)
    TextView mDiscoverPediaTitle;
    @BindView(R.id.appbar_discover_pedia)
    AppBarLayout mAppbarDiscoverPedia;
    @BindView(R.id.discover_pedia_list)
    RecyclerView mDiscoverPediaList;
    @BindView(R.id.coordinator_discover_pedia_container)
    CoordinatorLayout mCoordinatorDiscoverPediaContainer;
    @BindView(R.id.empty_discover_pedia)
    EmptyView mEmptyDiscoverPedia;


    /**
     * nationPosition picks the country: 0 UK, 1 Australia, 2 New Zealand. gradePosition indexes
     * that country's level list and projectPosition indexes that level's periods, so a value past
     * either list's end throws. For (1, 0, 2) the labels read 澳大利亚, the first Australian level's
     * name, and that level's third period. Any other nation value leaves the labels as they were
     * but still builds the list.
     */
    private void showFilteredList(int nationPosition, int gradePosition, int projectPosition) {
        // The asset is read and parsed again on every call.
        PediaTestEntity pediaTestEntity = AppUtils.parseJson(AppUtils.readAssetFile(getContext(), "pedia_test.json"), PediaTestEntity.class);

        if (nationPosition == 0) {
            mDiscoverPediaFilterNationText.setText("英国");
            mDiscoverPediaFilterGradeText.setText(pediaTestEntity.getCountryUK().getLevelBeans().get(gradePosition).getName());
            mDiscoverPediaFilterProjectText.setText(pediaTestEntity.getCountryUK().getLevelBeans().get(gradePosition).getPeriods().get(projectPosition));
        }
        if (nationPosition == 1) {
            mDiscoverPediaFilterNationText.setText("澳大利亚");
            mDiscoverPediaFilterGradeText.setText(pediaTestEntity.getCountryAUS().getLevelBeans().get(gradePosition).getName());
            mDiscoverPediaFilterProjectText.setText(pediaTestEntity.getCountryAUS().getLevelBeans().get(gradePosition).getPeriods().get(projectPosition));
        }
        if (nationPosition == 2) {
            mDiscoverPediaFilterNationText.setText("新西兰");
            mDiscoverPediaFilterGradeText.setText(pediaTestEntity.getCountryNZL().getLevelBeans().get(gradePosition).getName());
            mDiscoverPediaFilterProjectText.setText(pediaTestEntity.getCountryNZL().getLevelBeans().get(gradePosition).getPeriods().get(projectPosition));
        }
        // The fourth number in each picked array is the card's topic index, 0 to 7 in list order.
        // The first three numbers stay as format placeholders for the chosen positions.
        List<PediaBean> data = Arrays.asList(
                new PediaBean(R.drawable.img_discover_pedia_item_country, "了解国家"
                        , "全方位一站式获取国家相关信息"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,0,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_ielts, "语言成绩(雅思)"
                        , "雅思考试早准备，名校 offer 轻松拿"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,1,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_school, "选校/定专业"
                        , "如何选择更适合自己的院校和专业方案"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,2,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_offer, "申请 Offer"
                        , "Offer 申请全流程，胸有成竹志必得"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,3,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_passport, "办理签证"
                        , "材料备齐，签证到手，说走就走"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,4,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_prepare, "行前准备"
                        , "事无巨细，有条不紊，出门不慌"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,5,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_living, "留学生活"
                        , "异国他乡，总要学着自己打理生活"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,6,0]"),
                new PediaBean(R.drawable.img_discover_pedia_item_immigration, "就业移民"
                        , "海外求职 or 回国就业？亦或移民定居也不错"
                        , UrlConfig.baseUrl() + "/ssr/ency?picked=[%1$d,%2$d,%3$d,7,0]"));

        // A fresh adapter replaces any earlier one each time a choice is applied.
        PediaAdapter adapter = new PediaAdapter(mContext, data, nationPosition, gradePosition, projectPosition);
        mDiscoverPediaList.setAdapter(adapter);

    }

    private void restoreOrShowTestPopup() {
        String pediaTestResult = PreferenceUtil.getInstance().getString("pedia_test_result");
        // An empty saved result means no choice has been stored yet, so the popup is shown.
        if (pediaTestResult.isEmpty()) {
            CustomPediaPopup pediaPopup = (CustomPediaPopup) new XPopup
                    .Builder(mContext)
                    .asCustom(new CustomPediaPopup(mContext));
            pediaPopup.setCustomPediaSubmitListener(new CustomPediaPopup.PediaSubmitListener() {
                @Override
                public void onSubmit(int nation, int grade, int project) {
                    showFilteredList(nation, grade, project);
                    // Only a submitted choice is saved. For instance, nation 2, grade 1, project 0
                    // is stored as "2,1,0".
                    PreferenceUtil.getInstance().putString("pedia_test_result", nation + "," + grade + "," + project);
                }

                @Override
                public void onCancel() {
                    // Cancelling shows the first nation, level and period but saves nothing, so
                    // the popup appears again on the next visit.
                    showFilteredList(0, 0, 0);
                }
            });
            pediaPopup.show();
        } else {
            // Splitting "2,1,0" yields three parts, which are parsed back into showFilteredList(2,
            // 1, 0). The stored text must therefore hold three comma-separated integers.
            String[] parts = PreferenceUtil.getInstance().getString("pedia_test_result").split(",");
            showFilteredList(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.discover_pedia_toolbar).init();
        mDiscoverPediaBack.setOnClickListener((view) -> {
            finish();
        });
        // The list starts visible and the empty view hidden. The list stays blank until
        // showFilteredList sets an adapter.
        mEmptyDiscoverPedia.setVisibility(View.GONE);
        mDiscoverPediaList.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        EdgeItemDecoration decorations = new EdgeItemDecoration(mContext);
        mDiscoverPediaList.setLayoutManager(layoutManager);
        mDiscoverPediaList.addItemDecoration(decorations);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_discover_pedia;
    }

    @Override
    protected void logicEvent() {
        restoreOrShowTestPopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up the @BindView ids in this activity's content view, so the layout has to be
        // set by the time it runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
    }
}
