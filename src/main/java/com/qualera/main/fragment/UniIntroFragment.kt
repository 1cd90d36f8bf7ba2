/*
 * Shows one section of a university introduction, with the index passed to newInstance choosing
 * both the header image and the request logic sends. Index 0 loads the whole introduction, and any
 * other index loads only the type at that position of the uni_intro_type string array. Each
 * response reaches showIntro on the main thread, which sets the image and shows the first doc's
 * text, merging the general sections into that doc when more than three docs arrive. initView must
 * have bound both views before a response is shown.
 */
package com.qualera.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.http.api.ContentApi
import app.network.RetrofitClient
import app.network.RxTransformers
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.http.api.bean.UniIntroBean
import io.reactivex.rxkotlin.addTo

class UniIntroFragment : BaseFragment() {
    private var uniId: String? = null
    private lateinit var imageView: ImageView
    private lateinit var contentView: TextView
    private var index: Int = 0
    private lateinit var typeList: List<String>

    companion object {
        // Stores uniId and index in the arguments bundle under the keys that onCreate reads back.
        fun newInstance(uniId: String,index: Int): UniIntroFragment {
            return UniIntroFragment().apply {
                val bundle = Bundle()
                bundle.putString("uniId",uniId)
                bundle.putInt("index",index)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, uniId stays null and index stays 0, so the full introduction is
        // requested.
        arguments?.run {
            uniId = getString("uniId")
            index = getInt("index")
        }
    }

    private fun showIntro(bean: UniIntroBean) {
        // Null or empty docs leave both the image and the text unchanged.
        if (bean.docs == null || bean.docs.isEmpty()) return
        if (index == 0) {
            imageView.setImageResource(R.drawable.img_uni_intro_intro)
        } else if (index == 1) {
            imageView.setImageResource(R.drawable.img_uni_intro_feature)
        } else if (index == 2) {
            imageView.setImageResource(R.drawable.img_uni_intro_bg)
        } else if (index == 3) {
            imageView.setImageResource(R.drawable.img_uni_intro_location)
        } else if (index == 4) {
            imageView.setImageResource(R.drawable.img_uni_intro_facility)
        } else if (index == 5) {
            imageView.setImageResource(R.drawable.img_uni_intro_lodging)
        } else {
            // Any index outside 0 to 5 falls back to the introduction image.
            imageView.setImageResource(R.drawable.img_uni_intro_intro)
        }

        // With three or fewer docs, the first doc is shown as it arrived.
        if (bean.docs.size > 3) {
            // Types geoPosition, university, eduFeature and liveCondition come out as university,
            // eduFeature, geoPosition, liveCondition. An unlisted type would come first and
            // receive the merged text.
            val sort =
                bean.docs.sortedWith(TypeOrderComparator<UniIntroBean.DocsBean>(arrayOf("university", "eduFeature", "universityOrg", "geoPosition", "facilityConfig", "liveCondition")))
            // Merge the general introduction sections into the first entry
            var content = ""
            for (d in sort) {
                if (d.type == "university" || d.type == "eduFeature" || d.type == "universityOrg") {
                    content += d.content + "\n\r" + " " + "\n\r"
                }
            }
            // The sorted list holds the same doc objects, so this changes the first doc itself,
            // and bean.docs then points at the sorted list.
            sort[0].content = content
            bean.docs = sort
        }
        contentView.text = bean.docs[0].content
    }


    override fun layoutId(): Int = R.layout.fragment_uni_chief_intro


    override fun initView(v: View) {
        imageView = v.findViewById(R.id.uni_intro_image)
        contentView = v.findViewById(R.id.uni_intro_content)
    }

    override fun logic() {

        if (index == 0) {
            RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getUniIntroduction(uniId)
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : ApiObserver<UniIntroBean>() {
                    // A null result is ignored, so the views keep their layout defaults.
                    override fun onSuccess(bean: UniIntroBean?) {
                        if (bean != null) {
                            showIntro(bean)
                        }
                    }
                }).addTo(mCompositeDisposable)
        } else {
            // typeList[index] must exist, so index has to stay below the size of the
            // uni_intro_type array.
            typeList = resources.getStringArray(R.array.uni_intro_type).toList()
            RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getUniIntroductionByType(uniId, typeList[index])
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : ApiObserver<UniIntroBean>() {
                    override fun onSuccess(bean: UniIntroBean?) {
                        if (bean != null) {
                            showIntro(bean)
                        }
                    }
                }).addTo(mCompositeDisposable)
        }

    }

    override fun onClick(v: View?) {

    }

    override fun initListener() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
