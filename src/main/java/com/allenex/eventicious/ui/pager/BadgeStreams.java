/*
 * Static badge-stream helpers for a badge source; neither method reads its argument, so
 * subscribers get an immediate completion with no items.
 */
package com.allenex.eventicious.ui.pager;

public abstract class BadgeStreams {

    // Both streams default to an empty stream.
    public static io.reactivex.Observable badgeTextsOf(PagerTab.BadgeSource source) {
        return io.reactivex.Observable.empty();
    }

    public static io.reactivex.Observable badgeClearsOf(PagerTab.BadgeSource source) {
        return io.reactivex.Observable.empty();
    }
}
