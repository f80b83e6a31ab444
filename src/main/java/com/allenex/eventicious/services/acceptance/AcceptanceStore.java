package com.allenex.eventicious.services.acceptance;

import io.reactivex.a_2;
import io.reactivex.s;

/**
 * Reports whether acceptance was recorded, and records it.
 */
public interface AcceptanceStore {

    s<Boolean> isAccepted();

    a_2 accept();
}
