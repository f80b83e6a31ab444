/*
 * Abstracts an object that can start activities for a result and request permissions, plus nested
 * callback types that receive those results with their request codes.
 */
package com.allenex.eventicious.ui.common.host;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface ActivityHost {

    void startActivityForResult(Intent intent, int requestCode);

    void supportRequestPermissions(String[] permissions, int requestCode);

    Activity getActivity();

    /**
     * grantResults lines up index by index with permissions, as in the platform's permission
     * callback.
     */
    interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode,
                                        @NonNull String permissions[],
                                        @NonNull int[] grantResults);
    }

    interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
