/*
 * Immutable pair of strings; the presenter passes second as the setting name and first as its
 * value.
 */
package com.allenex.eventicious.ui.profile.edit;

final class SettingsPair {
    final String first;

    final String second;

    SettingsPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
