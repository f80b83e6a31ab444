package com.allenex.eventicious;

import com.allenex.eventicious.logging.Logger;

import java.io.Serializable;
import java.util.Locale;

/**
 * Immutable class for representing a color.
 */
public final class Color implements Serializable {
    private final int color;

    /**
     * Creates an instance of a color.
     *
     * @param color Color value in 0xAARRGGBB format.
     */
    public Color(int color) {
        this.color = color;
    }

    /**
     * Gets a color value.
     *
     * @return Color value in 0xAARRGGBB format.
     */
    public int getColor() {
        return color;
    }

    /**
     * Returns a color with the specified alpha component.
     *
     * @param alpha Alpha component of a color.
     * @return Updated color.
     */
    public Color withAlpha(float alpha) {
        int r = red(color);
        int g = green(color);
        int b = blue(color);

        // alpha is expected in 0..1 and is truncated, not rounded: 0.5f gives (int) 127.5 = 127 =
        // 0x7F. Values above 1 produce more than 8 bits, which shift out of the alpha byte.
        return new Color(argb((int) (alpha * 0xFF), r, g, b));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Color color1 = (Color) o;

        // Equality and hashCode both use the raw ARGB int, so colors that differ only in alpha are
        // unequal.
        return color == color1.color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public String toString() {
        return formatHex(color);
    }

    /**
     * Parses a string representation of a color into a color.
     *
     * @param color A string to parse in the following format: <code>#rgb</code>, <code>#argb</code>, <code>#rrggbb</code>,  or <code>#aarrggbb</code>.
     * @return Parse color, or <code>null</code> if a supplied color string has unknown format.
     */
    public static Color parse(String color) {
        Color result = null;

        if (color != null && !color.isEmpty()) {
            try {
                // Remove all invalid characters
                final String trimmed = color.replaceAll("[^a-fA-F0-9]*", "");
                final int len = trimmed.length();

                switch (len) {
                    case 3: {
                        int r = Integer.parseInt(trimmed.substring(0, 1), 16) * 0x11;
                        int g = Integer.parseInt(trimmed.substring(1, 2), 16) * 0x11;
                        int b = Integer.parseInt(trimmed.substring(2, 3), 16) * 0x11;

                        result = new Color(argb(r, g, b));

                        break;
                    }
                    case 4: {
                        int a = Integer.parseInt(trimmed.substring(0, 1), 16) * 0x11;
                        int r = Integer.parseInt(trimmed.substring(1, 2), 16) * 0x11;
                        int g = Integer.parseInt(trimmed.substring(2, 3), 16) * 0x11;
                        int b = Integer.parseInt(trimmed.substring(3, 4), 16) * 0x11;

                        result = new Color(argb(a, r, g, b));

                        break;
                    }
                    // Six digits carry no alpha, so the three-argument argb makes the color fully
                    // opaque.
                    case 6: {
                        int r = Integer.parseInt(trimmed.substring(0, 2), 16);
                        int g = Integer.parseInt(trimmed.substring(2, 4), 16);
                        int b = Integer.parseInt(trimmed.substring(4, 6), 16);

                        result = new Color(argb(r, g, b));

                        break;
                    }
                    case 8: {
                        // With eight digits the first pair is alpha, matching the 0xAARRGGBB
                        // layout.
                        int a = Integer.parseInt(trimmed.substring(0, 2), 16);
                        int r = Integer.parseInt(trimmed.substring(2, 4), 16);
                        int g = Integer.parseInt(trimmed.substring(4, 6), 16);
                        int b = Integer.parseInt(trimmed.substring(6, 8), 16);

                        result = new Color(argb(a, r, g, b));

                        break;
                    }
                    // Any other digit count, such as 5 or 7, is logged and leaves result null.
                    default:
                        Logger.log("Color", "Unsupported color format %s", color);
                }
            } catch (Exception e) {
                Logger.log("Color", "Unable to parse color %s", e, color);
            }
        }

        return result;
    }

    private static int argb(int red, int green, int blue) {
        // Components are not masked, so each must be 0..255 or it spills into the neighbouring
        // byte.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    private static int argb(int alpha, int red, int green, int blue) {
        // An alpha of 0x80 or more sets the sign bit, so opaque colors are negative ints. For
        // example, 0xFF << 24 = 0xFF000000.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Returns the red component in a color in the range 0-255 from a color int with ARGB format.
     *
     * @param color Color value in 0xAARRGGBB format.
     * @return The red component.
     */
    public static int red(int color) {
        // >> keeps the sign of negative (high-alpha) colors, and the mask removes it. For example,
        // 0xFF112233 >> 16 = 0xFFFFFF11, and & 0xFF gives 0x11.
        return (color >> 16) & 0x0FF;
    }

    /**
     * Returns the green component in a color in the range 0-255 from a color int with ARGB format.
     *
     * @param color Color value in 0xAARRGGBB format.
     * @return The green component.
     */
    public static int green(int color) {
        return (color >> 8) & 0x0FF;
    }

    /**
     * Returns the blue component in a color in the range 0-255 from a color int with ARGB format.
     *
     * @param color Color value in 0xAARRGGBB format.
     * @return The blue component.
     */
    public static int blue(int color) {
        return color & 0x0FF;
    }

    /**
     * Returns a string representation of a color in <code>#AARRGGBB</code> format.
     *
     * @param color Color to format.
     * @return A string representation of a color.
     */
    public static String formatHex(int color) {
        // Locale.US keeps the output independent of the device locale. %08X pads to eight
        // uppercase digits and prints negatives as their unsigned bits, so 0xFF000000 becomes
        // "#FF000000".
        return String.format(Locale.US,"#%08X", color);
    }
}
