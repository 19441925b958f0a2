/*
 * Builds a fixed string-keyed map whose contents are chosen by the constructor argument. Kind 1
 * maps two keys to lowercase labels and kind 2 maps the same keys to title-case labels. Kind 3
 * fills boolean flags plus one Long value. Any other kind maps three category names to two-key
 * lists.
 */
package app.compat;

import java.util.Arrays;
import java.util.HashMap;

public final class DefaultSettings extends HashMap<String, Object> {
    public DefaultSettings(int kind) {
        if (kind == 1) {
            put("portuguese.capitalletters", "capital letters");
            put("portuguese.numbers", "numbers");
            return;
        }
        if (kind == 2) {
            put("portuguese.capitalletters", "Capital Letters");
            put("portuguese.numbers", "Numbers");
            return;
        }
        if (kind == 3) {
            Boolean yes = Boolean.TRUE;
            put("review_request_enabled", yes);
            put("draw_screenshot_disabled", yes);
            put("in_app_update_enabled", yes);
            put("set_comp_sound_setting_enabled", yes);
            put("set_comp_sound_reset_start", yes);
            put("set_rep_pro_reset_start", yes);
            put("set_rep_pro_reset_will_enable", yes);
            Boolean no = Boolean.FALSE;
            put("fa_ac_disable", no);
            put("fa_as_disable", no);
            put("fa_ad_s_enabled", no);
            put("info_disabled", no);
            put("draw_ss_disabled", no);
            put("a_iap_pack_img", yes);
            put("iap_uit_t_enabled", yes);
            put("noti_perm_enabled", yes);
            // Stored as a Long, not an Integer, so readers must cast or unbox it as Long.
            put("l_notif_inac_days", 7L);
            put("l_notif_cos", yes);
            put("l_notif", yes);
            put("a_fe_rtl", yes);
            put("a_rm_fr_ca_ia", yes);
            put("a_fv_co_le_me", yes);
            put("a_ia_alnu_co", yes);
            put("a_let_qz", yes);
            put("a_hap_en", yes);
            put("a_lar_sc_fi", yes);
            put("a_qz_w_ac_fi", yes);
            return;
        }
        // Kind 0, and any value other than 1, 2 or 3, reaches this point. "Small Letters" maps to
        // the same list as "Capital Letters".
        put("Small Letters", Arrays.asList("portuguese.capitalletters", "portuguese.alphanum"));
        put("Capital Letters", Arrays.asList("portuguese.capitalletters", "portuguese.alphanum"));
        put("Numbers", Arrays.asList("portuguese.numbers", "portuguese.alphanum"));
    }
}
