/*
 * Picks text colors, secondary colors and a menu logo depending on whether an event has its own
 * color. Each public getter first reduces its input to one boolean: hasCustomColor checks
 * EventSettings branding, and hasEventColor checks an EventInfo's secondary color. A private
 * select method then maps that boolean to one of two color resources, resolved through
 * ContextCompat with the stored Context. The logo lookup is static and returns a drawable resource
 * id rather than a resolved color, so it needs no Context.
 */
package com.allenex.eventicious.services.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.powernestle.mercurydevelios.R;

public final class ThemeColorResolver {
    private final Context context;

    public ThemeColorResolver(Context context) {
        this.context = context;
    }

    /**
     * With a custom menu color the text is white, otherwise dark; getInvertedTextColor uses the
     * reverse pairing.
     */
    public int getTextColor(EventSettings settings) {
        final boolean useCustomColor = hasCustomColor(settings);
        return selectTextColor(useCustomColor);
    }

    public int getInvertedTextColor(EventSettings settings) {
        final boolean useCustomColor = hasCustomColor(settings);
        return selectInvertedTextColor(useCustomColor);
    }

    /**
     * This goes through the inverted selector, so an event with a secondary color gets dark text
     * and one without gets white.
     */
    public int getEventTextColor(EventInfo eventInfo) {
        final boolean useCustomColor = hasEventColor(eventInfo);
        return selectInvertedTextColor(useCustomColor);
    }

    /**
     * With a secondary color this returns pale_grey, otherwise blue_grey.
     */
    public int getEventInvertedTextColor(EventInfo eventInfo) {
        final boolean useCustomColor = hasEventColor(eventInfo);
        return selectSecondaryColor(useCustomColor);
    }

    private int selectTextColor(boolean useCustomColor) {
        if (useCustomColor) {
            return ContextCompat.getColor(context, R.color.white);
        }
        return ContextCompat.getColor(context, R.color.dark);
    }

    private int selectInvertedTextColor(boolean useCustomColor) {
        if (useCustomColor) {
            return ContextCompat.getColor(context, R.color.dark);
        }
        return ContextCompat.getColor(context, R.color.white);
    }

    private int selectSecondaryColor(boolean useCustomColor) {
        if (useCustomColor) {
            return ContextCompat.getColor(context, R.color.pale_grey);
        }
        return ContextCompat.getColor(context, R.color.blue_grey);
    }

    /**
     * A custom menu color picks menu_logo_dark, otherwise menu_logo_light; the result is a
     * resource id, not a loaded drawable.
     */
    public static int getMenuLogoRes(EventSettings settings) {
        final boolean useCustomColor = hasCustomColor(settings);
        return selectMenuLogo(useCustomColor);
    }

    private static int selectMenuLogo(boolean useCustomColor) {
        if (useCustomColor) {
            return R.drawable.menu_logo_dark;
        }
        return R.drawable.menu_logo_light;
    }

    /**
     * A null settings object, null branding or a menu color of -1 all count as no custom color.
     */
    private static boolean hasCustomColor(EventSettings settings) {
        return settings != null && settings.getBranding() != null && settings.getBranding().getMenuColor() != -1;
    }

    /**
     * eventInfo must not be null; only a null Color or a color value of -1 counts as no event
     * color.
     */
    private static boolean hasEventColor(EventInfo eventInfo) {
        Color color = eventInfo.getSecondaryColor();
        return color != null && color.getColor() != -1;
    }
}
