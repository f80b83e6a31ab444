package com.allenex.eventicious.ui.web.js;

import android.content.Intent;

import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;

/**
 * Модуль, доступный JS-коду страницы в вебвью.
 */
public interface BridgeModule extends TransitionStep.ViewLifecycleListener, ActivityHost.ActivityResultListener {

    /**
     * Отпускает хранимые ресурсы.
     */
    void release();

    /**
     * Имя модуля, который используется в JS-коде для его получения.
     *
     * @return имя модуля
     */
    String getName();

    /**
     * Redeclared so every module implements it; modules with nothing to do delegate to
     * BridgeLifecycle.
     */
    @Override
    void onActivityResult(int request, int result, Intent data);

    @Override
    void onViewAppeared();

    @Override
    void onViewDisappeared();
}
