/*
 * Looks up a drawable resource id by its name in the application's own package through
 * Resources.getIdentifier, which is slower than referring to the R field.
 */
package com.allenex.eventicious.util.resources;

import android.content.Context;

/**
 * Finds drawables of the application by name.
 */
public final class DrawableResolver {

    private DrawableResolver() {
    }

    /**
     * The id of the drawable with the given name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
