/*
 * Stores a list of Longs as one comma-separated string and splits it back into a new ArrayList.
 */
package com.allenex.eventicious.db.converters;

import io.requery.Converter;

import java.util.ArrayList;
import java.util.List;

public class LongListConverter implements Converter<List<Long>, String> {
    @Override
    public Class<List<Long>> getMappedType() {
        return (Class) List.class;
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
    public String convertToPersisted(List<Long> list) {
        if (list == null) {
            // A null list is stored as the empty string, which reads back as an empty list rather
            // than null.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The counter puts a comma before every element but the first, so [3, 17] becomes "3,17".
        int i = 0;
        for (Long l : list) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(l);
            i++;
        }
        return sb.toString();
    }

    @Override
    public List<Long> convertToMapped(Class<? extends List<Long>> cls, String str) {
        ArrayList arrayList = new ArrayList();
        if (str != null) {
            String[] split = str.split(",");
            for (String str2 : split) {
                // Empty pieces, as from the empty string or ",,", are skipped; other pieces are
                // trimmed, and non-numeric text throws NumberFormatException.
                if (str2.length() > 0) {
                    arrayList.add(Long.valueOf(Long.parseLong(str2.trim())));
                }
            }
        }
        return arrayList;
    }
}
