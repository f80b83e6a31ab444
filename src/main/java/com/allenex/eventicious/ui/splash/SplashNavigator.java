/*
 * Carries out splash routing with Flow, either returning to an earlier screen or starting a fresh
 * history with a single key.
 */
package com.allenex.eventicious.ui.splash;

import android.content.Context;

import com.allenex.eventicious.ui.events.EventsKey;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.terms.TermsKey;

import flow.Direction;
import flow.Flow;
import flow.History;

final class SplashNavigator implements Splash.SplashRouter {

    private final Context context;

    SplashNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void showMenu() {
        final Flow flow = Flow.get(context);
        final History history = flow.getHistory();
        // With more than one key, the top key is popped and Flow moves to the key below by
        // replacement, so [A, B] becomes [A]; with a single key, the history is replaced by
        // MenuKey alone.
        if (history.size() > 1) {
            flow.setHistory(history.buildUpon().pop(1).build(), Direction.REPLACE);
        } else {
            flow.replaceHistory(new MenuKey(), Direction.FORWARD);
        }
    }

    @Override
    public void showEvents() {
        final Flow flow = Flow.get(context);
        final History history = flow.getHistory();
        // Same rule as showMenu, except that a single key is replaced by EventsKey.
        if (history.size() > 1) {
            flow.setHistory(history.buildUpon().pop(1).build(), Direction.REPLACE);
        } else {
            flow.replaceHistory(new EventsKey(), Direction.FORWARD);
        }
    }

    @Override
    public void showTerms() {
        // Always discards the whole history, whatever its size.
        Flow.get(context).replaceHistory(new TermsKey(), Direction.FORWARD);
    }
}
