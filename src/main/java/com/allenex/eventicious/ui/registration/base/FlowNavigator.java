package com.allenex.eventicious.ui.registration.base;

import android.content.Context;

import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.events.EventsKey;

import flow.Direction;
import flow.Flow;

/**
 * A base flow-based navigator for registration.
 */
public abstract class FlowNavigator implements RegistrationContract.RegistrationNavigator {

    /**
     * The flow.
     */
    protected final Flow flow;

    /**
     * The authentication info.
     */
    protected final AuthInfo authInfo;

    /**
     * Creates an instance.
     *
     * @param context  a context
     * @param authInfo an authentication info
     */
    protected FlowNavigator(Context context, AuthInfo authInfo) {
        // Flow.a(context) is called once, here. All later navigation uses that instance.
        this.flow = Flow.get(context);
        this.authInfo = authInfo;
    }

    @Override public void navigateBack() {
        // Back goes to the whole history saved in authInfo with BACKWARD direction, not just one
        // screen back.
        flow.setHistory(authInfo.history.toHistory(), Direction.BACKWARD);
    }

    @Override public void navigateToEvents() {
        // Events replaces the current screen through Direction.REPLACE.
        flow.replaceHistory(new EventsKey(), Direction.REPLACE);
    }

    @Override public boolean canGoBack() {
        return flow.goBack();
    }
}
