/*
 * Drives the signed-in attendee's profile screens through MainActivity and checks both what the
 * screens show and what the test API server holds afterwards. Each test signs in through the same
 * helper, then opens the menu's Profile tile. From there it either reads the card's QR code, or
 * taps Edit and works the editor. The editor's fields are reached through field, which scrolls the
 * editor list with scrollTo until the text shows. The photo test plays the gallery and crop apps
 * itself: it answers each activity the app starts with a result built here.
 */
package com.allenex.eventicious.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.allenex.eventicious.testing.AppServers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile of a user signed in to the summit with the PIN the API stand-in sent: the card with
 * its QR code, the edit screen and its save to the stand-in, the photo editor's pick, crop and
 * upload, and hiding the profile; the user's push topic and "About you".
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends RunningAppTest {

    /**
     * Event and attendee ids; each is used both to sign in and to read that attendee's row back
     * from api.getAttendee.
     */
    private static final long SUMMIT = 101;
    private static final long ALICE = 1;
    private static final long DMITRI = 4;
    private static final long DESIGN_WEEK = 102;
    private static final long HUGO = 22;

    /**
     * JUnit deletes the folder and the picture written into it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void profileCardShowsTheSignedInUserAndTheirQrCode() throws Exception {
        // Signs in with the person's last name, the full name the list shows and the attendee id
        // that api sends the PIN for.
        signIn("Egorov", "Dmitri Egorov", DMITRI);

        openProfileCard();

        user.waitForText("Dmitri Egorov");
        assertTrue(user.shows("Engineer"));
        final ImageView code = (ImageView) user.findById("profile_card_code");
        // The code is drawn after the card shows, so the test waits until the ImageView holds a
        // BitmapDrawable before it casts.
        user.waitUntil("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        // Decoding the pixels checks that the drawn image is a readable QR code, not only that
        // some bitmap is set.
        final String payload = decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap());
        // Only the prefix and the name are fixed; whatever follows the second comma is not
        // checked.
        assertTrue(payload, payload.startsWith("v2,Dmitri Egorov,"));
    }

    @Test
    public void signedInUserGetsTheirPushTopicAndAboutYouShowsTheirInfo() throws Exception {
        // The push token is issued before the sign-in, so that the topic subscription can follow
        // when the sign-in ends.
        AppServers.issuePushToken(controller.get());
        signIn("Baker", "Alice Baker", ALICE);
        // The topic carries the attendee id: ALICE is 1, so the log must show topic u-1.
        user.waitUntil("the user's topic", () -> AppServers.loggedTopicChange("Subscribing to topic u-1"));

        scrollTo("menu_view", "About you");
        user.tapText("About you");
        user.waitForText("Your badge is at desk 3. Workshop seat: B12.");
    }

    @Test
    public void editedCompanyIsSavedToTheServerAndShownAgain() throws Exception {
        signIn("Egorov", "Dmitri Egorov", DMITRI);
        openProfileCard();
        user.waitForText("Dmitri Egorov");
        user.tapText("Edit");

        final EditText company = (EditText) field("TestWorks");
        company.setText("Globex");
        // The short idle lets the main looper process the text change before Apply reads the
        // field.
        user.idle(100);
        user.tapText("Apply");

        user.waitForText("Globex");
        assertTrue(user.shows("Dmitri Egorov"));
        // The card showing Globex does not prove the upload, so the server's company field is
        // polled as well.
        user.waitUntil("the company on the server", () -> "Globex".equals(api.getAttendee(SUMMIT, DMITRI).get("company")));
        controller.get().onBackPressed();
        user.waitForText("Schedule");
        // Leaving to the menu and opening the card again shows that the saved value is read back,
        // not just kept by the editor.
        openProfileCard();
        user.waitForText("Globex");
    }

    @Test
    public void leavingTheEditorAsksOnlyWhenSomethingChanged() throws Exception {
        signIn("Egorov", "Dmitri Egorov", DMITRI);
        openProfileCard();
        user.waitForText("Dmitri Egorov");

        user.tapText("Edit");
        // Waiting for a field confirms the editor has loaded before Back is pressed with nothing
        // changed.
        field("Engineer");
        controller.get().onBackPressed();
        user.idle(500);
        // With no edit, Back must leave without the discard dialog; the idle gives a dialog time
        // to appear if one were shown.
        assertFalse(user.shows("Discard the changes?"));
        user.waitForId("profile_card_code");

        user.tapText("Edit");
        ((EditText) field("Engineer")).setText("Architect");
        user.idle(100);
        controller.get().onBackPressed();
        user.waitForText("Discard the changes?");
        user.tapText("Yes");
        user.waitForId("profile_card_code");
        user.waitForText("Engineer");
        // Yes discards the edit: the card shows the old position and the server row still holds
        // it.
        assertEquals("Engineer", api.getAttendee(SUMMIT, DMITRI).get("position"));
    }

    @Test
    public void invalidFieldsAreRefusedWithTheirMessageAndNothingIsSent() throws Exception {
        signIn("Egorov", "Dmitri Egorov", DMITRI);
        openProfileCard();
        user.waitForText("Dmitri Egorov");
        user.tapText("Edit");

        final EditText firstName = (EditText) field("Dmitri");
        firstName.setText("");
        user.idle(100);
        user.tapText("Apply");
        user.waitForText("Enter your first and last name.");
        user.tapText("OK");
        // The first name is restored so that the next Apply fails only on the e-mail.
        firstName.setText("Dmitri");

        ((EditText) field("dmitri@example.com")).setText("dmitri.example.com");
        user.idle(100);
        user.tapText("Apply");
        user.waitForText("The e-mail is not valid.");
        user.tapText("OK");

        // Neither refused Apply may reach the server: both fields still hold their earlier values.
        assertEquals("Dmitri", api.getAttendee(SUMMIT, DMITRI).get("firstName"));
        assertEquals("dmitri@example.com", api.getAttendee(SUMMIT, DMITRI).get("email"));
    }

    @Test
    public void notificationSettingsShowTheContactsAndApplyGoesBack() throws Exception {
        signIn("Egorov", "Dmitri Egorov", DMITRI);
        openProfileCard();
        user.waitForText("Dmitri Egorov");
        user.tapText("Edit");
        // Scrolls the editor until the row shows, because it may lie below the first screen.
        field("Notification settings");
        user.tapText("Notification settings");

        user.waitForText("dmitri@example.com");
        assertTrue(user.shows("+15550001004"));
        user.tapId("notifications_settings_apply");

        // Apply on the settings screen returns to the editor's field list.
        user.waitForId("edit_profile_fields");
    }

    @Test
    public void pickedAndCroppedPhotoIsUploaded() throws Exception {
        signIn("Egorov", "Dmitri Egorov", DMITRI);
        openProfileCard();
        user.waitForText("Dmitri Egorov");
        user.tapText("Edit");
        user.waitForText("Change photo");
        // The device: a gallery app, and the user allowed the app to read their pictures.
        final Activity activity = controller.get();
        // Without this permission the app may not read the picked file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // Registering an app for the pick intent gives the app's GET_CONTENT request a target to
        // resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, app("gallery"));
        // A 64 by 64 blue PNG stands for the picture the user chose.
        final File picture = picture(folder.newFile("beach.png"), Color.BLUE);
        // The current URL is kept so the test can tell when the upload has replaced it.
        final String before = api.getAttendee(SUMMIT, DMITRI).get("imageUrl");

        user.tapId("profile_photo_foreground");
        user.tapText("Choose from gallery");

        final ShadowActivity screen = shadowOf(activity);
        final ShadowActivity.IntentForResult gallery = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers the gallery request with the file's Uri, as a gallery returning the chosen
        // picture would.
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final ShadowActivity.IntentForResult crop = nextStarted(screen);
        // The app follows the pick with a crop request, which this test answers itself.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        final byte[] cropped = cropInto(crop.intent);
        // The crop result carries no data; the cropped picture is the file already written to the
        // intent's output.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        user.waitUntil("the photo on the server", () -> !Objects.equals(before, api.getAttendee(SUMMIT, DMITRI).get("imageUrl")));
        try (InputStream in = new URL(api.getAttendee(SUMMIT, DMITRI).get("imageUrl")).openStream()) {
            // The bytes behind the new URL must equal the bytes the crop wrote, so the upload sent
            // the cropped file unchanged.
            assertArrayEquals(cropped, readAll(in));
        }
    }

    @Test
    public void hiddenProfileIsRecordedAndTheUserIsSignedOut() throws Exception {
        // Someone no other test signs in: a hidden profile cannot sign in again.
        user.openEvent("Design Week", "Talks on product design, running now.");
        // This uses Design Week and attendee HUGO, whom no other test signs in.
        user.signInAs("Ito", "Hugo Ito", api, DESIGN_WEEK, HUGO);
        user.waitForText("Talks all day, both days.");
        user.tapText("Later");
        openProfileCard();
        user.waitForText("Hugo Ito");
        user.tapText("Edit");
        field("Designer");
        scrollTo("edit_profile_fields", "Hide profile");
        user.tapText("Hide profile");

        // Confirms the hide on the dialog that Hide profile opens.
        user.tapId("hide_profile_hide");

        // The server records the hide as refused set to the string true.
        user.waitUntil("the refusal on the server", () -> "true".equals(api.getAttendee(DESIGN_WEEK, HUGO).get("refused")));
        user.waitForText("I have an ID");
    }

    /** Language, terms, the summit, Open, and the sign-in with the PIN; returns on the menu. */
    private void signIn(final String lastName, final String fullName, final long attendee) throws Exception {
        // Opens the summit through the language and terms screens and waits for its description.
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        user.signInAs(lastName, fullName, api, SUMMIT, attendee);
        // The event's prompt after sign-in is dismissed with Later, and the menu's Schedule
        // confirms the menu is up.
        user.waitForText("Plan your two days at the summit.");
        user.tapText("Later");
        user.waitForText("Schedule");
    }

    /** The menu's Profile tile. */
    private void openProfileCard() throws Exception {
        // Profile may lie below the first screen of the menu, so the list is scrolled first.
        scrollTo("menu_view", "Profile");
        user.tapText("Profile");
    }

    /** The editor's field that shows the text, scrolled into sight. */
    private android.view.View field(final String text) throws Exception {
        // Returns the view that waitForText found, so callers can cast it to the EditText they
        // expect.
        scrollTo("edit_profile_fields", text);
        return user.waitForText(text);
    }

    /** Scrolls the list down, as a user does, until the text shows. */
    private void scrollTo(final String listId, final String text) throws Exception {
        final android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) user.waitForId(listId);
        // A list with no rows laid out yet cannot scroll, so the loop waits for the first rows.
        user.waitUntil("the list's rows", () -> list.getChildCount() > 0);
        // At most 40 steps of 200 pixels, 8000 in all; if the text never shows, the method returns
        // quietly and the caller's wait reports the failure.
        for (int i = 0; i < 40 && !user.shows(text); i++) {
            list.scrollBy(0, 200);
            user.idle(100);
        }
    }

    /**
     * Builds a resolvable activity entry: for name gallery the package is com.example.gallery and
     * the activity com.example.gallery.PickActivity.
     */
    private static ResolveInfo app(final String name) {
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".PickActivity";
        return info;
    }

    private ShadowActivity.IntentForResult nextStarted(final ShadowActivity screen) throws Exception {
        // A one-element array lets the polling lambda store the intent it found.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each call takes the next started-for-result intent off the shadow's queue, so the
        // gallery and then the crop requests are read in order.
        user.waitUntil("an app to be started", () -> (started[0] = screen.getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** What the crop app does: writes the cropped picture where the intent asks. */
    private byte[] cropInto(final Intent crop) throws Exception {
        final Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop request must say where to write, or there would be nowhere to put the picture.
        assertNotNull(output);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 512 by 512 bitmap as JPEG at quality 90; the same byte array is written and
        // returned, so the upload can be compared byte for byte.
        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        try (OutputStream out = controller.get().getContentResolver().openOutputStream(output)) {
            out.write(bytes.toByteArray());
        }
        return bytes.toByteArray();
    }

    private static File picture(final File file, final int color) throws Exception {
        final Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the one colour before it is saved.
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 writes the bitmap to the file without loss.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] readAll(final InputStream in) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        // Copies 8192-byte chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decodeQr(final Bitmap bitmap) throws Exception {
        // getPixels fills one ARGB int per pixel, row by row; the stride is the bitmap's width.
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // zxing reduces the pixels to luminance, binarizes them and decodes the QR code, throwing
        // if it finds none.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
