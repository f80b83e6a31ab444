/*
 * A Runnable that calls start on the given controller, so KeyboardPaddingAdjuster can post the
 * start and later remove it.
 */
package com.allenex.eventicious.utils.keyboard;

final class KeyboardStartRunnable implements Runnable {
    private final KeyboardController controller;

    private KeyboardStartRunnable(KeyboardController controller) {
        this.controller = controller;
    }

    static Runnable create(KeyboardController controller) {
        return new KeyboardStartRunnable(controller);
    }

    @Override
    public void run() {
        controller.start();
    }
}
