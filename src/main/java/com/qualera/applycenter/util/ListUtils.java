package com.qualera.applycenter.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers.
 */
public class ListUtils {

    /**
     * The first count items of list (all of them if it is shorter), as a new list.
     */
    public static List<String> pickItems(List<String> list, int count) {
        List<String> picked = new ArrayList<>();
        if (list != null) {
            picked.addAll(list.subList(0, Math.min(count, list.size())));
        }
        return picked;
    }
}
