/*
 * Handles the submit of the identity popup for one contract row. It sends the entered data to
 * ApiClient.putIdCard and parses the JSON reply into IdConfirmInfoBean. Only when
 * bean.result.validity is true does it start contract signing with the stored universityId. The
 * adapter's current idVerifyPopup is dismissed on every path except an error code other than 1.
 */
package com.qualera.process.adapter;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.main.bean.IdConfirmInfoBean;
import com.qualera.process.custom.CustomIdVerifyPopup;
import com.qualera.util.ToastUtil;

import okhttp3.Call;

class SignIdVerifyListener implements CustomIdVerifyPopup.IdVerifyListener {
    final SubjectApplicationAdapter adapter;
    final String universityId;

    SignIdVerifyListener(SubjectApplicationAdapter adapter, String universityId) {
        this.adapter = adapter;
        this.universityId = universityId;
    }

    @Override
    public void onSubmit(String name, String phone, String identity) {
        // The arguments go out in name, identity, phone order, which differs from the order
        // onSubmit receives them in.
        ApiClient.putIdCard(name, identity, phone, new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String errorMsg) {
                ToastUtil.showShortToast(errorMsg);
                adapter.idVerifyPopup.dismiss();
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);

                IdConfirmInfoBean bean = new Gson().fromJson(response, IdConfirmInfoBean.class);
                if (bean.result.validity) {
                    adapter.startContractSigning(universityId);
                } else {
                    ToastUtil.showShortToast("身份信息验证失败");
                }

                // The dismiss runs after both branches, so a failed check also closes the popup.
                adapter.idVerifyPopup.dismiss();
            }

            @Override
            public void sendErrorCode(int code, String errorMsg) {
                // Only code 1 shows the failure toast and closes the popup; any other code leaves
                // the popup open.
                if (code == 1) {
                    ToastUtil.showShortToast("身份信息验证失败");
                    adapter.idVerifyPopup.dismiss();
                }
            }
        });
    }
}
