/*
 * Pairs a feature name with a boxed enabled flag, which is null when "Enabled" is missing.
 */
package com.allenex.eventicious.api.events.content;

import com.google.gson.annotations.SerializedName;

public class SessionSetting {

    @SerializedName("Feature")
    private String name;
    @SerializedName("Enabled")
    private Boolean isEnabled;

    public String getName() {
        return name;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }
}
