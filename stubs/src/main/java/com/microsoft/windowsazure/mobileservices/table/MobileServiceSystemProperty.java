// Stand-in for the Azure Mobile Services client's MobileServiceSystemProperty
// (com.microsoft.windowsazure.mobileservices.table), which no registry serves; written from the app's callers.
package com.microsoft.windowsazure.mobileservices.table;

/**
 * System columns a table query can ask to get back with the rows.
 */
public enum MobileServiceSystemProperty {
    CreatedAt("__createdAt"),
    UpdatedAt("__updatedAt"),
    Version("__version"),
    Deleted("__deleted");

    private final String column;

    MobileServiceSystemProperty(final String column) {
        this.column = column;
    }

    /** The column's name on the wire. */
    public String column() {
        return column;
    }
}
