/*
 * Drives a smart-match evaluation screen. init restores saved match fields and the user's last
 * entries from internal files. submitMatch checks the country, school, subject and score, saves
 * them and sends them through SmartMatchApi. It then runs a timed waiting text while
 * SmartMatchRecommender counts the matched colleges. The SmartMatchUserBean in userBean is the
 * shared state: loadSavedUserInfo, fillFromApplication and the view (through getUserBean) fill it
 * in, and submitMatch reads it. refreshEvaluate fetches the user's stored self-evaluation and,
 * when one exists, copies it into the same bean.
 */
package match.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import match.view.SmartMatchView;
import app.home.index.BasePresenter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.activity.SearchLeaveSchoolActivity;
import com.qualera.applycenter.data.SmartMatchUserBean;
import com.qualera.applycenter.util.SmartMatchApi;
import com.qualera.applycenter.util.SmartMatchRecommender;
import com.qualera.entity.ApplicationData;
import com.qualera.entity.CollegeInfo;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的评估Presenter
 */

public class EvaluateNewPresenter extends BasePresenter {
    public SmartMatchView matchView;
    private SmartMatchUserBean userBean;
    private Bundle arguments;
    private boolean loadingFlag;
    private String collegeId;
    /**
     * Appended to by loadMatchFields. getMatchFields returns this same list.
     */
    private ArrayList<String> matchFields = new ArrayList<>();
    /**
     * Number of colleges over all recommendation groups. submitMatch resets it to 0, the
     * recommendation callback adds to it, and the ticking waiting text reads it.
     */
    public int matchedCount = 0;
    private Disposable disposable;

    /**
     * Holds the "from" extra of the launching intent, or "" when it is absent.
     */
    private final String from ;


    public EvaluateNewPresenter(SmartMatchView view) {
        super(view);
        this.matchView = view;
        userBean = new SmartMatchUserBean();
        // The context must be an Activity whose intent carries extras. With none, getExtras
        // returns null and the next line throws NullPointerException.
        arguments = ((Activity) context).getIntent().getExtras();
        String message = "EvaluateNewPresenter: " + arguments.toString();
        from = arguments.getString("from","");
    }

    private void fetchSelfEvaluate() {
        // Does nothing for a user who is not logged in.
        if (isLoggedIn()) {
            ApiClient.getSelfEvaluate(new BaseCallback() {
                @Override
                public void onResponse(Call call, String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // A reply with a "result" key counts as no evaluation filled in yet: the
                        // logging and sync flags are cleared and nothing is copied. Otherwise the
                        // raw JSON is saved to the internal file "evaluate", both flags are set,
                        // and the JSON is parsed below.
                        if (object.has("result")) {
                            if (object.has("result")) {
                                AppUtils.loggingEnabled = false;
                                AppUtils.syncEnabled = false;
                                LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                            }
                            return;
                        } else {
                            FileUtil.writeInternalFile("evaluate", json, Context.MODE_PRIVATE);
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");
                        }
                        Gson gson = new Gson();
                        try {
                            // Gson maps the same reply onto ApplicationData, and
                            // fillFromApplication copies it into userBean.
                            ApplicationData data = gson.fromJson(json, ApplicationData.class);
                            fillFromApplication(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // If parsing or copying throws, the user is shown the R.string.rewrite
                            // toast.
                            matchView.showToastMsg(context.getText(R.string.rewrite) + "");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the flags stay as they were.
                        e.printStackTrace();

                    }
                }
            });
        }

    }


    private void loadMatchFields() {
        // Reads a JSON array of strings. A null or empty file leaves the list unchanged, but the
        // view is still told to show it.
        String matchFieldsData = FileUtil.readInternalFile("schoolMatchFields");
        if (matchFieldsData != null && !matchFieldsData.equals("")) {
            List<String> fields = JSON.parseArray(matchFieldsData, String.class);
            matchFields.addAll(fields);
        }
        matchView.showMatchFields(matchFields);
    }

    private void loadSavedUserInfo() {
        // Restores the entries that submitMatch saved under "pipei_edit_info". If parsing fails,
        // the local stays null and nothing is copied.
        String jsonData = FileUtil.readInternalFile("pipei_edit_info");
        SmartMatchUserBean userBean = null;
        try {
            userBean = JSON.parseObject(jsonData, SmartMatchUserBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (userBean != null) {
            // Copies the five fields into the existing bean instead of replacing it, so the bean
            // returned by getUserBean stays the same object.
            this.userBean.setSchoolName(userBean.getSchoolName());
            this.userBean.setSubjectName(userBean.getSubjectName());
            this.userBean.setDes_country(userBean.getDes_country());
            this.userBean.setLevel(userBean.getLevel());
            this.userBean.setScore_value(userBean.getScore_value());
            matchView.showUserBeanInfo(this.userBean);
        }
    }

    public void submitMatch(String desCountry) {
        // The first empty field stops the submit, and its code goes to showFieldError: 5 country,
        // 6 school, 7 subject, 8 score text. For example, with a country set and no school, only
        // showFieldError(6) runs.
        if (TextUtils.isEmpty(userBean.getDes_country())) {
            matchView.showFieldError(5);
            return;
        }
        if (TextUtils.isEmpty(userBean.getSchoolName())) {
            matchView.showFieldError(6);
            return;
        }
        if (TextUtils.isEmpty(userBean.getSubjectName())) {
            matchView.showFieldError(7);
            return;
        }
        if (TextUtils.isEmpty(userBean.getScore_value())) {
            matchView.showFieldError(8);
            return;
        }
        try {
            // A score outside 0 to 100 also reports 8, so 120 stops here. If getScore throws, the
            // exception is only printed and the submit goes on.
            if (userBean.getScore() > 100 || userBean.getScore() < 0) {
                matchView.showFieldError(8);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A user who is not logged in is sent to HomePageActivity with a bottom-entry animation,
        // before anything is saved or sent.
        if (!isLoggedIn()) {
            Intent intent = new Intent(context, HomePageActivity.class);
            context.startActivity(intent);
            AnimationUtil.enterFromBottom((Activity) context);
            return;
        }
        try {
            // This saved copy is what loadSavedUserInfo restores next time. A failed write does
            // not stop the submit.
            FileUtil.writeInternalFile("pipei_edit_info", JSON.toJSONString(userBean), Context.MODE_PRIVATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Read from the intent extras, "" when missing, and exposed through getCollegeId.
        collegeId = arguments.getString("college_id", "");
        matchView.showProgressStep(4);
        matchView.showTransitionText(context.getResources().getString(R.string.evaluate_new_transition_text), "", false, false, false);
        matchView.showUserBean(userBean);
        // Reset before the request so the count covers only this submit.
        matchedCount = 0;
        SmartMatchApi.submitEvaluation(userBean, new SmartMatchApi.ResultCallback() {
            @Override
            public void onError(String errorMsg) {
                // On error only a toast is shown, and the waiting animation is not started.
                matchView.showToastMsg(errorMsg);
            }

            @Override
            public void onSuccess(Call call, String json) {
                SmartMatchRecommender.requestRecommendations(new SmartMatchRecommender.RecommendationCallback() {
                    @Override
                    public void onRecommendations(List<List<CollegeInfo>> colleges) {
                        // Each inner list is one group, and the sizes are summed: groups of 3 and
                        // 2 give 5. A null outer list leaves the count at 0.
                        if (colleges != null) {
                            for (int i = 0; i < colleges.size(); i++) {
                                List<CollegeInfo> group = colleges.get(i);
                                matchedCount += group.size();
                            }
                        }
                    }
                });
                // Ticks every 500 ms on the main thread, starting at once. aLong % 3 picks dot_one
                // (0), dot_two (1) or the base waiting text (2). From tick 7 (3.5 s), the same
                // tick then overwrites that text with the result: the "none" text when
                // matchedCount is 0, otherwise showResults and the result text. matchedCount is
                // read as it stands at that tick, whether or not the recommendations have arrived.
                final Disposable disposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String text = aLong % 3 == 0 ? context.getResources().getString(R.string.evaluate_new_transition_text_dot_one) : "";
                        text = aLong % 3 == 1 ? context.getResources().getString(R.string.evaluate_new_transition_text_dot_two) : text;
                        text = aLong % 3 == 2 ? context.getResources().getString(R.string.evaluate_new_transition_text) : text;
                        matchView.showTransitionText(text, "", false, false, false);
                        if (aLong > 6) {
                            if (matchedCount == 0) {
                                matchView.showTransitionText(context.getResources().getString(R.string.evaluate_new_transition_result_text_none), context.getResources().getString(R.string.evaluate_new_transition_result_hint_none), true, true, false);
                            } else {
                                matchView.showResults();
                                matchView.showTransitionText(context.getResources().getString(R.string.evaluate_new_transition_result_text), context.getResources().getString(R.string.evaluate_new_transition_result_hint), true, true, false);
                            }
                        }
                    }
                });
                // Stops the ticker after 4 seconds. Only the tick at 3.5 s, plus any tick before
                // disposal, shows the result, and the last text shown is a result text.
                Observable.timer(4, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        disposable.dispose();

                    }
                });
            }
        });
    }

    @Override
    public void init() {
        loadMatchFields();
        loadSavedUserInfo();
    }


    /**
     * 限制只能输入一位小数
     */
    public void bindDecimalFilter(AutoCompleteTextView etas) {
        // Keeps at most one digit after the decimal point.
        etas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                // 删除多余输入的字（不会显示出来）
                int posDot = temp.indexOf(".");
                // Text with no dot is left alone.
                if (posDot < 0) {
                    return;
                }
                // For "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 1, so the text is cut to "12.3"
                // and the cursor moved to the end. setText calls this watcher again, but one
                // decimal then remains, so nothing more changes.
                if (temp.length() - posDot - 1 > 1) {
                    s = s.subSequence(0, posDot + 1 + 1);
                    etas.setText(s);
                    etas.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public void openSchoolSearch() {
        // Starts the school search for a result with request code 0 and slides it in from the
        // right. The context must be an Activity.
        Intent intent = new Intent(context, SearchLeaveSchoolActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }


    /**
     * Returns the live bean that submitMatch checks, so edits the view makes to it are what gets
     * submitted.
     */
    public SmartMatchUserBean getUserBean() {
        return userBean;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public ArrayList<String> getMatchFields() {
        return matchFields;
    }


    public String getFrom() {
        return from;
    }

    /**
     * Copies the subject, destination country, score and university from the fetched evaluation
     * into userBean, then has the view redisplay it.
     */
    public void fillFromApplication(ApplicationData data) {
        String major = data.getSubject();
        String countryId = data.getDes_country();
        float score = data.getScore();
        String school = data.getUniversity();
        userBean.setSubjectName(major);
        userBean.setUniversity(school);
        userBean.setDes_country(countryId);
        userBean.setScore(score);
        matchView.showUserBeanInfo(userBean);
    }

    /**
     * Public way to re-run fetchSelfEvaluate.
     */
    public void refreshEvaluate(){
        fetchSelfEvaluate();
    }
}
