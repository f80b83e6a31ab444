/*
 * Covers the user service against the fixture server: profile search, PIN sign-in, registration,
 * own-profile reads and edits, avatar upload, push binding, session end and quickstart.
 * fixture.signIn returns a session token. Calls that take no token (loadProfile, fetchToken,
 * logout, clearSession) rely on the session the api holds after that sign-in, and fail as
 * unauthorized without it. Each test starts from a fresh fixture and stops it afterwards.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.api.user.RegistrationRequest;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Registration, sign-in and the own profile (ApiContract.UserService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAdapterTest {

    private ApiFixture fixture;
    private ApiContract.UserService users;

    @Before
    public void start() throws Exception {
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());
        users = fixture.api.getUserService();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void searchFindsTheAttendeeByName() {
        List<ProfileInfo> found = users.loadProfiles(101, "alice").blockingGet();

        assertEquals(1, found.size());
        assertEquals("1", found.get(0).getId());
        assertEquals(ProfileInfo.ContactType.EMAIL, found.get(0).getContactType());
    }

    @Test
    public void pinIsSentAndSignsIn() {
        assertEquals(PinStatus.Status.SENT, users.loadPinStatus(101, "1").blockingGet().getStatus());

        // The fixture server keeps the PIN it sent for event 101 and attendee 1, so the test signs
        // in with the real value.
        AuthResponse auth = users.authenticate(101, fixture.server.getSentPin(101, 1)).blockingGet();

        assertNotNull(auth.getToken());
    }

    @Test
    public void wrongPinIsAnOrdinaryFailedResult() {
        // A rejected PIN is not an error signal. The Single succeeds with the shared FAILED
        // instance, which is why assertSame is used.
        assertSame(AuthResponse.FAILED, users.authenticate(101, "0000x").blockingGet());
    }

    @Test
    public void registrationReturnsTheNewAttendeeId() {
        // The new attendee can be found right away by searching "dan eve", which spans first and
        // last name.
        String id = users.register(new RegistrationRequest("Dan", "Eve", null, "dan@example.com", "US", 101))
                .blockingGet().getAttendeeId();

        assertNotNull(id);
        assertEquals("Dan", users.loadProfiles(101, "dan eve").blockingGet().get(0).getFirstName());
    }

    @Test
    public void ownProfileIsLoadedAndEditedWithTheSessionToken() {
        String token = fixture.signIn();
        assertEquals("Alice", users.loadProfileById(token).blockingGet().getFirstName());

        JsonObject changes = new JsonObject();
        changes.addProperty("city", "Paris");
        // loadProfile sends only the changed fields as JSON and returns the whole updated profile.
        Profile updated = users.loadProfile(changes).blockingGet();

        assertEquals("Paris", updated.getCity());
    }

    @Test
    public void profileCallsWithoutSessionFailWithTheHttpStatus() {
        // test() subscribes with a TestObserver that collects the error instead of throwing it, so
        // the ApiException can be checked for its HTTP status.
        ApiException e = (ApiException) users.loadProfile(new JsonObject()).test().errors().get(0);
        assertTrue(ApiException.isUnauthorized(e));
    }

    @Test
    public void avatarIsUploadedAndDeleted() throws Exception {
        String token = fixture.signIn();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }

        // Uploading the file returns the image URL, which then shows up as the profile's image
        // URL.
        String url = users.fetchToken(image.getPath()).blockingGet();
        assertNotNull(url);
        assertEquals(url, users.loadProfileById(token).blockingGet().getImageUrl());

        // After logout the profile has no image URL, so the avatar is gone.
        users.logout().blockingAwait();
        assertNull(users.loadProfileById(token).blockingGet().getImageUrl());
    }

    @Test
    public void pushTokenIsBoundToTheUser() {
        // Passes only if the Completable finishes without error; nothing is read back.
        users.sendPin(fixture.signIn(), "push-token").blockingAwait();
    }

    @Test
    public void withdrawingEndsTheSession() {
        String token = fixture.signIn();

        users.clearSession().blockingAwait();

        // The old token is rejected once the session is cleared, and the error is read through a
        // TestObserver.
        assertTrue(ApiException.isUnauthorized(users.loadProfileById(token).test().errors().get(0)));
    }

    @Test
    public void quickstartJoinsAnotherEventWithTheSameAccount() {
        String token = fixture.signIn();

        // The token from the event 101 sign-in is reused for event 102, and the PIN status comes
        // back SENT.
        assertEquals(PinStatus.Status.SENT, users.loadQuickstart(102, 1, token).blockingGet().getStatus());
    }

    @Test
    public void quickstartInfoShowsTheSignedInAttendee() {
        String token = fixture.signIn();

        // The signed-in attendee's quickstart info for event 101 carries the last name "Baker".
        assertEquals("Baker", users.loadQuickstartInfo(101, 1, token).blockingGet().getLastName());
    }
}
