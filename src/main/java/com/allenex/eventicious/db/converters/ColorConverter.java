/*
 * Stores Color values as strings via toString and reads them back with Color.parse, passing null
 * through unchanged in both directions; a round trip depends on parse accepting what toString
 * produces.
 */
package com.allenex.eventicious.db.converters;

import com.allenex.eventicious.Color;

import io.requery.Converter;

public final class ColorConverter implements Converter<Color, String> {
    @Override
    public Class<Color> getMappedType() {
        return Color.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(Color color) {
        return color == null ? null : color.toString();
    }

    @Override
    public Color convertToMapped(Class<? extends Color> cls, String str) {
        return str == null ? null : Color.parse(str);
    }
}
