package com.allenex.eventicious.ui.common.utils;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Реализация набора слушателей изменения фокуса на вью.
 */
final class CompositeFocusChangeListener implements View.OnFocusChangeListener {

    /** Зарегистрированне обработчики фокуса */
    private final List<View.OnFocusChangeListener> listeners = new LinkedList<>();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Listeners run in the order they were added. A listener must not add or remove listeners
        // from inside this callback, because the list is iterated directly.
        for (View.OnFocusChangeListener listener : listeners) {
            listener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Добавляет новый обработчик фокуса.
     * @param listener Обработчик фокуса
     */
    public void addListener(View.OnFocusChangeListener listener) {
        // Duplicates are kept, and each registration is called.
        listeners.add(listener);
    }

    /**
     * Удаляет обработчик фокуса из хранилища.
     * @param listener Обработчик фокуса
     */
    public void removeListener(View.OnFocusChangeListener listener) {
        // Removes only the first matching registration.
        listeners.remove(listener);
    }
}
