// Part of the stand-in for the app's event API server: the small event data set it starts from.
// ${BASE} becomes the server's own address and ${D<n>} the date n days from the day it starts
// (UTC), so the events stay upcoming, running and past.
package stubs.api;

final class Seed {

    private Seed() {
    }

    static final String DATA = """
{
  "events": [
    {
      "id": 101,
      "uuid": "6a1f3c52-1d2e-4c8b-9a57-0e6d1b3c0101",
      "multiEventId": 1,
      "alias": "mobiledev",
      "locales": ["en", "ru"],
      "info": {
        "title": "Mobile Dev Summit",
        "place": "Expo Center, Hall A",
        "description": "<p>Two days of talks and workshops on building mobile apps.</p>",
        "descriptionPlaintext": "Two days of talks and workshops on building mobile apps.",
        "startTime": "${D1}T09:00:00.000Z",
        "endTime": "${D2}T18:00:00.000Z",
        "color": "#3F51B5",
        "menuColor": "#FFFFFF",
        "status": "published",
        "registrationLink": "${BASE}/files/web/register-101.html",
        "url": "${BASE}/files/web/about-101.html",
        "registrationStatus": 2,
        "readyStatus": 1
      },
      "settings": {
        "branding": {
          "title": "Mobile Dev Summit",
          "accentColor": "#FF6F58FB",
          "menuColor": "#FFFFFFFF",
          "menuBackground": "${BASE}/files/images/menu-101.png",
          "topMenuLogo": {"image": "${BASE}/files/images/logo-101.png", "url": "${BASE}/files/web/about-101.html", "type": "image"},
          "bottomMenuLogo": {"image": "${BASE}/files/images/partner-101.png", "url": "${BASE}/files/web/partner-101.html", "type": "image"},
          "eventiciousMenuLogo": {"visible": true}
        },
        "components": [
          {"type": "Schedule", "uuid": "c101-schedule", "icon": "${BASE}/files/images/icon-schedule.png", "name": "Schedule", "acl": [], "settings": {"singleColumn": false}},
          {"type": "Speakers", "uuid": "c101-speakers", "icon": "${BASE}/files/images/icon-speakers.png", "name": "Speakers", "acl": []},
          {"type": "Attendees", "uuid": "c101-attendees", "icon": "${BASE}/files/images/icon-attendees.png", "name": "Attendees", "acl": []},
          {"type": "Chat", "uuid": "c101-chat", "icon": "${BASE}/files/images/icon-chat.png", "name": "Chat", "acl": []},
          {"type": "Map", "uuid": "c101-map", "icon": "${BASE}/files/images/icon-map.png", "name": "Maps", "acl": [],
           "settings": {"globalMap": {"title": "City map", "enabled": true}, "indoorMap": {"title": "Floor plans", "enabled": true}}},
          {"type": "WebView", "uuid": "c101-web", "icon": "${BASE}/files/images/icon-web.png", "name": "Venue guide", "acl": [],
           "settings": {"type": "zip", "url": "${BASE}/files/web/guide-101.zip", "openLinksInApp": true}},
          {"type": "WebView", "uuid": "c101-link", "icon": "${BASE}/files/images/icon-web.png", "name": "About", "acl": [],
           "settings": {"type": "link", "url": "${BASE}/files/web/about-101.html", "openLinksInApp": false}},
          {"type": "ReactNative", "uuid": "c101-react", "icon": "${BASE}/files/images/icon-react.png", "name": "Quiz", "acl": [],
           "settings": {"type": "zip", "url": {"ios": "${BASE}/files/react/quiz-101-ios.zip", "android": "${BASE}/files/react/quiz-101.zip"},
                        "moduleName": "Quiz", "props": {"rounds": 3}}},
          {"type": "OldNetworking", "uuid": "c101-networking", "icon": "${BASE}/files/images/icon-networking.png", "name": "Meetings", "acl": [],
           "settings": {"baseUrl": "${BASE}/files/web/networking-101.html"}},
          {"type": "Profile", "uuid": "c101-profile", "icon": "${BASE}/files/images/icon-profile.png", "name": "Profile", "acl": [],
           "settings": {"required": false, "closed": false, "registrationTypes": ["name"], "confirmationTypes": ["email", "sms"],
                        "defaultCountryCode": "US", "showAttendeeInfo": true}}
        ],
        "settings": {
          "questions": {"title": "Questions", "enabled": true, "premoderation": false},
          "surveys": {"title": "Surveys"}
        }
      },
      "strings": {
        "registrationInfo": {"title": "Sign in", "text": "Find yourself by name, e-mail or phone to get a PIN."},
        "onboardingInfo": {"title": "Welcome", "text": "Plan your two days at the summit."},
        "attendeeInfo": {"title": "About you"}
      },
      "groups": [1, 2],
      "locations": [
        {"Id": 1001, "Name": "Main Hall", "Position": 1, "Map": {"Id": 1}},
        {"Id": 1002, "Name": "Room 204", "Position": 2, "Map": {"Id": 2}}
      ],
      "tracks": [
        {"Id": 11, "Name": "Android", "Description": "Platform talks", "StartTime": "${D1}T09:00:00.000Z", "EndTime": "${D2}T18:00:00.000Z",
         "LocationsIds": [1001], "Color": "#4CAF50", "ImagePath": "${BASE}/files/images/track-11.png", "ThumbnailPath": "${BASE}/files/images/track-11-thumb.png",
         "VisibilityFlag": "VisibilityFlagShowEvents", "HostIds": [2]},
        {"Id": 12, "Name": "Design", "Description": "UX and visual design", "StartTime": "${D1}T09:00:00.000Z", "EndTime": "${D2}T18:00:00.000Z",
         "LocationsIds": [1002], "Color": "#FF9800", "ImagePath": "${BASE}/files/images/track-12.png", "ThumbnailPath": "${BASE}/files/images/track-12-thumb.png",
         "VisibilityFlag": "VisibilityFlagShowDescription", "HostIds": [3]}
      ],
      "sessions": [
        {"Id": 501, "Title": "Opening keynote", "Description": "<p>Where mobile development is heading.</p>",
         "StartTime": "${D1}T09:00:00.000Z", "EndTime": "${D1}T10:00:00.000Z", "Style": 0, "TrackId": 11,
         "SpeakersIds": [2], "LocationsIds": [1001], "Color": "#3F51B5", "ImagePath": "${BASE}/files/images/session-501.png",
         "ThumbnailPath": "${BASE}/files/images/session-501-thumb.png",
         "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}, {"Feature": "Survey", "Enabled": true}, {"Feature": "Rating", "Enabled": true}],
         "Attachments": [{"Size": 0, "Title": "Keynote slides", "Type": "text/plain", "Url": "${BASE}/files/attachments/keynote-501.txt"}],
         "ACL": {"Permissions": []}},
        {"Id": 502, "Title": "Coffee break", "Description": "", "StartTime": "${D1}T10:00:00.000Z", "EndTime": "${D1}T10:30:00.000Z",
         "Style": 2, "SpeakersIds": [], "LocationsIds": [1001], "AdvancedSettings": [], "Attachments": [], "ACL": {"Permissions": []}},
        {"Id": 503, "Title": "Offline-first apps", "Description": "<p>Syncing local data with a server.</p>",
         "StartTime": "${D1}T10:30:00.000Z", "EndTime": "${D1}T11:30:00.000Z", "Style": 0, "TrackId": 11,
         "SpeakersIds": [2, 4], "LocationsIds": [1001], "Color": "#4CAF50",
         "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}, {"Feature": "Premoderation", "Enabled": true}],
         "Attachments": [], "ACL": {"Permissions": []}},
        {"Id": 504, "Title": "Design systems at scale", "Description": "<p>One component library for many apps.</p>",
         "StartTime": "${D1}T10:30:00.000Z", "EndTime": "${D1}T11:30:00.000Z", "Style": 0, "TrackId": 12,
         "SpeakersIds": [3], "LocationsIds": [1002], "Color": "#FF9800",
         "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}], "Attachments": [], "ACL": {"Permissions": []}},
        {"Id": 505, "Title": "Partners' lounge", "Description": "<p>Meet our partner.</p>",
         "StartTime": "${D1}T12:00:00.000Z", "EndTime": "${D1}T13:00:00.000Z", "Style": 3,
         "SpeakersIds": [], "LocationsIds": [1001], "AdvancedSettings": [], "Attachments": [], "ACL": {"Permissions": [2]}},
        {"Id": 506, "Title": "Workshop: accessible UI", "Description": "<p>Hands-on session; bring a laptop.</p>",
         "StartTime": "${D2}T09:30:00.000Z", "EndTime": "${D2}T11:30:00.000Z", "Style": 1, "TrackId": 12,
         "SpeakersIds": [3], "LocationsIds": [1002], "Color": "#FF9800",
         "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}, {"Feature": "Survey", "Enabled": true}],
         "Attachments": [{"Size": 0, "Title": "Checklist", "Type": "text/plain", "Url": "${BASE}/files/attachments/checklist-506.txt"}],
         "ACL": {"Permissions": []}},
        {"Id": 507, "Title": "Testing on the JVM", "Description": "<p>Fast tests for Android code.</p>",
         "StartTime": "${D2}T12:00:00.000Z", "EndTime": "${D2}T13:00:00.000Z", "Style": 0, "TrackId": 11,
         "SpeakersIds": [4], "LocationsIds": [1001], "Color": "#4CAF50",
         "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}], "Attachments": [], "ACL": {"Permissions": []}},
        {"Id": 508, "Title": "Closing panel", "Description": "<p>All speakers on stage.</p>",
         "StartTime": "${D2}T17:00:00.000Z", "EndTime": "${D2}T18:00:00.000Z", "Style": 0,
         "SpeakersIds": [2, 3, 4], "LocationsIds": [1001], "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}],
         "Attachments": [], "ACL": {"Permissions": []}}
      ],
      "advertisements": [
        {"Id": 701, "ACL": {"Permissions": []}, "Title": "CloudKit Partner", "Description": "Hosting for your backends.",
         "StartTime": "${D1}T08:00:00.000Z", "EndTime": "${D2}T18:00:00.000Z", "ImagePath": "${BASE}/files/images/ad-701.png",
         "ThumbnailPath": "${BASE}/files/images/ad-701-thumb.png", "ShowTitle": true, "TitleColor": "#FFFFFF", "ActionOnTap": 1,
         "LogoPath": "${BASE}/files/images/ad-701-logo.png", "Address": "1 Cloud Street", "Phone": "+1 555 0100", "Fax": "",
         "Site": "${BASE}/files/web/partner-101.html", "Email": "hello@partner.example", "BackgroundStyle": 1,
         "ColorFrom": "#1E88E5", "ColorTo": "#43A047", "LocationsIds": [1001]}
      ],
      "attendees": [
        {"id": 1, "firstName": "Alice", "lastName": "Baker", "email": "alice@example.com", "phone": "+15550001001",
         "company": "Acme Apps", "position": "Android developer", "city": "Boston", "skills": "Kotlin, Java", "interests": "Testing",
         "description": "Builds apps for events.", "role": "attendee", "groups": [1], "accessPin": "731904",
         "personalInfo": "Your badge is at desk 3. Workshop seat: B12."},
        {"id": 2, "firstName": "Boris", "lastName": "Clarke", "email": "boris@example.com", "phone": "+15550001002",
         "company": "Mobile Labs", "position": "CTO", "city": "Berlin", "skills": "Architecture", "interests": "Sync",
         "description": "Speaks about offline-first apps.", "role": "speaker", "groups": [1, 2], "twitter": "boris_c"},
        {"id": 3, "firstName": "Chiara", "lastName": "Duarte", "email": "chiara@example.com", "phone": "+15550001003",
         "company": "Pixel Studio", "position": "Design lead", "city": "Lisbon", "skills": "Design systems", "interests": "Accessibility",
         "description": "Runs the accessibility workshop.", "role": "speaker", "groups": [1], "linkedin": "chiara-duarte"},
        {"id": 4, "firstName": "Dmitri", "lastName": "Egorov", "email": "dmitri@example.com", "phone": "+15550001004",
         "company": "TestWorks", "position": "Engineer", "city": "Riga", "skills": "Testing", "interests": "JVM",
         "description": "Writes fast tests.", "role": "speaker", "groups": [1], "vk": "degorov"},
        {"id": 5, "firstName": "Emma", "lastName": "Fischer", "email": "emma@example.com", "phone": "+15550001005",
         "company": "Acme Apps", "position": "Product manager", "city": "Munich", "role": "attendee", "groups": [1]},
        {"id": 6, "firstName": "Farid", "lastName": "Ghani", "email": "farid@example.com", "phone": "+15550001006",
         "company": "Freelance", "position": "iOS developer", "city": "Dubai", "role": "attendee", "groups": [1], "refused": true}
      ],
      "surveys": [
        {"id": 801, "sessionsIds": [501], "name": "Keynote feedback", "status": "active", "url": "${BASE}/files/web/survey-801.html", "updatedDate": "${D-1}T08:00:00.000Z"},
        {"id": 802, "sessionsIds": [], "name": "Event survey", "status": "active", "url": "${BASE}/files/web/survey-802.html", "updatedDate": "${D-1}T08:00:00.000Z"}
      ],
      "meetings": [
        {"attendeeId": 1, "with": 2, "status": "confirmed"},
        {"attendeeId": 1, "with": 3, "status": "waitConfirmation"},
        {"attendeeId": 5, "with": 1, "status": "needConfirmation"}
      ],
      "globalMap": {
        "type": "pins",
        "pins": [
          {"id": 901, "latitude": 42.3467, "longitude": -71.0972, "title": "Expo Center", "text": "Main venue", "color": "#E53935", "icon": "${BASE}/files/images/pin-venue.png"},
          {"id": 902, "latitude": 42.3496, "longitude": -71.0783, "title": "Evening party", "text": "Day 1, 19:00", "color": "#8E24AA", "icon": "${BASE}/files/images/pin-party.png"}
        ]
      },
      "indoorMaps": [
        {"id": 1, "mapId": 1, "name": "Ground floor", "width": 1200, "height": 800},
        {"id": 2, "mapId": 2, "name": "Second floor", "width": 1200, "height": 800}
      ],
      "questions": [
        {"sessionId": 501, "attendeeId": 5, "text": "Will the slides be shared?", "likes": [1, 4]}
      ]
    },
    {
      "id": 102,
      "uuid": "6a1f3c52-1d2e-4c8b-9a57-0e6d1b3c0102",
      "multiEventId": 1,
      "alias": "designweek",
      "locales": ["en"],
      "info": {
        "title": "Design Week",
        "place": "Old Town Gallery",
        "description": "<p>Talks on product design, running now.</p>",
        "descriptionPlaintext": "Talks on product design, running now.",
        "startTime": "${D0}T08:00:00.000Z",
        "endTime": "${D1}T20:00:00.000Z",
        "color": "#E91E63",
        "menuColor": "#FFFFFF",
        "status": "published",
        "registrationLink": "${BASE}/files/web/register-102.html",
        "url": "${BASE}/files/web/about-102.html",
        "registrationStatus": 2,
        "readyStatus": 1
      },
      "settings": {
        "branding": {"title": "Design Week", "accentColor": "#E91E63", "eventiciousMenuLogo": {"visible": false}},
        "components": [
          {"type": "Schedule", "uuid": "c102-schedule", "icon": "${BASE}/files/images/icon-schedule.png", "name": "Programme", "acl": [], "settings": {"singleColumn": true}},
          {"type": "Speakers", "uuid": "c102-speakers", "icon": "${BASE}/files/images/icon-speakers.png", "name": "Speakers", "acl": []},
          {"type": "Profile", "uuid": "c102-profile", "icon": "${BASE}/files/images/icon-profile.png", "name": "Profile", "acl": [],
           "settings": {"required": true, "closed": false, "registrationTypes": ["name"], "confirmationTypes": ["email"],
                        "defaultCountryCode": "DE", "showAttendeeInfo": false}}
        ],
        "settings": {"questions": {"title": "Ask", "enabled": true, "premoderation": true}, "surveys": {"title": "Polls"}}
      },
      "strings": {
        "registrationInfo": {"title": "Register", "text": "Register to join the talks."},
        "onboardingInfo": {"title": "Design Week", "text": "Talks all day, both days."},
        "attendeeInfo": {"title": "Your profile"}
      },
      "groups": [1],
      "locations": [{"Id": 2001, "Name": "Gallery", "Position": 1, "Map": {"Id": 3}}],
      "tracks": [],
      "sessions": [
        {"Id": 601, "Title": "Type that reads", "Description": "<p>Typography for screens.</p>",
         "StartTime": "${D0}T09:00:00.000Z", "EndTime": "${D0}T10:00:00.000Z", "Style": 0,
         "SpeakersIds": [21], "LocationsIds": [2001], "AdvancedSettings": [{"Feature": "Questions", "Enabled": true}],
         "Attachments": [], "ACL": {"Permissions": []}},
        {"Id": 602, "Title": "Colour in interfaces", "Description": "<p>Contrast and meaning.</p>",
         "StartTime": "${D1}T09:00:00.000Z", "EndTime": "${D1}T10:00:00.000Z", "Style": 0,
         "SpeakersIds": [21], "LocationsIds": [2001], "AdvancedSettings": [], "Attachments": [], "ACL": {"Permissions": []}}
      ],
      "advertisements": [],
      "attendees": [
        {"id": 21, "firstName": "Greta", "lastName": "Holm", "email": "greta@example.com", "phone": "+4915550002021",
         "company": "Holm Design", "position": "Type designer", "city": "Hamburg", "role": "speaker", "groups": [1]},
        {"id": 22, "firstName": "Hugo", "lastName": "Ito", "email": "hugo@example.com", "phone": "+4915550002022",
         "company": "Studio Ito", "position": "Designer", "city": "Berlin", "role": "attendee", "groups": [1]}
      ],
      "surveys": [],
      "meetings": [],
      "globalMap": {"type": "pins", "pins": [{"id": 911, "latitude": 53.5511, "longitude": 9.9937, "title": "Old Town Gallery", "text": "Venue", "color": "#E91E63", "icon": "${BASE}/files/images/pin-venue.png"}]},
      "indoorMaps": [{"id": 3, "mapId": 3, "name": "Gallery", "width": 1000, "height": 700}],
      "questions": []
    },
    {
      "id": 103,
      "uuid": "6a1f3c52-1d2e-4c8b-9a57-0e6d1b3c0103",
      "multiEventId": 1,
      "alias": "backend2026",
      "locales": ["en"],
      "info": {
        "title": "Backend Forum",
        "place": "Conference Hotel",
        "description": "<p>A one-day forum that has taken place.</p>",
        "descriptionPlaintext": "A one-day forum that has taken place.",
        "startTime": "${D-40}T09:00:00.000Z",
        "endTime": "${D-40}T17:00:00.000Z",
        "color": "#607D8B",
        "menuColor": "#FFFFFF",
        "status": "published",
        "registrationLink": "${BASE}/files/web/register-103.html",
        "url": "${BASE}/files/web/about-103.html",
        "registrationStatus": 3,
        "readyStatus": 1
      },
      "settings": {
        "branding": {"title": "Backend Forum"},
        "components": [
          {"type": "Schedule", "uuid": "c103-schedule", "icon": "${BASE}/files/images/icon-schedule.png", "name": "Schedule", "acl": [], "settings": {"singleColumn": true}}
        ],
        "settings": {"questions": {"title": "Questions", "enabled": false, "premoderation": false}, "surveys": {"title": "Surveys"}}
      },
      "strings": {"registrationInfo": {"title": "Sign in", "text": "Sign in with your PIN."}, "onboardingInfo": {"title": "Backend Forum", "text": "Thanks for coming."}, "attendeeInfo": {"title": "Profile"}},
      "groups": [],
      "locations": [{"Id": 3001, "Name": "Ballroom", "Position": 1, "Map": {"Id": 4}}],
      "tracks": [],
      "sessions": [
        {"Id": 651, "Title": "Scaling queues", "Description": "<p>Back pressure in practice.</p>",
         "StartTime": "${D-40}T09:00:00.000Z", "EndTime": "${D-40}T10:00:00.000Z", "Style": 0,
         "SpeakersIds": [31], "LocationsIds": [3001], "AdvancedSettings": [], "Attachments": [], "ACL": {"Permissions": []}}
      ],
      "advertisements": [],
      "attendees": [
        {"id": 31, "firstName": "Ines", "lastName": "Jansen", "email": "ines@example.com", "phone": "+3115550003031",
         "company": "QueueCo", "position": "Architect", "city": "Utrecht", "role": "speaker", "groups": []}
      ],
      "surveys": [],
      "meetings": [],
      "globalMap": {"type": "pins", "pins": []},
      "indoorMaps": [{"id": 4, "mapId": 4, "name": "Ballroom", "width": 900, "height": 600}],
      "questions": []
    },
    {
      "id": 104,
      "uuid": "6a1f3c52-1d2e-4c8b-9a57-0e6d1b3c0104",
      "multiEventId": 1,
      "alias": "wearables",
      "locales": ["en"],
      "info": {
        "title": "Wearables Day",
        "place": "Harbour Pavilion",
        "description": "<p>Announced: the programme is on its way.</p>",
        "descriptionPlaintext": "Announced: the programme is on its way.",
        "startTime": "${D60}T09:00:00.000Z",
        "endTime": "${D60}T17:00:00.000Z",
        "color": "#009688",
        "menuColor": "#FFFFFF",
        "status": "published",
        "registrationLink": "${BASE}/files/web/register-104.html",
        "url": "${BASE}/files/web/about-104.html",
        "registrationStatus": 0,
        "readyStatus": 0
      },
      "settings": {
        "branding": {"title": "Wearables Day"},
        "components": [],
        "settings": {"questions": {"title": "Questions", "enabled": false, "premoderation": false}, "surveys": {"title": "Surveys"}}
      },
      "strings": {"registrationInfo": {"title": "Sign in", "text": "Sign in with your PIN."}, "onboardingInfo": {"title": "Wearables Day", "text": "See you there."}, "attendeeInfo": {"title": "Profile"}},
      "groups": [],
      "locations": [],
      "tracks": [],
      "sessions": [],
      "advertisements": [],
      "attendees": [],
      "surveys": [],
      "meetings": [],
      "globalMap": {"type": "pins", "pins": []},
      "indoorMaps": [],
      "questions": []
    }
  ]
}
""";
}
