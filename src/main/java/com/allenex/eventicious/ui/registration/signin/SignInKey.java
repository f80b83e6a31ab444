/*
 * Flow key for the sign-in screen, carrying a parent key and the auth info, and able to be
 * parceled. As a TreeKey its parent is the extra key, which places it under that key in Flow's key
 * tree. createView reads services from the app component and the attendee from a named Flow
 * service. It then wires router, interactor, presenter and view, and finally gives the view's
 * toolbar its own presenter.
 */
package com.allenex.eventicious.ui.registration.signin;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi.AuthComponents;
import com.allenex.eventicious.services.auth.AuthApi.AuthService;
import com.allenex.eventicious.services.auth.AuthApi.RegistrationSkipApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.auth.AuthToolbarPresenter;
import com.allenex.eventicious.ui.auth.AuthToolbarStateProvider;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.registration.AttendeeModel;

import flow.Flow;
import flow.TreeKey;

public final class SignInKey implements Parcelable, ViewFactory, TreeKey
{
	/**
	 * The key whose screen opened sign-in, such as the history top that SearchRouter passes; it is
	 * also returned as this key's parent.
	 */
	private final Parcelable extra;
	private final AuthInfo authInfo;

	public static final Parcelable.Creator<SignInKey> CREATOR = new Parcelable.Creator<SignInKey>()
	{
		@Override
		public SignInKey createFromParcel(final Parcel in)
		{
			// Reads the fields in the order writeToParcel writes them, extra first and then
			// authInfo; swapping either side breaks restoring the key.
			return new SignInKey(in.readParcelable(getClass().getClassLoader()), in.readParcelable(getClass().getClassLoader()));
		}

		@Override
		public SignInKey[] newArray(final int size)
		{
			return new SignInKey[size];
		}
	};

	public SignInKey(final Parcelable extra, final AuthInfo authInfo)
	{
		this.extra = extra;
		this.authInfo = authInfo;
	}

	@Override
	public Object getParentKey()
	{
		return getExtra();
	}

	@Override
	public int describeContents()
	{
		// Zero declares no special contents such as file descriptors in the parceled data.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		// This order must stay in step with createFromParcel.
		dest.writeParcelable(extra, flags);
		dest.writeParcelable(authInfo, flags);
	}

	public Parcelable getExtra()
	{
		return extra;
	}

	@Override
	public View createView(final Context context)
	{
		final App.AppComponent appComponent = App.from(context).getComponent();

		final EventServiceApi.CurrentEventService currentEventService = appComponent.getEventServices().getCurrent();
		final AppConfig appConfig = appComponent.getConfig();
		final AuthComponents authComponents = appComponent.getAuth();
		final RegistrationSkipApi registrationSkipApi = authComponents.getRegistrationSkip();
		final ApiContract.UserService userService = appComponent.getApiClient().getUserService();
		final AuthService authService = authComponents.getAuthService();
		final AnalyticsTracker tracker = appComponent.getMedia();
		// The attendee may be null when the Flow service holds none; the interactor handles a null
		// attendee in each check.
		final AttendeeModel attendeeModel = (AttendeeModel) Flow.getService("registration-service:attendee", context);

		final SignInRouter router = new SignInRouter(context, authInfo);
		// authInfo.screenId is the login source the interactor passes to onSignIn after a successful login.
		final SignInInteractor interactor = new SignInInteractor(currentEventService, appConfig, registrationSkipApi, authService, userService, tracker, attendeeModel, authInfo.screenId);
		final SignInPresenter presenter = new SignInPresenter(interactor, router);
		final SignInView view = new SignInView(context);

		// The presenter must be set before the view is attached, because onAttachedToWindow calls
		// presenter.attachView.
		view.setPresenter(presenter);

		// Sets up toolbar presenter
		final AuthToolbarStateProvider stateProvider = new AuthToolbarStateProvider(appComponent.getEventServices().getCurrent(), appComponent.getConfig(), new ThemeColorResolver(context), authInfo);
		final AuthToolbarPresenter toolbarPresenter = new AuthToolbarPresenter(stateProvider);

		view.getToolbar().setPresenter(toolbarPresenter);

		return view;
	}
}
