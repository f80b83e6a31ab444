package com.allenex.eventicious.ui.events;

import io.reactivex.b.g;

/**
 * Pushes each state it receives into the subject, so search outcomes reach the same stream that
 * states() returns.
 */
final class SubjectForwarder implements g<SearchContract.State> {
    private final io.reactivex.subjects.a<SearchContract.State> subject;

    private SubjectForwarder(final io.reactivex.subjects.a<SearchContract.State> subject) {
        this.subject = subject;
    }

    static g<SearchContract.State> of(final io.reactivex.subjects.a<SearchContract.State> subject) {
        return new SubjectForwarder(subject);
    }

    @Override
    public void b(final SearchContract.State state) {
        subject.b(state);
    }
}
