/*
 * Converts a Session.AdvancedSetting EnumSet to a Long bit mask for storage and back, with null
 * passing through both ways; getMappedType reports the runtime class of an empty EnumSet of that
 * enum.
 */
package com.allenex.eventicious.db.converters;

import com.allenex.eventicious.db.entities.Session;

import io.requery.Converter;

import java.util.EnumSet;
import java.util.Iterator;

public final class AdvancedSettingSetConverter implements Converter<EnumSet<Session.AdvancedSetting>, Long> {
    @Override
    public Class<EnumSet<Session.AdvancedSetting>> getMappedType() {
        return (Class) EnumSet.noneOf(Session.AdvancedSetting.class).getClass();
    }

    @Override
    public Class<Long> getPersistedType() {
        return Long.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    // Each setting is stored as one bit, at the position of its ordinal
    @Override
    public Long convertToPersisted(EnumSet<Session.AdvancedSetting> enumSet) {
        if (enumSet == null) {
            return null;
        }
        // Example: {RATING, QUESTIONS} has ordinals 0 and 2, giving 1 | 4 = 5.
        long j = 0;
        Iterator it = enumSet.iterator();
        while (it.hasNext()) {
            j |= 1L << ((Session.AdvancedSetting) it.next()).ordinal();
        }
        return Long.valueOf(j);
    }

    @Override
    public EnumSet<Session.AdvancedSetting> convertToMapped(Class<? extends EnumSet<Session.AdvancedSetting>> cls, Long l) {
        if (l == null) {
            return null;
        }
        // Reading tests each known constant's bit, so 5 yields {RATING, QUESTIONS} and bits above
        // the last ordinal are ignored; because bit positions are ordinals, reordering or
        // inserting constants changes what stored masks mean.
        EnumSet<Session.AdvancedSetting> noneOf = EnumSet.noneOf(Session.AdvancedSetting.class);
        for (Session.AdvancedSetting advancedSetting : EnumSet.allOf(Session.AdvancedSetting.class)) {
            long ordinal = 1L << advancedSetting.ordinal();
            if ((l.longValue() & ordinal) == ordinal) {
                noneOf.add(advancedSetting);
            }
        }
        return noneOf;
    }
}
