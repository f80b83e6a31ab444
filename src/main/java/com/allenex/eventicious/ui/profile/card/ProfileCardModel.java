/*
 * Builds the profile card's data streams from the current event. Each event id from the event
 * service is mapped to a profile stream from the DAO. qrCode turns every profile into a signed
 * text payload and renders it as a 500 by 500 bitmap. authChanges emits whenever the user store
 * reports an empty current user for an actual event. Each caller of profile() gets its own chain,
 * so the presenter and qrCode each query the DAO separately.
 */
package com.allenex.eventicious.ui.profile.card;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.allenex.eventicious.crypto.Digests;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.qr.QrBitmapSource;
import com.allenex.eventicious.services.strings.StringsSource;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.security.GeneralSecurityException;
import java.util.Locale;
import io.reactivex.Observable;

final class ProfileCardModel implements ProfileCardContract.Model {
    private static final String QR_CODE_VERSION = "v2";
    /**
     * Width and height passed to the QR renderer.
     */
    private static final int QR_CODE_SIZE = 500;
    private static final String SEM_KEY = "QR_SIGNING_KEY_PLACEHOLDER";
    /**
     * Number of leading hex characters of the digest kept in the payload; substring throws if the
     * hex text is shorter than this.
     */
    private static final int SEM_LEN = 20;
    /**
     * Event id that marks no current event; authChanges skips it, while profile() passes every id
     * through.
     */
    private static final long NO_EVENT_ID = -1L;

    private final Resources resources;
    private final EventServiceApi.CurrentEventService eventSource;
    private final EventDataStore.AdvertisementDao profileDao;
    private final StringsSource stringProvider;
    private final QrBitmapSource qrEncoder;
    private final AuthApi.UserStore authService;

    ProfileCardModel(
            Resources resources,
            EventServiceApi.CurrentEventService eventSource,
            EventDataStore.AdvertisementDao profileDao,
            StringsSource stringProvider,
            QrBitmapSource qrEncoder,
            AuthApi.UserStore authService) {
        this.resources = resources;
        this.eventSource = eventSource;
        this.profileDao = profileDao;
        this.stringProvider = stringProvider;
        this.qrEncoder = qrEncoder;
        this.authService = authService;
    }

    @Override
    public Observable<Advertisement2> profile() {
        // flatMap merges the DAO streams for every event id seen rather than replacing the
        // previous one, so profiles keep arriving from any earlier stream that is still emitting.
        return eventSource
                .observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .flatMap(ProfileLoadFunction.create(profileDao));
    }

    @Override
    public Observable<Bitmap> qrCode() {
        // Example: a profile Ann Lee with id 42 gives the payload v2,Ann Lee,42,<20 hex chars>. A
        // GeneralSecurityException thrown by generateSig becomes an error on this stream and ends
        // it.
        return profile()
                .map(profile ->
                        String.format(Locale.US, "%s,%s %s,%s,%s",
                                QR_CODE_VERSION,
                                profile.getFirstName(),
                                profile.getLastName(),
                                profile.getId(),
                                generateSig(profile)))
                .flatMapSingle(data -> qrEncoder.renderQrCode(data, QR_CODE_SIZE, QR_CODE_SIZE));
    }

    @Override
    public Observable<String> policyUrl() {
        return stringProvider.getTermsLink(resources);
    }

    @Override
    public Observable<Object> authChanges() {
        // Skips the no-event id, follows the user store's current-user stream for each remaining
        // event, and passes on only values that TextUtils.isEmpty accepts (null or length zero);
        // the identity map only widens the element type to Object.
        return eventSource
                .observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .filter((Predicate<Long>) eventId -> eventId != NO_EVENT_ID)
                .flatMap(ProfileCheckFunction.create(authService))
                .filter((Predicate<CharSequence>) TextUtils::isEmpty)
                .map(Functions.identity());
    }

    // Signature part of the QR payload, keyed over profile id and event id
    private String generateSig(Advertisement2 profile) throws GeneralSecurityException {
        // Example: id 42 in event 7 gives the input text 427, which is then digested.
        String initial = String.format(
                Locale.US, "%s%s",
                profile.getId(),
                profile.getEventId());

        // The HMAC-SHA1 of the id text, computed with SEM_KEY, is hex-encoded.
        String sem = Digests.toHex(Digests.hmacSha1(initial, SEM_KEY));

        return sem.substring(0, SEM_LEN);
    }
}
