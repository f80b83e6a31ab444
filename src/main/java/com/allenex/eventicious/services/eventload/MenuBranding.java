/*
 * Preloads and sizes the images shown in the navigation menu for an event's branding: the menu
 * background, the bottom partner logo and the top logo. The top logo is sized as an icon or as an
 * image depending on its type. Each request builder applies the same shared transformation, and
 * loadLogos turns the ones that apply into Completables and runs them together. The builder
 * methods are public and return Picasso requests without loading them.
 */
package com.allenex.eventicious.services.eventload;

import android.content.Context;
import android.graphics.Point;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.image.ClearableImageCache;
import com.allenex.eventicious.services.image.PicassoCompletables;
import com.allenex.eventicious.services.image.RequiredImageCache;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public final class MenuBranding {
    private static final Transformation logoTransform = new RequiredImageCache.RequiredTransformation();

    public static Completable loadLogos(final Context context, final EventSettings settings) {
        final List<Completable> task = new ArrayList<>(3);

        // With no branding there is nothing to preload, so the update goes on at once.
        if (settings.getBranding() == null) {
            return Completable.complete();
        }

        final String background = settings.getBranding().getMenuBackground();
        if (background != null) {
            task.add(PicassoCompletables.toCompletable(fullWidthImage(context, background)));
        }

        final EventSettings.Branding.MenuLogo bottomMenuLogo = settings.getBranding().getBottomMenuLogo();
        if (bottomMenuLogo != null && bottomMenuLogo.getImage() != null) {
            task.add(PicassoCompletables.toCompletable(partnerLogo(context, bottomMenuLogo.getImage())));
        }

        final EventSettings.Branding.MenuLogo topMenuLogo = settings.getBranding().getTopMenuLogo();
        if (topMenuLogo != null && topMenuLogo.getImage() != null) {
            // A type that matches neither case adds no task for the top logo.
            switch (topMenuLogo.getType()) {
                case ICON: {
                    task.add(PicassoCompletables.toCompletable(headerIcon(context, topMenuLogo.getImage())));
                    break;
                }
                case IMAGE: {
                    task.add(PicassoCompletables.toCompletable(headerImage(context, topMenuLogo.getImage())));
                    break;
                }
            }
        }

        // mergeDelayError starts all added loads at once and reports an error only after every
        // load has finished; an empty list completes immediately.
        return Completable.mergeDelayError(task);
    }

    public static RequestCreator headerIcon(final Context context, final String url) {
        final int size = context.getResources().getDimensionPixelOffset(R.dimen.menu_header_icon_size);
        // Resized to a square whose sides are both the icon dimension.
        return Picasso.get().load(url).resize(size, size).transform(logoTransform);
    }

    public static RequestCreator headerImage(final Context context, final String url) {
        final int size = context.getResources().getDimensionPixelOffset(R.dimen.menu_header_image_width);
        // A height of 0 tells Picasso to keep the aspect ratio, so only the width is fixed.
        return Picasso.get().load(url).resize(size, 0).transform(logoTransform);
    }

    public static RequestCreator fullWidthImage(final Context context, final String url) {
        final Point size = EventUtils.getScreenSize(context);
        // The width is the screen width in pixels at the time of the call, so a screen 1080 pixels
        // wide gives a background 1080 pixels wide.
        return Picasso.get().load(url).resize(size.x, 0).transform(logoTransform);
    }

    public static RequestCreator partnerLogo(final Context context, final String url) {
        final int size = context.getResources().getDimensionPixelOffset(R.dimen.menu_partner_logo_width);
        return Picasso.get().load(url).resize(size, 0).transform(logoTransform);
    }

    public static void clearCache(final Context context) {
        // Clears the image cache held by the app component's image loader.
        getCache(context).clear();
    }

    private static ClearableImageCache getCache(final Context context) {
        return App.from(context).getComponent().getImageLoader();
    }
}
