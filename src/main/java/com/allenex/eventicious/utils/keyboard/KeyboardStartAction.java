/*
 * A Runnable that calls start on the controller, so the start can be posted to a view and later
 * removed from its queue.
 */
package com.allenex.eventicious.utils.keyboard;

final class KeyboardStartAction implements Runnable {
    private final KeyboardController controller;

    private KeyboardStartAction(KeyboardController controller) {
        this.controller = controller;
    }

    static Runnable create(KeyboardController controller) {
        return new KeyboardStartAction(controller);
    }

    @Override
    public void run() {
        controller.start();
    }
}
