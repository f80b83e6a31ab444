/*
 * Serves the sign-in presenter with data drawn from the current event stream, the attendee from
 * earlier registration steps (which may be null) and the auth and user APIs. The profile-based
 * checks fall back to a default value when their stream completes without a value. The
 * attendee-based checks are evaluated lazily when subscribed. PIN confirmation logs in for the
 * current event and records analytics for a successful login or an auth failure.
 */
package com.allenex.eventicious.ui.registration.signin;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthException;
import com.allenex.eventicious.services.auth.AuthApi.AuthService;
import com.allenex.eventicious.services.auth.AuthApi.RegistrationSkipApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.registration.AttendeeModel;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;

import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.Single;

final class SignInInteractor extends BaseRegistrationDataSource implements SignInContract.Interactor
{
	private final ApiContract.UserService userApi;
	private final AuthService authApi;
	private final AttendeeModel attendee;
	/**
	 * Passed to trackLogin together with the PIN length after each successful login.
	 */
	private final int mode;

	SignInInteractor(final EventServiceApi.CurrentEventService eventService,
					 final AppConfig appConfig,
					 final RegistrationSkipApi registrationSkipApi,
					 final AuthService authService,
					 final ApiContract.UserService userService,
					 final AnalyticsTracker tracker,
					 final AttendeeModel attendee,
					 final int mode)
	{
		super(eventService, appConfig, registrationSkipApi, tracker);

		userApi = userService;
		this.attendee = attendee;
		authApi = authService;
		this.mode = mode;
	}

	@Override
	public Maybe<String> getContactValue()
	{
		// A null attendee or a null contact gives an empty Maybe, because Maybe.fromCallable
		// completes without a value when the callable returns null.
		return Maybe.fromCallable(() -> attendee != null ? attendee.getContact() : null);
	}

	@Override
	public Single<Advertisement2> confirmPin(final String pin)
	{
		// An event id of -1 is filtered out, so no login request is made for it. On success the
		// login is tracked with mode and PIN length. AuthException failures are also tracked as an
		// invalid id entry, and every error still reaches the subscriber.
		return profileService.observeCurrentEvent().map(EventServiceApi.EventState::getEventId).filter((Predicate<Long>) eventId -> eventId != -1L).flatMapSingle(eventId -> authApi.login(eventId, pin)).doOnSuccess(account -> getRepository().trackLogin(mode, getPinLength())).doOnError(error ->
		{
			if (error instanceof AuthException)
			{
				getRepository().trackInvalidIdEntered();
			}
		});
	}

	@Override
	public Single<Boolean> isCodeSent()
	{
		// Pairs the current event with its profile card and reports whether that card is open; if
		// nothing is emitted the result is false.
		return profileService.observeCurrentEvent().to(ProfileCardOperators.ProfileCardPairer.create()).map(eventPair -> ((ProfileCardFactory) eventPair.second).isOpen()).toSingle(false);
	}

	@Override
	public Single<Boolean> isAttendeeMissing()
	{
		// True when no profile is emitted at all; otherwise true only when there is no attendee.
		return observeProfile().map(profileCardFactory -> attendee == null).toSingle(true);
	}

	@Override
	public Single<Boolean> isSocialContact()
	{
		// Reports the profile's isRequired flag, and false when no profile is emitted.
		return observeProfile().map(ProfileCardFactory::isRequired).toSingle(false);
	}

	@Override
	public Single<Boolean> isPhoneContact()
	{
		return Single.fromCallable(() -> attendee != null && attendee.getContactType() == AttendeeModel.ContactType.PHONE);
	}

	@Override
	public Single<Boolean> canSendPin()
	{
		// Needs an attendee with a non-null id and a phone contact type; the id requirement
		// matches the one getPinStatus enforces.
		return Single.fromCallable(() -> attendee != null && attendee.getId() != null && attendee.getContactType() == AttendeeModel.ContactType.PHONE);
	}

	@Override
	public Single<PinStatus> getPinStatus()
	{
		return profileService.observeCurrentEvent().map(EventServiceApi.EventState::getEventId).flatMapSingle(eventId ->
		{
			String attendeeId = null;

			if (attendee != null)
			{
				attendeeId = attendee.getId();
			}

			if (attendeeId == null)
			{
				// Fails the Single with a NullPointerException instead of calling the API without
				// an attendee id.
				return Single.error(new NullPointerException("attendeeId cannot be null"));
			}

			return userApi.loadPinStatus(eventId, attendeeId);
		});
	}

	public int getPinLength()
	{
		// Falls back to a length of 3 when there is no attendee; this value sizes the PIN dots and
		// is tracked on login.
		return attendee == null ? 3 : attendee.getPinLength();
	}
}
