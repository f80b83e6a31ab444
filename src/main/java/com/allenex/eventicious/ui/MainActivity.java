/*
 * Hosts the app's screen stack. attachBaseContext installs Flow with a splash default key and a
 * TransitionDispatcher, registers the Flow services, and builds the base context from the Flow
 * context, the theme manager and an ImageViewInflater. onCreate connects the dispatcher to the
 * content container and its listeners. While the splash key is on top, incoming notifications,
 * activity results and permission results are queued, and onFinishTraversal replays them once a
 * non-splash screen is shown. The activity also acts as its own window, navigation and activity
 * host through UiServices.
 */
package com.allenex.eventicious.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.facebook.react.modules.core.PermissionListener;
import com.allenex.eventicious.App;
import com.allenex.eventicious.services.notifications.Notification;
import com.allenex.eventicious.services.notifications.NotificationComponents;
import com.allenex.eventicious.ui.common.navigation.BundleStateHandler;
import com.allenex.eventicious.ui.common.navigation.TransitionDispatcher;
import com.allenex.eventicious.ui.common.ParcelableSerializer;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.NavigationService;
import com.allenex.eventicious.ui.common.host.WindowHost;
import com.allenex.eventicious.ui.common.widget.ImageViewInflater;
import com.allenex.eventicious.ui.country.CountryCodeService;
import com.allenex.eventicious.ui.lang.LanguageSelector;
import com.allenex.eventicious.ui.profile.edit.PhotoEditorService;
import com.allenex.eventicious.ui.registration.RegistrationStateListener;
import com.allenex.eventicious.ui.splash.SplashKey;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.inflater.a.a_2;

import flow.Flow;
import flow.HistoryFilter;
import flow.Installer;
import flow.ServicesFactory;
import flow.Traversal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MainActivity extends AppCompatActivity implements
		com.imagepicker.b.a,
		UiServices.UiServiceHost,
		TransitionDispatcher.TraversalListener,
		ActivityHost,
		NavigationService,
		WindowHost,
		LanguageSelector.LocaleChangeListener {

	private LanguageSelector languageSelectorController;

	/**
	 * Each queue is filled while the splash screen is on top and drained in arrival order by
	 * onFinishTraversal.
	 */
	private final Queue<Notification> notificationQueue = new LinkedList<>();
	private final Queue<ActivityResult> activityResultQueue = new LinkedList<>();
	private final Queue<PermissionResult> permissionResultQueue = new LinkedList<>();

	private final ServiceRegistry services = new ServiceRegistry();

	private UiServices uiServices;

	/**
	 * Created in attachBaseContext, so it already exists when onCreate configures it.
	 */
	private TransitionDispatcher dispatcher;
	private NotificationComponents.NotificationDispatcher notificationPresenter;

	/**
	 * Used once: it is cleared after it receives a result.
	 */
	private PermissionListener permissionListener;

	// Installed on the Flow once it exists (onStart); applied to the history Flow saves.
	private HistoryFilter historyFilter;

	@Override
	protected void attachBaseContext(Context newBase) {

		uiServices = new UiServices(this);
		languageSelectorController = new LanguageSelector(this, newBase);

		App.AppComponent component = App.from(newBase).getComponent();

		// Flow is given the settings-wrapped context, and the context it installs becomes the
		// activity's base context. Without saved history, the stack starts at SplashKey.
		final Installer flowBuilder = Flow.configure(component.getSettings().wrapContext(newBase), this)
				.defaultKey(new SplashKey())
				.dispatcher(dispatcher = new TransitionDispatcher())
				.keyParceler(new ParcelableSerializer());
				// Puts the splash screen on top of any history that does not end with it.
				historyFilter = (HistoryFilter) h -> h.top() instanceof SplashKey ? h : h.buildUpon().push(new SplashKey()).build();

		// Factories must be added before install. This call also records which services save
		// bundle state.
		for (ServicesFactory s : services.createFlowServices()) {
			flowBuilder.addServicesFactory(s);
		}

		Context flowContext = flowBuilder.install();

		a_2 inflater = new a_2(flowContext)
				.a(component.getThemeManager())
				.a(new ImageViewInflater());

		super.attachBaseContext(inflater.a());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);


		App.AppComponent component = App.from(this).getComponent();

		notificationPresenter = component.getNotifications().getDispatcher();

		final ViewGroup container = (ViewGroup) findViewById(R.id.main_content);
		dispatcher.setContainer(container);
		dispatcher.setTracker(component.getMedia());
		dispatcher.addListener(this);
		dispatcher.addListener(component.getEventServices().getCurrentEventService());
		dispatcher.addListener(component.getEventServices().getTransitionListener());
		dispatcher.addListener(component.getNavigation());

		// Only on a fresh start. After recreation getIntent returns the same intent, so queuing it
		// again would show the notification a second time.
		if (savedInstanceState == null) {

			final Notification notification = getIntent().getParcelableExtra("notification");
			if (notification != null) {
				notificationQueue.add(notification);
			}
		}

		// Services were registered in attachBaseContext, so their state handlers already exist at
		// this point.
		if (savedInstanceState != null) {
			services.restoreState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		// Ignored while a transition runs. The activity finishes only when the dispatcher reports
		// that it cannot go back.
		if (!dispatcher.isTransitioning() && !dispatcher.canGoBack()) {
			// If we are here, we've reached the end of the world.
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Results that arrive while the splash screen is on top are kept until a real screen is
		// there to receive them.
		if (showsSplash()) {
			activityResultQueue.add(new ActivityResult(requestCode, resultCode, data));
		} else {
			dispatcher.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (showsSplash()) {
			permissionResultQueue.add(new PermissionResult(requestCode, permissions, grantResults));
		} else {
			dispatchPermissionResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * A listener set through setPermissionListener takes the result once. Otherwise the result
	 * goes to the dispatcher.
	 */
	private void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (permissionListener != null) {
			permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			permissionListener = null;
		} else {
			dispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public Object getSystemService(String name) {

		// Lets UiServices.from find this activity's host through any context that delegates to it.
		return UiServices.APP_SERVICES.equals(name) ? uiServices : super.getSystemService(name);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		final Notification notification = intent.getParcelableExtra("notification");

		if (notification != null) {
			// Shown at once, unless the splash screen is on top, in which case it waits in the
			// queue.
			if (showsSplash()) {
				notificationQueue.add(notification);
			} else {
				onNotificationClick(notification);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Saves the state of every registered Flow service that handles bundles.
		services.saveState(outState);
	}

	@Override
	public void onStartTraversal(Traversal traversal) {

	}

	@Override
	public void onFinishTraversal(Traversal traversal) {
		// The queues are drained only when the new top is not the splash screen and the language
		// selector did not open; otherwise they wait for a later traversal. They are drained in
		// this order: notifications, then activity results, then permission results.
		if (!(traversal.destination.top() instanceof SplashKey) && !languageSelectorController.showIfNeeded(this)) {
			while (notificationQueue.peek() != null)
				onNotificationClick(notificationQueue.poll());
			while (activityResultQueue.peek() != null) {
				ActivityResult result = activityResultQueue.poll();
				dispatcher.onActivityResult(
						result.requestCode,
						result.resultCode,
						result.data);
			}
			while (permissionResultQueue.peek() != null) {
				PermissionResult result = permissionResultQueue.poll();
				dispatchPermissionResult(result.requestCode, result.permissions, result.grantResults);
			}
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Flow exists only after attachBaseContext has installed it, so the filter is set here on
		// every start.
		Flow.get(this).setHistoryFilter(historyFilter);
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Closes the language selector whenever the activity stops.
		languageSelectorController.dismiss();
	}

	private void onNotificationClick(final Notification notification) {

		notificationPresenter.display(this, notification);
	}

	@Override
	public void onLocaleChanged() {

		// Recreating the activity reloads its resources for the new locale.
		recreate();
	}

	/**
	 * The activity serves as all three hosts itself.
	 */
	@Override
	public WindowHost getWindowService() {

		return this;
	}

	@Override
	public NavigationService getNavigationService() {

		return this;
	}

	@Override
	public ActivityHost getActivityService() {

		return this;
	}

	@Override
	public void supportRequestPermissions(String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(this, permissions, requestCode);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setPermissionListener(PermissionListener listener) {

		this.permissionListener = listener;
	}

	/**
	 * Reads the current Flow history, so it works only after Flow has been installed.
	 */
	private boolean showsSplash() {

		return Flow.get(this).getHistory().top() instanceof SplashKey;
	}

	/**
	 * Holds a permission callback so dispatchPermissionResult can replay it later.
	 */
	private static final class PermissionResult {
		final int requestCode;
		final String[] permissions;
		final int[] grantResults;

		private PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
			this.requestCode = requestCode;
			this.permissions = permissions;
			this.grantResults = grantResults;
		}
	}

	/**
	 * Holds an activity result so it can be replayed to the dispatcher later.
	 */
	private static final class ActivityResult {
		final int requestCode;
		final int resultCode;
		final Intent data;

		ActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	// Flow services; those that handle bundle state are saved and restored with the activity.
	private static final class ServiceRegistry {

		/**
		 * Filled by createFlowServices. Until then, saveState and restoreState do nothing.
		 */
		private final List<BundleStateHandler> savers = new ArrayList<>();

		/**
		 * Returns the three factories in a fixed order and records each one that is a
		 * BundleStateHandler.
		 */
		Collection<ServicesFactory> createFlowServices() {

			final List<ServicesFactory> services = new ArrayList<>();
			services.add(new CountryCodeService());
			services.add(new RegistrationStateListener());
			services.add(new PhotoEditorService());

			for (ServicesFactory s : services) {

				if (s instanceof BundleStateHandler) {
					savers.add((BundleStateHandler) s);
				}
			}

			return services;
		}

		void saveState(final Bundle bundle) {

			for (BundleStateHandler s : savers) {
				s.saveState(bundle);
			}
		}

		/**
		 * Handlers restore in the same order in which they save.
		 */
		void restoreState(final Bundle bundle) {

			for (BundleStateHandler s : savers) {
				s.restoreState(bundle);
			}
		}
	}
}
