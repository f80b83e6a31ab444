/*
 * Immutable page value holding a title, content text and drawable id. TermsDataSource creates it
 * either from the strings source's terms with image 0 or from the bundled arrays.
 */
package com.allenex.eventicious.ui.terms;

import android.support.annotation.DrawableRes;

final class TermsPage implements PageContract.Page {

    private final String title;
    private final String content;
    private final int imageRes;

    TermsPage(final String title, final String content, @DrawableRes final int imageRes) {
        this.title = title;
        this.content = content;
        this.imageRes = imageRes;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }
}
