/*
 * Computes the auth toolbar's look by zipping five one-shot inputs: whether the profile card is
 * unconfirmed or missing, whether the app is branded, the mode and step from AuthInfo, and an
 * inverted text color taken from the current event's settings. The zip function picks a navigation
 * icon mainly from the step, picks a menu from the session, step, mode and branding, and then
 * derives both visibility flags from those two picks. The result is a new AuthToolbarState for
 * each subscription.
 */
package com.allenex.eventicious.ui.auth;

import android.graphics.Color;

import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Arrays;

import io.reactivex.Observable;
import com.allenex.eventicious.api.events.EventSettings;

public final class AuthToolbarStateProvider implements AuthContract.ToolbarContract.ToolbarStateSource {

    private final AppConfig appType;

    private final AuthInfo authInfo;

    private final EventServiceApi.CurrentEventService sessionRepository;

    private ThemeColorResolver themeProvider;

    public AuthToolbarStateProvider(
            final EventServiceApi.CurrentEventService sessionRepository,
            final AppConfig appConfig,
            final ThemeColorResolver themeProvider,
            final AuthInfo authInfo) {
        this.authInfo = authInfo;
        this.sessionRepository = sessionRepository;
        this.appType = appConfig;
        this.themeProvider = themeProvider;
    }

    @Override
    public Single<AuthContract.ToolbarContract.ToolbarState> getToolbarState() {
        // Zip over a list passes the results as an Object array in list order, so the indexes 0 to
        // 4 below must stay aligned with this list.
        return Single.zip(
                Arrays.asList(
                        isSessionActive(),
                        isBranded(),
                        getStartIcon(),
                        getStartTitle(),
                        getMenuForSettings()
                ),
                (Function<Object[], AuthContract.ToolbarContract.ToolbarState>) os -> {
                    // Each cast depends on that source's element type; index 4 is the color int
                    // from getMenuForSettings.
                    boolean sessionActive = (boolean) os[0];
                    boolean branded = (boolean) os[1];
                    int startIcon = (int) os[2];
                    int startTitle = (int) os[3];
                    int color = (int) os[4];

                    int navigationIcon;
                    // Step 0 shows the menu icon only while the session is active, step 1 shows
                    // the back arrow only in mode 1, and any other step gets no button (-1).
                    switch (startTitle) {
                        case 0:
                            if (sessionActive) {
                                navigationIcon = R.drawable.toolbar_menu_icon;
                            } else {
                                navigationIcon = -1;
                            }
                            break;
                        case 1:
                            if (startIcon == 1) {
                                navigationIcon = R.drawable.back;
                            } else {
                                navigationIcon = -1;
                            }
                            break;
                        default:
                            navigationIcon = -1;
                    }

                    int menu;
                    // Example: step 1, mode 0, session active gives no navigation icon but the
                    // skip menu, so the toolbar is visible with navigation hidden. With the
                    // session inactive, the exit menu needs mode 0 and an unbranded app.
                    if (sessionActive) {
                        if (startTitle == 1) {
                            menu = R.menu.m_auth_skip;
                        } else {
                            menu = -1;
                        }
                    } else {
                        if (startIcon == 0 && !branded) {
                            menu = R.menu.m_auth_exit;
                        } else {
                            menu = -1;
                        }
                    }

                    // The toolbar is hidden only when both the icon and the menu are -1, and
                    // navigation is visible exactly when an icon was chosen.
                    return new AuthToolbarState(
                            !(navigationIcon == -1 && menu == -1),
                            navigationIcon != -1,
                            navigationIcon,
                            menu,
                            color
                    );
                }
        );
    }

    /**
     * Finds the profile card in the event-state stream; an unconfirmed card counts as active, and
     * so does having no card at all through the toSingle default.
     */
    private Single<Boolean> isSessionActive() {
        return sessionRepository.observeEventStates()
                .to(ProfileCardOperators.ProfileCardLookup.create())
                .map(profileCard -> !profileCard.isConfirmed())
                .toSingle(true);
    }

    private Single<Boolean> isBranded() {
        // fromCallable reads the config on each subscription, not when the provider is built.
        return Single.fromCallable(() -> appType.getGeneral().getApplicationType() == ApplicationType.BRANDED);
    }

    private Single<Integer> getStartIcon() {
        // Single.just captures the value as it is when getToolbarState is called.
        return Single.just(authInfo.mode);
    }

    private Single<Integer> getStartTitle() {
        return Single.just(authInfo.step);
    }

    private Single<Integer> getMenuForSettings() {
        // Uses the settings from the first emitted event state; if the stream completes without
        // any settings, the color falls back to white.
        return sessionRepository.observeEventStates()
                .flatMap((Function<EventServiceApi.EventState, Observable<EventSettings>>) EventServiceApi.EventState::getSettings)
                .firstElement()
                .map(settings -> themeProvider.getInvertedTextColor(settings))
                .toSingle(Color.WHITE);
    }
}
