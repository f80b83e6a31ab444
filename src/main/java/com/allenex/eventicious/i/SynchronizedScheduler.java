package com.allenex.eventicious.i;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/**
 * A scheduler that wraps an underlying scheduler and runs every task of its workers
 * while holding a shared lock.
 */
public final class SynchronizedScheduler extends Scheduler {

  /**
   * Every worker shares this scheduler's lock, so tasks from different workers never run at the
   * same time.
   */
  @Override
  public Worker createWorker() {
    return newWorker();
  }

  private static final class SynchronizedRunnable implements Runnable {

    private final Runnable runnable;
    private final Object lock;

    private SynchronizedRunnable(Runnable runnable, Object lock) {
      this.runnable = runnable;
      this.lock = lock;
    }

    @Override
    public void run() {
      // The lock is held for the whole task, which serialises it against every task using the same
      // lock, including tasks of other schedulers given that lock.
      synchronized (lock) {
        runnable.run();
      }
    }
  }

  private static final class SynchronizedWorker extends Worker {

    private final Worker worker;
    private final Object lock;

    private SynchronizedWorker(Worker worker, Object lock) {
      this.worker = worker;
      this.lock = lock;
    }

    @Override
    public io.reactivex.disposables.Disposable schedule(Runnable runnable, long l, TimeUnit timeUnit) {
      return worker.schedule(new SynchronizedRunnable(runnable, lock), l, timeUnit);
    }

    @Override
    public void dispose() {
      worker.dispose();
    }

    @Override
    public boolean isDisposed() {
      return worker.isDisposed();
    }
  }

  private final Scheduler scheduler;
  private final Object lock;

  /**
   * Wraps the provided scheduler with a synchronized scheduler.
   *
   * @param scheduler The scheduler to be wrapped.
   */
  public SynchronizedScheduler(Scheduler scheduler) {
    // With a private lock, tasks of this scheduler exclude only each other.
    this(scheduler, new Object());
  }

  /**
   * Wraps the provided scheduler with a synchronized scheduler against the given lock.
   *
   * @param scheduler the scheduler to be wrapped
   * @param lock the object to lock on
   */
  public SynchronizedScheduler(Scheduler scheduler, Object lock) {
    this.scheduler = scheduler;
    this.lock = lock;
  }

  public SynchronizedWorker newWorker() {
    // Each call takes a fresh underlying worker, and disposal is delegated to it.
    return new SynchronizedWorker(scheduler.createWorker(), lock);
  }
}
