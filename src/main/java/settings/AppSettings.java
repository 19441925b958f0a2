package settings;

import core.Settings;

/**
 * The purchase flag under the name the purchase manager reads it by.
 */
public interface AppSettings extends Settings {
    default boolean isBundleOfferEnabled() {
        return isAIaAlnuCo();
    }
}
