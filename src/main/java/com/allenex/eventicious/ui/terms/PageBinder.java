/*
 * Copies a page's title, content and image into a page view; the same binder fills both the pager
 * pages and the single scrolling page.
 */
package com.allenex.eventicious.ui.terms;

final class PageBinder {

    private final PageContract.Page page;
    private final PageContract.PageView view;

    PageBinder(final PageContract.Page page, final PageContract.PageView view) {
        this.page = page;
        this.view = view;
    }

    public void bind() {
        view.setTitle(page.getTitle());
        view.setText(page.getContent());
        view.setImage(page.getImageRes());
    }
}
