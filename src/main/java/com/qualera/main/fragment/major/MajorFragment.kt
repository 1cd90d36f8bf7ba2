/*
 * Shows one subject's majors and related universities. create writes the type and introduction
 * into the arguments, along with the universities as a JSON string. initView reads the
 * introduction and wires the buttons. logic decodes the universities and requests the base majors
 * for the type, and bindUI fills both lists. bindUI shows at most five majors, and the "more"
 * layout's click swaps in the full stored list. initView must run first, because bindUI uses the
 * recycler views and the "more" layout it looks up.
 */
package com.qualera.main.fragment.major

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualera.activity.R
import com.qualera.activity.TransformSmartMatchActivity
import com.qualera.base.BaseFragment
import com.qualera.base.recycleView.SpacesItemDecoration
import com.qualera.http.api.bean.MajorListBean
import com.qualera.http.api.bean.SubjectListBean

class MajorFragment : BaseFragment() {

    /**
     * Filled in logic from "major_type". logic dereferences it with !!, so arguments without that
     * key throw.
     */
    private var majorType: String? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var schoolRecyclerView: RecyclerView
    private lateinit var majorTvMoreMajorLayout: View
    lateinit var majorAdapter: MajorAdapter
    /**
     * Keeps every major from the latest response. The "more" click hands this full list to the
     * adapter.
     */
    private var majorList = ArrayList<MajorListBean.MajorBean>()
    /**
     * Only ever set to true, so the list expands at most once per fragment instance.
     */
    private var expanded: Boolean = false
    /**
     * Decoded in logic and handed to MajorSchoolAdapter in bindUI.
     */
    private var relatedUniversities:List<SubjectListBean.SubjectBean.RelatedUniversitiesBean>? = null
    override fun layoutId(): Int = R.layout.fragment_major_container


    override fun onClick(v: View?) {

    }

    override fun initView(view: View?) {
        recyclerView = view!!.findViewById(R.id.majorRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpacesItemDecoration(activity, 16))

        schoolRecyclerView = view.findViewById(R.id.majorSchoolRecyclerView)
        schoolRecyclerView.layoutManager = LinearLayoutManager(activity)
        schoolRecyclerView.addItemDecoration(SpacesItemDecoration(activity, 16))
        val tvIntroduction = view.findViewById<TextView>(R.id.majorTvIntroduction)
        // This key must match the one create writes.
        arguments?.let {
            val introduction= it.getString("major_introduction")
            tvIntroduction.text = introduction
        }
        // Opens TransformSmartMatchActivity with a "from" marker, then logs the statistics event.
        view.findViewById<View>(R.id.majorTvTestSchool).setOnClickListener( object :View.OnClickListener{
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("from", "indexfragment")
                val  intent = Intent(activity, TransformSmartMatchActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                onEventStatistics("check_professional","职业测评（适合专业）")
            }
        })
        val arrowIcon = view.findViewById<ImageView>(R.id.majorTvMoreArrow)
        majorTvMoreMajorLayout = view.findViewById(R.id.majorTvMoreMajorLayout)
        majorTvMoreMajorLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onEventStatistics("check_professional","查看更多专业")
                // The layout is hidden before the checks. A tap before bindUI therefore hides it
                // without expanding, until bindUI shows it again for more than five majors.
                majorTvMoreMajorLayout.visibility = View.GONE
                if(!expanded){
                    // majorAdapter only exists after bindUI has run once. Without this check, a
                    // tap before the response arrives would throw.
                    if(!this@MajorFragment::majorAdapter.isInitialized){
                        return
                    }
                    expanded = true
                    if (recyclerView.adapter != null) {
                        majorAdapter.replaceData(majorList)
                        arrowIcon.setImageResource(R.drawable.filter_arrow_up)
                    }
                }
            }
        })
    }

    override fun logic() {
        arguments?.let {
            majorType = it.getString("major_type")
            val strRelatedUniversities = it.getString("major_school")
            // The TypeToken keeps the generic list element type for Gson. This reverses the toJson
            // done in create.
            relatedUniversities = Gson().fromJson(strRelatedUniversities,object :TypeToken<List<SubjectListBean.SubjectBean.RelatedUniversitiesBean>>(){}.type)
            getBaseMajors(majorType!!)
        }
    }

    private fun getBaseMajors(majorType: String) {
        mCompositeDisposable.add( RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getBaseMajors(majorType,"QS")
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object :ApiObserver<MajorListBean>(){
                    override fun onSuccess(t: MajorListBean?) {
                        t?.let {
                            bindUI(t,false)
                        }
                    }
                }))
    }

    override fun initListener() {

    }


    /**
     * For a response of 8 majors, the field keeps all 8, the adapter gets 5, and the "more" layout
     * is shown. For 3 majors, all 3 are shown and the layout is hidden.
     */
    private fun bindUI(bean: MajorListBean, isReset: Boolean) {
        majorList.clear()
        majorList.addAll(bean.list)
        // The "more" layout appears only when the response holds more than five majors, and is
        // hidden for zero to five.
        if(bean.list!=null&&!bean.list.isEmpty()&&bean.list.size>5){
            majorTvMoreMajorLayout.visibility = View.VISIBLE
        }else{
            majorTvMoreMajorLayout.visibility = View.GONE
        }
        // Until expanded, only the first majors (at most five) are shown
        var majorList: MutableList<MajorListBean.MajorBean> = ArrayList()
        for (i in 0 until minOf(5, bean.list.size)) {
            majorList.add(bean.list[i])
        }
        // A new adapter replaces the old one on each call. The "more" click always acts on the
        // latest one.
        majorAdapter = MajorAdapter(majorList)
        recyclerView.setAdapter(majorAdapter)
        val majorSchoolAdapter = MajorSchoolAdapter(relatedUniversities)
        schoolRecyclerView.adapter = majorSchoolAdapter
    }

    companion object Factory{
        @JvmStatic
        fun create(majorType: String, introduction: String, relatedUniversities: List<SubjectListBean.SubjectBean.RelatedUniversitiesBean>): Fragment {
            val fragment = MajorFragment()
            val args = Bundle()
            args.putString("major_type", majorType)
            args.putString("major_introduction",introduction)
            args.putString("major_school", Gson().toJson(relatedUniversities))
            fragment.arguments = args
            return fragment
        }
    }

}
