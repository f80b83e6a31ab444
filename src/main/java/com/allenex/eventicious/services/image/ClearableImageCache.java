/*
 * Declares one clear operation for image caches that can be emptied; RequiredImageCache implements
 * it.
 */
package com.allenex.eventicious.services.image;

public interface ClearableImageCache {
    void clear();
}
