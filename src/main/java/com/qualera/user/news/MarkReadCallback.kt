/*
 * A callback for mark-read requests whose success and failure handlers are both empty, so
 * responses are dropped and errors pass silently.
 */
package com.qualera.user.news

import app.http.callback.JsonCallback

import com.qualera.base.BaseDataBean

import retrofit2.Call
import retrofit2.Response

/**
 * 标记已读 - 回调空实现
 */
class MarkReadCallback : JsonCallback<BaseDataBean>() {

    override fun onSuccess(call: Call<BaseDataBean>?, response: Response<BaseDataBean>?) {
    }

    override fun onFail(call: Call<BaseDataBean>?, e: Throwable?) {
    }

}
