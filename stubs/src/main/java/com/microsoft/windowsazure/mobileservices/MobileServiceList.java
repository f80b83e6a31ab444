// Stand-in for the Azure Mobile Services client's MobileServiceList
// (com.microsoft.windowsazure.mobileservices), which no registry serves; written from the app's callers.
package com.microsoft.windowsazure.mobileservices;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of table rows with the total count of the query's rows (-1 when the count was not asked
 * for).
 */
public class MobileServiceList<E> extends ArrayList<E> {
    private final int totalCount;

    public MobileServiceList(final List<E> rows, final int totalCount) {
        super(rows);
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
