/*
 * Shows a list of schools, parsed from a JSON intent extra, as a single-choice checklist and sends
 * the chosen school's id to the server before starting contract signing. The adapter's bind step
 * and each checkbox's click listener share two fields, selectedId and selectedCheckBox, which must
 * stay in step because list rows are recycled. The confirm button reads selectedId, and
 * submitSelection passes it to syncApplicationEssay. Only an ok response hands crmOrderId and
 * courseType from the launching intent to SignContractHelper.
 */
package com.qualera.process.viewbinder.application.document;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.http.api.CustomerServiceApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseDataBean;
import com.qualera.base.BaseTitleActivity;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.signing.SignContractHelper;
import com.qualera.util.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentLookActivity extends BaseTitleActivity {
    /**
     * Intent extra key for the JSON array of schools parsed in initView.
     */
    public static final String EXTRA_DOCUMENT_DATA = "document_data";

    private Button confirmButton;
    /**
     * Checkbox view currently showing the selection, kept so it can be unchecked when another
     * school is picked; may be null.
     */
    private CheckBox selectedCheckBox;
    /**
     * Id of the chosen school, or empty for none; it starts empty and is compared with equals, so
     * it must never be null.
     */
    private String selectedId = "";

    @Override
    protected void logicEvent() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_document_look;
    }

    @Override
    public String getToolbarTitle() {
        return "文书查看";
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Sends the chosen id and, on an ok response, starts signing with the launching intent's
     * crmOrderId and courseType; a null or empty id sends nothing.
     */
    private void submitSelection(String selectedIds) {
        if (selectedIds != null && selectedIds.length() != 0) {
            CustomerServiceApi api = (CustomerServiceApi)RetrofitClient.getInstance().createService(CustomerServiceApi.class);
            api.syncApplicationEssay(selectedIds).enqueue(new Callback<BaseDataBean>() {
                public void onResponse(Call<BaseDataBean> call, Response<BaseDataBean> res) {
                    if (res.body() != null && ((BaseDataBean)res.body()).isOk()) {
                        String crmId = DocumentLookActivity.this.getIntent().getStringExtra("crmOrderId");
                        String courseType = DocumentLookActivity.this.getIntent().getStringExtra("courseType");
                        // Missing extras become empty strings so startSigning never receives null.
                        if (courseType == null) {
                            courseType = "";
                        }

                        if (crmId == null) {
                            crmId = "";
                        }

                        SignContractHelper.Companion.startSigning(crmId, courseType, "application", DocumentLookActivity.this);
                    } else {
                        // Prefers the server's msg; when the body is null, falls back to the HTTP
                        // status message.
                        DocumentLookActivity.this.showToastMsg(res.body() != null ? ((BaseDataBean)res.body()).msg : res.message());
                    }

                }

                public void onFailure(Call<BaseDataBean> call, Throwable t) {
                }
            });
        }
    }

    protected void initView() {
        confirmButton = (Button)findViewById(R.id.documentLookConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogUtils.logVerboseWithTag("mytest", "documentLookConfirm");
                // Nothing selected: show a prompt instead of calling the server.
                if (TextUtils.isEmpty(selectedId)) {
                    showToastMsg("请选择学校");
                } else {
                    submitSelection(selectedId);
                }

            }
        });
        String dataJson = getIntent().getStringExtra("document_data");
        if (dataJson != null && dataJson.length() != 0) {
            Gson gson = new Gson();
            // A TypeToken keeps the generic List element type that erasure would drop, so Gson
            // builds UniversitiesBean objects rather than generic maps.
            Type listType = (new TypeToken<List<ProcessApplicationBean.UniversitiesBean>>() {
            }).getType();
            List<ProcessApplicationBean.UniversitiesBean> list = (List)gson.fromJson(dataJson, listType);
            // A missing or empty extra, or an empty array, leaves the RecyclerView without an
            // adapter.
            if (list != null && list.size() != 0) {
                RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerViewDocumentLook);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new BaseQuickAdapter<ProcessApplicationBean.UniversitiesBean, BaseViewHolder>(R.layout.document_look_adapter, list) {
                    protected void convert(BaseViewHolder helper, ProcessApplicationBean.UniversitiesBean item) {
                        CheckBox boundBox = (CheckBox)helper.getView(R.id.cbDocument);
                        // Rows are recycled, so each bind works out the checked state again from
                        // selectedId and points selectedCheckBox at this box if it now shows the
                        // chosen school.
                        boolean isSelected = DocumentLookActivity.this.selectedId.equals(item.get_id());
                        boundBox.setChecked(isSelected);
                        if (isSelected) {
                            DocumentLookActivity.this.selectedCheckBox = boundBox;
                        } else if (DocumentLookActivity.this.selectedCheckBox == boundBox) {
                            DocumentLookActivity.this.selectedCheckBox = null;
                        }
                        // Single selection: clicking the selected school clears it, checking another replaces it
                        ((CheckBox)helper.getView(R.id.cbDocument)).setOnClickListener((v) -> {
                            CheckBox checkBox = (CheckBox)v;
                            String id = item.get_id();
                            // A CheckBox toggles itself before its click listener runs, so tapping
                            // the already chosen school has already unchecked it; this branch only
                            // clears the id and disables confirm.
                            if (DocumentLookActivity.this.selectedId.equals(id)) {
                                DocumentLookActivity.this.selectedId = "";
                                DocumentLookActivity.this.confirmButton.setEnabled(false);
                            } else if (checkBox.isChecked()) {
                                if (DocumentLookActivity.this.selectedCheckBox != null) {
                                    DocumentLookActivity.this.selectedCheckBox.setChecked(false);
                                }

                                checkBox.setChecked(true);
                                DocumentLookActivity.this.selectedId = id;
                                DocumentLookActivity.this.confirmButton.setEnabled(true);
                                DocumentLookActivity.this.selectedCheckBox = checkBox;
                            }

                        });
                        // University name is the title and major name the subtitle.
                        helper.setText(R.id.tvDocumentTitle, item.getUniversityName());
                        helper.setText(R.id.tvDocumentTips, item.getMajorName());
                    }
                });
            }
        }
    }
}
