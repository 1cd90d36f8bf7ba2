/*
 * Shows one university's detail page from a UniBean passed in the fragment's arguments: a scenery
 * block with an optional video and a horizontal image strip, a key-subjects text, an
 * admission-requirements panel with two tabs, and a list of related universities. newInstance
 * stores the bean under the key "bean", onCreate reads it back, and logic binds everything through
 * bindAllData only when that bean is present. The video views are looked up by id in bindViews
 * rather than injected, so the scenery binding depends on initView having run first. Module rows,
 * buttons and list items open other screens through ARouter paths, and the shared Jzvd player is
 * paused, resumed and released along with the fragment lifecycle.
 */
package com.qualera.main.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.R;
import com.qualera.applycenter.util.SmartMatchRecommender;
import com.qualera.base.BaseFragment;
import com.qualera.base.recycleView.SpacesItemDecoration;
import com.qualera.discover.decoration.PaddedItemDecoration;
import com.qualera.entity.PageChangeEvent;
import com.qualera.http.api.bean.UniBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.RxBus;
import com.qualera.view.SingleLineTagLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniDetailSchoolFragment extends BaseFragment {

    @BindView(R.id.uni_detail_school_module_background)
    LinearLayout mUniDetailSchoolModuleBackground;
    @BindView(R.id.uni_detail_school_module_feature)
    LinearLayout mUniDetailSchoolModuleFeature;
    @BindView(R.id.uni_detail_requirement_container)
    LinearLayout mUniDetailRequirementContainer;

    @BindView(R.id.scv_uni_detail_container)
    NestedScrollView mScrollview;
    @BindView(R.id.uni_detail_scenery_container)
    LinearLayout mUniDetailSceneryContainer;
    @BindView(R.id.uni_detail_scenery_subtitle)
    TextView mUniDetailScenerySubtitle;

    @BindView(R.id.uni_detail_scenery_image_list)
    RecyclerView mUniDetailSceneryImageList;
    @BindView(R.id.uni_detail_key_subject_container)
    LinearLayout mUniDetailKeySubjectContainer;
    @BindView(R.id.uni_detail_key_subject_subtitle)
    TextView mUniDetailKeySubjectSubtitle;
    @BindView(R.id.uni_detail_key_subject_text)
    TextView mUniDetailKeySubjectText;
    /**
     * Requirement panel: two tab headers, each a container with a text and an indicator bar, whose
     * styling is switched by selectRequirementTab.
     */
    @BindView(R.id.uni_detail_school_requirement_data_container)
    LinearLayout mUniDetailSchoolRequirementDataContainer;
    @BindView(R.id.uni_detail_requirement_regular_container)
    LinearLayout mUniDetailRequirementRegularContainer;
    @BindView(R.id.uni_detail_requirement_regular)
    TextView mUniDetailRequirementRegular;

    @BindView(R.id.uni_detail_requirement_regular_indicator)
    View mUniDetailRequirementRegularIndicator;

    @BindView(R.id.uni_detail_requirement_senior_container)
    LinearLayout mUniDetailRequirementSeniorContainer;
    @BindView(R.id.uni_detail_requirement_senior)
    TextView mUniDetailRequirementSenior;
    @BindView(R.id.uni_detail_requirement_senior_indicator)
    View mUniDetailRequirementSeniorIndicator;
    /**
     * Each value view below has a matching hint label; showRequirements rewrites all the values
     * for the active tab but relabels only the score hint and the Gmat hint.
     */
    @BindView(R.id.uni_detail_requirement_score)
    TextView mUniDetailRequirementScore;
    @BindView(R.id.uni_detail_requirement_score_hint)
    TextView mUniDetailRequirementScoreHint;
    @BindView(R.id.uni_detail_requirement_ielts_score)
    TextView mUniDetailRequirementIeltsScore;
    @BindView(R.id.uni_detail_requirement_ielts_score_hint)
    TextView mUniDetailRequirementIeltsScoreHint;
    @BindView(R.id.uni_detail_requirement_gmat)
    TextView mUniDetailRequirementGmat;
    @BindView(R.id.uni_detail_requirement_gmat_hint)
    TextView mUniDetailRequirementGmatHint;
    @BindView(R.id.uni_detail_requirement_enrollment)
    TextView mUniDetailRequirementEnrollment;
    @BindView(R.id.uni_detail_requirement_enrollment_hint)
    TextView mUniDetailRequirementEnrollmentHint;
    @BindView(R.id.uni_detail_requirement_fee)
    TextView mUniDetailRequirementFee;
    @BindView(R.id.uni_detail_requirement_fee_hint)
    TextView mUniDetailRequirementFeeHint;
    @BindView(R.id.uni_detail_requirement_starttime)
    TextView mUniDetailRequirementStarttime;
    @BindView(R.id.uni_detail_requirement_starttime_hint)
    TextView mUniDetailRequirementStarttimeHint;
    @BindView(R.id.uni_detail_requirement_period)
    TextView mUniDetailRequirementPeriod;
    @BindView(R.id.uni_detail_requirement_period_hint)
    TextView mUniDetailRequirementPeriodHint;
    @BindView(R.id.uni_detail_requirement_expenses)
    TextView mUniDetailRequirementExpenses;
    @BindView(R.id.uni_detail_requirement_expenses_hint)
    TextView mUniDetailRequirementExpensesHint;
    @BindView(R.id.uni_detail_requirement_employment)
    TextView mUniDetailRequirementEmployment;
    @BindView(R.id.uni_detail_requirement_employment_hint)
    TextView mUniDetailRequirementEmploymentHint;
    @BindView(R.id.uni_detail_requirement_percentage)
    TextView mUniDetailRequirementPercentage;
    @BindView(R.id.uni_detail_requirement_percentage_hint)
    TextView mUniDetailRequirementPercentageHint;
    @BindView(R.id.uni_detail_requirement_application_fee)
    TextView mUniDetailRequirementApplicationFee;
    @BindView(R.id.uni_detail_requirement_application_fee_hint)
    TextView mUniDetailRequirementApplicationFeeHint;
    @BindView(R.id.uni_detail_requirement_teacher_and_student)
    TextView mUniDetailRequirementTeacherAndStudent;
    @BindView(R.id.uni_detail_requirement_teacher_and_student_hint)
    TextView mUniDetailRequirementTeacherAndStudentHint;
    /**
     * The IELTS test image opens the exam route, wired in initRequirementTabs; the school test
     * image runs the match recommender, wired in initView.
     */
    @BindView(R.id.uni_detail_school_ielts_test)
    ImageView mUniDetailSchoolIeltsTest;
    @BindView(R.id.uni_detail_school_test)
    ImageView mUniDetailSchoolTest;
    @BindView(R.id.uni_detail_school_requirement_common_container)
    LinearLayout mUniDetailSchoolRequirementCommonContainer;

    /**
     * The four module rows each open the intro screen at a fixed page index from 0 to 3; the click
     * handlers are set in initListener.
     */
    @BindView(R.id.uni_detail_school_module_container)
    LinearLayout mUniDetailSchoolModuleContainer;
    @BindView(R.id.uni_detail_school_module_intro)
    LinearLayout mUniDetailSchoolModuleIntro;
    @BindView(R.id.uni_detail_school_module_location)
    LinearLayout mUniDetailSchoolModuleLocation;
    @BindView(R.id.uni_detail_school_module_facility)
    LinearLayout mUniDetailSchoolModuleFacility;
    @BindView(R.id.uni_detail_school_module_lodging)
    LinearLayout mUniDetailSchoolModuleLodging;
    /**
     * Related block: hidden entirely when the bean has no related universities, otherwise filled
     * by initRelatedUniversities.
     */
    @BindView(R.id.uni_detail_related_container)
    LinearLayout mUniDetailRelatedContainer;
    @BindView(R.id.uni_detail_related_uni_list)
    RecyclerView mUniDetailRelatedUniList;
    @BindView(R.id.uni_detail_related_more)
    TextView mUniDetailRelatedMore;
    @BindView(R.id.ll_detail_container)
    LinearLayout mUniContainner;

    CardView videoContainer;
    // 点击视频启动/暂停加载控件
    ImageView tinyWindowLoadImage;
    ImageView tinyWindowLoadPlay;
    /**
     * Given the first scenery video URL in initListener; playback starts only from the play
     * overlay's click handler.
     */
    JzvdStd videoPlayer;


    /**
     * Deserialized from the arguments in onCreate; it stays null when no arguments were given, and
     * in that case logic binds nothing.
     */
    private UniBean uniBean;

    /**
     * Tab ids shared by selectRequirementTab and showRequirements; TAB_REGULAR maps to the
     * bachelor requirement block and TAB_SENIOR to the master block.
     */
    private static final int TAB_REGULAR = 0;//高考
    private static final int TAB_SENIOR = 1;//硕士


    /**
     * Resumes Jzvd playback only when a player has been bound and the bean has at least one
     * scenery video; each nested check guards the getter used by the next one.
     */
    private void resumeVideo() {
        if (videoPlayer != null) {
            if (uniBean != null) {
                if (uniBean.getScenery() != null) {
                    if (uniBean.getScenery().getVideos() != null) {
                        if (uniBean.getScenery().getVideos().size() != 0) {
                            Jzvd.goOnPlayOnResume();
                        }
                    }
                }
            }
        }

    }

    /**
     * Pauses Jzvd playback under the same conditions as resumeVideo: a bound player and a
     * non-empty scenery video list.
     */
    private void pauseVideo() {
        if (videoPlayer != null) {
            if (uniBean != null) {
                if (uniBean.getScenery() != null) {
                    if (uniBean.getScenery().getVideos() != null) {
                        if (uniBean.getScenery().getVideos().size() != 0) {
                            Jzvd.goOnPlayOnPause();
                        }
                    }
                }
            }
        }

    }

    @Override
    protected boolean isNeedTransStatusBar() {
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_uni_detail_school;
    }

    /**
     * Stores the bean in the arguments bundle, which Android keeps across fragment recreation;
     * onCreate reads the same "bean" key, so the two must stay in step.
     */
    public static UniDetailSchoolFragment newInstance(UniBean bean) {
        UniDetailSchoolFragment fragment = new UniDetailSchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uniBean remains null; logic checks for this before any binding.
        if (getArguments() != null) {
            uniBean = (UniBean) getArguments().getSerializable("bean");
        }
    }

    /**
     * Stops after hiding the block when the list is null or empty; otherwise it wires the see-more
     * link, builds a card adapter over the bean's own list and configures the RecyclerView.
     */
    private void initRelatedUniversities() {

        // 相关大学
        if (uniBean.getRelatedUniversities() == null || uniBean.getRelatedUniversities().isEmpty()) {
            mUniDetailRelatedContainer.setVisibility(View.GONE);
            return;
        }
        mUniDetailRelatedContainer.setVisibility(View.VISIBLE);
        // See-more logs an analytics event, posts a PageChangeEvent with index 2 on RxBus, and
        // then opens the /app/main route.
        mUniDetailRelatedMore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "相关推荐查看更多");
            MobclickAgent.onEvent(mContext, "college_details", map);
            PageChangeEvent e = new PageChangeEvent();
            e.setIndex(2);
            RxBus.INSTANCE.post(e);
            ARouter.getInstance().build("/app/main").navigation();
        });
        // Each card binds the logo, a location line formatted from country, province and city,
        // both names, the tags and the TIMES and QS ranks. getLabels and getRanks are dereferenced
        // without checks, so every related entry must carry both.
        BaseQuickAdapter mUniAdapter = new BaseQuickAdapter<UniBean.RelatedUniversitiesBean, BaseViewHolder>(R.layout.item_fav_cate_college, uniBean.getRelatedUniversities()) {
            @Override
            protected void convert(final BaseViewHolder holder, final UniBean.RelatedUniversitiesBean bean) {
                ImageLoader2.loadImage((ImageView) holder.getView(R.id.item_cate_college_logo), bean.getLogoUrl());
                holder.setText(R.id.item_cate_college_location, String.format(mContext.getResources().getString(R.string.fav_cate_university_location_text),
                        bean.getCountry(), bean.getProvince(), bean.getCity()));
                holder.setText(R.id.item_cate_college_title, bean.getOfficialName());
                holder.setText(R.id.item_cate_college_title_en, bean.getOfficialNameEn());
                holder.setText(R.id.item_cate_college_title_en, bean.getOfficialNameEn());

                // The tag row is hidden for an empty label list and filled only when at least one
                // label exists; the layout builds one tag_text view per label and takes its
                // appender view from tag_text_appender.
                holder.getView(R.id.item_cate_college_tag_container).setVisibility(bean.getLabels().size() > 0 ? View.VISIBLE : View.GONE);
                if (bean.getLabels().size() > 0) {
                    SingleLineTagLayout tagLayout = ((SingleLineTagLayout) holder.getView(R.id.item_cate_college_tag_container));
                    tagLayout.setOnCreateChildView(new SingleLineTagLayout.OnCreateChildView() {

                        @Override
                        public View createAppenderView() {
                            return View.inflate(mContext, R.layout.tag_text_appender, null);
                        }

                        @Override
                        public View createTagView(String tag) {
                            View view = View.inflate(mContext, R.layout.tag_text, null);
                            TextView tagTxtTv = view.findViewById(R.id.text_tag_college);
                            tagTxtTv.setText(tag);
                            return view;
                        }

                    });
                    tagLayout.setTags(bean.getLabels());
                }
                // Ranks go through String.valueOf, so each value is shown exactly as the getter
                // returns it.
                holder.setText(R.id.item_cate_college_rank_times, String.valueOf(bean.getRanks().getTIMES()));
                holder.setText(R.id.item_cate_college_rank_qs, String.valueOf(bean.getRanks().getQS()));
            }
        };
        // Adds spacing between cards, snaps one card at a time with PagerSnapHelper, and stacks
        // the cards vertically.
        mUniDetailRelatedUniList.addItemDecoration(new SpacesItemDecoration(getContext(), 16));
        new PagerSnapHelper().attachToRecyclerView(mUniDetailRelatedUniList);
        mUniDetailRelatedUniList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The click position is looked up in the bean's list, the same list the adapter was built
        // on, and the matching university id is passed to /uni/detail.
        mUniAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/uni/detail").withString("uniId", uniBean.getRelatedUniversities().get(position).get_id()).navigation();
        });
        mUniAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showToastMsg("i am clicked" + position);
        });
        mUniDetailRelatedUniList.setAdapter(mUniAdapter);
    }


    /**
     * Opens on the regular tab. Every tab switch calls selectRequirementTab and showRequirements
     * together, so the highlighted header always matches the values on screen.
     */
    private void initRequirementTabs() {
        /** 根据国家显示不同的标签 **/
        selectRequirementTab(TAB_REGULAR);
        showRequirements(TAB_REGULAR);
        // 录取要求TAB切换
        mUniDetailRequirementRegularContainer.setOnClickListener(v -> {
            selectRequirementTab(TAB_REGULAR);
            showRequirements(TAB_REGULAR);
        });
        mUniDetailRequirementSeniorContainer.setOnClickListener(v -> {
            selectRequirementTab(TAB_SENIOR);
            showRequirements(TAB_SENIOR);
        });
        // Logs an analytics event and then opens the IELTS exam route.
        mUniDetailSchoolIeltsTest.setOnClickListener(v -> {
            AppUtils.trackEvent(mContext, "college_details", "雅思测评");
            ARouter.getInstance().build("/ielts/exam").navigation();
        });
    }


    /**
     * Needs videoContainer, videoPlayer and the overlay views from bindViews, and a non-null
     * scenery object, since getScenery() is dereferenced directly. It hides the video card when
     * there are no videos and otherwise loads a thumbnail. It hides the image strip when there are
     * no images and otherwise builds a horizontal list whose items open a full-screen viewer.
     */
    private void bindSceneryAndSubjects() {
        // 美景&重点学科
        mUniDetailScenerySubtitle.setText(uniBean.getOfficialNameEn());
        // Only index 0 of the video list is ever shown or played.
        if (uniBean.getScenery().getVideos() == null || uniBean.getScenery().getVideos().isEmpty() || uniBean.getScenery().getVideos().size() == 0) {
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LogUtils.logVerbose(uniBean.getScenery().getVideos().get(0));
            // Loads the first video URL into the player's thumbnail through ImageLoader2 with an
            // error placeholder. Both callbacks return false, so Glide still sets the loaded
            // drawable or the error image on the view itself.
            ImageLoader2.loadWithListener(videoPlayer.thumbImageView, uniBean.getScenery().getVideos().get(0), 4, R.drawable.icon_error_place_holder, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A ready thumbnail hides both overlay views. After a failed load they stay
                    // up, and the play overlay remains the way to start.
                    tinyWindowLoadImage.setVisibility(View.GONE);
                    tinyWindowLoadPlay.setVisibility(View.GONE);
                    return false;
                }
            });
            // A tap hides the overlay and starts the player with the URL given to it in
            // initListener. If the first video URL is an empty string, the overlay is hidden but
            // nothing plays.
            tinyWindowLoadPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tinyWindowLoadImage.setVisibility(View.GONE);
                    tinyWindowLoadPlay.setVisibility(View.GONE);
                    String videoString = uniBean.getScenery().getVideos().get(0);
                    if (videoString.isEmpty()) return;
                    videoPlayer.startVideo();
                }
            });
        }

        if (uniBean.getScenery().getImages() == null || uniBean.getScenery().getImages().isEmpty()) {
            mUniDetailSceneryImageList.setVisibility(View.GONE);
        } else {
            mUniDetailSceneryImageList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // Copies the image URLs into a List<Object>, the element type XPopup's image viewer
            // takes, while the adapter keeps using the original String list.
            List<Object> sceneryImages = new ArrayList<>();
            for (String sceneryImage : uniBean.getScenery().getImages()) {
                sceneryImages.add(sceneryImage);
            }
            BaseQuickAdapter mSceneryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_uni_detail_scenery_image, uniBean.getScenery().getImages()) {
                @Override
                protected void convert(final BaseViewHolder holder, String s) {
                    // Each tap opens the viewer at this item's adapter position over the copied
                    // list, using the tapped image as the source view and SmartGlideImageLoader to
                    // load the pages.
                    ImageLoader2.loadImage((ImageView) holder.getView(R.id.item_uni_detail_scenery_image), s);
                    holder.getView(R.id.item_uni_detail_scenery_image).setOnClickListener(v -> {
                        new XPopup.Builder(mContext)
                                .asImageViewer((ImageView) holder.getView(R.id.item_uni_detail_scenery_image), holder.getAdapterPosition(), sceneryImages, (popupView, position) -> {
                                    // The viewer callback points the popup back at the on-screen
                                    // image for its page; it is skipped when no item view is laid
                                    // out for that position.
                                    View srcItem = layoutManager.findViewByPosition(position);
                                    if (srcItem != null) {
                                        popupView.updateSrcView(srcItem.findViewById(R.id.item_uni_detail_scenery_image));
                                    }
                                }, new com.lxj.xpopup.util.SmartGlideImageLoader())
                                .show();
                    });
                }
            };
            // The layoutManager attached below is the same instance the viewer callback queries
            // with findViewByPosition, so both must keep referring to one object.
            PaddedItemDecoration itemDecoration = new PaddedItemDecoration(mContext) ;
            itemDecoration.setPaddingsDp(new float[]{16, 10, 16, 10, 10});
            mUniDetailSceneryImageList.addItemDecoration(itemDecoration);
            mUniDetailSceneryImageList.setLayoutManager(layoutManager);
            mUniDetailSceneryImageList.setAdapter(mSceneryAdapter);
        }
        // Key subjects are set whether or not any scenery media exists.
        mUniDetailKeySubjectText.setText(uniBean.getKeySubjects());
    }

    /**
     * Runs the scenery, requirement and related binders in order. Each reads uniBean without a
     * null check, so the bean must be non-null, as logic ensures.
     */
    private void bindAllData() {
        // 美景&重点学科
        bindSceneryAndSubjects();
        // 录取要求
        initRequirementTabs();
        // 相关大学
        initRelatedUniversities();
    }

    /**
     * Fills the shared value views from the bachelor or master block, showing "-" for any empty
     * string; for example, a tuition fee of "" shows "-" and "30000" shows unchanged. isEmpty is
     * called on each getter directly, so the blocks and their fields must be non-null. Any
     * tabIndex other than the two constants changes nothing.
     */
    private void showRequirements(int tabIndex) {
        UniBean.AdmissionRequirementsBean requirementsBean = uniBean.getAdmissionRequirements();
        String dash = "-";
        switch (tabIndex) {
            case TAB_REGULAR:
                // On the regular tab the Gmat hint is relabelled by country name, with separate
                // labels for the United Kingdom, Australia, Hong Kong and New Zealand. For any
                // other country the label keeps its previous text, which is still "Gmat/GRE" if
                // the senior tab was shown before.
                mUniDetailRequirementScoreHint.setText("高考");
                if (uniBean.getCountry().getName().equals("英国")) {
                    mUniDetailRequirementGmatHint.setText("A-level");
                }
                if (uniBean.getCountry().getName().equals("澳大利亚")) {
                    mUniDetailRequirementGmatHint.setText("ATAR");
                }
                if (uniBean.getCountry().getName().equals("香港")) {
                    mUniDetailRequirementGmatHint.setText("HKDES");
                }
                if (uniBean.getCountry().getName().equals("新西兰")) {
                    mUniDetailRequirementGmatHint.setText("NCEA");
                }

                mUniDetailRequirementScore.setText(requirementsBean.getBachelor().getScores().isEmpty() ? dash : requirementsBean.getBachelor().getScores());
                mUniDetailRequirementIeltsScore.setText(requirementsBean.getBachelor().getIELTSAndTOELF().isEmpty() ? dash : requirementsBean.getBachelor().getIELTSAndTOELF());
                mUniDetailRequirementGmat.setText(requirementsBean.getBachelor().getGmat().isEmpty() ? dash : requirementsBean.getBachelor().getGmat());
                mUniDetailRequirementEnrollment.setText(requirementsBean.getBachelor().getAcceptanceRate().isEmpty() ? dash : requirementsBean.getBachelor().getAcceptanceRate());
                mUniDetailRequirementFee.setText(requirementsBean.getBachelor().getTuitionFee().isEmpty() ? dash : requirementsBean.getBachelor().getTuitionFee());
                mUniDetailRequirementStarttime.setText(requirementsBean.getBachelor().getApplicationDate().isEmpty() ? dash : requirementsBean.getBachelor().getApplicationDate());
                mUniDetailRequirementPeriod.setText(requirementsBean.getBachelor().getReleaseSpeed().isEmpty() ? dash : requirementsBean.getBachelor().getReleaseSpeed());
                mUniDetailRequirementExpenses.setText(requirementsBean.getBachelor().getLifeFee().isEmpty() ? dash : requirementsBean.getBachelor().getLifeFee());
                mUniDetailRequirementEmployment.setText(requirementsBean.getBachelor().getEmploymentRate().isEmpty() ? dash : requirementsBean.getBachelor().getEmploymentRate());
                mUniDetailRequirementPercentage.setText(requirementsBean.getBachelor().getForeignerStudentRate().isEmpty() ? dash : requirementsBean.getBachelor().getForeignerStudentRate());
                mUniDetailRequirementApplicationFee.setText(requirementsBean.getBachelor().getApplicationFee().isEmpty() ? dash : requirementsBean.getBachelor().getApplicationFee());
                mUniDetailRequirementTeacherAndStudent.setText(!requirementsBean.getBachelor().getTeacherStudentRate().isEmpty() ? requirementsBean.getBachelor().getTeacherStudentRate() : dash);
                break;
            case TAB_SENIOR:
                // On the senior tab both hints are set unconditionally, whatever the country.
                mUniDetailRequirementScoreHint.setText("双非/211");
                mUniDetailRequirementGmatHint.setText("Gmat/GRE");

                mUniDetailRequirementScore.setText(requirementsBean.getMaster().getScores().isEmpty() ? dash : requirementsBean.getMaster().getScores());
                mUniDetailRequirementIeltsScore.setText(requirementsBean.getMaster().getIELTSAndTOELF().isEmpty() ? dash : requirementsBean.getMaster().getIELTSAndTOELF());
                mUniDetailRequirementGmat.setText(requirementsBean.getMaster().getGmat().isEmpty() ? dash : requirementsBean.getMaster().getGmat());
                mUniDetailRequirementEnrollment.setText(requirementsBean.getMaster().getAcceptanceRate().isEmpty() ? dash : requirementsBean.getMaster().getAcceptanceRate());
                mUniDetailRequirementFee.setText(requirementsBean.getMaster().getTuitionFee().isEmpty() ? dash : requirementsBean.getMaster().getTuitionFee());
                mUniDetailRequirementStarttime.setText(requirementsBean.getMaster().getApplicationDate().isEmpty() ? dash : requirementsBean.getMaster().getApplicationDate());
                mUniDetailRequirementPeriod.setText(requirementsBean.getMaster().getReleaseSpeed().isEmpty() ? dash : requirementsBean.getMaster().getReleaseSpeed());
                mUniDetailRequirementExpenses.setText(requirementsBean.getMaster().getLifeFee().isEmpty() ? dash : requirementsBean.getMaster().getLifeFee());
                mUniDetailRequirementEmployment.setText(requirementsBean.getMaster().getEmploymentRate().isEmpty() ? dash : requirementsBean.getMaster().getEmploymentRate());
                mUniDetailRequirementPercentage.setText(requirementsBean.getMaster().getForeignerStudentRate().isEmpty() ? dash : requirementsBean.getMaster().getForeignerStudentRate());
                mUniDetailRequirementApplicationFee.setText(requirementsBean.getMaster().getApplicationFee().isEmpty() ? dash : requirementsBean.getMaster().getApplicationFee());
                mUniDetailRequirementTeacherAndStudent.setText(!requirementsBean.getMaster().getTeacherStudentRate().isEmpty() ? requirementsBean.getMaster().getTeacherStudentRate() : dash);
                break;
        }
    }

    /**
     * Styles the two headers as a pair: the active one gets the title color, bold text and a
     * visible indicator; the other gets the subtitle color, normal text and an INVISIBLE
     * indicator, which keeps its layout space so the header row does not shift.
     */
    private void selectRequirementTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_REGULAR:
                mUniDetailRequirementRegular.setTextColor(getResources().getColor(R.color.text_title));
                mUniDetailRequirementRegular.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mUniDetailRequirementRegularIndicator.setVisibility(View.VISIBLE);
                mUniDetailRequirementSenior.setTextColor(getResources().getColor(R.color.text_subtitle));
                mUniDetailRequirementSenior.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mUniDetailRequirementSeniorIndicator.setVisibility(View.INVISIBLE);
                break;
            case TAB_SENIOR:
                mUniDetailRequirementRegular.setTextColor(getResources().getColor(R.color.text_subtitle));
                mUniDetailRequirementRegular.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mUniDetailRequirementRegularIndicator.setVisibility(View.INVISIBLE);
                mUniDetailRequirementSenior.setTextColor(getResources().getColor(R.color.text_title));
                mUniDetailRequirementSenior.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mUniDetailRequirementSeniorIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Releases every Jzvd player through its static call once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pauses Jzvd without the player and video checks that pauseVideo applies.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Resumes Jzvd without the player and video checks that resumeVideo applies.
     */
    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    /**
     * Wires the four module rows to /uni/intro with the university id and page indexes 0 to 3, and
     * gives the player its URL. uniBean and getScenery() are read directly here, so a non-null
     * bean and an already bound videoPlayer are both required.
     */
    @Override
    protected void initListener() {
        mScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        mUniDetailSchoolModuleIntro.setOnClickListener(v ->
                ARouter.getInstance().build("/uni/intro").withString("uniId", uniBean.get_id()).withInt("index", 0).navigation());
        mUniDetailSchoolModuleLocation.setOnClickListener(v ->
                ARouter.getInstance().build("/uni/intro").withString("uniId", uniBean.get_id()).withInt("index", 1).navigation());
        mUniDetailSchoolModuleFacility.setOnClickListener(v ->
                ARouter.getInstance().build("/uni/intro").withString("uniId", uniBean.get_id()).withInt("index", 2).navigation());
        mUniDetailSchoolModuleLodging.setOnClickListener(v ->
                ARouter.getInstance().build("/uni/intro").withString("uniId", uniBean.get_id()).withInt("index", 3).navigation());
        // Uses the same first video as bindSceneryAndSubjects, so the clip that plays matches the
        // thumbnail shown.
        if (uniBean.getScenery().getVideos() != null && !uniBean.getScenery().getVideos().isEmpty()) {
            videoPlayer.setUp(uniBean.getScenery().getVideos().get(0), "");
        }
    }

    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.jz_video);
        videoContainer = view.findViewById(R.id.uni_cdv_video_container);
        tinyWindowLoadImage = view.findViewById(R.id.jzvdStdTinyWindowLoadImage);
        tinyWindowLoadPlay = view.findViewById(R.id.jzvdStdTinyWindowLoadPlay);
    }

    /**
     * Wires the match-test button first and then binds the video views, which the later binding
     * steps need.
     */
    @Override
    protected void initView(View view) {
        mUniDetailSchoolTest.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "测一测你的入学成功率");
            MobclickAgent.onEvent(mContext, "college_details", map);
            // Navigation happens only inside the recommender's callback, and the bundle passes
            // "from" as "uni_detail" to the transform screen.
            SmartMatchRecommender.requestRecommendations(accurates -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "uni_detail");
                ARouter.getInstance().build("/college/transform").with(bundle).navigation();
            });
        });
        bindViews(view);
    }

    /**
     * Binds data only if onCreate found a bean; with none, the page keeps its layout defaults.
     */
    @Override
    protected void logic() {

        if (uniBean != null) {
            bindAllData();
        }

    }

    @Override
    public void onClick(View v) {
    }


}
