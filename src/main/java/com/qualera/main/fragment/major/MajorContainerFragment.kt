/*
 * Loads the subject list for "QS" and turns it into a tab strip with one MajorFragment page per
 * subject. logic starts the request, and a non-null result is passed to showSubjects, which reads
 * the tab layout and pager from the root view that initView stored. So initView must have received
 * a non-null view before the response arrives. The subscription is added to mCompositeDisposable
 * from BaseFragment.
 */
package com.qualera.main.fragment.major

import android.view.View
import androidx.fragment.app.Fragment
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.google.android.material.tabs.TabLayout
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.base.recycleView.TabLayoutPagerAdapter
import com.qualera.http.api.bean.SubjectListBean
import com.qualera.view.NoScrollViewPager

class MajorContainerFragment : BaseFragment() {
    private lateinit var mView: View
    override fun onClick(v: View?) {}

    override fun initView(view: View?) {
        view?.let {
            mView = it
        }
    }
    companion object Factory{
        fun create() = MajorContainerFragment()
    }
    /**
     * Titles and pages are appended in the same loop, so tab i always labels page i. Each page
     * gets at most the first three related universities: five universities pass indexes 0 to 2,
     * two pass both. An empty subject list produces no tabs.
     */
    protected fun showSubjects(subjectListBean: SubjectListBean) {
        val fragmentList: MutableList<Fragment> = ArrayList()
        val titleList: MutableList<String> = ArrayList()
        for (subjectBean in subjectListBean.list) {
            titleList.add(subjectBean.name)
            fragmentList.add(MajorFragment.create(subjectBean._id, subjectBean.introduction,
                    subjectBean.relatedUniversities.subList(0, minOf(3, subjectBean.relatedUniversities.size))))
        }
        // mView is lateinit, so this throws if initView was given a null view.
        val tabLayout  = mView.findViewById<TabLayout>(R.id.majorTabLayout)
        val pagerAdapter = TabLayoutPagerAdapter(childFragmentManager, fragmentList, titleList)
        val viewPager =mView.findViewById<NoScrollViewPager>(R.id.majorViewPager)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_AUTO
    }

    override fun logic() {
        getSubjectList()
    }

    private fun getSubjectList() {
        // The service call's result is mapped through ResultTransformer and then composed with the
        // shared transformer. ApiObserver receives it, and a null body is ignored.
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getSubjectList("QS")
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : ApiObserver<SubjectListBean>() {
                    override fun onSuccess(t: SubjectListBean?) {
                        t?.let {
                            showSubjects(t)
                        }
                    }
                }))
    }

    override fun initListener() {
    }

    override fun layoutId(): Int=  R.layout.fragment_major
}
