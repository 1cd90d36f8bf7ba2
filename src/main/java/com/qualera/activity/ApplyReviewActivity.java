/*
 * Runs a review form for a study-abroad style application: it pre-fills the form from saved server
 * data, lets the user edit it, and submits it in two requests. loadOptionData fills the grade,
 * country and subject lists from PreferenceStore, and fillForm and the pickers then turn ids into
 * display names and back through those lists. The fields countryId, gradeId, applyId and subjectId
 * are kept in step with the shown names by fillForm, saveSelection and onActivityResult, and
 * submitApplication sends these ids rather than the names. Submitting posts the application data
 * first, then the course ids taken from the SmartMatchEntity list passed in the intent, and only
 * after both answer "OK" does it open UpdateServerActivity. initView must run before initEvent,
 * because the focus listeners set in initEvent use dividerList, which bindDividers builds.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.DialogHelper;
import app.http.callback.BaseCallback;
import app.network.ApiClient;
import base.lib.listener.DividerFocusListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.applycenter.activity.SearchLeaveSchoolActivity;
import com.qualera.applycenter.util.CollegeListCache;
import com.qualera.applycenter.util.EvaluateListDialog;
import com.qualera.applycenter.util.LookupUtil;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.ApplicationData;
import com.qualera.entity.Country;
import com.qualera.entity.Grades;
import com.qualera.entity.SmartMatchEntity;
import com.qualera.entity.Major;
import com.qualera.util.AnimationUtil;
import com.qualera.util.ChineseTextChecker;
import com.qualera.util.PreferenceStore;
import com.qualera.util.UrlBuilder;
import com.qualera.util.UserUtils;
import com.qualera.view.ClearEditText;
import com.qualera.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyReviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in logicEvent by the "params" intent extra and read only by buildCourseIdsJson;
     * each entity contributes one course id.
     */
    private List<SmartMatchEntity> applies = new ArrayList<>();
    private View statusView;
    private TitleBar titleBar;

    private RelativeLayout countryLayout;
    private RelativeLayout goTimeLayout;
    private RelativeLayout fieldLayout;
    private RelativeLayout gradeLayout;
    private RelativeLayout courseLayout;
    private RelativeLayout ysAverLayout;
    private RelativeLayout ysLowLayout;
    private LinearLayout bottomLayout;

    private ClearEditText lastNameEdit;
    private ClearEditText firstNameEdit;
    private ClearEditText phoneEdit;
    private ClearEditText leaveSchoolEdit;
    private ClearEditText gpaEdit;

    private CheckBox protocolCheckBox;
    private TextView protocolText;

    private TextView countryText;

    private TextView goTimeText;
    private TextView fieldText;
    private TextView gradeText;
    private TextView courseText;
    private TextView ysAverText;
    private TextView ysLowText;


    /**
     * Trimmed snapshots of the edit fields, taken at the start of each submitApplication call.
     */
    private String lastNameValue;
    private String firstNameValue;
    private String phoneValue;
    private String leaveSchoolValue;

    /**
     * Underline views under each form row; bindDividers finds them all and collects the twelve
     * into dividerList.
     */
    private View expectCountryDivider;
    private View expectFieldDivider;
    private View expectGoDivider;
    private View studyCourseDivider;
    private View studyGradeDivider;
    private View gpaDivider;
    private View lastNameDivider;
    private View firstNameDivider;
    private View phoneDivider;
    private View ysAverDivider;
    private View ysLowDivider;
    private View leaveSchoolDivider;

    /**
     * Shared with every DividerFocusListener and with highlightDivider, which reset all entries
     * before colouring one.
     */
    private ArrayList<View> dividerList;

    /**
     * Ids sent as strings in submitApplication; 0 until fillForm, a picker or an activity result
     * sets them.
     */
    private int applyId = 0;
    private int subjectId = 0;
    private int countryId = 0;
    private int gradeId = 0;

    /**
     * Request codes 1 to 7, used both as startActivityForResult codes and as picker tags in
     * saveSelection; code 0 is kept for the school search started in onClick.
     */
    public static final int REQUEST_COUNTRY = 1;
    public static final int REQUEST_GO_TIME = REQUEST_COUNTRY + 1;
    public static final int REQUEST_FIELD = REQUEST_GO_TIME + 1;
    public static final int REQUEST_GRADE = REQUEST_FIELD + 1;
    public static final int REQUEST_COURSE = REQUEST_GRADE + 1;
    public static final int REQUEST_YS_AVER = REQUEST_COURSE + 1;
    public static final int REQUEST_YS_LOW = REQUEST_YS_AVER + 1;

    /**
     * Option lists for the pickers and for the id-to-name lookups; loadOptionData replaces them.
     */
    private ArrayList<Grades> gradeList = new ArrayList<>();
    private ArrayList<Country> countryList = new ArrayList<>();
    private ArrayList<Major> majorList = new ArrayList<>();

    private String countryValue;
    private String goTimeValue;
    private String fieldValue;
    private String gradeValue;
    private String courseValue;
    private String gpaValue;
    private String ysAverValue;
    private String ysLowValue;

    /**
     * Each list is parsed on its own, so a failure in one parse leaves only that list as it was
     * and does not affect the other two.
     */
    private void loadOptionData() {
        String stringGrade = PreferenceStore.getString("grades");
        String countryString = PreferenceStore.getString("country");
        String stringSubject = PreferenceStore.getString("subjects");

        try {
            majorList = new Gson().fromJson(stringSubject, new TypeToken<List<Major>>() {
            }.getType());
        } catch (Exception e) {

        }
        try {
            gradeList = new Gson().fromJson(stringGrade,
                    new TypeToken<List<Grades>>() {
                    }.getType());
        } catch (Exception e) {

        }
        try {
            countryList = new Gson().fromJson(countryString,
                    new TypeToken<List<Country>>() {
                    }.getType());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Fills the form with saved data and sets the four ids. The country name comes from
     * des_country, the grade name from grade, and both the field and the course names come from
     * majorList, looked up by apply and by subject. An id with no match in its list shows as an
     * empty string.
     */
    private void fillForm(ApplicationData applyData) {
        String apply_id = applyData.getApply();
        String major_id = applyData.getSubject();
        String course_id = applyData.getDes_country();
        String grade_id = applyData.getGrade();

        countryValue = findCountryName(course_id);
        gradeValue = findGradeName(grade_id);

        // Each id is parsed on its own. A value that fails to parse leaves only that id at its
        // previous value, initially 0.
        applyId = parseId(apply_id, applyId);
        subjectId = parseId(major_id, subjectId);
        countryId = parseId(course_id, countryId);
        gradeId = parseId(grade_id, gradeId);

        try {
            // Wrapped so that an exception here does not stop the rest of the form from being
            // filled.
            countryText.setText(countryValue);
        } catch (Exception e) {

        }

        try {
            // Only a non-empty date replaces the text; a null date throws inside the try, so the
            // rest of the form is still filled.
            if (!applyData.getTarget_date().equals("")) {
                goTimeText.setText(applyData.getTarget_date() + "");
            }
        } catch (Exception e) {

        }

        fieldText.setText(findMajorName(apply_id));

        lastNameEdit.setText(applyData.getLast_name());
        firstNameEdit.setText(applyData.getFirst_name());
        phoneEdit.setText(applyData.getPhonenumber());
        leaveSchoolEdit.setText(applyData.getUniversity());

        gradeText.setText(gradeValue);
        courseText.setText(findMajorName(major_id));
        // Appending "" turns the stored numbers into text; for example, a score of 3.5 shows as
        // "3.5".
        gpaEdit.setText(applyData.getScore() + "");
        ysAverText.setText(applyData.getIelts_avg() + "");
        ysLowText.setText(applyData.getIelts_low() + "");
    }

    /**
     * Returns previous when value does not parse as an integer; for example, "12" gives 12, while
     * "abc" or null give previous.
     */
    private int parseId(String value, int previous) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return previous;
        }
    }

    /**
     * Passes the request code both as the "params" extra and as the result code, so
     * onActivityResult can route the returned "params" text and "select_id" to the matching row.
     */
    private void openBridgeActivity(int requestCode) {
        Intent i = new Intent(this, BridgeApplyActivity.class);
        i.putExtra("params", requestCode);
        startActivityForResult(i, requestCode);
        AnimationUtil.open(this);
    }

    /**
     * Broadcasts the finish action before starting UpdateServerActivity, so any receivers
     * registered for it can close, then finishes this screen.
     */
    private void goToUpdateServer() {
        sendBroadcast(new Intent("com.qualera.action.finish"));
        intentActivity(UpdateServerActivity.class, null);
        finish();
        AnimationUtil.open(ApplyReviewActivity.this);
    }

    /**
     * The cast requires the TextView to hold a plain String. After setText(builder) it holds
     * spanned text, so this must run only once, after protocolText is bound.
     */
    private void setProtocolLinks() {
        String text = (String) protocolText.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Highlight, underline and link the agreement title in the protocol text
        if (MyApplication.getInstance().isZh()) {
            // In Chinese locale the span starts at the first marker character and covers 14
            // characters; for example, a marker at index 5 gives [5, 19). The text must reach that
            // end, or setSpan throws.
            if (text.contains("\u300a")) {
                int keyNum_1 = text.indexOf("\u300a");
                builder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.tag_color)), keyNum_1, keyNum_1
                                + 14,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), keyNum_1, keyNum_1
                        + 14, 0);
                builder.setSpan(new ProtocolLinkSpan(), keyNum_1, keyNum_1
                        + 14,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // In other locales the span starts at the first occurrence of the keyword and covers
            // 25 characters, and the text must be long enough to reach that end.
            if (text.contains("myOffer")) {
                int keyNum_3 = text.indexOf("myOffer");
                builder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.tag_color)), keyNum_3, keyNum_3
                                + 25,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), keyNum_3, keyNum_3
                        + 25, 0);
                builder.setSpan(new ProtocolLinkSpan(), keyNum_3, keyNum_3
                        + 25,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, taps on the text would not reach ProtocolLinkSpan.onClick.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(builder);
    }

    /**
     * Shows a list dialog of options. On a tap, the chosen string goes into textView, the text
     * switches to the title colour, and saveSelection maps the name back to an id before the
     * dialog closes.
     */
    private void showOptionPicker(final TextView textView,
                                  final ArrayList<String> options, final int requestCode) {
        final EvaluateListDialog picker = new EvaluateListDialog(mContext);
        picker.show();
        picker.setItems(options);
        picker.setOnItemClickListener(new EvaluateListDialog.ItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                textView.setText(options.get(position));
                textView.setTextColor(getResources().getColor(
                        R.color.text_title));

                // Must follow setText, because saveSelection reads the chosen name back out of
                // textView.
                saveSelection(requestCode, textView);
                picker.dismiss();
            }
        });
    }

    /**
     * Second submission step. A "result" of "OK" leaves the screen. An "error" key shows its
     * message. Any other "result", or neither key, shows the try-later toast, and parse failures
     * are only printed.
     */
    private void submitCourses() {
        ApiClient.postApply(buildCourseIdsJson(), new BaseCallback() {


            @Override
            public void onResponse(Call call, final String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result")) {
                        if (object.has("result") && object.get("result").equals("OK")) {
                            goToUpdateServer();
                            return;
                        }
                    } else if (object.has("error")) {
                        String errorInfo = object.getString("error");
                        showToastMsg(errorInfo);
                        return;
                    }
                    showToastMsg("" + getString(R.string.tryLaterAgain));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty or rejected one with its
     * hint, so the user sees one hint at a time. Only after every check passes are the ids and
     * parsed numbers sent.
     */
    private void submitApplication() {

        countryValue = countryText.getText().toString().trim();
        goTimeValue = goTimeText.getText().toString().trim();
        fieldValue = fieldText.getText().toString().trim();
        lastNameValue = lastNameEdit.getText().toString().trim();
        firstNameValue = firstNameEdit.getText().toString().trim();
        phoneValue = phoneEdit.getText().toString().trim();
        leaveSchoolValue = leaveSchoolEdit.getText().toString().trim();
        gradeValue = gradeText.getText().toString().trim();
        courseValue = courseText.getText().toString().trim();
        gpaValue = gpaEdit.getText().toString().trim();
        ysAverValue = ysAverText.getText().toString().trim();
        ysLowValue = ysLowText.getText().toString().trim();

        if (countryValue.equals("")) {
            showHintDialog(R.string.expect_country_hint);
            return;
        }

        if (goTimeValue.equals("")) {
            showHintDialog(R.string.expect_time_hint);
            return;
        }

        if (fieldValue.equals("")) {
            showHintDialog(R.string.expect_field_hint);
            return;
        }

        if (lastNameValue.equals("")) {
            showHintDialog(R.string.last_name_hint);
            return;
        }

        if (firstNameValue.equals("")) {
            showHintDialog(R.string.first_name);
            return;
        }

        if (phoneValue.equals("")) {
            showHintDialog(R.string.phone_please);
            return;
        }

        if (leaveSchoolValue.equals("")) {
            showHintDialog(R.string.leave_school_hint);
            return;
        }

        // A school name that ChineseTextChecker.check rejects stops submission with its own hint,
        // even when it is not empty.
        if (!ChineseTextChecker.check(leaveSchoolValue)) {
            showHintDialog(R.string.string_evaluate_college_name_not_chinese);
            return;
        }

        if (gradeValue.equals("")) {
            showHintDialog(R.string.study_grade_hint);
            return;
        }

        if (courseValue.equals("")) {
            showHintDialog(R.string.study_course_hint);
            return;
        }

        if (gpaValue.equals("")) {
            showHintDialog(R.string.GPA_score);
            return;
        }

        if (ysAverValue.equals("")) {
            showHintDialog(R.string.ys_averscore_hint);
            return;
        }

        if (ysLowValue.equals("")) {
            showHintDialog(R.string.ys_lowerscore_hint);
            return;
        }

        // Ids are sent as strings; for example, countryId 3 becomes "3", and an id never resolved
        // is sent as "0".
        try {
            ApplicationData apply = new ApplicationData();
            apply.setDes_country(countryId + "");
            apply.setTarget_date(goTimeValue);
            apply.setApply(applyId + "");
            apply.setLast_name(lastNameValue + "");
            apply.setFirst_name(firstNameValue);
            apply.setPhonenumber(phoneValue);
            apply.setUniversity(leaveSchoolValue);
            apply.setGrade(gradeId + "");
            apply.setSubject(subjectId + "");
            // A NumberFormatException from any of these three Float.valueOf calls falls to the
            // catch below and shows the GPA hint.
            apply.setScore(Float.valueOf(gpaValue));
            apply.setIelts_avg(Float.valueOf(ysAverValue));
            apply.setIelts_low(Float.valueOf(ysLowValue));

            // submitCourses runs only when this response's "result" is "OK". Other responses,
            // parse failures and onError are only printed, so the user gets no message.
            ApiClient.postApplicationData(buildApplicationJson(apply), new BaseCallback() {

                @Override
                public void onError(Call call, Throwable ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("result")) {
                            if (object.get("result").equals("OK")) {
                                submitCourses();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NumberFormatException e) {
            showHintDialog(R.string.GPA_score);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a prompt with a single confirm button whose listener does nothing extra.
     */
    private void showHintDialog(int resourceId) {
        DialogHelper builder = new DialogHelper();
        builder.create(ApplyReviewActivity.this,
                R.string.prompt, resourceId, R.string.confirm, new DialogHelper.OnButtonClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }, 0, null).show();
    }

    /**
     * Shared exit path for the title bar back button and keyBackEvent, pairing finish with the
     * close animation.
     */
    private void exitPage() {
        finish();
        AnimationUtil.close(ApplyReviewActivity.this);
    }

    /**
     * Maps the picked name back to its id through LookupUtil. Field and course both look up
     * majorList but write applyId and subjectId. Go-time and the two ys pickers carry no id and
     * fall to default.
     */
    private void saveSelection(int requestCode, TextView textView) {
        switch (requestCode) {
            case REQUEST_COUNTRY:
                countryId = LookupUtil.getCountryIdByName(textView.getText().toString(), countryList);
                break;
            case REQUEST_GRADE:
                gradeId = LookupUtil.getGradeIdByName(textView.getText().toString(), gradeList);
                break;
            case REQUEST_FIELD:
                applyId = LookupUtil.getMajorIdByName(textView.getText().toString(), majorList);
                break;
            case REQUEST_COURSE:
                subjectId = LookupUtil.getMajorIdByName(textView.getText().toString(), majorList);
                break;

            default:
                break;
        }
    }

    /**
     * Resets all dividers to the plain colour, then colours one; it needs bindDividers to have
     * run.
     */
    private void highlightDivider(View highlightDividerView) {
        for (int i = 0; i < dividerList.size(); i++) {
            View view = dividerList.get(i);
            view.setBackgroundColor(getResources().getColor(
                    R.color.bg_divider_line));
        }
        highlightDividerView.setBackgroundColor(getResources().getColor(
                R.color.tag_color));
    }

    /**
     * An id that does not parse is searched as 0. The first country whose id matches wins, and no
     * match gives "". For example, "7" returns the name of the country with id 7.
     */
    private String findCountryName(String country_id) {
        int id = 0;

        try {
            id = Integer.valueOf(country_id);
        } catch (Exception e) {

        }
        for (Country country : countryList) {
            int tmpId = country.getId();
            if (id == tmpId)
                return country.getName();
        }
        return "";
    }

    /**
     * Same lookup as findCountryName, over gradeList.
     */
    private String findGradeName(String grade_id) {
        int id = 0;

        try {
            id = Integer.valueOf(grade_id);
        } catch (Exception e) {

        }
        for (Grades grades : gradeList) {
            int tmpId = grades.getId();
            if (id == tmpId)
                return grades.getName();
        }
        return "";
    }

    /**
     * Same lookup over majorList; fillForm uses it for both the field and the course rows.
     */
    private String findMajorName(String major_id) {
        int id = 0;

        try {
            id = Integer.valueOf(major_id);
        } catch (Exception e) {

        }
        for (int i = 0; i < majorList.size(); i++) {
            Major major = majorList.get(i);
            int tmpId = major.getId();
            if (id == tmpId)
                return major.getName();

        }
        return "";
    }

    /**
     * Removes the "collegelist" preference, and calls CollegeListCache.clear only when the cache
     * file exists in CollegeListCache.CACHE_DIR.
     */
    private void clearCollegeListCache() {
        PreferenceStore.remove(this, "collegelist");
        File cacheFile = new File(CollegeListCache.CACHE_DIR, "collegelist");
        if (cacheFile.exists()) {
            CollegeListCache.clear(mContext);
        }
    }

    /**
     * The order of dividerList does not matter to the listeners, which reset every entry. It must
     * be filled before initEvent hands the list to DividerFocusListener.
     */
    private void bindDividers() {
        expectCountryDivider = findViewById(R.id.divider_apply_review_expect_country);
        expectFieldDivider = findViewById(R.id.divider_apply_review_expect_field);
        expectGoDivider = findViewById(R.id.divider_apply_review_expect_go);
        studyCourseDivider = findViewById(R.id.divider_apply_review_study_course);
        studyGradeDivider = findViewById(R.id.divider_apply_review_study_grade);
        gpaDivider = findViewById(R.id.divider_apply_review_gpa);
        lastNameDivider = findViewById(R.id.divider_apply_review_last_name);
        firstNameDivider = findViewById(R.id.divider_apply_review_first_name);
        phoneDivider = findViewById(R.id.divider_apply_review_phonenum);
        ysAverDivider = findViewById(R.id.divider_apply_review_ys_aver);
        ysLowDivider = findViewById(R.id.divider_apply_review_ys_low);
        leaveSchoolDivider = findViewById(R.id.divider_apply_review_leave_school);

        dividerList = new ArrayList<>();
        dividerList.add(expectCountryDivider);
        dividerList.add(expectFieldDivider);
        dividerList.add(expectGoDivider);
        dividerList.add(studyCourseDivider);
        dividerList.add(studyGradeDivider);
        dividerList.add(gpaDivider);
        dividerList.add(lastNameDivider);
        dividerList.add(firstNameDivider);
        dividerList.add(phoneDivider);
        dividerList.add(ysAverDivider);
        dividerList.add(ysLowDivider);
        dividerList.add(leaveSchoolDivider);
    }

    /**
     * The submit bar has no click listener until the protocol box is checked. Unchecking removes
     * the listener and greys the bar, so submitApplication can only start while the box is
     * checked.
     */
    @Override
    protected void initEvent() {
        goTimeLayout.setOnClickListener(this);
        fieldLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        ysAverLayout.setOnClickListener(this);
        ysLowLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);

        protocolCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            bottomLayout.setOnClickListener(ApplyReviewActivity.this);
                            bottomLayout
                                    .setBackgroundResource(R.drawable.redbuttonstyle);
                        } else {
                            bottomLayout.setOnClickListener(null);
                            bottomLayout.setBackground(getResources()
                                    .getDrawable(R.drawable.redbtn_gray_enable));
                        }
                    }
                });

        // Only the four typed fields get focus-driven divider highlighting; the picker rows and
        // the school field do not.
        lastNameEdit.setOnFocusChangeListener(new DividerFocusListener(mContext,
                dividerList, lastNameDivider));

        firstNameEdit.setOnFocusChangeListener(new DividerFocusListener(mContext,
                dividerList, firstNameDivider));

        phoneEdit.setOnFocusChangeListener(new DividerFocusListener(mContext,
                dividerList, phoneDivider));

        gpaEdit.setOnFocusChangeListener(new DividerFocusListener(mContext,
                dividerList, gpaDivider));

    }

    /**
     * Binds every view before setProtocolLinks and bindDividers run, because both read fields
     * assigned here.
     */
    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        titleBar = (TitleBar) findViewById(R.id.titlebar_apply_review);
        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();

            }
        });

        countryLayout = (RelativeLayout) findViewById(R.id.expectCountryLayout);
        countryText = (TextView) findViewById(R.id.expectCountryTv);

        goTimeLayout = (RelativeLayout) findViewById(R.id.expectGoLayout);
        goTimeText = (TextView) findViewById(R.id.expectGoTv);

        fieldLayout = (RelativeLayout) findViewById(R.id.expectFieldLayout);
        fieldText = (TextView) findViewById(R.id.expectFieldTv);

        lastNameEdit = (ClearEditText) findViewById(R.id.LastNameEdit);

        firstNameEdit = (ClearEditText) findViewById(R.id.firseNameEdit);

        phoneEdit = (ClearEditText) findViewById(R.id.phoneEdit);

        leaveSchoolEdit = (ClearEditText) findViewById(R.id.leaveSchoolEdit);

        gradeLayout = (RelativeLayout) findViewById(R.id.studyGradeLayout);
        gradeText = (TextView) findViewById(R.id.studyGradeTv);

        courseLayout = (RelativeLayout) findViewById(R.id.studyCourseLayout);
        courseText = (TextView) findViewById(R.id.studyCourseTv);

        gpaEdit = (ClearEditText) findViewById(R.id.gpaEdit);

        ysAverLayout = (RelativeLayout) findViewById(R.id.ysAverLayout);
        ysAverText = (TextView) findViewById(R.id.ysAverTv);

        ysLowLayout = (RelativeLayout) findViewById(R.id.ysLowLayout);
        ysLowText = (TextView) findViewById(R.id.ysLowTv);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        // Not focusable, so tapping the school field opens the search screen through onClick
        // instead of the keyboard.
        leaveSchoolEdit.setFocusable(false);
        leaveSchoolEdit.setOnClickListener(this);

        bindDividers();

        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_cb);
        protocolText = (TextView) findViewById(R.id.protocolTv);
        setProtocolLinks();
    }

    /**
     * Runs the base handling first, then leaves through exitPage like the title bar button.
     */
    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitPage();
    }

    /**
     * Option lists load before the fetch so that fillForm can turn ids into names. A response of
     * exactly "{}" leaves the form blank. Any other response is parsed and filled, and only then
     * is the raw text stored under "evaluate".
     */
    @Override
    protected void logicEvent() {
        loadOptionData();
        clearCollegeListCache();

        // Unchecked cast: the "params" extra must be a List of SmartMatchEntity, or
        // buildCourseIdsJson fails later.
        applies = (List<SmartMatchEntity>) getIntent().getSerializableExtra(
                "params");

        ApiClient.fetchApplicationData(new BaseCallback() {



            @Override
            public void onResponse(Call call, String response) {
                try {
                    if (response.equals("{}")) {
                        return;
                    } else {
                        ApplicationData apply = new Gson().fromJson(response, ApplicationData.class);
                        fillForm(apply);
                        PreferenceStore.putString("evaluate", response,
                                Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                    // A failure while parsing or filling shows the rewrite toast. Fields filled
                    // before the failure stay, and "evaluate" is not stored.
                    e.printStackTrace();
                    showToastMsg("" + getResources().getText(R.string.rewrite));
                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK and expects data with extras. Code 0 reads "collegename" from the
     * school search. Codes 1 to 7 read the "params" text, and the country, field, grade and course
     * rows also read "select_id".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result_value = bundle.getString("params");

            switch (requestCode) {
                case 0:
                    String collegeName = data.getStringExtra("collegename");
                    leaveSchoolEdit.setText(collegeName);
                    break;
                case REQUEST_COUNTRY:
                    countryText.setText(result_value + "");
                    countryId = bundle.getInt("select_id");
                    break;
                case REQUEST_FIELD:
                    fieldText.setText(result_value);
                    applyId = bundle.getInt("select_id");
                    break;
                case REQUEST_GO_TIME:
                    goTimeText.setText(result_value + "");
                    break;
                case REQUEST_GRADE:
                    gradeText.setText(result_value);
                    gradeId = bundle.getInt("select_id");
                    break;
                case REQUEST_COURSE:
                    courseText.setText(result_value);
                    subjectId = bundle.getInt("select_id");
                    break;
                case REQUEST_YS_AVER:
                    ysAverText.setText(result_value + "");
                    break;
                case REQUEST_YS_LOW:
                    ysLowText.setText(result_value + "");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bottom_layout case is reached only while the protocol box is checked. Each picker
        // case builds its name list in list order, so a picked position matches the list entry.
        switch (v.getId()) {
            case R.id.bottom_layout:
                submitApplication();
                break;
            case R.id.expectCountryLayout:
                ArrayList<String> countryNames = new ArrayList<>();
                for (int i = 0; i < countryList.size(); i++) {
                    countryNames.add(countryList.get(i).getName());
                }
                showOptionPicker(countryText, countryNames, REQUEST_COUNTRY);
                break;
            case R.id.expectFieldLayout:

                ArrayList<String> majorNames = new ArrayList<>();

                for (int i = 0; i < majorList.size(); i++) {
                    majorNames.add(majorList.get(i).getName());
                }
                showOptionPicker(fieldText, majorNames, REQUEST_FIELD);
                break;
            case R.id.expectGoLayout: {
                String[] timeOptions = getResources().getStringArray(
                        R.array.Expect_GOTIME);
                ArrayList<String> listOptions = new ArrayList<>();
                for (int i = 0; i < timeOptions.length; i++) {
                    listOptions.add(timeOptions[i]);
                }
                showOptionPicker(goTimeText, listOptions, REQUEST_GO_TIME);
            }
            break;
            case R.id.studyCourseLayout:
                ArrayList<String> subjectNames = new ArrayList<>();
                for (int i = 0; i < majorList.size(); i++) {
                    subjectNames.add(majorList.get(i).getName());
                }
                showOptionPicker(courseText, subjectNames, REQUEST_COURSE);
                break;
            case R.id.studyGradeLayout:
                ArrayList<String> gradeNames = new ArrayList<>();
                for (int i = 0; i < gradeList.size(); i++) {
                    gradeNames.add(gradeList.get(i).getName());
                }

                showOptionPicker(gradeText, gradeNames, REQUEST_GRADE);
                break;
            // Eleven options from 4.0 to 9.0 in steps of 0.5; for example, i = 3 gives 5.5, shown
            // as "5.5".
            case R.id.ysAverLayout: {
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < 11; i++) {
                    float mf = (float) (4.0 + i * 0.5);
                    String mfString = mf + "";
                    list.add(mfString);
                }
                showOptionPicker(ysAverText, list, REQUEST_YS_AVER);
            }
            break;
            // Same eleven options as the average row, written to the lower-score row.
            case R.id.ysLowLayout: {
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < 11; i++) {
                    float mf = (float) (4.0 + i * 0.5);
                    list.add(mf + "");
                }
                showOptionPicker(ysLowText, list, REQUEST_YS_LOW);
            }
            break;
            // Starts the search through mContext, which must be an Activity; request code 0 routes
            // the returned "collegename" back in onActivityResult.
            case R.id.leaveSchoolEdit:
                Intent intent = new Intent(mContext,
                        SearchLeaveSchoolActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 0);
                AnimationUtil.open((Activity) mContext);
                break;

            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.apply_review1;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    /**
     * Opens the URL built from UserUtils.getUrlParam with a VIEW intent when the linked span is
     * tapped.
     */
    private class ProtocolLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View v) {


            String url = UrlBuilder
                    .build(UserUtils.getUrlParam());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * Left empty so ClickableSpan's default link colour and underline are not applied; the
         * look comes from the colour and underline spans set alongside this one.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Each SmartMatchEntity passed in "params" contributes the String under its "course_id" key. For
     * example, ids "12" and "34" produce {"courseIds":["12","34"]}, with the ids serialized as
     * JSON strings.
     */
    public String buildCourseIdsJson() {
        JSONObject submitResultJson = null;
        JSONArray courseIds;
        courseIds = new JSONArray();

        for (int i = 0; i < applies.size(); i++) {
            // Only the first map of each entity's getPostApplies is read. An empty list throws,
            // and a non-String "course_id" fails the cast.
            Map<?, ?> params = applies.get(i).getPostApplies().get(0);
            courseIds.put((String) params.get("course_id"));
        }

        submitResultJson = new JSONObject();
        try {
            submitResultJson.put("courseIds", courseIds);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return submitResultJson.toString();
    }

    /**
     * Wraps the data's toJSONObject output under "applicationData"; on a JSONException the empty
     * object "{}" is returned.
     */
    public String buildApplicationJson(ApplicationData applyData) {
        JSONObject submitApplicationJson = new JSONObject();
        try {
            submitApplicationJson.put("applicationData", applyData.toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return submitApplicationJson.toString();
    }
}
