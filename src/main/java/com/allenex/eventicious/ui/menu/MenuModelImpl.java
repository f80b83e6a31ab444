/*
 * Produces the menu's rows from the current event and answers the presenter's auth questions.
 * menuData restarts on each new event state and combines settings, strings and filtered components
 * with each component's latest badge. It looks up the event's advertisement record as the attendee
 * profile. Rows then follow a fixed order: optional header, component rows, divider, profile card,
 * attendee info, exit, partner logo and Eventicious logo. A branded app hides the exit row and,
 * without a profile card component, the whole divider section. isAuthorized and
 * createAuthBehaviour read the same current event service.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;
import android.text.TextUtils;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventFilter;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.menu.bottom.EventiciousLogoAdapter;
import com.allenex.eventicious.ui.menu.bottom.PartnerLogoAdapter;
import com.allenex.eventicious.ui.menu.divider.DividerAdapter;
import com.allenex.eventicious.ui.menu.items.CalendarMenuItem;
import com.allenex.eventicious.ui.menu.items.MenuItemModel;
import com.allenex.eventicious.ui.menu.top.MenuTopAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

final class MenuModelImpl implements MenuContract.MenuModel {

    private final EventServiceApi.CurrentEventService componentsGraph;
    private final AuthApi.UserStore authService;
    private final AppConfig appConfig;
    private final AnalyticsTracker analyticsService;
    /**
     * Filters components for the event, fetches the advertisement record that becomes the
     * snapshot's profile, and is handed to StartupRouteResolver.
     */
    private final EventDataStore.AdvertisementDao eventSettingsStore;
    private final EventDataStore.EventTrackDao eventStringsStore;
    private final Context context;

    /**
     * All collaborators come from the app component once; the context is kept so each auth request
     * can build its own MenuAuthBehaviour.
     */
    MenuModelImpl(final Context context, App.AppComponent component) {
        this.context = context;
        this.appConfig = component.getConfig();
        this.componentsGraph = component.getEventServices().getCurrentEvent();
        this.authService = component.getAuth().getUserStore();
        this.eventSettingsStore = component.getDatabase().getAdvertisementDao();
        this.eventStringsStore = component.getDatabase().getEventTrackDao();
        this.analyticsService = component.getMedia();
    }

    public Observable<EventServiceApi.EventState> observeComponents() {
        return componentsGraph.observeEventStates();
    }

    /**
     * Only the first event state's id is used, so the answer reflects the event current at
     * subscription; an event stream that completes empty fails with NoSuchElementException from
     * firstOrError.
     */
    @Override
    public Single<Boolean> isAuthorized() {
        return componentsGraph.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .firstOrError()
                .map(AuthUserMapper.create(authService));
    }

    @Override
    public Single<AuthContract.StartupSource> createAuthBehaviour(final int source) {
        // fromCallable builds a new resolver and MenuAuthBehaviour on each subscription, bound to
        // this model's context and the given source.
        return Single.fromCallable(() -> new StartupRouteResolver(
                componentsGraph,
                eventSettingsStore,
                eventStringsStore,
                new MenuAuthBehaviour(context, source)
        ));
    }

    @Override
    public AnalyticsTracker analytics() {
        return analyticsService;
    }

    @Override
    public Observable<MenuContract.MenuModel.MenuModelSnapshot> menuData() {
        return
                observeComponents()
                        .switchMap(eventState -> {
                            // combineLatest emits only after settings, strings and the item list
                            // have each emitted once, then again whenever any one of them changes.
                            final Observable<MenuState> menuState =
                                    Observable.combineLatest(
                                            eventState.getSettings(),
                                            eventState.getStrings(),
                                            eventState.getComponents()
                                                    .compose(EventFilter.forComponents(eventState.getEventId(), eventSettingsStore))
                                                    .distinctUntilChanged()
                                                    .switchMap(components -> {
                                                        // combineLatest over no sources emits nothing, so no components give an empty list here.
                                                        if (components.isEmpty()) {
                                                            return Observable.just(Collections.<MenuState.MenuStateItem>emptyList());
                                                        }
                                                        // One badge stream per component, in component
                                                        // order, so outputs[i] below belongs to
                                                        // components.get(i).
                                                        final List<Observable<AppEvent>> badges = new ArrayList<>();
                                                        for (EventComponent component : components) {
                                                            badges.add(component.getStateChanges());
                                                        }
                                                        // The list is emitted only after every component's
                                                        // badge stream has emitted at least once; until then
                                                        // no menu state is produced for this event.
                                                        return Observable.combineLatest(badges, outputs -> {
                                                            final List<MenuState.MenuStateItem> items = new ArrayList<>();
                                                            for (int i = 0; i < outputs.length; i++) {
                                                                // Each badge is cast from Object because
                                                                // combineLatest over a list hands the latest values
                                                                // over as an Object array.
                                                                items.add(new MenuState.MenuStateItem(components.get(i), (AppEvent) outputs[i]));
                                                            }
                                                            return items;
                                                        });
                                                    })
                                                    .distinctUntilChanged(),
                                            (settings, strings, items) -> new MenuState(eventState.getEventId(), settings, strings, items));

                            return menuState.doOnNext(state -> {
                                Logger.log("Menu", "onNextOutput: %s", state.items);
                            });
                        })
                        .switchMapSingle(menuState ->
                                eventSettingsStore.getAdvertisement(menuState.eventId)
                                        .map(advertisement2 -> new MenuStateWithProfile(menuState, advertisement2))
                                        .toSingle(new MenuStateWithProfile(menuState, null)))

                        .map((MenuStateWithProfile state) -> {
                            // Rows are appended in display order. For example, an unbranded app
                            // with no branding settings, components A and a profile card factory
                            // P, and a profile with a display name gives A, divider, P, attendee
                            // info, exit.
                            final List<a_2> data = new ArrayList<>(state.items.size());

                            final EventSettings.Branding branding = state.settings.getBranding();
                            final EventSettings.Branding.MenuLogo topMenuLogo = branding != null ? branding.getTopMenuLogo() : null;
                            // The header appears when branding has a nonempty title or the top
                            // logo has an image; null branding leaves it out.
                            if ((branding != null && !TextUtils.isEmpty(branding.getTitle())) || (topMenuLogo != null && !TextUtils.isEmpty(topMenuLogo.getImage()))) {
                                data.add(new MenuTopAdapter.MenuTopItem(state.settings));
                            }

                            // The profile card is held back so it sits after the divider; if
                            // several components are profile card factories the last one wins, and
                            // its row carries no badge.
                            CalendarMenuItem profileCardItem = null;

                            for (MenuState.MenuStateItem component : state.items) {
                                final EventComponent eventComponent = component.component;
                                if (eventComponent instanceof ProfileCardFactory) {
                                    profileCardItem = new CalendarMenuItem(eventComponent);
                                } else {
                                    data.add(new CalendarMenuItem(eventComponent, component.badge));
                                }
                            }

                            final ApplicationType applicationType = appConfig.getGeneral().getApplicationType();

                            // The whole lower section is skipped only for a branded app without a
                            // profile card component.
                            if (profileCardItem != null || applicationType != ApplicationType.BRANDED) {
                                // The divider is added only when a row is above it, so it never
                                // leads the list.
                                if (!data.isEmpty()) {
                                    data.add(new DividerAdapter.DividerItem());
                                }

                                if (profileCardItem != null) {
                                    data.add(profileCardItem);

                                    // Attendee info needs both a profile card and a stored profile
                                    // with a nonempty display name; a nonempty attendee title
                                    // string replaces the default label.
                                    if (state.profile != null && !TextUtils.isEmpty(state.profile.getDisplayName())) {
                                        final EventStrings.AttendeeInfo attendeeInfo = state.strings.getAttendeeInfo();
                                        if (attendeeInfo != null && !TextUtils.isEmpty(attendeeInfo.getTitle())) {
                                            data.add(MenuItemModel.withTitle(attendeeInfo.getTitle()));
                                        } else {
                                            data.add(MenuItemModel.attendeeInfo());
                                        }
                                    }
                                }

                                // Exit is shown for every non-branded app, even without a profile
                                // card.
                                if (applicationType != ApplicationType.BRANDED) {
                                    data.add(MenuItemModel.exit());
                                }
                            }

                            // Logo rows are appended last, after any lower section.
                            final EventSettings.Branding.MenuLogo bottomMenuLogo = branding != null ? branding.getBottomMenuLogo() : null;
                            if (bottomMenuLogo != null && !TextUtils.isEmpty(bottomMenuLogo.getImage())) {
                                data.add(new PartnerLogoAdapter.PartnerLogoItem(bottomMenuLogo));
                            }

                            final EventSettings.Branding.EventiciousMenuLogo icon = branding != null ? branding.getEventiciousMenuLogo() : null;
                            // The Eventicious logo depends on its visible flag, not on an image.
                            if (icon != null && icon.isVisible()) {
                                data.add(new EventiciousLogoAdapter.EventiciousLogoItem(new MenuConfig(state.settings)));
                            }

                            return new MenuContract.MenuModel.MenuModelSnapshot(data, state.profile);
                        });

    }

    /**
     * One combined emission per event; its items list is compared by distinctUntilChanged through
     * MenuStateItem.equals.
     */
    private static class MenuState {
        final long eventId;
        final EventSettings settings;
        final EventStrings strings;
        final List<MenuStateItem> items;

        private MenuState(long eventId, EventSettings settings, EventStrings strings, List<MenuStateItem> items) {
            this.eventId = eventId;
            this.settings = settings;
            this.strings = strings;
            this.items = items;
        }

        private static class MenuStateItem {
            final EventComponent component;
            final AppEvent badge;

            private MenuStateItem(EventComponent component, AppEvent badge) {
                this.component = component;
                this.badge = badge;
            }

            @Override
            public String toString() {
                return String.format(Locale.US, "Component[name=%s, badge=%s]", component.getTitle(), badge);
            }

            /**
             * Equality on component and badge lets distinctUntilChanged drop repeats where neither
             * changed; hashCode uses the same two fields.
             */
            @Override
            public boolean equals(Object o) {
                boolean result;
                if (this == o) {
                    result = true;
                } else if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    MenuStateItem that = (MenuStateItem) o;
                    result = Objects.equals(component, that.component) &&
                            Objects.equals(badge, that.badge);
                }
                return result;
            }

            @Override
            public int hashCode() {
                return Objects.hash(component, badge);
            }
        }
    }

    /**
     * Copies the event state's fields and adds the advertisement record, or null when the lookup
     * found none.
     */
    private static class MenuStateWithProfile extends MenuState {
        final Advertisement2 profile;

        private MenuStateWithProfile(MenuState state, Advertisement2 profile) {
            super(state.eventId, state.settings, state.strings, state.items);
            this.profile = profile;
        }
    }
}
