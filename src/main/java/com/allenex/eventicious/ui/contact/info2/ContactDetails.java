/*
 * Mutable holder for the profile values shown on a contact screen: name, title and company, bio,
 * contact channels, skills, interests, the sessions linked to the person and three flags. Apart
 * from sessions, fields start null or false and change only through setters. ContactInfoAdapter
 * binds its phone, email, skills, interests and four social fields, and compares those same eight
 * values to decide whether a row's content changed.
 */
package com.allenex.eventicious.ui.contact.info2;

import com.allenex.eventicious.db.entities.Session;

import java.util.ArrayList;
import java.util.List;

public class ContactDetails {
    private String name;
    private String title;
    private String company;
    private String bio;
    private String nickname;
    private String phone;
    private String email;
    private String occupation;
    private String vk;
    private String twitter;
    private String facebook;
    private String linkedin;
    private String skills;
    private String interests;
    /**
     * Owned by this object and never reassigned; setSessions replaces its contents instead, so a
     * reference obtained from getSessions sees later replacements.
     */
    private final List<Session> sessions = new ArrayList<>();

    private boolean favorite;
    private boolean speaker;
    private boolean attending;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getVk() {
        return vk;
    }

    public void setVk(String vk) {
        this.vk = vk;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    /**
     * Returns the internal list itself, not a copy, so callers that modify it change this object's
     * sessions.
     */
    public List<Session> getSessions() {
        return sessions;
    }

    /**
     * Clears first and then copies the given elements in, so later changes to the argument list do
     * not reach this object; null leaves the list empty, e.g. setSessions(null) after two sessions
     * gives size 0.
     */
    public void setSessions(List<Session> sessions) {
        this.sessions.clear();

        if (sessions != null) {
            this.sessions.addAll(sessions);
        }
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setAttending(boolean attending) {
        this.attending = attending;
    }

}
