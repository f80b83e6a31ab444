/*
 * Wraps a WebResource so that its title is only read when call runs, letting WebViewModel build a
 * deferred Maybe around it.
 */
package com.allenex.eventicious.ui.web;

import com.allenex.eventicious.ui.web.resources.WebResource;

import java.util.concurrent.Callable;

final class TitleCallable implements Callable<String> {

    private final WebResource resource;

    private TitleCallable(final WebResource resource) {
        this.resource = resource;
    }

    static Callable create(final WebResource resource) {
        return new TitleCallable(resource);
    }


    @Override
    public String call() {
        return resource.getTitle();
    }
}
