package app.ui.picker;

import com.mingle.entity.MenuEntity;

/**
 * An id/name pair offered in a picker menu (country, grade or major). Fields are read and written
 * directly.
 */
public class PickerItem extends MenuEntity {

    public int id;
    public String name;
}
