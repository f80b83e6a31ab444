/*
 * Implements the profile card's router on top of Flow: each action looks up the Flow bound to the
 * stored Context and replaces or pops its history, so the Context must belong to a Flow-managed
 * screen.
 */
package com.allenex.eventicious.ui.profile.card;

import android.content.Context;

import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.photo.PhotoKey;
import com.allenex.eventicious.ui.profile.edit.EditProfileKey;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.WebLinksHandlingPolicy;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Flow;

final class ProfileCardNavigator implements ProfileCardContract.Router {
    private final Context context;

    ProfileCardNavigator(final Context context) {
        this.context = context;
    }

    @Override
    public void openUrl(final String url) {
        // The URL opens in a web screen titled with the terms title string and the default link
        // handling policy.
        Flow.get(context)
            .set(new WebKey(WebResourceFactory.createUrl(url, context.getString(R.string.terms_webview_title)),
                false, WebLinksHandlingPolicy.createDefaultPolicy()));
    }

    @Override
    public void openEdit() {
        // Mode 1 makes the edit screen add its settings, hide and logout section and report a back
        // stack size of 1.
        Flow.get(context).set(new EditProfileKey(1));
    }

    @Override
    public void openPhoto(final String title, final String photoUri) {
        Flow.get(context).set(new PhotoKey(title, photoUri));
    }

    @Override
    public void close() {
        MenuKey.show(Flow.get(context));
    }

    @Override
    public boolean canGoBack() {
        // Not a pure query: it pops the Flow history when it can and returns whether that
        // happened.
        return Flow.get(context).goBack();
    }
}
