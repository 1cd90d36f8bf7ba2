/*
 * Maps between numeric ids and display names for countries, grades and majors, and turns JSON
 * arrays of those entities into lists plus PickerItem entries for pickers. The name lookups parse
 * the string id with Integer.valueOf, fall back to 0 when it is null or not a number, and return
 * the first matching name or an empty string. The id lookups compare names and return 0 when
 * nothing matches. Each parse method deserializes with Gson and appends one PickerItem per entity,
 * in order, to the caller's list without clearing it first.
 */
package com.qualera.applycenter.util;

import app.ui.picker.PickerItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.entity.Country;
import com.qualera.entity.Grades;
import com.qualera.entity.Major;

import java.util.ArrayList;
import java.util.List;

public class LookupUtil {
    public static String getCountryNameById(String pId,
                                            ArrayList<Country> pCountries) {
        // Because a failed parse leaves id at 0, a null or non-numeric pId matches any country
        // whose id is 0.
        int id = 0;
        try {
            id = Integer.valueOf(pId);
        } catch (Exception e) {
        }
        for (Country country : pCountries) {
            if (id == country.getId()) {
                return country.getName();
            }
        }
        return "";
    }

    /**
     * Country names compare case-sensitively and the loop has no break, so when names repeat the
     * last match's id wins; the grade and major lookups ignore case and stop at the first match.
     */
    public static int getCountryIdByName(String pName, ArrayList<Country> pCountries) {
        int id = 0;
        for (Country country : pCountries) {
            if (country.getName().equals(pName)) {
                id = country.getId();
            }
        }
        return id;
    }

    public static String getGradeNameById(String pId, ArrayList<Grades> pGrades) {
        int id = 0;
        try {
            id = Integer.valueOf(pId);
        } catch (Exception e) {
        }

        for (Grades grades : pGrades) {
            if (id == grades.getId()) {
                return grades.getName();
            }
        }
        return "";
    }

    /**
     * A null pName never matches, because equalsIgnoreCase(null) is false, so the result is 0.
     */
    public static int getGradeIdByName(String pName, ArrayList<Grades> pGrades) {
        int id = 0;
        for (Grades grades : pGrades) {
            if (grades.getName().equalsIgnoreCase(pName)) {
                id = grades.getId();
                break;
            }
        }
        return id;
    }

    public static int getMajorIdByName(String pName,
                                       ArrayList<Major> pMajors) {
        int id = 0;
        for (Major major : pMajors) {
            if (major.getName().equalsIgnoreCase(pName)) {
                id = major.getId();
                break;
            }
        }
        return id;
    }

    public static String getMajorNameById(String pId, ArrayList<Major> pMajors) {
        int id = 0;
        try {
            id = Integer.valueOf(pId);
        } catch (Exception e) {
        }

        // Walks by index but follows the same rule as the other name lookups: the first id match
        // wins, and an unparsable pId is looked up as 0.
        for (int index = 0; index < pMajors.size(); index++) {
            Major major = pMajors.get(index);
            if (id == major.getId()) {
                return major.getName();
            }
        }
        return "";
    }

    /**
     * 获取Country对象的List
     */
    public static List<Country> parseCountries(String pJsonString, ArrayList<PickerItem> countries) {

        // The anonymous TypeToken subclass keeps the generic List<Country> type that a plain class
        // literal would lose. An empty input makes fromJson return null, so the loop below throws,
        // and malformed JSON throws JsonSyntaxException.
        @SuppressWarnings("serial")
        List<Country> countryList = new Gson().fromJson(pJsonString,
                new TypeToken<List<Country>>() {
                }.getType());
        // For example, [{"id":1,"name":"X"}] appends one PickerItem with id 1 and name X, and
        // returns a one-element list.
        for (Country country : countryList) {
            PickerItem pair = new PickerItem();
            pair.name = country.getName();
            pair.id = country.getId();
            countries.add(pair);
        }
        return countryList;
    }

    /**
     * 获取Grades List
     */
    public static List<Grades> parseGrades(String pJsonString,
                                           ArrayList<PickerItem> mGradeList) {

        @SuppressWarnings("serial")
        List<Grades> gradesList = new Gson().fromJson(pJsonString,
                new TypeToken<List<Grades>>() {
                }.getType());
        // Entries are appended after whatever mGradeList already holds, so calling this twice on
        // the same list duplicates the grades.
        for (Grades grades : gradesList) {
            PickerItem pair = new PickerItem();
            pair.name = grades.getName();
            pair.id = grades.getId();
            mGradeList.add(pair);
        }
        return gradesList;
    }

    /**
     * 通过Gson 解析专业列表， List<Major>
     *
     * @param pJsonString json数据
     * @return 专业的list 对象
     */
    public static List<Major> parseMajors(String pJsonString,
                                          ArrayList<PickerItem> pMajorIdList) {

        @SuppressWarnings("serial")
        List<Major> majors = new Gson().fromJson(pJsonString,
                new TypeToken<List<Major>>() {
                }.getType());

        // Each Major is fetched twice by index; the PickerItem takes the same id and name as the
        // Major at that position.
        for (int i = 0; i < majors.size(); i++) {
            PickerItem pair = new PickerItem();
            pair.name = majors.get(i).getName();
            pair.id = majors.get(i).getId();
            pMajorIdList.add(pair);
        }
        return majors;
    }
}
