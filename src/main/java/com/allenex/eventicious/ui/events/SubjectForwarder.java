/*
 * A Consumer that pushes every received search state into a BehaviorSubject. SearchModelImpl
 * subscribes its search pipeline with it, so results reach subscribers of states(), and the latest
 * one is replayed to late subscribers.
 */
package com.allenex.eventicious.ui.events;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.BehaviorSubject;

final class SubjectForwarder implements Consumer<SearchContract.State> {
    private final BehaviorSubject<SearchContract.State> subject;

    private SubjectForwarder(final BehaviorSubject<SearchContract.State> subject) {
        this.subject = subject;
    }

    static Consumer<SearchContract.State> of(final BehaviorSubject<SearchContract.State> subject) {
        return new SubjectForwarder(subject);
    }

    @Override
    public void accept(final SearchContract.State state) {
        subject.onNext(state);
    }
}
