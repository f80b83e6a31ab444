/*
 * Supplies a DigitsKeyListener for sign and decimal options, choosing once at class load between a
 * locale-aware factory on API 26 and later and a fallback that ignores the locale.
 */
package com.allenex.eventicious.k;

import android.os.Build;
import android.text.method.DigitsKeyListener;

import java.util.Locale;

public final class DigitsKeyListeners {

  private static DefaultFactory factory;
  static {
    // The locale overload of getInstance exists only from API 26, so older devices use the factory
    // that drops the locale.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      factory = new Api26Factory();
    } else {
      factory = new DefaultFactory();
    }
  }

  public static DigitsKeyListener getDigitsKeyListener(Locale locale,
      boolean sign,
      boolean decimal) {
    return factory.create(locale, sign, decimal);
  }

  private static class DefaultFactory {

    DigitsKeyListener create(Locale locale, boolean sign, boolean decimal) {
      return DigitsKeyListener.getInstance(sign, decimal);
    }
  }

  private static class Api26Factory extends DefaultFactory {

    @Override
    DigitsKeyListener create(Locale locale, boolean sign, boolean decimal) {
      return DigitsKeyListener.getInstance(locale, sign, decimal);
    }
  }
}
