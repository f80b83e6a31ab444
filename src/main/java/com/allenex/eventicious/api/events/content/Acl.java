/*
 * Package-private holder for an access list, used by Advertisement to expose group ids.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

final class Acl {

    /**
     * The JSON key is "Permissions"; the values are read as group ids.
     */
    @SerializedName("Permissions")
    private List<Long> groups;

    List<Long> getGroups() {
        return groups != null ? groups : Collections.<Long>emptyList();
    }
}
