/*
 * Receives errors from RxJava and unwraps UndeliverableException to its cause. It then sorts the
 * result: VM errors, ThreadDeath, linkage errors, NullPointerException, IllegalArgumentException
 * and IllegalStateException go to the current thread's uncaught exception handler. IOException and
 * InterruptedException are dropped, and anything else is logged.
 */
package com.allenex.eventicious.services;

import com.allenex.eventicious.logging.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;

public class RxErrorHandler implements Consumer {

  @Override
  public void accept(Object throwable) {
    // The Consumer is raw, so the argument arrives as Object and is cast; callers must pass a
    // Throwable.
    handleError((Throwable) throwable);
  }

  public void handleError(Throwable e) {
    if (e instanceof UndeliverableException) {
      // Unwrapping lets the checks below classify the real error; a null cause leaves e null,
      // which matches no instanceof and reaches the log branch.
      e = e.getCause();
    }
    if (e instanceof VirtualMachineError || e instanceof ThreadDeath || e instanceof LinkageError) {
      // fatal errors go to the uncaught exception handler
      Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    } else if (e instanceof IOException || e instanceof InterruptedException) {
      // ignored
    } else if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
      // Handled like fatal errors rather than logged.
      Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    } else if (e instanceof IllegalStateException) {
      Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    } else {
      Logger.error("RxJava", "Undeliverable exception received", e);
    }
  }

}
