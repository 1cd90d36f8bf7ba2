/*
 * Builds the university screen's country tabs: four parallel string arrays become SchoolInfo
 * entries, and each entry gets one FirstUniFragment page covering the whole country. initView
 * stores the root view, then initListener runs loadCountries, which ends in setupTabs reading that
 * view, so initView must come first. buildCityList pairs per-country city and province arrays into
 * LocationInfo entries.
 */
package com.qualera.main.fragment.university

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.base.recycleView.TabLayoutPagerAdapter
import com.qualera.main.fragment.FirstUniFragment
import com.qualera.main.fragment.LocationInfo
import com.qualera.main.fragment.SchoolInfo

class UniversityContainerFragment : BaseFragment() {

    /**
     * Set only by initView; reading it before then, or after initView got null, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: View
    private val countryItems: MutableList<SchoolInfo> = mutableListOf()

    companion object {
        fun newInstance(): UniversityContainerFragment = UniversityContainerFragment()
    }

    override fun logic() {

    }

    override fun onClick(v: View?) {

    }

    override fun layoutId(): Int {
        return R.layout.fragment_university_container
    }

    override fun initListener() {
        loadCountries()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun loadCountries() {
        // Cleared first so a repeated load replaces the entries instead of appending duplicates.
        countryItems.clear()
        val names = resources.getStringArray(R.array.first_uni_country)
        val codes = resources.getStringArray(R.array.first_uni_country_code)
        val shortNames = resources.getStringArray(R.array.first_uni_country_short)
        val intros = resources.getStringArray(R.array.first_uni_country_intro)
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        // The arrays are indexed by position in names, so codes, shortNames and intros need at
        // least as many items or this throws ArrayIndexOutOfBoundsException; with three names, tab
        // 1 uses codes[1], shortNames[1] and intros[1].
        names.forEachIndexed { index, name ->
            val schoolInfo = SchoolInfo(
                null,
                name,
                codes[index],
                shortNames[index],
                intros[index]
            )
            countryItems.add(schoolInfo)
            titles.add(name)
            // One fixed string fills both the city and province slots that buildCityList fills per
            // city, together with this tab's country code.
            fragments.add(
                FirstUniFragment.newInstance(
                    schoolInfo,
                    LocationInfo(null, "全部", "全部", codes[index])
                )
            )
        }
        setupTabs(titles, fragments)
    }

    private fun buildCityList(): List<LocationInfo> {
        val list = mutableListOf<LocationInfo>()
        val ukCities = resources.getStringArray(R.array.first_uni_city_uk)
        val ukProvinces = resources.getStringArray(R.array.first_uni_province_uk)
        val auCities = resources.getStringArray(R.array.first_uni_city_au)
        val auProvinces = resources.getStringArray(R.array.first_uni_province_au)
        val nzCities = resources.getStringArray(R.array.first_uni_city_nzl)
        val nzProvinces = resources.getStringArray(R.array.first_uni_province_nzl)
        val hkCities = resources.getStringArray(R.array.first_uni_city_hk)
        val hkProvinces = resources.getStringArray(R.array.first_uni_province_hk)
        val sgCities = resources.getStringArray(R.array.first_uni_city_sgp)
        val sgProvinces = resources.getStringArray(R.array.first_uni_province_sgp)
        // Each city takes the province at its own index, so every province array must be at least
        // as long as its city array; entries come out UK first, then AU, NZL and HK.
        ukCities.forEachIndexed { index, city ->
            list.add(LocationInfo(null, city, ukProvinces[index], "UK"))
        }
        auCities.forEachIndexed { index, city ->
            list.add(LocationInfo(null, city, auProvinces[index], "AU"))
        }
        nzCities.forEachIndexed { index, city ->
            list.add(LocationInfo(null, city, nzProvinces[index], "NZL"))
        }
        hkCities.forEachIndexed { index, city ->
            list.add(LocationInfo(null, city, hkProvinces[index], "HK"))
        }

        return list
    }

    private fun setupTabs(names: List<String>, fragments: List<Fragment>) {
        val tabLayout = mView.findViewById<TabLayout>(R.id.universityTabLayout)
        val viewPager = mView.findViewById<ViewPager>(R.id.universityViewPager)
        // Pages become children of this fragment, and names goes to the adapter with fragments, so
        // both lists must keep the same order.
        val pagerAdapter = TabLayoutPagerAdapter(childFragmentManager, fragments, names)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // Fixed mode splits the width evenly with no scrolling, so more countries mean narrower
        // tabs.
        tabLayout.tabMode = TabLayout.MODE_FIXED
    }

    override fun initView(view: View?) {
        view?.let { mView = it }
    }
}
