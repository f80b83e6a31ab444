// Stand-in for the Azure Mobile Services client's MobileServiceTable
// (com.microsoft.windowsazure.mobileservices.table), which no registry serves; written from the app's callers.
package com.microsoft.windowsazure.mobileservices.table;

import com.microsoft.windowsazure.mobileservices.a_2;
import com.microsoft.windowsazure.mobileservices.table.query.e;

import java.util.EnumSet;

/**
 * A table of the mobile service, whose rows are read as T.
 */
public class d<T> {
    final a_2 client;
    final String name;
    final Class<T> type;
    private EnumSet<MobileServiceSystemProperty> systemProperties =
            EnumSet.noneOf(MobileServiceSystemProperty.class);

    public d(final a_2 client, final String name, final Class<T> type) {
        this.client = client;
        this.name = name;
        this.type = type;
    }

    /** The system columns the queries of this table get back with the rows. */
    public void a(final EnumSet<MobileServiceSystemProperty> properties) {
        systemProperties = EnumSet.copyOf(properties);
    }

    /** Starts a query (where ...). */
    public e<T> b() {
        return new e<>(client, name, type, systemProperties);
    }
}
