/*
 * Immutable value holding a background image URL, a logo URL, a title and a color int, all fixed
 * at construction. IndependentChatView reads them to tint the toolbar, set the event name and load
 * both images.
 */
package com.allenex.eventicious.ui.chat.independent;

class ConferenceBranding {

    private final String backgroundUrl;
    private final String logoUrl;
    private final String title;
    private final int color;

    ConferenceBranding(String backgroundUrl, String logoUrl, String title, int color) {
        this.backgroundUrl = backgroundUrl;
        this.logoUrl = logoUrl;
        this.title = title;
        this.color = color;
    }

    String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    String getLogoUrl() {
        return this.logoUrl;
    }

    String getTitle() {
        return this.title;
    }

    int getColor() {
        return this.color;
    }
}
