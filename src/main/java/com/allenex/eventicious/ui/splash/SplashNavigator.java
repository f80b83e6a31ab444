package com.allenex.eventicious.ui.splash;

import android.content.Context;

import com.allenex.eventicious.ui.events.EventsKey;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.terms.TermsKey;

import flow.Direction;
import flow.Flow;
import flow.e;

final class SplashNavigator implements Splash.SplashRouter {

    private final Context context;

    SplashNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void showMenu() {
        final Flow flow = Flow.a(context);
        final e history = flow.a();
        if (history.c() > 1) {
            flow.a(history.f().a(1).d(), Direction.REPLACE);
        } else {
            // With one entry or fewer, MenuKey is pushed forward.
            flow.a(new MenuKey(), Direction.FORWARD);
        }
    }

    @Override
    public void showEvents() {
        final Flow flow = Flow.a(context);
        final e history = flow.a();
        if (history.c() > 1) {
            flow.a(history.f().a(1).d(), Direction.REPLACE);
        } else {
            // With one entry or fewer, EventsKey is pushed forward.
            flow.a(new EventsKey(), Direction.FORWARD);
        }
    }

    @Override
    public void showTerms() {
        // Always pushes TermsKey forward, whatever the history size.
        Flow.a(context).a(new TermsKey(), Direction.FORWARD);
    }
}
