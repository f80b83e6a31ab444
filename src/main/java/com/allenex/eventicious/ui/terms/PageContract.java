/*
 * Defines the page model that PageBinder reads and the view it fills, so one page source can drive
 * either page layout.
 */
package com.allenex.eventicious.ui.terms;

import android.support.annotation.DrawableRes;

interface PageContract {

    interface Page {

        String getTitle();

        String getContent();

        int getImageRes();
    }

    interface PageView {

        void setTitle(final String title);

        void setText(final String content);

        void setImage(@DrawableRes final int image);
    }
}
