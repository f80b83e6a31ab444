/*
 * A React Native module, registered as Navigator, that lets JavaScript drive the native Flow
 * navigation. open splits a path and passes the segments after the first to a handler keyed by
 * that first segment. openUrl resolves a URL through FileUtils and opens network URLs in a web
 * screen. close goes to the menu when an event is current and otherwise performs a back press.
 * Failures go to promise.a with one of the two error codes; successful navigation never calls
 * promise.a.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.aa;
import com.facebook.react.bridge.ac;
import com.facebook.react.bridge.af;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.utils.FileUtils;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Flow;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class ReactModuleNavigator extends ReactContextBaseJavaModule {
  private static final String ERROR_UNSUPPORTED_PATH = "ev_navigator_unsupported_path";
  private static final String ERROR_INCORRECT_ARGUMENT = "ev_navigator_incorrect_arguments";

  private final CompositeDisposable disposable = new CompositeDisposable();

  private final Context context;
  private final EventServiceApi.CurrentEventService events;

  /**
   * Handlers keyed by the first path segment; attendee, registered in the constructor, is the only
   * one.
   */
  private final Map<String, PathHandler> presenters = new HashMap<>();

  ReactModuleNavigator(
      final ac reactContext,
      final Context context,
      final EventServiceApi.CurrentEventService events,
      final EventDataStore.AttendeeDao attendees) {
    super(reactContext);
    this.context = context;
    this.events = events;

    presenters.put("attendee", (path, promise) -> {
      // Through open the list always holds at least one segment.
      if (path.isEmpty()) {
        promise.a(ERROR_INCORRECT_ARGUMENT, "Attendee ID is missing");
      } else {
        long attendeeId;
        try {
          // Only the first segment is read: attendee/42/x gives id 42, and attendee/abc reports
          // Malformed Attendee ID.
          attendeeId = Long.valueOf(path.get(0));
        } catch (final NumberFormatException error) {
          promise.a(ERROR_INCORRECT_ARGUMENT, "Malformed Attendee ID", error);
          return;
        }

        // The lookup runs on io and the ContactKey is set on the main thread; an error or an empty
        // result both report Attendee not found.
        disposable.add(attendees.findAttendeeById(attendeeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (Consumer<Attendee>) attendee -> Flow.get(context).set(new ContactKey(
                    attendee.getEventId(),
                    attendee.getId(),
                    ContactNameFormatter.formatName(attendee),
                    ContactKey.Source.ATTENDEE)),

                (Consumer<Throwable>) error -> promise.a(ERROR_INCORRECT_ARGUMENT, "Attendee not found", error),
                () -> promise.a(ERROR_INCORRECT_ARGUMENT, "Attendee not found")
            )
        );
      }
    });
  }

  @Override
  public String getName() {
    return "Navigator";
  }

  @af
  public void open(final String path, final aa promise) {
    // Slashes split the path into segments: attendee/42 gives attendee and 42.
    final List<String> pathSegments = new Uri.Builder()
        .appendEncodedPath(path)
        .build()
        .getPathSegments();

    if (pathSegments.size() < 2) {
      promise.a(ERROR_INCORRECT_ARGUMENT, "Path should have at least 2 segment");
    } else {
      final PathHandler handler = presenters.get(pathSegments.get(0));
      if (handler == null) {
        promise.a(ERROR_UNSUPPORTED_PATH, "Unsupported path");
      } else {
        handler.handle(pathSegments.subList(1, pathSegments.size()), promise);
      }
    }
  }

  @af
  public void openUrl(final String url, final aa promise) {
    if (TextUtils2.isEmpty((CharSequence) url)) {
      promise.a(ERROR_INCORRECT_ARGUMENT, "Url cannot be empty");
      return;
    }

    // An exception from parse or resolve ends up as the generic invalid-url error; only the check
    // and the navigation run on the main thread.
    disposable.add(Single.just(url)
        .map(Uri::parse)
        .map((Function<Uri, Uri>) FileUtils::resolve)
        .map(Uri::toString)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (Consumer<String>) link -> {
              // Only http and https links open a web screen; other schemes left after resolving
              // are rejected.
              if (URLUtil.isNetworkUrl(link)) {
                Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(link, null)));
              } else {
                promise.a(ERROR_INCORRECT_ARGUMENT, "Url address is not valid");
              }
            },
            (Consumer<Throwable>) error -> promise.a(ERROR_INCORRECT_ARGUMENT, "Url address is not valid")
        )
    );
  }

  @af
  public void close() {
    // An event id of -1 counts as no current event, and an empty stream defaults to false, so both
    // fall back to a back press.
    disposable.add(events.observeCurrentEvent()
        .map(EventServiceApi.EventState::getEventId)
        .map(id -> id != -1L)
        .toSingle(false)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(have -> {
          if (have) {
            MenuKey.show(Flow.get(context));
          } else {
            UiServices.from(context).getNavigationService().onBackPressed();
          }
        })
    );
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    disposable.clear();
  }

  private interface PathHandler {
    void handle(List<String> path, aa promise);
  }
}
