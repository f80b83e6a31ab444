package com.allenex.eventicious.i;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import io.reactivex.l;
import io.reactivex.n;

public final class ContentObservables {

  public static l<Uri> observeUri(Context context, Uri uri, boolean notifyForDescendants) {
    return l.a((n<Uri>) emitter -> {
      // new Handler() binds to the subscribing thread's looper and throws on a thread without one,
      // so subscribe from a looper thread.
      final ContentObserver observer = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
          super.onChange(selfChange, uri);

          emitter.a(uri);
        }
      };

      emitter.a(() -> {
        context.getContentResolver().unregisterContentObserver(observer);
      });

      context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
    });
  }

  public static l<Uri> observeTimeFormat(Context context) {
    // Watches the system 12/24-hour time setting only.
    return ContentObservables.observeUri(context, Settings.System.getUriFor("time_12_24"), false);
  }
}
