/*
 * Converts a string-keyed map into an Android Bundle by testing each value against a fixed set of
 * boxed primitive and text types and calling the matching typed put method.
 */
package com.allenex.eventicious.h;

import android.os.Bundle;

import java.util.Map;

public final class BundleUtils {

  public static Bundle toBundle(Map<String, Object> map) {
    final Bundle bundle;
    // A null map gives a null bundle, not an empty one, so callers must handle null.
    if (map == null) {
      bundle = null;
    } else {
      bundle = new Bundle();
      for (Map.Entry<String, Object> entry : map.entrySet()) {
        final String key = entry.getKey();
        final Object value = entry.getValue();
        // Values of any other type, including null values, match no branch and are dropped without
        // error.
        if (value instanceof Byte) {
          bundle.putByte(key, (Byte) value);
        } else if (value instanceof Boolean) {
          bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Character) {
          bundle.putChar(key, (Character) value);
        } else if (value instanceof String) {
          bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
          bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Double) {
          bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
          bundle.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
          bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
          bundle.putLong(key, (Long) value);
        } else if (value instanceof Short) {
          bundle.putShort(key, (Short) value);
        }
      }
    }
    return bundle;
  }
}
