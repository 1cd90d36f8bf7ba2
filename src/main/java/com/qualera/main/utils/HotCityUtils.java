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

    public static int getSelectIndex() {
        return selectedPosition;
    }
}
