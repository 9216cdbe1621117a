/*
 * Builds string keys by putting a fixed action or area prefix before a caller's key; for example,
 * itemKey("x") gives "item_x" and a null key gives "item_null".
 */
package app.resources2;

public abstract class ResourceKeys {
    public static String addKey(String key) {
        return "add_" + key;
    }

    public static String categoryKey(String key) {
        return "category_" + key;
    }

    public static String dialogKey(String key) {
        return "dialog_" + key;
    }

    public static String editKey(String key) {
        return "edit_" + key;
    }

    public static String itemKey(String key) {
        return "item_" + key;
    }

    public static String removeKey(String key) {
        return "remove_" + key;
    }

    public static String widgetKey(String key) {
        return "widget_" + key;
    }

    /**
     * The flag picks the word before the underscore, so toggleKey(false, "x") yields "disable_x".
     */
    public static String toggleKey(boolean value, String key) {
        return (value ? "enable" : "disable") + "_" + key;
    }
}
