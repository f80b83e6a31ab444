/*
 * Holds one survey tied to an event and to zero or more sessions. No field carries
 * @SerializedName, so its JSON keys come from the field names.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.JsonAdapter;
import com.allenex.eventicious.api.json.DateTypeAdapter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public final class Survey {

    private long id;
    private long eventId;
    private List<Long> sessionsIds;
    private String name;
    private String status;
    private String url;
    @JsonAdapter(DateTypeAdapter.class)
    private Date updatedDate;
    /**
     * Unlike Question, the deletion flag here binds to the field name isDeleted rather than
     * "__deleted". As a primitive it reads false when missing.
     */
    private boolean isDeleted;

    public long getId() {
        return id;
    }

    public List<Long> getSessionsIds() {
        return sessionsIds != null ? sessionsIds : Collections.<Long>emptyList();
    }

    public long getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
