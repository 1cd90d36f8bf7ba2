package app.core.common.util;

import com.qualera.entity.MajorBean;

import java.util.List;

/**
 * The filter bars' lookups: which entry of a filter list is selected, and the name of a subject
 * area by its id.
 */
public final class FilterHelper {

    private FilterHelper() {
    }

    /**
     * The position of value among items; 0, the leading "all" entry, when it is not there.
     */
    public static int indexOf(String[] items, String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The name of the area whose id is the given one, or null when none has it (-1 is none).
     */
    public static String majorNameById(int id, List<MajorBean> majors) {
        for (MajorBean major : majors) {
            if (String.valueOf(id).equals(major.getId())) {
                return major.getName();
            }
        }
        return null;
    }
}
