/*
 * An Android screen that gathers four answers (destination country, graduating school, major and
 * average score) into a match-profile bean owned by EvaluateNewPresenter. logicEvent builds the
 * presenter and takes its bean. The debounced text subscribers from initEvent copy each field into
 * that bean and redraw the submit button's fill. The submit button hands control to
 * presenter.submitMatch. The presenter then drives the screen through the SmartMatchView
 * callbacks: showProgressStep swaps between the form and transition layouts, showFieldError flags
 * a field, and showResults either opens SmartMatchActivity or returns to the form.
 */
package com.qualera.applycenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding3.widget.RxTextView;
import match.presenter.EvaluateNewPresenter;
import match.view.SmartMatchView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qualera.activity.R;
import com.qualera.activity.SmartMatchActivity;
import com.qualera.applycenter.data.PipeiFormItem;
import com.qualera.applycenter.data.SmartMatchUserBean;
import com.qualera.applycenter.tagcloud.TagCloudView;
import com.qualera.applycenter.util.BottomPipeiFormPopView;
import com.qualera.applycenter.util.ButtonProgressBar;
import com.qualera.applycenter.util.ListUtils;
import com.qualera.applycenter.util.TagCloudAdapter;
import com.qualera.base.BaseActivity;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class EvaluateNewActivity extends BaseActivity implements View.OnClickListener, SmartMatchView {
    //Tag for FLag to skip smart match
    public static String SKIP_SMART_MATCH_KEY = "is_skip_smart_match";
    public static String FROM_EVALUATE_KEY = "is_from_evaluate";

    /**
     * Taken from presenter.getUserBean() in logicEvent. The text subscribers and hideTransition
     * write into it, so it stays null until logicEvent has run.
     */
    private SmartMatchUserBean userBean;

    //data
    private EvaluateNewPresenter presenter;
    /**
     * Sum of 25 per non-empty field, so it is always one of 0, 25, 50, 75 or 100. Only
     * updateProgress writes it.
     */
    private int completionPercent = 0;
    /**
     * Options for the destination picker, set to two fixed entries in logicEvent. openPicker
     * returns without showing anything while this is null.
     */
    private ArrayList<String> intentList;
    /**
     * Options for the major picker, rebuilt by showMatchFields. Until the presenter calls that
     * method it is null and tapping the major field does nothing.
     */
    private ArrayList<String> majorList;
    /**
     * Read from the "from_path" extra in initEvent and passed unchanged to presenter.submitMatch.
     */
    private String fromPath;

    //view
    private ScrollView scrollContainer;
    private ImageView backButton;
    private LinearLayout mainLayout;
    private LinearLayout formLayout;
    private LinearLayout submitLayout;
    private RelativeLayout transitionLayout;
    private TagCloudView tagCloud;
    private TextView transitionTitle;
    private TextView transitionHint;
    private RelativeLayout intentLayout;
    private RelativeLayout majorLayout;
    private TextView intentText;
    private EditText graduateSchoolInput;
    private EditText averageScoreInput;
    private TextView majorText;
    private ButtonProgressBar smartMatchButton;

    //texttitle_
    private TextView countryTitle;
    private TextView schoolTitle;
    private TextView subjectTitle;
    private TextView scoreTitle;
    private LinearLayout countryLayout;

    /**
     * Step codes the presenter sends to showProgressStep; any other value leaves the visible
     * layout as it is.
     */
    public static final int STEP_FORM = 3;
    public static final int STEP_TRANSITION = 4;

    /**
     * One TranslateAnimation is shared by both views, so title and body shake in step: 10 px right
     * and back, repeated by a CycleInterpolator over 500 ms. With times = 6, as showFieldError
     * passes, each cycle lasts about 83 ms.
     */
    private void shakeViews(View title, View body, int times) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(times));
        shake.setDuration(500);
        title.startAnimation(shake);
        body.startAnimation(shake);
    }

    // 显示信息输入表单
    private void showForm() {
        // Also rebinds the back button to finish(), undoing showTransition's binding, so back
        // closes the screen only while the form is showing.
        mainLayout.setBackgroundResource(R.drawable.img_bg_evaluate_new);
        formLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        transitionLayout.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.backbtn_white);
        backButton.setOnClickListener(v -> finish());
    }

    // 显示智能匹配过渡
    private void showTransition() {
        // While the transition is visible, back returns to the form instead of closing the
        // activity.
        mainLayout.setBackgroundResource(R.drawable.img_bg_evaluate_new_transition);
        formLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        transitionLayout.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.backbtn_white);
        backButton.setOnClickListener(v -> showForm());
    }

    /**
     * Field codes for showFieldError. FIELD_EXTRA has no case there, so sending it highlights
     * nothing.
     */
    public static final int FIELD_COUNTRY = 5;
    public static final int FIELD_SCHOOL = 6;
    public static final int FIELD_SUBJECT = 7;
    public static final int FIELD_SCORE = 8;
    public static final int FIELD_EXTRA = 9;

    /**
     * Only the destination row and the major text open a picker; every other id returns at once.
     * Each option becomes a PipeiFormItem, pre-checked when its title is in the comma-split
     * current text. For example, major text "A,B" pre-checks the items titled A and B. The chosen
     * titles are joined back with commas.
     */
    private void openPicker(final View targetView) {
        //Setup input and preselected values
        ArrayList<PipeiFormItem> selectedItems = new ArrayList<>();

        Boolean multi = false;
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> selectedStrs = new ArrayList<>();
        String currValue = "";
        switch (targetView.getId()) {
            case R.id.relativeLayout_evaluate_intent_to_go:
                items = intentList;
                currValue = intentText.getText().toString().trim(); //note: user input
                break;
            case R.id.textview_evaluate_major:
                items = majorList;
                currValue = majorText.getText().toString().trim(); //note: user input
                break;
            default:
                return;
        }
        if (items == null) return;
        // "".split(",") yields one empty string, so the length check keeps selectedStrs empty when
        // the field is blank.
        if (currValue.length() > 0) Collections.addAll(selectedStrs, currValue.split(","));
        for (int i = 0; i < items.size(); i++) {
            PipeiFormItem pipeiFormItem = new PipeiFormItem(items.get(i));
            selectedItems.add(pipeiFormItem);
            // The flag is set after the add on the same object, so the list entry carries it.
            pipeiFormItem.isSelected = selectedStrs.contains(pipeiFormItem.title);
        }

        // The pop dialog pops up only when there are options
        if (selectedItems.size() == 0) return;

        // Bottom popup listing the options
        BottomPipeiFormPopView tagCloudPopView = (BottomPipeiFormPopView) new com.lxj.xpopup.XPopup.Builder(this)
                .hasShadowBg(true)
                .enableDrag(false)
                .hasStatusBarShadow(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView pop) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView pop) {
                        return false;
                    }
                })
                .asCustom(new BottomPipeiFormPopView(this, multi));
        // The click listener reads isSelected from these same item objects rather than from its
        // arguments. It joins every title flagged when the click arrives, in list order, e.g.
        // "A,B"; an empty selection joins to "".
        tagCloudPopView.setArrayList(selectedItems);
        tagCloudPopView.setClickListener((position, tagText) -> {
            ArrayList<String> checkedList = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                PipeiFormItem pipeiFormItem = selectedItems.get(i);
                if (pipeiFormItem.isSelected) checkedList.add(pipeiFormItem.title);
            }
            // The position argument is passed along but applyPickerResult does not use it.
            applyPickerResult(targetView, position, StringUtils.join(checkedList, ","));
        });
        tagCloudPopView.show();
    }

    private void jumpToSmartMatch() {
        // Screens that opened this one with from_pipei_result set are sent back by finishing and
        // setting the from_pipei_tag preference. Otherwise SmartMatchActivity is started.
        boolean isFromPipeResult = getIntent() != null && (getIntent().getBooleanExtra("from_pipei_result", false));
        if(isFromPipeResult) {
            PreferenceUtil.getInstance().putBoolean("from_pipei_tag", true);
            this.finish();
        } else {
            // This activity's own extras are forwarded, or an empty Bundle when it was started
            // without extras.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) bundle = new Bundle();

            intentBundleActivity(SmartMatchActivity.class, bundle);
            // The form is restored 500 ms later, so returning to this screen shows the form rather
            // than the transition layout.
            scrollContainer.postDelayed(this::showForm, 500);
        }
    }

    /**
     * Writes the joined selection into the field that opened the picker. That setText fires the
     * field's debounced subscriber, which copies the value into userBean and recomputes progress.
     */
    private void applyPickerResult(View targetView, int selectedPosition, String selectedValue) {
        switch (targetView.getId()) {
            case R.id.relativeLayout_evaluate_intent_to_go:
                intentText.setText(selectedValue);
                break;
            case R.id.textview_evaluate_major:
                majorText.setText(selectedValue);
                break;
        }
    }

    /**
     * Undoes every change showFieldError can make, restoring title colour and normal background on
     * all four fields. onClick and the score touch handler call it before editing starts, so an
     * old error mark is cleared.
     */
    private void resetInputStyles() {
        intentText.setTextColor(getResources().getColor(R.color.text_title));
        countryTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        intentLayout.setBackgroundResource(R.drawable.bg_evaluate_new_edit);
        graduateSchoolInput.setTextColor(getResources().getColor(R.color.text_title));
        schoolTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        graduateSchoolInput.setBackgroundResource(R.drawable.bg_evaluate_new_edit);
        majorText.setTextColor(getResources().getColor(R.color.text_title));
        subjectTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        majorLayout.setBackgroundResource(R.drawable.bg_evaluate_new_edit);
        averageScoreInput.setTextColor(getResources().getColor(R.color.text_title));
        scoreTitle.setTextColor(mContext.getResources().getColor(R.color.text_title));
        averageScoreInput.setBackgroundResource(R.drawable.bg_evaluate_new_edit);
    }

    /**
     * Each trimmed non-empty field adds 25. For example, with only school and score filled,
     * progress = 25 + 25 = 50. A field holding only spaces counts as empty.
     */
    private void updateProgress() {
        String schoolName = graduateSchoolInput.getText().toString().trim();
        String intent = intentText.getText().toString().trim();
        String major = majorText.getText().toString().trim();
        String score = averageScoreInput.getText().toString().trim();
        int progress = 0;
        if (schoolName.length() > 0) progress += 25;
        if (intent.length() > 0) progress += 25;
        if (major.length() > 0) progress += 25;
        if (score.length() > 0) progress += 25;
        completionPercent = progress;
        smartMatchButton.setProgress(progress);
    }

    private void hideKeyboard() {
        // peekDecorView returns null when no decor view exists yet; in that case there is no
        // window token and the call is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showUserBean(SmartMatchUserBean bean) {
        TagCloudAdapter adapter = new TagCloudAdapter(new String[20]);
        List<String> tagList = new ArrayList<>();
        tagList.add(intentText.getText().toString());
        tagList.add(graduateSchoolInput.getText().toString());
        tagList.addAll(Arrays.asList(majorText.getText().toString().split(",")));
        tagList.add(averageScoreInput.getText().toString());
        adapter.setDefaultTags(tagList);

        List<String> countries = Arrays.asList(mContext.getResources().getStringArray(R.array.evaluate_uni_uk));
        List<String> majors = Arrays.asList(getResources().getStringArray(R.array.evaluate_major));
        adapter.setHighlightTags(ListUtils.pickItems(countries, 20));
        adapter.setSecondaryTags(ListUtils.pickItems(majors, 20));
        tagCloud.setAdapter(adapter);
    }

    @Override
    public void showResults() {
        // Reached from a tap on the transition title. A positive matchedCount on the presenter
        // leads on to the match screen; zero or less returns to the form.
        if (presenter.matchedCount > 0) {
            jumpToSmartMatch();
        } else showForm();
    }

    @Override
    public void showUserBeanInfo(SmartMatchUserBean bean) {
        // Each setText here fires that field's debounced subscriber, so the values flow back into
        // userBean and the progress fill about 500 ms later.
        intentText.setText(bean.getDes_country());
        averageScoreInput.setText(bean.getScore_value());
        majorText.setText(bean.getSubjectName());
        graduateSchoolInput.setText(bean.getSchoolName());
    }

    @Override
    public void setLoadingState(boolean isLoading, boolean isOk) {
        // Do nothing
    }

    @Override
    public void showProgressStep(int step) {
        // Two independent checks, so an unknown step changes nothing.
        if(step ==STEP_FORM) showForm();
        if(step ==STEP_TRANSITION) showTransition();
    }

    @Override
    public void showFieldError(int fieldId) {
        // Maps a field code to its title and input. An unmatched code leaves both null and nothing
        // happens. A matched field gets a pink title and the error background, then shakes six
        // cycles; resetInputStyles clears the mark.
        TextView title = null;
        View body = null;
        switch (fieldId) {
            case FIELD_COUNTRY:
                title = countryTitle;
                body = intentLayout;
                break;
            case FIELD_SCHOOL:
                title = schoolTitle;
                body = graduateSchoolInput;
                break;
            case FIELD_SUBJECT:
                title = subjectTitle;
                body = majorLayout;
                break;
            case FIELD_SCORE:
                title = scoreTitle;
                body = averageScoreInput;
                break;
        }
        if (title != null && body != null) {
            title.setTextColor(mContext.getResources().getColor(R.color.pink));
            body.setBackgroundResource(R.drawable.bg_evaluate_new_edit_error);
            shakeViews(title, body, 6);
        }
    }

    @Override
    public void showTransitionText(final String transStep, final String resultText, boolean isResult, boolean justUpdated, boolean hasResult) {
        transitionTitle.setText(transStep);
        if (!isResult) {
            transitionTitle.setGravity(Gravity.START);
            tagCloud.setVisibility(View.VISIBLE);
            transitionHint.setVisibility(View.GONE);
            // Resource id 0 removes any background left from an earlier result display.
            transitionTitle.setBackgroundResource(0);
        } else {
            tagCloud.setVisibility(View.GONE);
            transitionHint.setVisibility(View.VISIBLE);
            transitionHint.setText(resultText);
            transitionTitle.setGravity(Gravity.CENTER);
            transitionTitle.setBackgroundResource(R.drawable.bg_evaluate_new_transition_result);
        }
    }

    @Override
    public void hideTransition() {
        // Fills the destination with the first entry of intentList and sets the bean's des_country
        // field directly.
        intentText.setText("英国");
        userBean.setDes_country("100");
    }

    @Override
    public void showMatchFields(ArrayList<String> fields) {
        // Copies the presenter's fields into a fresh list, so earlier options are dropped. If none
        // arrive, a fixed list of nine entries is used so the major picker still opens.
        majorList = new ArrayList<>();
        for (String field : fields) {
            majorList.add(field);
        }
        if (majorList.size() == 0)
            majorList.addAll(Arrays.asList("经济与金融", "商科", "工程学", "人文与社会科学", "理学", "建筑与规划", "艺术与设计", "医学", "农学"));
    }

    @Override
    public void hideMatchFields() {
        // Shows the destination title and its chooser row.
        countryTitle.setVisibility(View.VISIBLE);
        countryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Hides the destination title and chooser row; hideMatchFields shows them again.
        countryTitle.setVisibility(View.GONE);
        countryLayout.setVisibility(View.GONE);
    }

    @Override
    protected int layoutId() {
        return R.layout.evaluate_new;
    }

    @Override
    protected void preAttachEvent() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//不活动软键盘
        FullScreen(true, false);
    }

    /**
     * After every layout pass, the visible window height is divided by the root view height. A
     * ratio below 0.8 is taken as an open keyboard and the form scrolls to its bottom. For
     * example, 1400 px visible of 2000 gives 0.7 and scrolls; 1900 of 2000 gives 0.95 and does
     * not.
     */
    public void scrollOnKeyboardOpen(final Activity activity) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect windowVisibleDisplayFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int heightDifference = (double) (windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top) / (double) rootView.getHeight() < 0.8d ? 1 : 0;
                if (heightDifference != 0) { //keyboard open
                    scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });
    }

    @Override
    protected void initView() {
        scrollContainer = findViewById(R.id.scrollview_evaluate_container);
        Toolbar mToolbar = findViewById(R.id.titlebar_evaluate);
        mImmersionBar
                .titleBar(mToolbar)
                .keyboardEnable(true)
                .init();

        backButton = findViewById(R.id.titlebar_left_btn);
        mainLayout = findViewById(R.id.evaluate_new_main_layout);
        formLayout = findViewById(R.id.evaluate_new_form_layout);
        submitLayout = findViewById(R.id.evaluate_new_submit_layout);
        transitionLayout = findViewById(R.id.evaluate_new_transition_layout);

        tagCloud = findViewById(R.id.evaluate_new_tag_cloud);
        transitionTitle = findViewById(R.id.evaluate_new_transition_title);
        transitionHint = findViewById(R.id.evaluate_new_transition_hint);
        intentLayout = findViewById(R.id.relativeLayout_evaluate_intent_to_go);
        majorLayout = findViewById(R.id.relativeLayout_evaluate_major);
        intentText = findViewById(R.id.textview_evaluate_intent_to_go);
        graduateSchoolInput = findViewById(R.id.edittext_evaluate_graduate_school);
        // The school input is not focusable, so a tap reaches onClick and opens the school search
        // instead of the keyboard.
        graduateSchoolInput.setFocusable(false);
        graduateSchoolInput.setFocusableInTouchMode(false);
        averageScoreInput = findViewById(R.id.edittext_evaluate_average_score);
        // The score input only becomes focusable through the touch listener in initEvent and drops
        // focusability again when it loses focus.
        averageScoreInput.setFocusable(false);
        averageScoreInput.setFocusableInTouchMode(false);
        majorText = findViewById(R.id.textview_evaluate_major);
        smartMatchButton = findViewById(R.id.btn_evaluate_smart_match);
        smartMatchButton.setProgress(0);

        countryTitle = findViewById(R.id.texttitle_want_to_go_country);
        schoolTitle = findViewById(R.id.texttitle_leave_school);
        subjectTitle = findViewById(R.id.texttitle_study_subject);
        scoreTitle = findViewById(R.id.texttitle_average_score);

        countryLayout = findViewById(R.id.linearlayout_choose_country);
        transitionHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        backButton.setOnClickListener(v -> finish());
        hideKeyboard();
    }

    @Override
    protected void initEvent() {
        Intent data = this.getIntent();
        fromPath = data.getStringExtra("from_path");

        scrollOnKeyboardOpen(this);
        graduateSchoolInput.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        smartMatchButton.setOnClickListener(this);
        majorText.setOnClickListener(this);
        smartMatchButton.setProgress(0);

        // Tapping the transition title ends the transition through showResults.
        transitionTitle.setOnClickListener(v -> showResults());

        averageScoreInput.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN the field becomes focusable, takes focus and clears error styles.
                // Returning false leaves the touch to the EditText, so it still places the cursor
                // and opens the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
                    averageScoreInput.setFocusable(true);
                    averageScoreInput.setFocusableInTouchMode(true);
                    averageScoreInput.requestFocus();
                    resetInputStyles();
                }
                return false;
            }
        });

        averageScoreInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
                    averageScoreInput.setTextColor(getResources().getColor(R.color.text_title));
                } else {
                    // Losing focus makes the field unfocusable again, so the next entry runs
                    // through the touch listener once more.
                    averageScoreInput.setFocusable(false);
                    averageScoreInput.setFocusableInTouchMode(false);
                    hideKeyboard();
                }
            }
        });

        //Destination country
        mCompositeDisposable.add(com.jakewharton.rxbinding3.widget.RxTextView
                .textChanges(intentText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe((newText) -> {
                    userBean.setDes_country(intentText.getText().toString().trim());
                    updateProgress();
                }));
        mCompositeDisposable.add(com.jakewharton.rxbinding3.widget.RxTextView
                .textChanges(graduateSchoolInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe((newText) -> {
                    userBean.setSchoolName(graduateSchoolInput.getText().toString().trim());
                    updateProgress();
                }));
        mCompositeDisposable.add(com.jakewharton.rxbinding3.widget.RxTextView
                .textChanges(majorText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe((newText) -> {
                    userBean.setSubjectName(majorText.getText().toString().trim());
                    updateProgress();
                }));
        mCompositeDisposable.add(com.jakewharton.rxbinding3.widget.RxTextView
                .textChanges(averageScoreInput)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe((newText) -> {
                    // Empty text skips the clamp but is still stored as an empty score value
                    // below.
                    if (newText.length() > 0) {
                        resetInputStyles();
                        try {
                            // Values above 100 are rewritten to "100" with the cursor at the end;
                            // e.g. "105" becomes "100". That setText emits again, but 100 is not
                            // above 100, so the clamp stops. Text that does not parse, such as
                            // ".", is left as typed.
                            if (Double.parseDouble(newText) > 100) {
                                averageScoreInput.setText(String.valueOf(100));
                                averageScoreInput.setSelection(String.valueOf(100).length());
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    // The text form is always stored. The numeric score is updated only when
                    // AppUtils.isNumeric accepts the text; otherwise it keeps its last value.
                    userBean.setScore_value(averageScoreInput.getText().toString().trim());
                    String scoreText = userBean.getScore_value();
                    if (AppUtils.isNumeric(scoreText))
                        userBean.setScore(Float.parseFloat(scoreText));
                    updateProgress();
                }));

    }

    @Override
    protected void logicEvent() {
        // The destination picker's two fixed options.
        intentList = new ArrayList<>();
        intentList.addAll(Arrays.asList("英国", "澳大利亚"));

        presenter = new EvaluateNewPresenter(this);
        // userBean is assigned before presenter.init(), so any view callback made during init that
        // writes to it, such as hideTransition, finds it set.
        userBean = presenter.getUserBean();
        presenter.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Result from School Input Page
        if (resultCode == Activity.RESULT_OK) {
            // requestCode is not checked, so any RESULT_OK carrying a non-empty "collegename"
            // extra fills the school field. Its text subscriber then updates userBean.
            final String schoolName = data.getStringExtra("collegename");
            if (schoolName != null && !schoolName.isEmpty()) graduateSchoolInput.setText(schoolName);
        }
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
    }

    @Override
    public void onClick(View view) {
        // The picker and search fields clear error styles first. The school search result comes
        // back through onActivityResult.
        switch (view.getId()) {
            case R.id.btn_evaluate_smart_match:
                presenter.submitMatch(fromPath);
                break;
            case R.id.relativeLayout_evaluate_intent_to_go:
                resetInputStyles();
                openPicker(view);
                break;
            case R.id.textview_evaluate_major:
                resetInputStyles();
                openPicker(view);
                break;
            case R.id.edittext_evaluate_graduate_school:
                resetInputStyles();
                presenter.openSchoolSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs the "back_to_evaluate" extra; it does not change behaviour.
        LogUtils.logDebugWithTag("smart:","at isBackToEvaluate is "+getIntent().getBooleanExtra("back_to_evaluate",false));
    }
}
