/*
 * Collects free-text feedback and an optional contact string and posts them to the user service.
 * The base-class hooks set the screen up: layoutId supplies the layout, initView wires the title
 * bar, logicEvent keeps the send button enabled only while the feedback box holds non-blank text,
 * and initEvent attaches the click handlers. submitFeedback checks again for blank content, then
 * sends the request on the IO scheduler with a loading view and clears both fields on success. The
 * system back key and the title-bar back button both go through exitPage.
 */
package com.qualera.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import app.dialog.DialogHelper;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.base.BaseActivity;
import com.qualera.http.api.bean.ProfileFeedBean;
import com.qualera.util.AnimationUtil;
import com.qualera.view.TitleBar;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

@Route(path = "/user/feedback")
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.titlebar_feedback_activity)
    TitleBar mTitlebarFeedbackActivity;
    @BindView(R.id.edittext_feed)
    EditText mEdittextFeed;
    @BindView(R.id.edittext_feed_contact)
    EditText mEdittextFeedContact;
    @BindView(R.id.send)
    Button mSend;
    @BindView(R.id.edit_area)
    CardView mEditArea;


    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mTitlebarFeedbackActivity).init();

        mTitlebarFeedbackActivity.setLeftImageClickListener(v -> exitPage());
    }

    /**
     * 点击系统返回键，退出页面
     */
    @Override
    public void keyBackEvent() {
        // The base handling runs first, then exitPage, so the back key gives the same finish and
        // animation as the title-bar button.
        super.keyBackEvent();
        exitPage();
    }

    @Override
    protected void logicEvent() {
        // Every edit emits the box's current text as a String, and RxBinding also emits the
        // current contents on subscribe, so the button state is correct as soon as this starts.
        Observable<String> textObservable = RxTextView.textChanges(mEdittextFeed)
                .map(CharSequence::toString);

        // 输入内容为空时禁用发送按钮
        mCompositeDisposable.add(textObservable.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Whitespace-only input counts as empty: "   " trims to "" and disables
                    // sending.
                    mSend.setEnabled(!TextUtils.isEmpty(s.trim()));
                }));
    }

    @Override
    protected void initEvent() {
        // Tapping anywhere in the card focuses the feedback box, so the whole card acts as the
        // input area.
        mEditArea.setOnClickListener(v -> mEdittextFeed.requestFocus());
        mSend.setOnClickListener(v -> submitFeedback());

        mEdittextFeed.requestFocus();
    }



    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String content = mEdittextFeed.getText().toString().trim();
        // The button is already disabled for blank text, but the trimmed value is checked again
        // here so a blank submission still stops with a prompt dialog.
        if (content.equals("")) {
            new DialogHelper().create(FeedBackActivity.this, R.string.prompt, R.string.notempty, R.string.confirm, view -> {
            }, 0, null).show();
            return;
        }

        // Contact is trimmed but may be empty, and is sent as is.
        String contact = mEdittextFeedContact.getText().toString().trim();
        final UserService service = RetrofitClient.getInstance().createService(UserService.class);

        // The request runs on the IO scheduler and results are observed on the main thread,
        // passing through ResultTransformer and the timeout-with-loading transformer.
        service.submitFeedback(content, contact)
                .map(new ResultTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribe(new ApiObserver<ProfileFeedBean>(mCommonLoadingView) {
                    @Override
                    protected void onSuccess(ProfileFeedBean profileFeedBean) {
                        // Clearing the feedback box emits an empty string, which disables the send
                        // button through the watcher set up in logicEvent.
                        showToastMsg(getResources().getString(R.string.feed_back_success_hint));
                        mEdittextFeed.setText("");
                        mEdittextFeedContact.setText("");
                    }
                });
    }

    /**
     * 统一退出页面
     */
    private void exitPage() {
        finish();
        // The transition follows finish so the page leaves with the left-to-right animation.
        AnimationUtil.transitionLeftToRight(FeedBackActivity.this);
    }
}
