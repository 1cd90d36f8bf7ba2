package app.entity.caller;

import com.mingle.entity.MenuEntity;

/**
 * One entry of the phone-number caller menu; the menu shows its title. Fields are read and written directly.
 */
public class CallerItem extends MenuEntity {

    public String name;
}
