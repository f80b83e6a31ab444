/*
 * A React Native module, registered as Authenticator, that lets JavaScript read the current
 * attendee profile and start the native auth flow. getProfile turns the current event's profile
 * into a WritableNativeMap and adds the stored token for the given event if one exists. auth
 * checks that the requested event is the current one, stores a pending AuthRequest and runs the
 * startup action. onViewAppeared later reports the result, once the module has registered itself
 * for view lifecycle callbacks on disappearance.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;
import android.util.Pair;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.aa;
import com.facebook.react.bridge.ac;
import com.facebook.react.bridge.af;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi.UserStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class ReactModuleAuthenticator extends ReactContextBaseJavaModule implements
    TransitionStep.ViewLifecycleListener {
  private static final String ERROR_ILLEGAL_STATE = "ev_auth_illegal_state";

  private final CompositeDisposable disposable = new CompositeDisposable();

  private final Context context;

  private final EventServiceApi.CurrentEventService events;
  private final EventDataStore.AdvertisementDao profiles;
  private final UserStore tokens;
  private final AuthContract.StartupSource authNavigator;

  /**
   * Holds at most one pending auth call. A second auth before the next appearance replaces it, and
   * the earlier promise.a is then never called.
   */
  private AuthRequest request;

  ReactModuleAuthenticator(
      final ac reactContext,
      final Context context,
      final EventServiceApi.CurrentEventService events,
      final EventDataStore.AdvertisementDao profiles,
      final UserStore tokens,
      final AuthContract.StartupSource authNavigator) {
    super(reactContext);
    this.context = context;
    this.events = events;
    this.profiles = profiles;
    this.tokens = tokens;
    this.authNavigator = authNavigator;
  }

  @Override
  public String getName() {
    return "Authenticator";
  }

  @af
  public void getProfile(final int eventId, final aa promise) {
    // The profile comes from whichever event is current; eventId only selects the token. An empty
    // stream passes null to promise.a.
    disposable.add(events.observeCurrentEvent()
        .map(EventServiceApi.EventState::getEventId)
        .flatMap(ComponentByIdMapper.create(profiles))
        .map(attendee -> {
          // This mapping runs on the io scheduler because of the subscribeOn below; only the
          // callbacks run on the main thread.
          final WritableNativeMap map = new WritableNativeMap();
          map.putInt("id", (int) attendee.getId());
          map.putString("firstName", attendee.getFirstName());
          map.putString("lastName", attendee.getLastName());
          map.putString("imageUrl", attendee.getImageUrl());

          map.putString("phone", attendee.getPhone());
          map.putBoolean("showPhone", attendee.isShowPhone());
          map.putString("email", attendee.getEmail());
          map.putBoolean("showEmail", attendee.isShowEmail());
          map.putString("city", attendee.getCity());
          map.putString("company", attendee.getCompany());
          map.putString("position", attendee.getPosition());
          map.putString("interests", attendee.getInterests());
          map.putString("skills", attendee.getSkills());
          map.putString("description", attendee.getDescription());

          map.putString("vk", attendee.getVk());
          map.putString("facebook", attendee.getFacebook());
          map.putString("linkedIn", attendee.getLinkedIn());
          map.putString("personalInfo", attendee.getPersonalInfo());
          map.putString("twitter", attendee.getTwitter());

          // A null or empty token leaves the token key out of the map.
          final String token = tokens.getCurrentUser(eventId);
          if (!TextUtils2.isEmpty((CharSequence) token)) {
            map.putString("token", token);
          }

          return map;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ReactSuccessConsumer.create(promise),
            ReactErrorConsumer.create(promise),
            () -> promise.a((Object) null))
    );
  }

  @af
  public void auth(final int eventId, final aa promise) {
    // ProfileCardPairer pairs the current event state with further data; only pair.first is read
    // here.
    disposable.add(events.observeCurrentEvent()
        .to(ProfileCardOperators.ProfileCardPairer.create())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (Consumer<Pair>) pair -> {
              // On a mismatch ERROR_ILLEGAL_STATE is reported at once and no auth starts, so a
              // stored request always names the event that was current.
              if (((EventServiceApi.EventState) pair.first).getEventId() != eventId) {
                promise.a(ERROR_ILLEGAL_STATE, "Current event is not " + eventId);
              } else {
                request = new AuthRequest(eventId, promise);
                // promise.a is not called here; onViewAppeared later answers from the stored
                // request.
                disposable.add(authNavigator.getStartupAction().subscribe());
              }
            },
            (Consumer<Throwable>) error -> promise.a(ERROR_ILLEGAL_STATE, error),
            () -> promise.a(ERROR_ILLEGAL_STATE, "No current event, or registration is " +
                "turned off in the current event")
        )
    );
  }

  // Settles a pending auth request once the screen is shown again
  @Override
  public void onViewAppeared() {
    if (request != null) {
      // The request is taken off the field, so a second appearance or a newer auth call can
      // neither settle it twice nor lose the newer request.
      final AuthRequest request = this.request;
      this.request = null;
      // If a record is found for the event, true goes to promise.a; an error or an empty lookup
      // sends false.
      disposable.add(profiles.findTrack(request.eventId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              advertisement -> request.promise.a(true),
              error -> request.promise.a(false),
              () -> request.promise.a(false)
          )
      );
    }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    disposable.clear();
  }

  @Override
  public void onViewDestroyed() {
    ViewLifecycleUtil.unregister(this);
  }

  @Override
  public void onViewDisappeared() {
    // Registers with ViewLifecycleUtil on every disappearance, ahead of the appearance that
    // settles a pending auth request.
    ViewLifecycleUtil.register(this);
  }

  /**
   * Keeps the promise together with the event it was requested for, so onViewAppeared looks up the
   * right event.
   */
  private static final class AuthRequest {
    final int eventId;
    final aa promise;

    private AuthRequest(final int eventId, final aa promise) {
      this.eventId = eventId;
      this.promise = promise;
    }
  }
}
