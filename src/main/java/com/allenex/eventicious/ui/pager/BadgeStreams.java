package com.allenex.eventicious.ui.pager;

/**
 * Neither method reads the source argument it is given.
 */
public abstract class BadgeStreams {

    // Both streams default to an empty stream.
    public static io.reactivex.l badgeTextsOf(PagerTab.BadgeSource source) {
        return io.reactivex.l.e();
    }

    public static io.reactivex.l badgeClearsOf(PagerTab.BadgeSource source) {
        return io.reactivex.l.e();
    }
}
