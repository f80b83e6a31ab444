/*
 * Holds a map image's id, URL and pixel size, exposed only through getters.
 */
package com.allenex.eventicious.api.events.content;

public class MapInfo {

    private long id;

    private String url;

    private int width;

    private int height;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
