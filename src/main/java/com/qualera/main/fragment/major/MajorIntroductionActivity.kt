/*
 * Shows one major's introduction. initView takes the ID extra, loadDetail fetches that major
 * through ContentApi, and a successful non-null result goes to bindBean. bindBean fills the text
 * views and the key-course list and wires the related-schools button. The button passes the
 * major's id, subject id and names on to the /major/majorRank route, so it can only navigate after
 * bindBean has stored them.
 */
package com.qualera.main.fragment.major

import android.view.View
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qualera.activity.R
import com.qualera.base.BaseTitleActivity
import com.qualera.base.MyApplication
import com.qualera.baselibrary.view.CustomNoScrollListView
import com.qualera.main.bean.MajorIntroductionBean

@Route(path = "/major/majorIntroduction")
class MajorIntroductionActivity : BaseTitleActivity() {
    /**
     * Set by bindBean and read later by the related-schools click listener; they stay null until a
     * load succeeds.
     */
    var subjectId: String? = null
    var name: String? = null
    var nameEn: String? = null

    override fun layoutId(): Int {
        return R.layout.activity_major_introduction
    }

    override fun getToolbarTitle(): String {
        return "专业介绍"
    }

    override fun initView() {
        // A missing extra becomes an empty string and is still sent to the server.
        val id = intent.getStringExtra("ID") ?: ""
        loadDetail(id)
    }

    override fun initEvent() {}
    override fun logicEvent() {}

    /* 加载专业基本情况 */
    private fun loadDetail(id: String) {
        // The subscription goes into the activity's mCompositeDisposable. ResultTransformer
        // unwraps the response before the thread-switching compose step.
        mCompositeDisposable.add(RetrofitClient.getInstance()
                .createService(ContentApi::class.java)
                .getMajorIntroduction(id)
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : ApiObserver<MajorIntroductionBean?>() {
                    override fun onSuccess(bean: MajorIntroductionBean?) {
                        // A null result is ignored, so the screen stays unfilled and the button is
                        // never wired.
                        bean?.let { bindBean(bean, id) }

                    }
                }))
    }

    private fun bindBean(bean: MajorIntroductionBean, id: String) {
        subjectId = bean.subject._id
        name = bean.name
        nameEn = bean.nameEn
        setTextView(R.id.majorIntroductionTvName, bean.name)
        setTextView(R.id.majorIntroductionTvNameEn, bean.nameEn)
        setTextView(R.id.majorIntroductionTvSubjectName, bean.subject.name)
        setTextView(R.id.majorIntroductionTvIntroduction, bean.introduction)
        setTextView(R.id.majorIntroductionTvCultivation, bean.education)
        setTextView(R.id.majorIntroductionTvAboutJobs, bean.employment.relatedJobs)
        setTextView(R.id.majorIntroductionTvJobIntroduction, bean.employment.prospect)
        showKeyCourses(bean.keyCourses)
        findViewById<View>(R.id.majorIntroductionBtnAboutSchool).setOnClickListener(View.OnClickListener {
            onEventStatistics("check_professional", "专业介绍_相关院校")
            // If the subject id is missing or empty, or the major id is empty, the user gets a
            // toast and the case is reported instead of opening a ranking with blank ids.
            if (subjectId == null || subjectId!!.isEmpty() || id == null || id.isEmpty()) {
                showToastMsg("操作发生错误！")
                MyApplication.getInstance().reportException(Exception("专业介绍_相关院校,SubjectId为空$id"))
                return@OnClickListener
            }
            // These extra keys must match the ones MajorRankActivity reads: ID, SubjectId, Name
            // and NameEn.
            ARouter.getInstance()
                    .build("/major/majorRank")
                    .withString("ID", "$id")
                    .withString("SubjectId", "$subjectId")
                    .withString("Name", name)
                    .withString("NameEn", nameEn)
                    .navigation()
        })
    }

    private fun showKeyCourses(list: List<MajorIntroductionBean.KeyCoursesBean>) {
        // Key courses go into a non-scrolling list view through CourseListAdapter.
        val listView = findViewById<CustomNoScrollListView>(R.id.majorIntroductionRecyclerView)
        val adapter = CourseListAdapter(this, list)
        listView.setAdapter(adapter)
    }
}
