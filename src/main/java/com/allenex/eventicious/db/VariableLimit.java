/*
 * Immutable integer limit. The builder has no setters, so every instance it builds holds 999, and
 * EventiciousDatabase shares one instance among its DAOs.
 */
package com.allenex.eventicious.db;

final class VariableLimit {

    private final int limit;

    private VariableLimit(final int limit) {
        this.limit = limit;
    }

    int getLimit() {
        return limit;
    }

    final static class VariableLimitBuilder {

        private int defaultLimit = 999;

        VariableLimit build() {
            return new VariableLimit(defaultLimit);
        }
    }
}
