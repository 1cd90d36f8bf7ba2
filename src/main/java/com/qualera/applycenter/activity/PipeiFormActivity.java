/*
 * Collects a study-abroad profile (current university, subject, education level, average score,
 * planned departure time and target country) and submits it for school matching. Four rows open a
 * bottom option popup: the click handler records the row's type in selectedType, showOptionsPopup
 * finds the matching XWGJGroup in groups, and onOptionSelected writes the chosen text back into
 * that row. University and score are typed directly, and their text watchers clear any error
 * highlight. submitForm checks the fields in a fixed order and highlights only the first empty
 * one. It then posts the profile to the match endpoint and, with the phone number added, to a
 * second endpoint. The views bound in initView and the groups built in logicEvent must exist
 * before any of these handlers run.
 */
package com.qualera.applycenter.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qualera.activity.R;
import com.qualera.applycenter.data.PipeiFormItem;
import com.qualera.applycenter.data.XWGJGroup;
import com.qualera.applycenter.util.BottomPipeiFormPopView;
import com.qualera.base.BaseActivity;
import com.qualera.entity.AccountInfo;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能匹配-信息编辑
 */
public class PipeiFormActivity extends BaseActivity {
    private NestedScrollView scrollView;
    private TextView commitText;
    private ImageView backButton;
    // university
    private EditText universityInput;
    private TextView universityTitle;
    private RelativeLayout universityLayout;
    // score
    private EditText scoreInput;
    private TextView scoreTitle;
    private RelativeLayout scoreLayout;
    // subject
    private TextView subjectText;
    private TextView subjectTitle;
    private RelativeLayout subjectLayout;
    // country
    private TextView countryText;
    private TextView countryTitle;
    private RelativeLayout countryLayout;
    // time
    private TextView timeText;
    private TextView timeTitle;
    private RelativeLayout timeLayout;
    // edu
    private TextView educationText;
    private TextView educationTitle;
    private RelativeLayout educationLayout;
    /**
     * Holds the row whose popup was opened last. It stays DEFAULT until a selectable row is
     * clicked, and it is not reset after a choice, so it keeps the last type.
     */
    private XWGJGroup.XWGJGroupType selectedType = XWGJGroup.XWGJGroupType.DEFAULT;
    private ArrayList<XWGJGroup> groups = new ArrayList<>();
    /**
     * The four option lists below are fixed-size templates from Arrays.asList. logicEvent copies
     * each one into its own ArrayList before handing it to a group.
     */
    private final List<PipeiFormItem> subjectItems = Arrays.asList(
            new PipeiFormItem("经济与金融"), new PipeiFormItem("商科"),
            new PipeiFormItem("工程学"), new PipeiFormItem("人文与社科"),
            new PipeiFormItem("理学"), new PipeiFormItem("建筑与规划"),
            new PipeiFormItem("艺术与设计"), new PipeiFormItem("医学"),
            new PipeiFormItem("农学"));

    private final List<PipeiFormItem> yearItems = Arrays.asList(
            new PipeiFormItem("2024"), new PipeiFormItem("2025"),
            new PipeiFormItem("2026"), new PipeiFormItem("2027+"));

    private final List<PipeiFormItem> countryItems = Arrays.asList(
            new PipeiFormItem("英国"), new PipeiFormItem("澳大利亚"),
            new PipeiFormItem("新西兰"), new PipeiFormItem("中国香港"),
            new PipeiFormItem("其他"));

    private final List<PipeiFormItem> educationItems = Arrays.asList(
            new PipeiFormItem("高中"), new PipeiFormItem("本科在读"),
            new PipeiFormItem("本科已毕业"), new PipeiFormItem("硕士在读"),
            new PipeiFormItem("硕士已毕业"), new PipeiFormItem("其他"));

    /**
     * Each show*Error method marks its title and row as selected, which is the state this screen
     * uses for the error highlight. clearSelectionStates undoes it, and both views get the same
     * shake.
     */
    private void showTimeError() {
        timeTitle.setSelected(true);
        timeLayout.setSelected(true);
        shakeViews(timeLayout, timeTitle, 6);
    }

    private void showUniversityError() {
        universityTitle.setSelected(true);
        universityLayout.setSelected(true);
        shakeViews(universityLayout, universityTitle, 6);
    }

    /**
     * Moves the views up to 10 px to the right and back. The cycle interpolator repeats this
     * sharkInt times within 500 ms, so 6 gives six back-and-forth swings. A single Animation
     * instance drives both views, so they move in step.
     */
    private void shakeViews(View view, View otherView, int sharkInt) {
        Animation textShakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        textShakeAnimation.setInterpolator(new CycleInterpolator(sharkInt));
        textShakeAnimation.setDuration(500);
        view.startAnimation(textShakeAnimation);
        otherView.startAnimation(textShakeAnimation);
    }

    /**
     * Finishes the activity first and then applies the exit transition from AnimationUtil to it.
     */
    private void closePage() {
        PipeiFormActivity.this.finish();
        AnimationUtil.exitToBottom(PipeiFormActivity.this);
    }

    /**
     * The checks below follow the on-screen order university, subject, education, score, time,
     * country. Each one returns early, so with several blanks only the first is highlighted. For
     * example, if subject and country are both empty, only subject shakes.
     */
    private void submitForm(TextView commitText) {
        String selectCountry = countryText.getText().toString().trim();
        String selectTime = timeText.getText().toString().trim();
        String selectEdu = educationText.getText().toString().trim();
        String selectScore = scoreInput.getText().toString().trim();
        String selectSubject = subjectText.getText().toString().trim();
        String selectUniversity = universityInput.getText().toString().trim();
        if (selectUniversity.length() == 0) {
            showUniversityError();
            return;
        }
        if (selectSubject.length() == 0) {
            showSubjectError();
            return;
        }
        if (selectEdu.length() == 0) {
            showEducationError();
            return;
        }
        if (selectScore.length() == 0) {
            showScoreError();
            return;
        }
        if (selectTime.length() == 0) {
            showTimeError();
            return;
        }
        if (selectCountry.length() == 0) {
            showCountryError();
            return;
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("topEducation", selectEdu);
            jsonBody.put("planOutDate", selectTime);
            jsonBody.put("purposeCountry", selectCountry);
            jsonBody.put("averageScore", selectScore);
            jsonBody.put("new_currentschool", selectUniversity);
            jsonBody.put("new_currentmajor", selectSubject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is serialised to a String here, before the phone and capitalised keys are added
        // further down. That is why the match request does not carry those extra fields.
        String body = jsonBody.toString();
        if (body.length() == 0) {
            ToastUtil.showShortToast("参数不能为空");
            return;
        }
        ApiClient.postSchoolMatch(body, new BaseCallback() {
            @Override
            public void onErrorWithResponse(Call call, Exception e, String errorMsg) {
                String message = "提交失败";
                try {
                    JSONObject jsObj = new JSONObject(errorMsg);
                    message = jsObj.optString("msg", message);
                } catch (JSONException err) {
                    err.printStackTrace();
                }
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onResponse(Call call, String string) {
                try {
                    JSONObject jsObj = new JSONObject(string);
                    if (jsObj.has("msg") && jsObj.get("msg").equals("ok")) {
                        ToastUtil.showShortToast("提交成功");
                        closePage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 附带手机号再提交一次
        AccountInfo savedAccount = AppUtils.getSavedAccount();
        try {
            jsonBody.put("phone", savedAccount.getPhonenumber());
            jsonBody.put("TopEducation", selectEdu);
            jsonBody.put("PlanOutDate", selectTime);
            jsonBody.put("PurposeCountry", selectCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.postFirstLogin(jsonBody.toString(), new BaseCallback() {
            @Override
            public void onErrorWithResponse(Call call, Exception e, String errorMsg) {
            }

            @Override
            public void onResponse(Call call, String string) {
            }
        });
    }

    private void showCountryError() {
        countryTitle.setSelected(true);
        countryLayout.setSelected(true);
        shakeViews(countryLayout, countryTitle, 6);
    }

    private void showEducationError() {
        educationTitle.setSelected(true);
        educationLayout.setSelected(true);
        shakeViews(educationLayout, educationTitle, 6);
    }

    /**
     * Does nothing for DEFAULT, or when the matching group has no items. That includes SCORE,
     * whose group is built with null items. If several groups shared a type, the first one in
     * groups would win.
     */
    private void showOptionsPopup() {
        XWGJGroup tmpGroup = null;
        if (this.selectedType == XWGJGroup.XWGJGroupType.DEFAULT) {
            return;
        }
        for (XWGJGroup _group : groups) {
            if (_group.type == this.selectedType) {
                tmpGroup = _group;
                break;
            }
        }
        if (tmpGroup != null && tmpGroup.items != null && tmpGroup.items.size() != 0) {
            XWGJGroup result = tmpGroup;
            // Clears any error highlight as soon as a popup opens, so a field flagged by
            // submitForm stops looking invalid once the user starts choosing.
            clearSelectionStates();
            BottomPipeiFormPopView view = (BottomPipeiFormPopView) new XPopup.Builder(this)
                .hasShadowBg(Boolean.TRUE)
                .enableDrag(false)
                .hasStatusBarShadow(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }
                    @Override
                    public void onDismiss(BasePopupView popupView) { }
                })
                .asCustom(new BottomPipeiFormPopView(this, Boolean.FALSE));
            view.setArrayList(result.items);
            // Routes the popup's choice to onOptionSelected, which reads selectedType to decide
            // which row receives the text.
            view.setClickListener((t, s) -> this.onOptionSelected(t, s));
            view.show();
        }
    }

    /**
     * Only the text is used; id is ignored. SCORE and any other type fall through to default
     * without changing a field.
     */
    private void onOptionSelected(int id, String text) {
        if (this.selectedType == XWGJGroup.XWGJGroupType.DEFAULT) {
            return;
        }
        switch (selectedType) {
            case COUNTRY:
                this.countryText.setText(text);
                break;
            case TIME:
                this.timeText.setText(text);
                break;
            case EDUCATION:
                this.educationText.setText(text);
                break;
            case SUBJECT:
                this.subjectText.setText(text);
                break;
            default:
                break;
        }
        // The submit button's selected state is recomputed after every choice. It is set only when
        // time, score, subject, education and country are all non-empty; the university field is
        // not part of this check.
        this.commitText.setSelected(false);
        if (this.timeText.getText().length() > 0 &&
                this.scoreInput.getText().length() > 0 &&
                this.subjectText.getText().length() > 0 &&
                this.educationText.getText().length() > 0 &&
                this.countryText.getText().length() > 0) {
            this.commitText.setSelected(true);
        }
    }

    /**
     * Resets every title and row back to their unselected (non-error) state. It is called from the
     * popup, from university edits and from non-empty score edits.
     */
    private void clearSelectionStates() {
        universityTitle.setSelected(false);
        universityLayout.setSelected(false);
        subjectTitle.setSelected(false);
        subjectLayout.setSelected(false);
        countryTitle.setSelected(false);
        countryLayout.setSelected(false);
        timeTitle.setSelected(false);
        timeLayout.setSelected(false);
        educationTitle.setSelected(false);
        educationLayout.setSelected(false);
        scoreTitle.setSelected(false);
        scoreLayout.setSelected(false);
    }

    private void showScoreError() {
        scoreTitle.setSelected(true);
        scoreLayout.setSelected(true);
        shakeViews(scoreLayout, scoreTitle, 6);
    }

    private void showSubjectError() {
        subjectTitle.setSelected(true);
        subjectLayout.setSelected(true);
        shakeViews(subjectLayout, subjectTitle, 6);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pipei_form;
    }

    @Override
    protected void initEvent() {
        commitText.setSelected(false);
        // The clicked view is passed in as commitText but submitForm reads only the field values,
        // so the button's selected state does not gate submission.
        commitText.setOnClickListener(v -> submitForm((TextView) v));
        // 关闭
        backButton.setOnClickListener(v -> closePage());
        // Each row listener must set selectedType before calling showOptionsPopup, because both
        // the popup lookup and onOptionSelected read that field.
        subjectLayout.setOnClickListener(v -> {
            this.selectedType = XWGJGroup.XWGJGroupType.SUBJECT;
            showOptionsPopup();
        });
        countryLayout.setOnClickListener(v -> {
            this.selectedType = XWGJGroup.XWGJGroupType.COUNTRY;
            showOptionsPopup();
        });
        timeLayout.setOnClickListener(v -> {
            this.selectedType = XWGJGroup.XWGJGroupType.TIME;
            showOptionsPopup();
        });
        educationLayout.setOnClickListener(v -> {
            this.selectedType = XWGJGroup.XWGJGroupType.EDUCATION;
            showOptionsPopup();
        });
        universityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Runs on every edit, including deletions, so any change to the university text
                // removes all error highlights, not only the university one.
                clearSelectionStates();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        scoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty score is treated as "0" and leaves existing highlights in place; any
                // non-empty text clears them. Text that fails to parse keeps scoreValue at 0, so
                // it is never clamped.
                String score = sequence.toString().trim();
                if (score.isEmpty()) {
                    score = "0";
                } else {
                    clearSelectionStates();
                }
                Integer scoreValue = 0;
                try {
                    scoreValue = Integer.parseInt(score);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Caps the score at 100: typing "105" replaces the text with "100". The setText
                // call fires this watcher again with "100", which is not above 100, so it stops
                // there.
                if (scoreValue > 100) {
                    scoreInput.setText("100");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initView() {
        // Binds every view that initEvent and the other handlers dereference. mImmersionBar comes
        // from BaseActivity and adjusts the toolbar and the keyboard behaviour.
        scrollView = findViewById(R.id.scrollview_evaluate_container);
        Toolbar toolbar = findViewById(R.id.titlebar_evaluate);
        mImmersionBar.titleBar(toolbar).keyboardEnable(true).init();
        backButton = findViewById(R.id.titlebar_left_btn);
        commitText = findViewById(R.id.text_commit);
        universityLayout = findViewById(R.id.relativeLayout_evaluate_university);
        subjectLayout = findViewById(R.id.relativeLayout_subject);
        countryLayout = findViewById(R.id.relativeLayout_evaluate_country);
        scoreLayout = findViewById(R.id.relativeLayout_evaluate_score);
        timeLayout = findViewById(R.id.relativeLayout_evaluate_time);
        educationLayout = findViewById(R.id.relativeLayout_evaluate_edu);
        countryText = findViewById(R.id.tv_evaluate_country);
        timeText = findViewById(R.id.tv_evaluate_time);
        educationText = findViewById(R.id.tv_education_level);
        subjectText = findViewById(R.id.tv_subject);
        educationTitle = findViewById(R.id.tv_title_edu);
        timeTitle = findViewById(R.id.tv_title_time);
        countryTitle = findViewById(R.id.tv_title_country);
        scoreTitle = findViewById(R.id.tv_title_score);
        universityTitle = findViewById(R.id.tv_title_university);
        subjectTitle = findViewById(R.id.tv_title_subject);
        scoreInput = findViewById(R.id.et_evaluate_score);
        universityInput = findViewById(R.id.et_evaluate_university);
    }

    @Override
    protected void logicEvent() {
        // Each group receives a fresh mutable copy of its template list, so a group's list never
        // shares storage with the fixed-size template.
        ArrayList<PipeiFormItem> pipeiItems = new ArrayList<>();
        pipeiItems.addAll(countryItems);
        XWGJGroup countryGroup = new XWGJGroup("国家", XWGJGroup.XWGJGroupType.COUNTRY, pipeiItems);
        pipeiItems = new ArrayList<>();
        pipeiItems.addAll(yearItems);
        XWGJGroup yearGroup = new XWGJGroup("时间", XWGJGroup.XWGJGroupType.TIME, pipeiItems);
        pipeiItems = new ArrayList<>();
        pipeiItems.addAll(educationItems);
        XWGJGroup eduGroup = new XWGJGroup("学历", XWGJGroup.XWGJGroupType.EDUCATION, pipeiItems);
        // The score group has no items because score is typed, not chosen. showOptionsPopup treats
        // its null list as "no popup".
        XWGJGroup scoreGroup = new XWGJGroup("平均成绩", XWGJGroup.XWGJGroupType.SCORE, null);
        pipeiItems = new ArrayList<>();
        pipeiItems.addAll(subjectItems);
        XWGJGroup subGroup = new XWGJGroup("专业", XWGJGroup.XWGJGroupType.SUBJECT, pipeiItems);
        // add default data
        Collections.addAll(groups, eduGroup, scoreGroup, yearGroup, countryGroup, subGroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
