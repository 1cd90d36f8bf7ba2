/*
 * A bottom popup for posting a question, with a text field capped at 50 characters and a post
 * button that is enabled only while the field holds text. A click locks both controls and sends
 * the text through ContentService.postQuestionRaw. On success and on failure alike, the popup
 * dismisses itself, shows a toast and reports the outcome to an optional listener. The static show
 * methods build a new popup each time through XPopup and open the soft keyboard with it.
 */
package com.qualera.discover.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import app.network.RetrofitClient;
import app.http.api.ContentService;
import app.http.callback.JsonCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.R;
import com.qualera.base.BaseDataBean;
import com.qualera.util.ToastUtil;
import com.qualera.view.ClearEditText;

import retrofit2.Call;
import retrofit2.Response;

public class PostAnswerPopup extends BottomPopupView {


    private Button postButton;
    private ClearEditText questionEdit;

    public interface PostAnswerListener {
        /**
         * Receives true from the success callback and false from the failure callback, after the
         * popup has been dismissed.
         */
        void onResult(boolean success);
    }

    /**
     * May be null; both callbacks check before calling it.
     */
    private PostAnswerListener listener;

    public PostAnswerPopup(Context context) {
        this(context, null);
    }

    public PostAnswerPopup(Context context, PostAnswerListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        postButton = findViewById(R.id.forum_question_post_btn);
        questionEdit = findViewById(R.id.forum_question_post_edit);
        questionEdit.setHint("写下你的问题，将会有专业老师为你解答（最多50字）");
        // LengthFilter cuts off anything beyond 50 characters, pasted text included, which matches
        // the limit stated in the hint.
        questionEdit.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The button stays disabled until onTextChanged sees at least one character.
        postButton.setEnabled(false);
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces still enables the button.
                if (TextUtils.isEmpty(s)) {
                    postButton.setEnabled(false);
                } else {
                    postButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        postButton.setOnClickListener(v -> {
            String content = questionEdit.getText().toString();
            // Checked again at click time, so an empty field never sends a request.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Locking both controls blocks a second post while the request runs and freezes the
            // text being sent; they are never re-enabled because both outcomes dismiss the popup.
            postButton.setEnabled(false);
            questionEdit.setEnabled(false);
            postQuestion(content);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_post_question;
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, PostAnswerListener listener) {
        // autoOpenSoftInput makes the keyboard come up as soon as the popup shows.
        new XPopup.Builder(context).autoOpenSoftInput(true)
                .asCustom(new PostAnswerPopup(context, listener))
                .show();
    }

    private void postQuestion(String content) {
        RetrofitClient.getInstance().createService(ContentService.class)
                .postQuestionRaw(content)
                .enqueue(new JsonCallback<BaseDataBean>() {
                    @Override
                    public void onSuccess(Call<BaseDataBean> call, Response<BaseDataBean> response) {
                        // Order on success: close the popup, show the toast, then notify the
                        // listener.
                        dismiss();
                        ToastUtil.showShortToast("可在个人中心-我的问答查看哟~");
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseDataBean> call, Throwable t) {
                        // Failure runs the same steps as success but reports false.
                        dismiss();
                        ToastUtil.showShortToast("发布失败！");
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

}
