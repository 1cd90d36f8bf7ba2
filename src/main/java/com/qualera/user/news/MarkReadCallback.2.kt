package com.qualera.user.news

import app.http.callback.JsonCallback

import com.qualera.base.BaseDataBean

import retrofit2.Call
import retrofit2.Response

/**
 * Both outcomes are ignored; a failed mark-read only shows on the next reload.
 */
class MarkReadCallback() : JsonCallback<BaseDataBean>() {
    override fun onFail(call: Call<BaseDataBean?>?, e: Throwable?) {
    }

    override fun onSuccess(call: Call<BaseDataBean?>?, response: Response<BaseDataBean?>?) {
    }
}
