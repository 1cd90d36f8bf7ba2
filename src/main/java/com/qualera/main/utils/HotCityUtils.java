package com.qualera.main.utils;

/**
 * The chosen row of the city list (university library), kept for the whole process so the list
 * and its popup highlight the same city.
 */
public class HotCityUtils {

    private static int selectedPosition = 0;

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** The major list's chosen row is the position above; the subject popup's is its own. */
    private static int subjectSelectedPosition = 0;

    public static int getSelectIndex() {
        return subjectSelectedPosition;
    }

    public static int getSubjectSelectedPosition() {
        return subjectSelectedPosition;
    }

    public static void setSubjectSelectedPosition(int position) {
        subjectSelectedPosition = position;
    }

    public static int getMajorSelectedPosition() {
        return selectedPosition;
    }

    public static void setMajorSelectedPosition(int position) {
        selectedPosition = position;
    }
}
