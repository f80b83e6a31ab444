// Stand-in for react-native-image-picker's permission host (com.imagepicker), which no registry
// serves; written from the app's callers.
package com.imagepicker.b;

import com.facebook.react.modules.core.PermissionListener;

/**
 * An activity that passes permission results on to the listener it is given.
 */
public interface a {
    void setPermissionListener(PermissionListener listener);
}
