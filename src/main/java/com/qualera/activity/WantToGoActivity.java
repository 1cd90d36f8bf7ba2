/*
 * Runs a form screen where the user picks a destination country, a study grade and a subject,
 * enters a phone number and posts the result to the server. logicEvent loads three JSON lists from
 * assets into entity lists and parallel PickerItem lists, then writes default labels and resolves
 * each label to a numeric id. Row taps open a list dialog whose choice updates both the label and
 * the stored id, so the submitted ids always follow the visible text. On submit the fields are
 * checked in a fixed order, the ids and phone are wrapped under "fastPass" and posted. An "OK"
 * reply shows a success dialog whose confirm finishes the page after a delay.
 */
package com.qualera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import app.ui.anim.exit.DialogAnimationStyle;
import app.common.VerifyCodeSender;
import app.ui.picker.PickerItem;
import app.dialog.DialogHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.applycenter.util.EvaluateListDialog;
import com.qualera.applycenter.util.LookupUtil;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.entity.Country;
import com.qualera.entity.Grades;
import com.qualera.entity.Major;
import com.qualera.util.AnimationUtil;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PermissionUtils;
import com.qualera.view.TitleBar;
import com.qualera.view.MenuSheet;
import com.qualera.view.dialog.SuccessDialog;
import com.test.BindPhoneDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Want to Go 页面
 **/
@Route(path = "/college/commit-form")
public class WantToGoActivity extends BaseActivity implements View.OnClickListener {

    public static final String TITLE_NAME = "title_name";

    /**
     * Message code that the handler built in initHandler maps to finish().
     */
    private static final int MSG_FINISH = 1;


    /**
     * Selectors for resolveSelection, telling it which of the three id fields to update from a
     * label.
     */
    private static final int TYPE_COUNTRY = 0;
    private static final int TYPE_GRADE = 1;
    private static final int TYPE_COURSE = 2;

    /**
     * Request code passed with each CALL_PHONE permission request from this screen.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 3;

    private View statusView;
    private FrameLayout wholeLayout;
    private RelativeLayout expectCountryLayout;
    private RelativeLayout studyLayout;
    private RelativeLayout studyCourseLayout;
    private TitleBar titleBar;
    private TextView expectCountryText;
    private TextView studyGradeText;
    private TextView studyCourseText;
    private EditText phoneEdit;
    private Button wantGoButton;


    private MenuSheet countryPicker;
    private MenuSheet gradePicker;
    private MenuSheet majorPicker;

    /**
     * Picker options built in the same order as the entity lists below, so an index in one refers
     * to the same entry in the other.
     */
    private ArrayList<PickerItem> countryItems = new ArrayList<>();
    private ArrayList<PickerItem> gradeItems = new ArrayList<>();
    private ArrayList<PickerItem> majorItems = new ArrayList<>();

    /**
     * Entity lists parsed from the asset JSON; they are replaced wholesale by the parse methods
     * and read by name lookups and the option dialogs.
     */
    private ArrayList<Major> majors = new ArrayList<>();
    private ArrayList<Country> countries = new ArrayList<>();
    private ArrayList<Grades> grades = new ArrayList<>();

    /**
     * Ids sent in the form; they stay 0 until setDefaultValues, a picker or the option dialog
     * assigns them.
     */
    private int countryId = 0;
    private int gradeId = 0;
    private int courseId = 0;

    private String expectCountry;
    private String studyGrade;
    private String studyCourse;

    private SuccessDialog successDialog;
    private Handler handler;

    @Override
    protected int layoutId() {
        return R.layout.wanttogo;
    }

    @Override
    protected void preAttachEvent() {

        FullScreen(true, false);
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        wholeLayout = (FrameLayout) findViewById(R.id.wholeLayout);
        expectCountryLayout = (RelativeLayout) findViewById(R.id.expectCountryLayout);
        studyLayout = (RelativeLayout) findViewById(R.id.studyLayout);
        studyCourseLayout = (RelativeLayout) findViewById(R.id.studyCourseLayout);
        expectCountryText = (TextView) findViewById(R.id.expectCountryEdit);
        studyGradeText = (TextView) findViewById(R.id.studyGradeTv);
        studyCourseText = (TextView) findViewById(R.id.studyCourseTv);
        titleBar = findViewById(R.id.titlebar_want_to_go);
        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        titleBar.setLeftImageMarginLeft(DensityUtil.dp2px(mContext, 5.0F));
        wantGoButton = (Button) findViewById(R.id.wantgoBtn);
        phoneEdit = (EditText) findViewById(R.id.edittext_want_to_go_telphone);
        // Recolours the divider under the phone field: tag_color while it has focus, the normal
        // divider colour otherwise.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.divider_want_to_go_telephone).setBackgroundColor(getResources().getColor(R.color.tag_color));
                } else {
                    findViewById(R.id.divider_want_to_go_telephone).setBackgroundColor(getResources().getColor(R.color.bg_divider_line));
                }
            }
        });

        String params = getIntent().getStringExtra("params");
        findViewById(R.id.btn_call_service).setOnClickListener(this);


        params.split(",");

        initHandler();
    }

    @Override
    public void keyBackEvent() {
        // The back key shares exitPage with the title-bar back icon, so both leave through the
        // same exit animation.
        super.keyBackEvent();
        exitPage();
    }


    @Override
    protected void initEvent() {
        expectCountryLayout.setOnClickListener(this);
        studyLayout.setOnClickListener(this);
        studyCourseLayout.setOnClickListener(this);

        wantGoButton.setOnClickListener(this);
        // Caps the phone at 11 characters; with the 7-character minimum in submitForm, accepted
        // lengths are 7 to 11.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void logicEvent() {
        // Order matters: setDefaultValues looks names up in the lists that loadCachedData fills,
        // so running it first would resolve against empty lists.
        loadCachedData();

        setupPickers();

        setDefaultValues();
    }

    private void exitPage() {
        finish();
        AnimationUtil.animationExitToBottom(this);
    }

    /**
     * Posts MSG_FINISH to the handler instead of calling finish() directly; the success dialog
     * schedules it with a 500 ms delay, so initHandler must have run by then.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(MSG_FINISH).sendToTarget();
        }
    };

    private void initHandler() {
        // A Handler built without a Looper argument binds to the looper of the thread that runs
        // initHandler, here the thread running initView.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_FINISH:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 将用户选项封装成Json字符串
     */
    private String buildFormJson(int countryId, String phoneNum, int gradeId, int courseId) {
        // Builds the payload in two levels; for example countryId 5, phone "13800000000", gradeId
        // 3, courseId 12 gives
        // {"fastPass":{"des_country":5,"grade":3,"subject":12,"phonenumber":"13800000000"}}.
        JSONObject json = new JSONObject();
        JSONObject formJson = new JSONObject();
        // Any exception from put is caught and ignored, so whatever keys were already added are
        // still returned.
        try {

            formJson.put("des_country", countryId);
            formJson.put("grade", gradeId);
            formJson.put("subject", courseId);

            formJson.put("phonenumber", phoneNum);


            json.put("fastPass", formJson);
        } catch (Exception e) {
        }
        // Only the inner object is logged, not the "fastPass" wrapper that is sent.
        LogUtils.logVerboseWithTag("test", "uploda--->" + formJson.toString());
        return json.toString();
    }

    private String buildCurrentForm(String phoneNum) {
        // Reads the id fields at submit time, so the last default, picker or dialog choice is what
        // goes out.
        return buildFormJson(countryId, phoneNum, gradeId, courseId);
    }

    /**
     * 点击“Want to go”后提交表单
     */
    private void submitForm() {
        // Labels are trimmed before checking, so text of only spaces counts as empty.
        expectCountry = expectCountryText.getText().toString().trim();
        studyGrade = studyGradeText.getText().toString().trim();
        studyCourse = studyCourseText.getText().toString().trim();
        String phoneNum = phoneEdit.getText().toString().trim();
        // Checks run country, phone empty, phone too short, grade, subject; the first failure
        // shows its prompt and returns, so one tap shows at most one prompt. A 5-character phone
        // such as "12345" passes the empty check and stops at check_phone_please.
        if (expectCountry.equals("")) {
            showPromptDialog(R.string.expect_country_hint);
            return;
        }
        if (phoneNum.length() == 0) {
            showPromptDialog(R.string.phone_empty);
            return;
        }
        if (phoneNum.length() < 7) {
            showPromptDialog(R.string.check_phone_please);
            return;
        }
        if (studyGrade.equals("")) {
            showPromptDialog(R.string.study_grade_hint);
            return;
        }
        if (studyCourse.equals("")) {
            showPromptDialog(R.string.study_course_hint);
            return;
        }

        // The request is sent only after every check passes; a transport failure shows the
        // callback's message as a toast.
        ApiClient.postFastPass(buildCurrentForm(phoneNum), new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                showToastMsg(msg);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // get returns the stored value and equals compares it with the string "OK", so
                    // only a string result of exactly "OK" counts as success.
                    if (json.has("result") && json.get("result").equals("OK")) {
                        showSuccessDialog();
                    } else if (json.has("error")) {
                        String errorMsg = json.getString("error");
                        showToastMsg(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载国家/专业/年级等信息
     */
    private void loadCachedData() {
        // Reads three asset files by name; each list is parsed only when its text is non-empty,
        // otherwise its entity and picker lists stay empty.
        String majorsJson = FileUtil.getStringMethodFromAsset("subjects");
        String countryJson = FileUtil.getStringMethodFromAsset("country");
        String grade = FileUtil.getStringMethodFromAsset("grades");
        if (majorsJson != null && !majorsJson.equals(""))
            parseMajors(majorsJson);
        if (!countryJson.equals(""))
            parseCountries(countryJson);
        if (!grade.equals(""))
            parseGrades(grade);
    }

    private void setupPickers() {
        initCountryPicker();
        initGradePicker();
        initMajorPicker();
    }

    /**
     * 设置默认展示的 国家/年级/专业
     */
    private void setDefaultValues() {
        // Each default label is passed through resolveSelection right after it is set, so the
        // stored id matches the shown name from the start.
        expectCountryText.setText("英国");
        resolveSelection(TYPE_COUNTRY, expectCountryText);
        studyGradeText.setText("本科大四");
        resolveSelection(TYPE_GRADE, studyGradeText);
        studyCourseText.setText("经济与金融");
        resolveSelection(TYPE_COURSE, studyCourseText);


    }

    /**
     * Reads the TextView's current text and looks up the id by name in the matching entity list;
     * an unknown type changes no id.
     */
    private void resolveSelection(int type, TextView textView) {

        switch (type) {
            case TYPE_COUNTRY:
                countryId = LookupUtil.getCountryIdByName(textView.getText().toString(), countries);
                break;
            case TYPE_GRADE:
                gradeId = LookupUtil.getGradeIdByName(textView.getText().toString(), grades);
                break;
            case TYPE_COURSE:
                courseId = LookupUtil.getMajorIdByName(textView.getText().toString(), majors);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化国家选择控件
     */

    private void initCountryPicker() {
        // The sheet is attached to wholeLayout; on select, itemId is used as an index into
        // countryItems to fetch the id.
        countryPicker = new MenuSheet(wholeLayout, countryItems);
        countryPicker.setOnSelectListener(new MenuSheet.OnSelectListener() {
            @Override
            public void select(String item, int itemId) {
                expectCountryText.setText(item);

                countryId = countryItems.get(itemId).id;
            }
        });
    }

    /**
     * 初始化专业选择控件
     */
    private void initMajorPicker() {
        majorPicker = new MenuSheet(wholeLayout, majorItems);
        majorPicker.setOnSelectListener(new MenuSheet.OnSelectListener() {
            @Override
            public void select(String item, int itemId) {
                studyCourseText.setText(item);
                // Indexes majors rather than majorItems; this gives the same id because
                // parseMajors builds majorItems from majors in the same order.
                courseId = majors.get(itemId).getId();
            }
        });
    }

    /**
     * 初始化学年选择控件
     */
    private void initGradePicker() {
        gradePicker = new MenuSheet(wholeLayout, gradeItems);
        gradePicker.setOnSelectListener(new MenuSheet.OnSelectListener() {
            @Override
            public void select(String item, int itemId) {
                studyGradeText.setText(item);
                // Same index pairing as the major picker: grades and gradeItems share order from
                // parseGrades.
                gradeId = grades.get(itemId).getId();
            }
        });
    }

    /**
     * 解析国家信息 构建Picker选项
     *
     */
    private void parseCountries(String countryJson) {
        Gson gson = new Gson();
        // Gson replaces the whole list with a fresh one built from the JSON array, then each entry
        // is copied into a PickerItem with its name and id.
        countries = gson.fromJson(countryJson, new TypeToken<List<Country>>() {
        }.getType());
        for (Country country : countries) {
            PickerItem item = new PickerItem();
            item.name = country.getName();
            item.id = country.getId();
            countryItems.add(item);
        }
    }

    /**
     * 解析学年信息 构建Picker选项
     *
     */
    private void parseGrades(String gradesJson) {
        Gson gson = new Gson();
        // Grades follow the same pattern as countries: the parsed list is replaced, then mirrored
        // into gradeItems.
        grades = gson.fromJson(gradesJson, new TypeToken<List<Grades>>() {
        }.getType());

        for (Grades grade : grades) {
            PickerItem item = new PickerItem();
            item.name = grade.getName();
            item.id = grade.getId();
            gradeItems.add(item);
        }

    }

    /**
     * 解析专业信息 构建Picker选项
     */
    private void parseMajors(String majorsJson) {
        Gson gson = new Gson();
        majors = gson.fromJson(majorsJson, new TypeToken<List<Major>>() {
        }.getType());

        // Majors are mirrored by index, keeping majorItems aligned position by position with
        // majors.
        for (int i = 0; i < majors.size(); i++) {
            PickerItem item = new PickerItem();
            item.name = majors.get(i).getName();
            item.id = majors.get(i).getId();
            majorItems.add(item);
        }
    }

    private void showOptionDialog(final TextView textView, final ArrayList<String> items, final int type) {
        final EvaluateListDialog dialog = new EvaluateListDialog(mContext);
        // Items are set after show(); a tapped row writes its label, switches the text to the
        // title colour, resolves the id by name and dismisses the dialog.
        dialog.show();
        dialog.setItems(items);
        dialog.setOnItemClickListener(new EvaluateListDialog.ItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items.get(position));
                textView.setTextColor(getResources().getColor(R.color.text_title));
                // Resolution goes by the label text rather than the row position, so the id comes
                // from LookupUtil's name match.
                resolveSelection(type, textView);
                dialog.dismiss();
            }
        });
    }

    /**
     * 必须填写的选项有顺序要求,缺哪项提示哪项
     *
     */
    private void showPromptDialog(int resId) {
        // A prompt with a single confirm button whose handler does nothing; confirming only
        // dismisses it.
        new DialogHelper().create(this, R.string.prompt, resId, R.string.confirm, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, 0, null).show();
    }

    /**
     * 成功提交表单后弹出的提示框
     */
    private void showSuccessDialog() {
        // The reference is kept in a field so onDestroy can release the dialog.
        successDialog = new SuccessDialog(WantToGoActivity.this);
        successDialog.setCancelable(false);
        successDialog.show();
        successDialog.setCanceledOnTouchOutside(true);
        successDialog.setOnConfirmListener(new SuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The page closes only through this confirm path; the delay leaves 500 ms before
                // MSG_FINISH reaches the handler.
                handler.postDelayed(finishRunnable, 500L);
            }
        });
    }


    private void showActionDialog() {
        // Shows a phone-binding dialog with a phone-type verification code sender; both cancelling
        // and a successful bind only dismiss it.
        final BindPhoneDialog dialog = new BindPhoneDialog(this);
        dialog.setCodeSender(new VerifyCodeSender(this, VerifyCodeSender.TYPE_PHONE));
        dialog.setAnimationStyle(new DialogAnimationStyle());
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new BindPhoneDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnBindSuccessListener(new BindPhoneDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_service:
                // Runtime permission handling applies only from API 23; older versions go straight
                // to the permission helper and the call.
                int version = Build.VERSION.SDK_INT;
                if (version >= 23) {
                    // When a rationale is due, the user is told why the permission is needed and
                    // it is requested again on confirm; the call is not attempted on this tap.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.CALL_PHONE")) {
                        new AlertDialog.Builder(this)
                                .setMessage("需要赋予通话的权限，请通过系统的设置打开！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.checkAndRequestPermission(WantToGoActivity.this,
                                                "android.permission.CALL_PHONE", PERMISSIONS_REQUEST_CALL_PHONE);
                                    }
                                })
                                .create().show();
                        return;
                    }
                }
                // When the helper returns false the tap ends here; the number is dialled only when
                // it returns true.
                if (!PermissionUtils.checkAndRequestPermission(this, "android.permission.CALL_PHONE", PERMISSIONS_REQUEST_CALL_PHONE)) {
                    return;
                }
                callPhone("4000000000");
                break;
            case R.id.expectCountryLayout:
                // Names are rebuilt from the entity list on each tap, in list order, and the
                // dialog resolves the id from the chosen name.
                ArrayList<String> countryNames = new ArrayList<>();
                for (int i = 0; i < countries.size(); i++) {
                    countryNames.add(countries.get(i).getName());
                }
                showOptionDialog(expectCountryText, countryNames, TYPE_COUNTRY);
                break;

            case R.id.studyLayout:
                ArrayList<String> gradeNames = new ArrayList<>();
                for (int i = 0; i < grades.size(); i++) {
                    gradeNames.add(grades.get(i).getName());
                }
                showOptionDialog(studyGradeText, gradeNames, TYPE_GRADE);
                break;

            case R.id.studyCourseLayout:
                ArrayList<String> majorNames = new ArrayList<>();
                for (int i = 0; i < majors.size(); i++) {
                    majorNames.add(majors.get(i).getName());
                }
                showOptionDialog(studyCourseText, majorNames, TYPE_COURSE);
                break;

            // The submit button runs validation and posting through submitForm.
            case R.id.wantgoBtn:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the success dialog and drops the reference so it is not used after the activity
        // is destroyed.
        if (successDialog != null) {
            successDialog.release();
            successDialog = null;
        }
    }
}
