/*
 * Base for the map pager tabs: each tab carries an event key and reports a type. Equality and hash
 * use only the concrete class and the type, so two tabs of the same type with different keys are
 * equal.
 */
package com.allenex.eventicious.ui.map;

import com.allenex.eventicious.ui.pager.PagerTab;

import java.util.Objects;

public abstract class MapTab implements PagerTab {

    public enum Type {
        GLOBAL,
        INDOOR
    }

    private final String key;

    public MapTab(String key) {
        this.key = key;
    }

    public abstract Type getType();

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final MapTab mapTab = (MapTab) o;
        return Objects.equals(getType(), mapTab.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }
}
