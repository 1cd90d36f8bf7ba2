package app.ui.picker;

/**
 * An id/name pair offered in a picker menu (country, grade or major). Fields are read and written
 * directly.
 */
public class PickerItem {

    public int id;
    public String name;
}
