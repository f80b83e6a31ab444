/*
 * Wraps ContentObserver registration as an observable that emits the changed Uri on each content
 * change and unregisters the observer when the subscription is disposed.
 */
package com.allenex.eventicious.i;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public final class ContentObservables {

  public static Observable<Uri> observeUri(Context context, Uri uri, boolean notifyForDescendants) {
    return Observable.create((ObservableOnSubscribe<Uri>) emitter -> {
      // new Handler() binds to the subscribing thread's looper, so subscription needs a looper
      // thread and onChange is delivered there.
      final ContentObserver observer = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
          super.onChange(selfChange, uri);

          emitter.onNext(uri);
        }
      };

      // The cancellable is set before registering, so disposal always has an unregister step in
      // place.
      emitter.setCancellable(() -> {
        context.getContentResolver().unregisterContentObserver(observer);
      });

      context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
    });
  }

  public static Observable<Uri> observeTimeFormat(Context context) {
    return ContentObservables.observeUri(context, Settings.System.getUriFor("time_12_24"), false);
  }
}
