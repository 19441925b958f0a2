package app.compat;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The constructor argument picks the content. 1 gives lower-case display names and 2 gives
 * title-case names. 3 gives feature defaults, all Boolean except one Long. Any other value gives
 * lists of keys for each category.
 */
public final class DefaultSettings extends HashMap<String, Object> {
    public DefaultSettings(int i) {
        if (i == 1) {
            put("portuguese.capitalletters", "capital letters");
            put("portuguese.numbers", "numbers");
            return;
        }
        if (i == 2) {
            put("portuguese.capitalletters", "Capital Letters");
            put("portuguese.numbers", "Numbers");
            return;
        }
        if (i == 3) {
            Boolean bool = Boolean.TRUE;
            put("review_request_enabled", bool);
            put("draw_screenshot_disabled", bool);
            put("in_app_update_enabled", bool);
            put("set_comp_sound_setting_enabled", bool);
            put("set_comp_sound_reset_start", bool);
            put("set_rep_pro_reset_start", bool);
            put("set_rep_pro_reset_will_enable", bool);
            Boolean bool2 = Boolean.FALSE;
            put("fa_ac_disable", bool2);
            put("fa_as_disable", bool2);
            put("fa_ad_s_enabled", bool2);
            put("info_disabled", bool2);
            put("draw_ss_disabled", bool2);
            put("a_iap_pack_img", bool);
            put("iap_uit_t_enabled", bool);
            put("noti_perm_enabled", bool);
            // This is the only non-Boolean default, stored as a Long, so callers cannot cast every
            // value from mode 3 to Boolean.
            put("l_notif_inac_days", 7L);
            put("l_notif_cos", bool);
            put("l_notif", bool);
            put("a_fe_rtl", bool);
            put("a_rm_fr_ca_ia", bool);
            put("a_fv_co_le_me", bool);
            put("a_ia_alnu_co", bool);
            put("a_let_qz", bool);
            put("a_hap_en", bool);
            put("a_lar_sc_fi", bool);
            put("a_qz_w_ac_fi", bool);
            return;
        }
        // Small and capital letters map to the same key list. Arrays.asList gives fixed-size
        // lists, so adding to or removing from them throws.
        put("Small Letters", Arrays.asList("portuguese.capitalletters", "portuguese.alphanum"));
        put("Capital Letters", Arrays.asList("portuguese.capitalletters", "portuguese.alphanum"));
        put("Numbers", Arrays.asList("portuguese.numbers", "portuguese.alphanum"));
    }
}
