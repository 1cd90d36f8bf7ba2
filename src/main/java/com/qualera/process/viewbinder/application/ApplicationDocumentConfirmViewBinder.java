/*
 * Binds one document-confirmation row in a MultiType list. The item's confirmed flag sets the
 * timeline dot and the button state, the checkbox enables the confirm button, and a nested
 * ListView shows the item's files, each of which opens ShowImageActivity with the file path.
 * Pressing confirm sends an asynchronous request through CustomerServiceApi. On an ok reply the
 * Refreshable given to the constructor reloads data, and every outcome except an empty body shows
 * a toast.
 */
package com.qualera.process.viewbinder.application;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import common.listview.adapter.base.ItemListAdapter;
import common.listview.adapter.base.ItemViewHolder;
import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.base.BaseDataBean;
import com.qualera.process.entity.application.ApplicationDocumentConfirmBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.view.ShowImageActivity;
import com.qualera.process.viewbinder.refresh.Refreshable;

import me.drakeet.multitype.ItemViewBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicationDocumentConfirmViewBinder extends
        ItemViewBinder<ApplicationDocumentConfirmBean, BaseViewHolder>{

    /**
     * Used as the Context for the nested adapter, the preview Intents and the toasts.
     */
    private Activity activity;
    /**
     * May be null; submitConfirmation then skips the reload but still shows the server message.
     */
    private Refreshable refreshListener;

    public ApplicationDocumentConfirmViewBinder(Activity activity, Refreshable listener) {
        this.activity = activity;
        this.refreshListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, @NonNull ApplicationDocumentConfirmBean item) {
        TextView btnConfirm = baseViewHolder.getView(R.id.btnConfirm);
        CheckBox cbChecked = baseViewHolder.getView(R.id.cbChecked);
        // A confirmed item locks both controls and shows the done dot. Otherwise only the
        // current-step dot is set, and the button keeps whatever state the layout or checkbox
        // gives it.
        if (item.isConfirmed) {
            btnConfirm.setText("已确认");
            btnConfirm.setEnabled(false);
            cbChecked.setEnabled(false);
            cbChecked.setChecked(true);
            baseViewHolder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_done);
        } else {
            baseViewHolder.setImageResource(R.id.timeline_dot_image, R.drawable.icon_timeline_dot_current);
        }
        // These listeners are attached before the early returns below, so the checkbox and button
        // still work when the item has no file data.
        btnConfirm.setOnClickListener(v -> {
            submitConfirmation();
        });
        // Ticking the box enables the button and unticking disables it, which ties sending the
        // request to the checkbox state.
        cbChecked.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            btnConfirm.setEnabled(isCheck);
        });

        if (item.essayInfoBean == null) {
            return;
        }
        if (item.essayInfoBean.getFiles() == null) {
            return;
        }
        ListView listView = baseViewHolder.getView(R.id.listView);
        listView.setDivider(null);
        // A new adapter is built on each bind from the item's file list. Each row shows the file
        // name, and its showPdf view opens the path with is_local_file set to false.
        ItemListAdapter<ProcessApplicationBean.FilesBean> mAdapter =
                new ItemListAdapter<ProcessApplicationBean.FilesBean>(activity, R.layout.application_document_comfirm_item, item.essayInfoBean.getFiles()) {

                    @Override
                    protected void bindItem(ItemViewHolder helper, ProcessApplicationBean.FilesBean plan, int position) {
                        helper.setText(R.id.name, plan.getName());
                        helper.getView(R.id.showPdf).setOnClickListener(v -> {
                            Intent intent = new Intent(ApplicationDocumentConfirmViewBinder.this.activity, ShowImageActivity.class);
                            intent.putExtra("urlPath", plan.getPath());
                            intent.putExtra("is_local_file", false);
                            ApplicationDocumentConfirmViewBinder.this.activity.startActivity(intent);
                        });
                    }
                };
        listView.setAdapter(mAdapter);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder(
                inflater.inflate(R.layout.application_document_confirm_view, parent, false));
    }


    private void submitConfirmation() {
        // The request carries no data from the item; the reply arrives asynchronously in the
        // callback below.
        RetrofitClient.getInstance().createService(CustomerServiceApi.class)
                .confirmApplicationEssay().enqueue(new Callback<BaseDataBean>() {
            @Override
            public void onResponse(Call<BaseDataBean> call, Response<BaseDataBean> response) {
                BaseDataBean baseDataBean = response.body();
                // Retrofit leaves the body null for non-success HTTP codes, so those replies end
                // here without a toast.
                if (baseDataBean == null) {
                    return;
                }
                if (!baseDataBean.isOk()) {
                    Toast.makeText(activity, baseDataBean.msg, Toast.LENGTH_LONG).show();
                    return;
                }
                // Only an ok reply gets this far. The reload is requested first, then the server's
                // msg is shown, just as on a failed reply.
                if (refreshListener != null) {
                    refreshListener.refreshData();
                }
                Toast.makeText(activity, baseDataBean.msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<BaseDataBean> call, Throwable t) {
                // Called for network errors or unparseable replies, not for HTTP error codes; it
                // shows a fixed retry message.
                Toast.makeText(activity, "确认失败，请检查网络后重试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
