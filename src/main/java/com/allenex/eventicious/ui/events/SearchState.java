/*
 * Describes what the search result list shows: a label such as empty, searching or found, and
 * optionally a list of events not yet turned into adapter items. resolve turns a state carrying
 * events into a Plain state that holds the built items, a diff against the items holder's visible
 * list, and the key of that replacement. showIn then hands the items to a results view. The six
 * label-only states are shared singletons created on first use of their holder class.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.ui.events.adapter.item.ClickedItem;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.reactivex.Single;

abstract class SearchState {
    protected final String label;
    protected final com.minyushov.android.adapter2recyclerx.a.b adapter;
    protected final List<com.minyushov.android.adapter2recyclerx.d> items;
    /**
     * Holds the key returned by AdapterItems.replaceItems for resolved states, and 0 otherwise.
     */
    protected final int kind;

    public static SearchState empty() {
        return SearchStates.EMPTY;
    }

    public static SearchState searching() {
        return SearchStates.SEARCHING;
    }

    public static SearchState found() {
        return SearchStates.FOUND;
    }

    public static SearchState foundHidden() {
        return SearchStates.FOUND_HIDDEN;
    }

    public static SearchState notFound() {
        // Wraps the shared NOT_FOUND label with an empty event list, so unlike the other factories
        // this returns a new object on each call.
        return withEvents(SearchStates.NOT_FOUND, Collections.emptyList());
    }

    public static SearchState error() {
        return SearchStates.ERROR;
    }

    /**
     * Only the base state's label is kept; its adapter, items and kind are dropped.
     */
    public static SearchState withEvents(final SearchState base, final List<EventInfo> events) {
        return new WithEvents(base, events);
    }

    private SearchState(final String label) {
        this(label, null, null, 0);
    }

    private SearchState(
            final String label,
            final com.minyushov.android.adapter2recyclerx.a.b adapter,
            final List<com.minyushov.android.adapter2recyclerx.d> items,
            final int kind) {
        this.label = label;
        this.adapter = adapter;
        this.items = items;
        this.kind = kind;
    }

    Completable showIn(final SearchState.ResultsView searchList,
                      final AdapterItems itemsHolder) {
        // States without items complete at once without touching the view. Resolved states pass
        // their items, with null as the adapter argument.
        return Single.just(items != null)
                .filter(hasItems -> hasItems)
                .map(hasItems -> items)
                .flatMapCompletable(items -> Completable.fromAction(() -> {
                    searchList.showSearchResults(items, null);
                }));
    }

    @Override
    public boolean equals(final Object obj) {
        // Items are left out, so two states with the same label, adapter and kind are equal
        // whatever items they hold; WithEvents adds its event list to the check.
        boolean result = false;
        if (obj instanceof SearchState) {
            final SearchState state = SearchState.class.cast(obj);
            result = Objects.equals(label, state.label) &&
                    Objects.equals(adapter, state.adapter) &&
                    state.kind == kind;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps the hash consistent with equality.
        int result = 17;
        result = result * 13 + Objects.hashCode(label);
        result = result * 17 + Objects.hashCode(adapter);
        result = result * 17 + Objects.hashCode(kind);
        return result;
    }

    public boolean sameLabelAs(final SearchState other) {
        // Throws NullPointerException if this state's label is null; every label built here is a
        // string literal or is copied from one.
        return label.equals(other.label);
    }

    public SearchState resolve(final AdapterItems itemsHolder) {
        // Label-only and already resolved states return themselves.
        return this;
    }

    protected abstract SearchState copyWith(
            String label,
            com.minyushov.android.adapter2recyclerx.a.b adapter,
            List<com.minyushov.android.adapter2recyclerx.d> items,
            int kind);

    @Override
    public String toString() {
        return String.format("[%s]", label.toUpperCase());
    }

    private static final class WithEvents extends SearchState {
        private final List<EventInfo> events;

        private WithEvents(final SearchState base,
                           final List<EventInfo> events) {
            super(base.label);
            this.events = events;
        }

        private WithEvents(final String label,
                           final com.minyushov.android.adapter2recyclerx.a.b adapter,
                           final List<com.minyushov.android.adapter2recyclerx.d> items,
                           final List<EventInfo> events,
                           final int kind) {
            super(label, adapter, items, kind);
            this.events = events;
        }

        @Override
        public SearchState resolve(final AdapterItems itemsHolder) {
            // Every event becomes a ClickedItem in the future time position. Example: three events
            // give three items, which are diffed against whatever getVisibleItems returns, and the
            // key from replaceItems becomes the new state's kind. Wrapping the copy in Plain drops
            // the event list and gives a state whose resolve returns itself, so resolving twice
            // does not register the items again.
            final List<com.minyushov.android.adapter2recyclerx.d> items = new ArrayList<>(events.size());
            final TimePosition position = TimePosition.ofFuture();
            for (final EventInfo e : events) {
                items.add(new ClickedItem(e, position));
            }
            // Diff against the items currently held, then register the new ones
            final com.minyushov.android.adapter2recyclerx.a.b adapter = com.minyushov.android.adapter2recyclerx.a.a(
                    new com.minyushov.android.adapter2recyclerx.b(itemsHolder.getVisibleItems(), items));
            final int key = itemsHolder.replaceItems(items);
            return new Plain(copyWith(label, adapter, items, key));
        }

        @Override
        protected SearchState copyWith(final String label,
                                       final com.minyushov.android.adapter2recyclerx.a.b adapter,
                                       final List<com.minyushov.android.adapter2recyclerx.d> items,
                                       final int kind) {
            return new WithEvents(label, adapter, items, events, kind);
        }

        @Override
        public boolean equals(final Object obj) {
            return super.equals(obj) &&
                    obj instanceof WithEvents &&
                    Objects.equals(WithEvents.class.cast(obj).events, events);
        }

        @Override
        public int hashCode() {
            final int result = super.hashCode();
            return result * 13 + Objects.hashCode(events);
        }
    }

    private static final class Plain extends SearchState {
        private Plain(final String label) {
            super(label);
        }

        private Plain(final String label,
                      final com.minyushov.android.adapter2recyclerx.a.b adapter,
                      final List<com.minyushov.android.adapter2recyclerx.d> items,
                      final int kind) {
            super(label, adapter, items, kind);
        }

        Plain(final SearchState base) {
            this(base.label, base.adapter, base.items, base.kind);
        }

        @Override
        protected SearchState copyWith(final String label,
                                       final com.minyushov.android.adapter2recyclerx.a.b adapter,
                                       final List<com.minyushov.android.adapter2recyclerx.d> items,
                                       final int kind) {
            return new Plain(label, adapter, items, kind);
        }
    }

    interface ResultsView {
        void showSearchResults(List<com.minyushov.android.adapter2recyclerx.d> items,
                               com.minyushov.android.adapter2recyclerx.a.b adapter);
    }

    private static final class SearchStates {
        static final SearchState EMPTY = new Plain("empty");
        static final SearchState SEARCHING = new Plain("searching");
        static final SearchState FOUND = new Plain("found");
        static final SearchState FOUND_HIDDEN = new Plain("found_hidden");
        static final SearchState NOT_FOUND = new Plain("not_found");
        static final SearchState ERROR = new Plain("error");
    }
}
