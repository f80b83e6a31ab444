/*
 * Converts the user's profile in both directions. toEntity copies an API profile into a
 * ProfileEntity tagged with an event id. toJson builds a Gson JsonObject from a stored profile and
 * optionally adds a token. The JSON covers the personal and social fields but not the event id or
 * the acl that toEntity stores.
 */
package com.allenex.eventicious.converters;

import com.google.gson.JsonObject;
import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.ProfileEntity;
import com.allenex.eventicious.l.TextUtils2;

public class ProfileConverter {

    public static Advertisement2 toEntity(final Profile profile, final long eventId) {
        final ProfileEntity entity = new ProfileEntity();
        entity.setServerId(profile.getId());
        entity.setEventId(eventId);
        entity.setFirstName(profile.getFirstName());
        entity.setLastName(profile.getLastName());
        entity.setImageUrl(profile.getImageUrl());
        entity.setPhone(profile.getPhone());
        entity.setShowPhone(profile.isShowPhone());
        entity.setEmail(profile.getEmail());
        entity.setShowEmail(profile.isShowEmail());
        entity.setCity(profile.getCity());
        entity.setCompany(profile.getCompany());
        entity.setPosition(profile.getPosition());
        entity.setInterests(profile.getInterests());
        entity.setSkills(profile.getSkills());
        entity.setDescription(profile.getDescription());
        entity.setVk(profile.getVk());
        entity.setFacebook(profile.getFacebook());
        entity.setLinkedIn(profile.getLinkedIn());
        entity.setPersonalInfo(profile.getPersonalInfo());
        entity.setTwitter(profile.getTwitter());
        entity.setAcl(profile.getAcl());

        return entity;
    }

    /**
     * Builds a new JsonObject with fixed property names. Gson's addProperty writes null string
     * values as JSON null, so empty profile fields are still sent as keys.
     */
    public static JsonObject toJson(final Advertisement2 profile, final String token) {
        final JsonObject json = new JsonObject();

        // The id sent is the server id, not a local key.
        json.addProperty("id", profile.getServerId());
        json.addProperty("firstName", profile.getFirstName());
        json.addProperty("lastName", profile.getLastName());
        json.addProperty("imageUrl", profile.getImageUrl());

        json.addProperty("phone", profile.getPhone());
        json.addProperty("showPhone", profile.isShowPhone());

        json.addProperty("email", profile.getEmail());
        json.addProperty("showEmail", profile.isShowEmail());

        json.addProperty("city", profile.getCity());
        json.addProperty("company", profile.getCompany());
        json.addProperty("position", profile.getPosition());

        json.addProperty("interests", profile.getInterests());
        json.addProperty("skills", profile.getSkills());
        json.addProperty("description", profile.getDescription());

        json.addProperty("vk", profile.getVk());
        json.addProperty("facebook", profile.getFacebook());
        json.addProperty("linkedIn", profile.getLinkedIn());
        json.addProperty("personalInfo", profile.getPersonalInfo());
        json.addProperty("twitter", profile.getTwitter());

        // The token key is added only when TextUtils2.isEmpty does not report the token as empty.
        // Otherwise the key is left out entirely rather than sent as null.
        if (!TextUtils2.isEmpty((CharSequence) token)) {
            json.addProperty("token", token);
        }

        return json;
    }
}
