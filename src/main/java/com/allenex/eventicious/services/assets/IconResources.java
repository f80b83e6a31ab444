/*
 * Resolves icon keys to drawable resource ids through two static tables, one for 16-pixel and one
 * for 32-pixel icons, plus a runtime lookup for country icons by resource name. The tables are
 * filled once in static initializers and only read afterwards. Both size getters share one lookup
 * that falls back to a caller-given default. Country icons are resolved by building a drawable
 * name and asking DrawableResolver for its id, with a built-in default when none is found.
 */
package com.allenex.eventicious.services.assets;

import android.content.Context;
import android.text.TextUtils;

import com.allenex.eventicious.util.resources.DrawableResolver;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.HashMap;
import java.util.Map;

public final class IconResources {

    /**
     * Maps 16-pixel icon keys to drawable ids; keys are case-sensitive, so "g" and "G" select
     * different icons.
     */
    private static final Map<String, Integer> icons16;
    /**
     * Uses its own key set: the same key often names a different icon than in the 16-pixel table,
     * e.g. "J" is the airplane at 16 but the burger at 32.
     */
    private static final Map<String, Integer> icons32;

    static {
        // Filled once when the class loads; nothing in this class writes to it afterwards.
        icons16 = new HashMap<>();
        // Each entry pairs a short key with the matching 16-pixel drawable; keys not listed here
        // fall back to the caller's default.
        icons16.put("af", R.drawable.icon_account_16);
        icons16.put("J", R.drawable.icon_airplane_16);
        icons16.put("g", R.drawable.icon_balloon_16);
        icons16.put("G", R.drawable.icon_beer_16);
        icons16.put("q", R.drawable.icon_bell_16);
        icons16.put("ay", R.drawable.icon_block_16);
        icons16.put("am", R.drawable.icon_bonfire_16);
        icons16.put("e", R.drawable.icon_burger_16);
        icons16.put("I", R.drawable.icon_bus_16);
        icons16.put("d", R.drawable.icon_cake_16);
        icons16.put("j", R.drawable.icon_calendar_16);
        icons16.put("as", R.drawable.icon_cam_16);
        icons16.put("aq", R.drawable.icon_camera_16);
        icons16.put("E", R.drawable.icon_cap_16);
        icons16.put("o", R.drawable.icon_case_16);
        icons16.put("l", R.drawable.icon_cd_16);
        icons16.put("D", R.drawable.icon_chair_16);
        icons16.put("ak", R.drawable.icon_chat_16);
        icons16.put("au", R.drawable.icon_chat2_16);
        icons16.put("p", R.drawable.icon_clock_16);
        icons16.put("f", R.drawable.icon_coffee_16);
        icons16.put("an", R.drawable.icon_compas_16);
        icons16.put("al", R.drawable.icon_copy_16);
        icons16.put("K", R.drawable.icon_cycle_16);
        icons16.put("B", R.drawable.icon_diamond_16);
        icons16.put("w", R.drawable.icon_earth_16);
        icons16.put("ag", R.drawable.icon_fb_16);
        icons16.put("ax", R.drawable.icon_field_16);
        icons16.put("i", R.drawable.icon_flag_16);
        icons16.put("y", R.drawable.icon_gamepad_16);
        icons16.put("n", R.drawable.icon_gear_16);
        icons16.put("L", R.drawable.icon_gift_16);
        icons16.put("u", R.drawable.icon_globe_16);
        icons16.put("F", R.drawable.icon_hanger_16);
        icons16.put("ap", R.drawable.icon_help_16);
        icons16.put("z", R.drawable.icon_imac_16);
        icons16.put("r", R.drawable.icon_info_16);
        icons16.put("ah", R.drawable.icon_instagram_16);
        icons16.put("A", R.drawable.icon_lifebuoy_16);
        icons16.put("C", R.drawable.icon_light_16);
        icons16.put("aa", R.drawable.icon_lightning_16);
        icons16.put("ab", R.drawable.icon_locked_16);
        icons16.put("b", R.drawable.icon_lunch_16);
        icons16.put("ai", R.drawable.icon_map_16);
        icons16.put("h", R.drawable.icon_medal_16);
        icons16.put("ar", R.drawable.icon_meeting_16);
        icons16.put("k", R.drawable.icon_megaphone_16);
        icons16.put("m", R.drawable.icon_mic_16);
        icons16.put("a", R.drawable.icon_news_16);
        icons16.put("at", R.drawable.icon_photo_16);
        icons16.put("v", R.drawable.icon_pin_16);
        icons16.put("t", R.drawable.icon_price_16);
        icons16.put("ao", R.drawable.icon_profile_16);
        icons16.put("s", R.drawable.icon_question_16);
        icons16.put("ac", R.drawable.icon_soup_16);
        icons16.put("av", R.drawable.icon_star_16);
        icons16.put("ad", R.drawable.icon_twitter_16);
        icons16.put("N", R.drawable.icon_ticket_16);
        icons16.put("aw", R.drawable.icon_todo_16);
        // Both "c" and "H" resolve to the same vine drawable, so two keys share one id here.
        icons16.put("c", R.drawable.icon_vine_16);
        icons16.put("H", R.drawable.icon_vine_16);
        icons16.put("aj", R.drawable.icon_vk_16);
        icons16.put("ae", R.drawable.icon_whistle_16);
        icons16.put("M", R.drawable.icon_work_16);
        icons16.put("x", R.drawable.icon_yacht_16);
    }

    static {
        // Filled once at class load like the 16-pixel table, but with one fewer entry because no
        // key shares a drawable.
        icons32 = new HashMap<>();
        icons32.put("b", R.drawable.icon_account_32);
        icons32.put("G", R.drawable.icon_airplane_32);
        icons32.put("k", R.drawable.icon_balloon_32);
        icons32.put("z", R.drawable.icon_beer_32);
        icons32.put("H", R.drawable.icon_bell_32);
        icons32.put("x", R.drawable.icon_block_32);
        icons32.put("I", R.drawable.icon_bonfire_32);
        icons32.put("J", R.drawable.icon_burger_32);
        icons32.put("K", R.drawable.icon_bus_32);
        icons32.put("L", R.drawable.icon_cake_32);
        icons32.put("a", R.drawable.icon_calendar_32);
        icons32.put("o", R.drawable.icon_cam_32);
        icons32.put("M", R.drawable.icon_camera_32);
        icons32.put("A", R.drawable.icon_cap_32);
        icons32.put("N", R.drawable.icon_case_32);
        icons32.put("O", R.drawable.icon_cd_32);
        icons32.put("P", R.drawable.icon_chair_32);
        icons32.put("g", R.drawable.icon_chat_32);
        icons32.put("r", R.drawable.icon_chat2_32);
        icons32.put("Q", R.drawable.icon_clock_32);
        icons32.put("R", R.drawable.icon_coffee_32);
        icons32.put("j", R.drawable.icon_compas_32);
        icons32.put("h", R.drawable.icon_copy_32);
        icons32.put("S", R.drawable.icon_cycle_32);
        icons32.put("T", R.drawable.icon_diamond_32);
        icons32.put("f", R.drawable.icon_earth_32);
        icons32.put("D", R.drawable.icon_fb_32);
        icons32.put("U", R.drawable.icon_field_32);
        icons32.put("W", R.drawable.icon_flag_32);
        icons32.put("X", R.drawable.icon_gamepad_32);
        icons32.put("Y", R.drawable.icon_gear_32);
        icons32.put("Z", R.drawable.icon_gift_32);
        icons32.put("aa", R.drawable.icon_globe_32);
        icons32.put("ab", R.drawable.icon_hanger_32);
        icons32.put("m", R.drawable.icon_help_32);
        icons32.put("ac", R.drawable.icon_imac_32);
        icons32.put("d", R.drawable.icon_info_32);
        icons32.put("E", R.drawable.icon_instagram_32);
        icons32.put("ad", R.drawable.icon_lifebuoy_32);
        icons32.put("ae", R.drawable.icon_light_32);
        icons32.put("af", R.drawable.icon_lightning_32);
        icons32.put("ag", R.drawable.icon_locked_32);
        icons32.put("ah", R.drawable.icon_lunch_32);
        icons32.put("e", R.drawable.icon_map_32);
        icons32.put("u", R.drawable.icon_medal_32);
        icons32.put("n", R.drawable.icon_meeting_32);
        icons32.put("w", R.drawable.icon_megaphone_32);
        icons32.put("q", R.drawable.icon_mic_32);
        icons32.put("c", R.drawable.icon_news_32);
        icons32.put("p", R.drawable.icon_photo_32);
        icons32.put("ai", R.drawable.icon_pin_32);
        icons32.put("i", R.drawable.icon_price_32);
        icons32.put("l", R.drawable.icon_profile_32);
        icons32.put("v", R.drawable.icon_question_32);
        icons32.put("aj", R.drawable.icon_soup_32);
        icons32.put("s", R.drawable.icon_star_32);
        icons32.put("ak", R.drawable.icon_twitter_32);
        icons32.put("C", R.drawable.icon_ticket_32);
        icons32.put("t", R.drawable.icon_todo_32);
        icons32.put("y", R.drawable.icon_vine_32);
        icons32.put("F", R.drawable.icon_vk_32);
        icons32.put("al", R.drawable.icon_whistle_32);
        icons32.put("B", R.drawable.icon_work_32);
        icons32.put("am", R.drawable.icon_yacht_32);
    }

    /**
     * Returns the 16-pixel drawable for the key, or defaultIcon when the key is null, empty or
     * unknown.
     */
    public static int getIcon16(final String iconName, final int defaultIcon) {
        return lookupIcon(iconName, defaultIcon, icons16);
    }

    /**
     * Same as the 16-pixel getter but against the 32-pixel table, so getIcon32("J", d) gives the
     * burger while getIcon16("J", d) gives the airplane.
     */
    public static int getIcon32(final String iconName, final int defaultIcon) {
        return lookupIcon(iconName, defaultIcon, icons32);
    }

    /**
     * Starts from the default and replaces it only when the name is non-empty and present in the
     * given map; for example "zz" or "" both return defaultIcon.
     */
    private static int lookupIcon(final String iconName, final int defaultIcon, final Map<String, Integer> icons) {
        // id holds the result throughout; the map is consulted at most once per call.
        int id = defaultIcon;
        // TextUtils.isEmpty covers both null and the empty string, so a null name never reaches
        // the map.
        if (!TextUtils.isEmpty(iconName)) {
            final Integer iconId = icons.get(iconName);
            // A null from get means the key is absent; unboxing only happens after this check.
            if (iconId != null) id = iconId;
        }

        return id;
    }

    /**
     * Builds a drawable name from the lowercased country name, e.g. "DE" becomes icon_country_de,
     * and returns its id or the default country icon.
     */
    public static int getCountryIcon(final Context context, final String countryName) {
        // The fallback for a null, empty or unresolved country name.
        int id = R.drawable.icon_country_default;
        if (!TextUtils.isEmpty(countryName)) {
            // A resolved id of 0 is treated as no such drawable, leaving the default in place.
            final int drawableId = DrawableResolver.getDrawableId(context, "icon_country_" + countryName.toLowerCase());
            if (drawableId != 0) id = drawableId;
        }

        return id;
    }
}
