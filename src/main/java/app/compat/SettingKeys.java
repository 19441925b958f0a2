/*
 * Holds three shared DefaultSettings maps and builds asset keys from category and letter names.
 */
package app.compat;

public abstract class SettingKeys {

    public static final DefaultSettings letterGroups = new DefaultSettings(0);

    public static final DefaultSettings lowercaseNames = new DefaultSettings(1);

    public static final DefaultSettings titleNames = new DefaultSettings(2);

    /**
     * The suffix goes last: makeKey("1", "Small Letters") gives "Small_Letters_1". Only spaces are
     * replaced.
     */
    public static String makeKey(String suffix, String name) {
        return name.replace(' ', '_') + "_" + suffix;
    }

    /**
     * Asset path of a letter image without ".png": buildKey("Small Letters", "1") gives
     * "images/Small_Letters_1".
     */
    public static String buildKey(String category, String letter) {
        return "images/" + makeKey(letter, category);
    }
}
