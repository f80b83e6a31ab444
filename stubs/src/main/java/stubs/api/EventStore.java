// Part of the stand-in for the app's event API server: its own state, started from the data set in
// Seed, and every operation the calls make on it (events and their content, sign-in with PINs,
// registration, profiles, favorites, questions and likes, surveys, meetings, the mobile tables).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EventStore {

    /** A failed call: the HTTP status to answer with. */
    static final class Failure extends Exception {
        final int status;

        Failure(final int status, final String message) {
            super(message);
            this.status = status;
        }
    }

    /** Profile fields an attendee may edit, all strings. */
    private static final String[] TEXT_FIELDS = {"firstName", "lastName", "phone", "email", "city", "company",
            "position", "interests", "skills", "description", "vk", "facebook", "linkedIn", "personalInfo", "twitter"};

    private final String base;
    private final Files files;
    private final Date started = new Date();
    private final SecureRandom random = new SecureRandom();

    /** event id -> event (the seed object, with its attendees kept up to date). */
    private final Map<Long, JsonObject> events = new LinkedHashMap<>();
    /** token -> event id -> the attendee signed in to that event (the last one joined is current) */
    private final Map<String, LinkedHashMap<Long, Long>> sessions = new HashMap<>();
    /** "event:attendee" -> PIN sent and not used yet */
    private final Map<String, String> pins = new HashMap<>();
    /** favorite id -> favorite */
    private final Map<String, JsonObject> favorites = new LinkedHashMap<>();
    /** question table rows, in creation order */
    private final List<JsonObject> questions = new ArrayList<>();
    /** question like table rows, in creation order */
    private final List<JsonObject> likes = new ArrayList<>();
    /** "event:attendee" -> push token */
    private final Map<String, String> pushTokens = new HashMap<>();

    EventStore(final String base, final Files files) {
        this.base = base;
        this.files = files;
        final JsonObject data = JsonParser.parseString(expand(Seed.DATA, base)).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("events")) {
            final JsonObject event = element.getAsJsonObject();
            final long eventId = event.get("id").getAsLong();
            events.put(eventId, event);
            for (JsonElement a : event.getAsJsonArray("attendees")) {
                final JsonObject attendee = a.getAsJsonObject();
                attendee.addProperty("uuid", uuidOf("attendee", eventId, attendee.get("id").getAsLong()));
                attendee.addProperty("updatedAt", iso(started));
                if (!attendee.has("imageUrl")) {
                    attendee.addProperty("imageUrl", base + "/files/images/attendee-" + attendee.get("id").getAsLong() + ".png");
                }
            }
            for (JsonElement m : event.getAsJsonArray("indoorMaps")) {
                final JsonObject map = m.getAsJsonObject();
                files.setImageSize("map-" + map.get("mapId").getAsLong(),
                        map.get("width").getAsInt(), map.get("height").getAsInt());
            }
            for (JsonElement q : event.getAsJsonArray("questions")) {
                final JsonObject seed = q.getAsJsonObject();
                final JsonObject row = questionRow(eventId, seed.get("sessionId").getAsLong(),
                        seed.get("attendeeId").getAsLong(), "seed-" + seed.get("attendeeId").getAsLong(),
                        seed.get("text").getAsString());
                questions.add(row);
                for (JsonElement liker : seed.getAsJsonArray("likes")) {
                    likes.add(likeRow(eventId, seed.get("sessionId").getAsLong(), row.get("id").getAsString(),
                            liker.getAsLong(), "seed-" + liker.getAsLong()));
                }
            }
        }
    }

    // ---- events ----

    synchronized JsonObject listEvents(final long multiEventId) {
        final JsonArray list = new JsonArray();
        for (JsonObject event : events.values()) {
            if (event.get("multiEventId").getAsLong() == multiEventId) {
                list.add(eventInfo(event));
            }
        }
        final JsonObject answer = new JsonObject();
        answer.add("events", list);
        return answer;
    }

    /** Events of the multi-event found by title, by id or alias, or by an attendee's access PIN. */
    synchronized JsonObject searchEvents(final long multiEventId, final String query) throws Failure {
        final String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        final JsonArray results = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject event : events.values()) {
                if (event.get("multiEventId").getAsLong() != multiEventId) {
                    continue;
                }
                final long eventId = event.get("id").getAsLong();
                if (q.equals(String.valueOf(eventId)) || q.equals(event.get("alias").getAsString().toLowerCase(Locale.ROOT))) {
                    results.add(searchResult(event, "eventId", null));
                } else if (event.getAsJsonObject("info").get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    results.add(searchResult(event, "name", null));
                }
                for (JsonElement a : event.getAsJsonArray("attendees")) {
                    final JsonObject attendee = a.getAsJsonObject();
                    if (!isDeleted(attendee) && attendee.has("accessPin")
                            && attendee.get("accessPin").getAsString().equals(q)) {
                        results.add(searchResult(event, "pin", openSession(eventId, attendee.get("id").getAsLong())));
                    }
                }
            }
        }
        if (results.size() == 0) {
            throw new Failure(404, "No events found");
        }
        final JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    synchronized JsonObject contentUrl(final long eventId, final String locale) throws Failure {
        final JsonObject event = event(eventId);
        final JsonArray locales = event.getAsJsonArray("locales");
        String chosen = locales.get(0).getAsString();
        for (JsonElement l : locales) {
            if (l.getAsString().equalsIgnoreCase(locale)) {
                chosen = l.getAsString();
            }
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("updateUrl", base + "/content/" + eventId + "/" + chosen + "/");
        answer.addProperty("locale", chosen);
        return answer;
    }

    /** A content file of an event, or null for an unknown name. */
    synchronized JsonElement content(final long eventId, final String locale, final String name) throws Failure {
        final JsonObject event = event(eventId);
        boolean known = false;
        for (JsonElement l : event.getAsJsonArray("locales")) {
            known |= l.getAsString().equals(locale);
        }
        if (!known) {
            throw new Failure(404, "No content in " + locale);
        }
        switch (name) {
            case "ConferenceInfo.json": {
                final JsonObject info = new JsonObject();
                info.addProperty("dataVersion", iso(started));
                return info;
            }
            case "EventSettings.json":
                return event.get("settings");
            case "EventStrings.json":
                return event.get("strings");
            case "UpdatedContent.json": {
                final JsonObject schedule = new JsonObject();
                schedule.add("advertisements", event.get("advertisements"));
                schedule.add("sessions", event.get("sessions"));
                schedule.add("speakers", speakers(event));
                schedule.add("tracks", event.get("tracks"));
                schedule.add("locations", event.get("locations"));
                return schedule;
            }
            case "GlobalMap.json":
                return event.get("globalMap");
            case "IndoorMap.json": {
                final JsonArray maps = new JsonArray();
                for (JsonElement m : event.getAsJsonArray("indoorMaps")) {
                    final JsonObject map = new JsonObject();
                    map.add("id", m.getAsJsonObject().get("id"));
                    map.add("mapId", m.getAsJsonObject().get("mapId"));
                    map.add("name", m.getAsJsonObject().get("name"));
                    maps.add(map);
                }
                final JsonObject answer = new JsonObject();
                answer.add("maps", maps);
                return answer;
            }
            case "IndoorMapCollection.json": {
                final JsonArray maps = new JsonArray();
                for (JsonElement m : event.getAsJsonArray("indoorMaps")) {
                    final JsonObject source = m.getAsJsonObject();
                    final JsonObject map = new JsonObject();
                    map.add("id", source.get("mapId"));
                    map.addProperty("url", base + "/files/images/map-" + source.get("mapId").getAsLong() + ".png");
                    map.add("width", source.get("width"));
                    map.add("height", source.get("height"));
                    maps.add(map);
                }
                final JsonObject answer = new JsonObject();
                answer.add("maps", maps);
                return answer;
            }
            default:
                return null;
        }
    }

    // ---- surveys and meetings ----

    synchronized JsonObject surveys(final long eventId, final Long sessionId, final Date since) throws Failure {
        final JsonArray list = new JsonArray();
        for (JsonElement s : event(eventId).getAsJsonArray("surveys")) {
            final JsonObject survey = s.getAsJsonObject();
            final Date updated = TableQuery.parseDate(survey.get("updatedDate").getAsString());
            if (since != null && updated != null && !updated.after(since)) {
                continue;
            }
            if (sessionId != null && !contains(survey.getAsJsonArray("sessionsIds"), sessionId)) {
                continue;
            }
            final JsonObject copy = survey.deepCopy();
            copy.addProperty("eventId", eventId);
            copy.addProperty("isDeleted", false);
            list.add(copy);
        }
        final JsonObject answer = new JsonObject();
        answer.add("surveys", list);
        return answer;
    }

    /**
     * The meetings between the signed-in attendee and one contact (an attendee of an event the token
     * is signed in to), each with its id and where it stands from the signed-in side.
     */
    synchronized JsonObject meetings(final long contactId, final String token) throws Failure {
        final JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> joined : sessionMap(token).entrySet()) {
            final long me = joined.getValue();
            final JsonArray meetings = event(joined.getKey()).getAsJsonArray("meetings");
            for (int i = 0; i < meetings.size(); i++) {
                final JsonObject meeting = meetings.get(i).getAsJsonObject();
                final String status = meeting.get("status").getAsString();
                final long from = meeting.get("attendeeId").getAsLong();
                final long with = meeting.get("with").getAsLong();
                final JsonObject item = new JsonObject();
                // A meeting has no id of its own in the data set: its place in the event's list is it.
                item.addProperty("id", meeting.has("id") ? meeting.get("id").getAsLong() : i + 1);
                if (from == me && with == contactId) {
                    item.addProperty("status", status);
                } else if (with == me && from == contactId) {
                    item.addProperty("status", "needConfirmation".equals(status) ? "waitConfirmation"
                            : "waitConfirmation".equals(status) ? "needConfirmation" : status);
                } else {
                    continue;
                }
                list.add(item);
            }
        }
        final JsonObject answer = new JsonObject();
        answer.add("meetings", list);
        return answer;
    }

    // ---- sign-in and registration ----

    /** Attendees of the event found by name, e-mail or phone, with their contact half hidden. */
    synchronized JsonArray searchAttendees(final long eventId, final String search) throws Failure {
        final String q = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        final String digits = q.replaceAll("\\D", "");
        final JsonArray list = new JsonArray();
        if (q.isEmpty()) {
            return list;
        }
        for (JsonElement a : event(eventId).getAsJsonArray("attendees")) {
            final JsonObject attendee = a.getAsJsonObject();
            if (isDeleted(attendee)) {
                continue;
            }
            final String name = (text(attendee, "firstName") + " " + text(attendee, "lastName")).toLowerCase(Locale.ROOT);
            final String email = text(attendee, "email").toLowerCase(Locale.ROOT);
            final String phone = text(attendee, "phone").replaceAll("\\D", "");
            if (name.contains(q) || email.equals(q) || (digits.length() >= 6 && phone.endsWith(digits))) {
                final JsonObject info = new JsonObject();
                info.addProperty("id", String.valueOf(attendee.get("id").getAsLong()));
                info.add("firstName", attendee.get("firstName"));
                info.add("lastName", attendee.get("lastName"));
                if (!email.isEmpty()) {
                    info.addProperty("contact", mask(email, email.indexOf('@')));
                    info.addProperty("contactType", "email");
                } else if (!phone.isEmpty()) {
                    info.addProperty("contact", mask(text(attendee, "phone"), text(attendee, "phone").length() - 2));
                    info.addProperty("contactType", "phone");
                } else {
                    info.addProperty("contactType", "none");
                }
                info.add("imageUrl", attendee.get("imageUrl"));
                list.add(info);
            }
        }
        return list;
    }

    /** Sends a new PIN to the attendee (here: to the server's log) unless the attendee can't sign in. */
    synchronized JsonObject sendPin(final long eventId, final String attendeeId) throws Failure {
        final JsonObject attendee = attendee(eventId, parseId(attendeeId));
        final String status;
        if (isDeleted(attendee)) {
            status = "removed";
        } else if (attendee.has("refused") && attendee.get("refused").getAsBoolean()) {
            status = "declined";
        } else if (attendee.has("pendingApproval") && attendee.get("pendingApproval").getAsBoolean()) {
            status = "premoderation";
        } else {
            final String pin = String.format(Locale.US, "%04d", random.nextInt(10000));
            pins.put(eventId + ":" + attendee.get("id").getAsLong(), pin);
            System.out.println("[api] PIN for attendee " + attendee.get("id").getAsLong() + " of event "
                    + eventId + " (" + text(attendee, "email") + "): " + pin);
            status = "sent";
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** The PIN last sent to the attendee and not used yet, or null (for tests). */
    synchronized String pinSent(final long eventId, final long attendeeId) {
        return pins.get(eventId + ":" + attendeeId);
    }

    /** Signs in with a PIN sent for the event: a new token, or 401. */
    synchronized JsonObject authenticate(final long eventId, final String pin) throws Failure {
        String found = null;
        for (Map.Entry<String, String> entry : pins.entrySet()) {
            if (entry.getKey().startsWith(eventId + ":") && entry.getValue().equals(pin)) {
                found = entry.getKey();
            }
        }
        if (found == null) {
            throw new Failure(401, "Wrong PIN");
        }
        pins.remove(found);
        final JsonObject answer = new JsonObject();
        answer.addProperty("token", openSession(eventId, Long.parseLong(found.substring(found.indexOf(':') + 1))));
        return answer;
    }

    /** Creates an attendee of the event from the registration form and sends them a PIN. */
    synchronized JsonObject register(final JsonObject request) throws Failure {
        final long eventId = request.has("eventId") ? request.get("eventId").getAsLong() : 0;
        final JsonObject event = event(eventId);
        final String firstName = text(request, "firstName").trim();
        final String lastName = text(request, "lastName").trim();
        if (firstName.isEmpty() || lastName.isEmpty()
                || text(request, "phone").isEmpty() && text(request, "email").isEmpty()) {
            throw new Failure(400, "Name and a phone or an e-mail are required");
        }
        final long id = nextAttendeeId();
        final JsonObject attendee = new JsonObject();
        attendee.addProperty("id", id);
        attendee.addProperty("firstName", firstName);
        attendee.addProperty("lastName", lastName);
        if (!text(request, "email").isEmpty()) {
            attendee.addProperty("email", text(request, "email"));
        }
        if (!text(request, "phone").isEmpty()) {
            attendee.addProperty("phone", text(request, "phone"));
        }
        if (!text(request, "countryCode").isEmpty()) {
            attendee.addProperty("countryCode", text(request, "countryCode"));
        }
        attendee.addProperty("role", "attendee");
        final JsonArray groups = new JsonArray();
        if (event.getAsJsonArray("groups").size() > 0) {
            groups.add(event.getAsJsonArray("groups").get(0));
        }
        attendee.add("groups", groups);
        attendee.addProperty("pendingApproval", profileClosed(event));
        attendee.addProperty("uuid", uuidOf("attendee", eventId, id));
        attendee.addProperty("updatedAt", iso(new Date()));
        event.getAsJsonArray("attendees").add(attendee);
        // The new attendee is sent a PIN at once, as the app expects after registering.
        sendPin(eventId, String.valueOf(id));
        final JsonObject answer = new JsonObject();
        answer.addProperty("attendeeId", String.valueOf(id));
        return answer;
    }

    /**
     * Quick start: the signed-in person joins another event with the same token, as the attendee
     * of that event with the same id, e-mail or phone (registered from their profile if there is
     * none). Answers whether they got in: sent (yes), declined, or premoderation.
     */
    synchronized JsonObject quickStart(final String token, final long eventId, final long attendeeId) throws Failure {
        final LinkedHashMap<Long, Long> joined = sessionMap(token);
        if (!joined.containsValue(attendeeId)) {
            throw new Failure(403, "Attendee " + attendeeId + " is not signed in with this token");
        }
        final JsonObject person = attendeeAnywhere(attendeeId);
        final JsonObject event = event(eventId);
        JsonObject target = null;
        for (JsonElement a : event.getAsJsonArray("attendees")) {
            final JsonObject candidate = a.getAsJsonObject();
            if (isDeleted(candidate)) {
                continue;
            }
            if (candidate.get("id").getAsLong() == attendeeId
                    || !text(person, "email").isEmpty() && text(person, "email").equalsIgnoreCase(text(candidate, "email"))
                    || !text(person, "phone").isEmpty() && text(person, "phone").equals(text(candidate, "phone"))) {
                target = candidate;
            }
        }
        if (target == null) {
            target = new JsonObject();
            for (String key : TEXT_FIELDS) {
                if (person.has(key)) {
                    target.add(key, person.get(key));
                }
            }
            target.addProperty("id", nextAttendeeId());
            target.addProperty("role", "attendee");
            final JsonArray groups = new JsonArray();
            if (event.getAsJsonArray("groups").size() > 0) {
                groups.add(event.getAsJsonArray("groups").get(0));
            }
            target.add("groups", groups);
            target.addProperty("pendingApproval", profileClosed(event));
            target.addProperty("uuid", uuidOf("attendee", eventId, target.get("id").getAsLong()));
            target.addProperty("imageUrl", text(person, "imageUrl"));
            target.addProperty("updatedAt", iso(new Date()));
            event.getAsJsonArray("attendees").add(target);
        }
        final String status;
        if (target.has("refused") && target.get("refused").getAsBoolean()) {
            status = "declined";
        } else if (target.has("pendingApproval") && target.get("pendingApproval").getAsBoolean()) {
            status = "premoderation";
        } else {
            joined.remove(eventId);
            joined.put(eventId, target.get("id").getAsLong());
            status = "sent";
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** Who the attendee is, shown before a quick start. */
    synchronized JsonObject quickStartInfo(final String token, final long eventId, final long attendeeId) throws Failure {
        session(token);
        event(eventId);
        final JsonObject attendee = attendeeAnywhere(attendeeId);
        final JsonObject info = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "imageUrl", "company", "position"}) {
            info.add(key, attendee.has(key) ? attendee.get(key) : JsonNull.INSTANCE);
        }
        return info;
    }

    // ---- profile ----

    synchronized JsonObject profile(final String token) throws Failure {
        final long[] session = session(token);
        return profileOf(attendee(session[0], session[1]), token);
    }

    /** Applies the edited fields the request carries. */
    synchronized JsonObject updateProfile(final String token, final JsonObject changes) throws Failure {
        final long[] session = session(token);
        final JsonObject attendee = attendee(session[0], session[1]);
        for (String key : TEXT_FIELDS) {
            if (changes.has(key)) {
                final JsonElement value = changes.get(key);
                attendee.add(key, value.isJsonNull() ? JsonNull.INSTANCE : new JsonPrimitive(value.getAsString()));
            }
        }
        for (String key : new String[]{"showPhone", "showEmail"}) {
            if (changes.has(key) && !changes.get(key).isJsonNull()) {
                attendee.addProperty(key, changes.get(key).getAsBoolean());
            }
        }
        touch(attendee);
        return profileOf(attendee, token);
    }

    /** Keeps the uploaded picture as the signed-in attendee's avatar. */
    synchronized JsonObject setAvatar(final String token, final byte[] image, final String type) throws Failure {
        final long[] session = session(token);
        final JsonObject attendee = attendee(session[0], session[1]);
        removeAvatar(attendee);
        final String path = "avatars/" + session[0] + "-" + session[1] + "-" + UUID.randomUUID() + ".png";
        files.put(path, image, type != null ? type : "image/png");
        attendee.addProperty("imageUrl", base + "/files/" + path);
        touch(attendee);
        final JsonObject answer = new JsonObject();
        answer.addProperty("imageUrl", base + "/files/" + path);
        return answer;
    }

    synchronized void deleteAvatar(final String token) throws Failure {
        final long[] session = session(token);
        final JsonObject attendee = attendee(session[0], session[1]);
        removeAvatar(attendee);
        attendee.add("imageUrl", JsonNull.INSTANCE);
        touch(attendee);
    }

    /** The signed-in attendee refuses to take part: their profile is hidden and the session ends. */
    synchronized void withdraw(final String token) throws Failure {
        final long[] session = session(token);
        final JsonObject attendee = attendee(session[0], session[1]);
        attendee.addProperty("refused", true);
        touch(attendee);
        sessions.remove(token);
    }

    /** The attendee's stored fields as text (for tests). */
    synchronized Map<String, String> attendeeFields(final long eventId, final long attendeeId) throws Failure {
        final Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : attendee(eventId, attendeeId).entrySet()) {
            fields.put(entry.getKey(), entry.getValue().isJsonNull() ? null
                    : entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        return fields;
    }

    /** Ties the push token of the device to the signed-in attendee. */
    synchronized JsonObject chown(final String token, final String pushToken) throws Failure {
        final long[] session = session(token);
        if (pushToken == null || pushToken.isEmpty()) {
            throw new Failure(400, "applicationId is required");
        }
        pushTokens.put(session[0] + ":" + session[1], pushToken);
        final JsonObject answer = new JsonObject();
        answer.addProperty("applicationId", pushToken);
        return answer;
    }

    // ---- favorites, questions, likes ----

    synchronized JsonObject favorites(final String token, final JsonObject request) {
        final JsonArray created = new JsonArray();
        for (JsonElement c : array(request, "create")) {
            final JsonObject create = c.getAsJsonObject();
            String id = null;
            for (Map.Entry<String, JsonObject> entry : favorites.entrySet()) {
                final JsonObject f = entry.getValue();
                if (f.get("eventId").equals(create.get("eventId")) && f.get("entityId").equals(create.get("entityId"))
                        && f.get("type").equals(create.get("type")) && f.get("applicationId").equals(create.get("applicationId"))) {
                    id = entry.getKey();
                }
            }
            if (id == null && create.has("eventId") && events.containsKey(create.get("eventId").getAsLong())
                    && create.has("entityId") && create.has("type") && create.has("applicationId")) {
                id = UUID.randomUUID().toString();
                favorites.put(id, create.deepCopy());
            }
            created.add(idObject(id));
        }
        final JsonArray deleted = new JsonArray();
        for (JsonElement d : array(request, "delete")) {
            final String id = text(d.getAsJsonObject(), "id");
            deleted.add(idObject(favorites.remove(id) != null ? id : null));
        }
        final JsonObject answer = new JsonObject();
        answer.add("create", created);
        answer.add("delete", deleted);
        return answer;
    }

    synchronized JsonObject questions(final String token, final JsonObject request) {
        final Date now = new Date();
        final JsonArray created = new JsonArray();
        for (JsonElement c : array(request, "create")) {
            final JsonObject create = c.getAsJsonObject();
            final JsonObject result = new JsonObject();
            final long eventId = create.has("eventId") ? create.get("eventId").getAsLong() : 0;
            final JsonObject event = events.get(eventId);
            final JsonObject session = event == null || !create.has("sessionId") ? null
                    : sessionOf(event, create.get("sessionId").getAsLong());
            final String text = text(create, "text").trim();
            if (session == null || text.isEmpty() || !questionsEnabled(event)) {
                result.add("id", JsonNull.INSTANCE);
                result.addProperty("status", "error");
            } else {
                final JsonObject row = questionRow(eventId, create.get("sessionId").getAsLong(), attendeeIn(token, eventId),
                        text(create, "applicationId"), text);
                final boolean moderated = premoderated(event, session);
                row.addProperty("published", !moderated);
                questions.add(row);
                result.add("id", row.get("id"));
                result.addProperty("status", moderated ? "premoderation" : "success");
                result.addProperty("timestamp", iso(now));
                result.addProperty("question", text);
            }
            created.add(result);
        }
        final JsonArray deleted = new JsonArray();
        for (JsonElement d : array(request, "delete")) {
            final String id = text(d.getAsJsonObject(), "id");
            final JsonObject result = new JsonObject();
            result.addProperty("id", id);
            final JsonObject row = find(questions, id);
            if (row != null && !row.get("__deleted").getAsBoolean()
                    && row.get("applicationid").getAsString().equals(applicationIdOf(d.getAsJsonObject(), row))) {
                row.addProperty("__deleted", true);
                row.addProperty("__updatedAt", iso(now));
                result.addProperty("status", "success");
                result.addProperty("timestamp", iso(now));
            } else {
                result.addProperty("status", "error");
            }
            deleted.add(result);
        }
        final JsonObject answer = new JsonObject();
        answer.add("create", created);
        answer.add("delete", deleted);
        return answer;
    }

    synchronized JsonObject questionLikes(final String token, final JsonObject request) {
        final JsonArray created = new JsonArray();
        for (JsonElement c : array(request, "create")) {
            final JsonObject create = c.getAsJsonObject();
            final JsonObject result = new JsonObject();
            final JsonObject question = find(questions, text(create, "questionId"));
            final String applicationId = text(create, "applicationId");
            JsonObject like = null;
            if (question != null && !question.get("__deleted").getAsBoolean() && !applicationId.isEmpty()) {
                for (JsonObject row : likes) {
                    if (!row.get("__deleted").getAsBoolean() && row.get("questionid").getAsString().equals(question.get("id").getAsString())
                            && row.get("applicationid").getAsString().equals(applicationId)) {
                        like = row;
                    }
                }
                if (like == null) {
                    like = likeRow(question.get("eventid").getAsLong(), question.get("sessionid").getAsLong(),
                            question.get("id").getAsString(), attendeeIn(token, question.get("eventid").getAsLong()),
                            applicationId);
                    likes.add(like);
                }
            }
            result.add("id", like != null ? like.get("id") : JsonNull.INSTANCE);
            result.addProperty("status", like != null ? "success" : "error");
            created.add(result);
        }
        final JsonArray deleted = new JsonArray();
        for (JsonElement d : array(request, "delete")) {
            final String id = text(d.getAsJsonObject(), "id");
            final JsonObject row = find(likes, id);
            boolean done = false;
            if (row != null && !row.get("__deleted").getAsBoolean()) {
                row.addProperty("__deleted", true);
                row.addProperty("__updatedAt", iso(new Date()));
                done = true;
            }
            deleted.add(idObject(done ? id : null));
        }
        final JsonObject answer = new JsonObject();
        answer.add("create", created);
        answer.add("delete", deleted);
        return answer;
    }

    // ---- mobile tables ----

    /** The rows of a table: Attendees..., Questions..., QuestionLikes... (any suffix). */
    synchronized List<JsonObject> tableRows(final String table) throws Failure {
        final List<JsonObject> rows = new ArrayList<>();
        if (table.startsWith("QuestionLikes")) {
            for (JsonObject row : likes) {
                rows.add(row.deepCopy());
            }
        } else if (table.startsWith("Questions")) {
            for (JsonObject row : questions) {
                if (row.get("published").getAsBoolean()) {
                    final JsonObject copy = row.deepCopy();
                    copy.remove("published");
                    rows.add(copy);
                }
            }
        } else if (table.startsWith("Attendees")) {
            for (JsonObject event : events.values()) {
                final long eventId = event.get("id").getAsLong();
                for (JsonElement a : event.getAsJsonArray("attendees")) {
                    final JsonObject attendee = a.getAsJsonObject();
                    if (attendee.has("pendingApproval") && attendee.get("pendingApproval").getAsBoolean()) {
                        continue;
                    }
                    for (JsonElement locale : event.getAsJsonArray("locales")) {
                        rows.add(attendeeRow(eventId, attendee, locale.getAsString()));
                    }
                }
            }
        } else {
            throw new Failure(404, "No table " + table);
        }
        return rows;
    }

    // ---- rows and shapes ----

    private JsonObject attendeeRow(final long eventId, final JsonObject attendee, final String locale) {
        final long id = attendee.get("id").getAsLong();
        final JsonObject row = new JsonObject();
        row.addProperty("id", uuidOf("attendee-" + locale, eventId, id));
        row.add("firstname", attendee.get("firstName"));
        row.add("lastname", attendee.get("lastName"));
        row.addProperty("refused", attendee.has("refused") && attendee.get("refused").getAsBoolean());
        row.addProperty("authorized", hasSession(eventId, id));
        for (String key : new String[]{"company", "description", "position", "phone", "email", "city", "skills", "interests"}) {
            row.add(key, attendee.has(key) ? attendee.get(key) : JsonNull.INSTANCE);
        }
        row.add("imageurl", attendee.get("imageUrl"));
        row.add("thumbnailurl", attendee.get("imageUrl"));
        row.addProperty("locale", locale);
        row.add("facebookaccount", attendee.has("facebook") ? attendee.get("facebook") : JsonNull.INSTANCE);
        row.add("twitteraccount", attendee.has("twitter") ? attendee.get("twitter") : JsonNull.INSTANCE);
        row.add("vkaccount", attendee.has("vk") ? attendee.get("vk") : JsonNull.INSTANCE);
        row.add("linkedinaccount", attendee.has("linkedIn") ? attendee.get("linkedIn")
                : attendee.has("linkedin") ? attendee.get("linkedin") : JsonNull.INSTANCE);
        row.addProperty("chatidentifier", "user-" + id);
        row.addProperty("speakerid", id);
        row.addProperty("__deleted", isDeleted(attendee));
        row.addProperty("conferenceid", eventId);
        row.add("updatedat", attendee.get("updatedAt"));
        row.add("role", attendee.get("role"));
        return row;
    }

    private JsonObject questionRow(final long eventId, final long sessionId, final Long attendeeId,
                                   final String applicationId, final String text) {
        final String now = iso(new Date());
        final JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("eventid", eventId);
        row.addProperty("__deleted", false);
        row.addProperty("timestamp", now);
        row.addProperty("__createdAt", now);
        row.addProperty("__updatedAt", now);
        row.addProperty("__version", UUID.randomUUID().toString());
        row.addProperty("sessionid", sessionId);
        if (attendeeId != null) {
            row.addProperty("AttendeeId", attendeeId);
        } else {
            row.add("AttendeeId", JsonNull.INSTANCE);
        }
        row.addProperty("applicationid", applicationId);
        row.addProperty("question", text);
        row.addProperty("published", true);
        return row;
    }

    private JsonObject likeRow(final long eventId, final long sessionId, final String questionId,
                               final Long attendeeId, final String applicationId) {
        final String now = iso(new Date());
        final JsonObject row = new JsonObject();
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("questionid", questionId);
        if (attendeeId != null) {
            row.addProperty("attendeeid", attendeeId);
        } else {
            row.add("attendeeid", JsonNull.INSTANCE);
        }
        row.addProperty("applicationid", applicationId);
        row.addProperty("__createdAt", now);
        row.addProperty("__updatedAt", now);
        row.addProperty("__version", UUID.randomUUID().toString());
        row.addProperty("eventid", eventId);
        row.addProperty("sessionid", sessionId);
        row.addProperty("__deleted", false);
        return row;
    }

    private JsonObject eventInfo(final JsonObject event) {
        final long id = event.get("id").getAsLong();
        final JsonObject info = event.getAsJsonObject("info").deepCopy();
        info.add("uuid", event.get("uuid"));
        info.addProperty("id", String.valueOf(id));
        info.addProperty("icon", base + "/files/images/event-" + id + "-icon.png");
        info.addProperty("background", base + "/files/images/event-" + id + "-background.png");
        info.addProperty("thumbnail", base + "/files/images/event-" + id + "-thumbnail.png");
        info.add("shortAlias", event.get("alias"));
        return info;
    }

    private JsonObject searchResult(final JsonObject event, final String status, final String token) {
        final JsonObject result = new JsonObject();
        result.add("uuid", event.get("uuid"));
        result.addProperty("id", String.valueOf(event.get("id").getAsLong()));
        result.addProperty("status", status);
        if (token != null) {
            result.addProperty("token", token);
        }
        return result;
    }

    /** The event's speakers in the schedule's shape. */
    private JsonArray speakers(final JsonObject event) {
        final JsonArray list = new JsonArray();
        for (JsonElement a : event.getAsJsonArray("attendees")) {
            final JsonObject attendee = a.getAsJsonObject();
            if (isDeleted(attendee) || !"speaker".equalsIgnoreCase(text(attendee, "role"))) {
                continue;
            }
            final JsonObject speaker = new JsonObject();
            speaker.add("Id", attendee.get("id"));
            speaker.add("FirstName", attendee.get("firstName"));
            speaker.add("LastName", attendee.get("lastName"));
            speaker.add("Company", attendee.get("company"));
            speaker.add("Description", attendee.get("description"));
            speaker.add("City", attendee.get("city"));
            speaker.add("Position", attendee.get("position"));
            speaker.add("Phone", attendee.get("phone"));
            speaker.add("ImagePath", attendee.get("imageUrl"));
            speaker.add("ThumbnailPath", attendee.get("imageUrl"));
            speaker.add("Facebook", attendee.get("facebook"));
            speaker.add("Twitter", attendee.get("twitter"));
            speaker.add("Vk", attendee.get("vk"));
            speaker.add("Email", attendee.get("email"));
            list.add(speaker);
        }
        return list;
    }

    private JsonObject profileOf(final JsonObject attendee, final String token) {
        final JsonObject profile = new JsonObject();
        profile.add("id", attendee.get("id"));
        for (String key : TEXT_FIELDS) {
            profile.add(key, attendee.has(key) ? attendee.get(key) : JsonNull.INSTANCE);
        }
        profile.add("imageUrl", attendee.has("imageUrl") ? attendee.get("imageUrl") : JsonNull.INSTANCE);
        profile.addProperty("showPhone", !attendee.has("showPhone") || attendee.get("showPhone").getAsBoolean());
        profile.addProperty("showEmail", !attendee.has("showEmail") || attendee.get("showEmail").getAsBoolean());
        profile.add("acl", attendee.has("groups") ? attendee.get("groups") : new JsonArray());
        profile.addProperty("token", token);
        return profile;
    }

    // ---- helpers ----

    private JsonObject event(final long eventId) throws Failure {
        final JsonObject event = events.get(eventId);
        if (event == null) {
            throw new Failure(404, "No event " + eventId);
        }
        return event;
    }

    private JsonObject attendee(final long eventId, final long attendeeId) throws Failure {
        for (JsonElement a : event(eventId).getAsJsonArray("attendees")) {
            if (a.getAsJsonObject().get("id").getAsLong() == attendeeId) {
                return a.getAsJsonObject();
            }
        }
        throw new Failure(404, "No attendee " + attendeeId + " in event " + eventId);
    }

    private static JsonObject sessionOf(final JsonObject event, final long sessionId) {
        for (JsonElement s : event.getAsJsonArray("sessions")) {
            if (s.getAsJsonObject().get("Id").getAsLong() == sessionId) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean questionsEnabled(final JsonObject event) {
        final JsonObject settings = event.getAsJsonObject("settings").getAsJsonObject("settings");
        return settings != null && settings.has("questions")
                && settings.getAsJsonObject("questions").get("enabled").getAsBoolean();
    }

    private static boolean premoderated(final JsonObject event, final JsonObject session) {
        if (event.getAsJsonObject("settings").getAsJsonObject("settings").getAsJsonObject("questions")
                .get("premoderation").getAsBoolean()) {
            return true;
        }
        for (JsonElement s : session.getAsJsonArray("AdvancedSettings")) {
            final JsonObject setting = s.getAsJsonObject();
            if ("Premoderation".equalsIgnoreCase(setting.get("Feature").getAsString())
                    && setting.get("Enabled").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static boolean profileClosed(final JsonObject event) {
        for (JsonElement c : event.getAsJsonObject("settings").getAsJsonArray("components")) {
            final JsonObject component = c.getAsJsonObject();
            if ("Profile".equals(component.get("type").getAsString()) && component.has("settings")) {
                final JsonObject settings = component.getAsJsonObject("settings");
                return settings.has("closed") && settings.get("closed").getAsBoolean();
            }
        }
        return false;
    }

    private String openSession(final long eventId, final long attendeeId) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final LinkedHashMap<Long, Long> joined = new LinkedHashMap<>();
        joined.put(eventId, attendeeId);
        sessions.put(token, joined);
        return token;
    }

    private boolean hasSession(final long eventId, final long attendeeId) {
        for (Map<Long, Long> joined : sessions.values()) {
            final Long id = joined.get(eventId);
            if (id != null && id == attendeeId) {
                return true;
            }
        }
        return false;
    }

    private LinkedHashMap<Long, Long> sessionMap(final String token) throws Failure {
        final LinkedHashMap<Long, Long> joined = token == null ? null : sessions.get(token);
        if (joined == null || joined.isEmpty()) {
            throw new Failure(401, "Not signed in");
        }
        return joined;
    }

    /** The current {event id, attendee id} of the token: the event joined last. */
    private long[] session(final String token) throws Failure {
        Map.Entry<Long, Long> last = null;
        for (Map.Entry<Long, Long> entry : sessionMap(token).entrySet()) {
            last = entry;
        }
        return new long[]{last.getKey(), last.getValue()};
    }

    private long attendeeOf(final String token, final long eventId) throws Failure {
        final Long id = sessionMap(token).get(eventId);
        if (id == null) {
            throw new Failure(403, "Not signed in to event " + eventId);
        }
        return id;
    }

    /** The attendee the token is signed in as in the event, or null. */
    private Long attendeeIn(final String token, final long eventId) {
        final Map<Long, Long> joined = token == null ? null : sessions.get(token);
        return joined != null ? joined.get(eventId) : null;
    }

    private long nextAttendeeId() {
        long id = 0;
        for (JsonObject other : events.values()) {
            for (JsonElement a : other.getAsJsonArray("attendees")) {
                id = Math.max(id, a.getAsJsonObject().get("id").getAsLong());
            }
        }
        return id + 1;
    }

    private JsonObject attendeeAnywhere(final long attendeeId) throws Failure {
        for (JsonObject event : events.values()) {
            for (JsonElement a : event.getAsJsonArray("attendees")) {
                if (a.getAsJsonObject().get("id").getAsLong() == attendeeId) {
                    return a.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "No attendee " + attendeeId);
    }

    private void removeAvatar(final JsonObject attendee) {
        final String url = text(attendee, "imageUrl");
        final String prefix = base + "/files/";
        if (url.startsWith(prefix + "avatars/")) {
            files.remove(url.substring(prefix.length()));
        }
    }

    private static void touch(final JsonObject attendee) {
        attendee.addProperty("updatedAt", iso(new Date()));
    }

    private static String applicationIdOf(final JsonObject delete, final JsonObject row) {
        return delete.has("applicationId") ? delete.get("applicationId").getAsString()
                : row.get("applicationid").getAsString();
    }

    private static JsonObject find(final List<JsonObject> rows, final String id) {
        for (JsonObject row : rows) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject idObject(final String id) {
        final JsonObject object = new JsonObject();
        if (id != null) {
            object.addProperty("id", id);
        } else {
            object.add("id", JsonNull.INSTANCE);
        }
        return object;
    }

    private static JsonArray array(final JsonObject object, final String key) {
        return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean contains(final JsonArray array, final long value) {
        for (JsonElement e : array) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDeleted(final JsonObject attendee) {
        return attendee.has("deleted") && attendee.get("deleted").getAsBoolean();
    }

    static String text(final JsonObject object, final String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static long parseId(final String id) throws Failure {
        try {
            return Long.parseLong(id.trim());
        } catch (RuntimeException e) {
            throw new Failure(400, "Bad attendee id: " + id);
        }
    }

    private static String mask(final String value, final int visibleEnd) {
        final int keep = Math.min(2, Math.max(1, visibleEnd / 3));
        final StringBuilder masked = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < Math.max(keep, visibleEnd); i++) {
            masked.append('*');
        }
        masked.append(value.substring(Math.max(keep, visibleEnd)));
        return masked.toString();
    }

    private static String uuidOf(final String kind, final long eventId, final long id) {
        return UUID.nameUUIDFromBytes((kind + ":" + eventId + ":" + id).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static String iso(final Date date) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Puts the server's address and the dates relative to today into the data set. */
    private static String expand(final String data, final String base) {
        final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        final long today = System.currentTimeMillis();
        final Matcher matcher = Pattern.compile("\\$\\{D(-?\\d+)}").matcher(data.replace("${BASE}", base));
        final StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            final long offset = Long.parseLong(matcher.group(1));
            matcher.appendReplacement(out, day.format(new Date(today + offset * 24L * 3600 * 1000)));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
