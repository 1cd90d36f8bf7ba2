package app.entity.caller;

/**
 * One entry of the phone-number caller menu. Fields are read and written directly.
 */
public class CallerItem {

    public String name;
}
