/*
 * Declares the pieces a search screen passes between its parts. The view emits SearchChange values
 * (typed query text or a clicked event) through changes() and receives SearchViewState transitions
 * through publish(). The interactor takes a Query, can retry, and exposes its results as a stream
 * of immutable State snapshots. A SearchViewState pairs the previous and next SearchState with an
 * AdapterItems holder that the next state uses when it animates or resolves.
 */
package com.allenex.eventicious.ui.events;

import android.support.v4.util.Pair;

import com.allenex.eventicious.db.entities.EventInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

interface SearchContract {

    interface Interactor {
        Observable<State> states();

        void search(Query query);

        void retry();
    }

    final class State {

        static State ofItems(List<IndexedEvent> items, Query query) {
            return new State(false, false, items, query);
        }

        /**
         * Same as ofItems, but this is the only factory that sets hasDiff; ofFlagged is the only
         * one that sets flagged, and ofEmpty gives the same field values as ofItems with an empty
         * list.
         */
        static State ofItemsWithDiff(List<IndexedEvent> items, Query query) {
            return new State(true, false, items, query);
        }

        static State ofFlagged(Query query) {
            return new State(false, true, Collections.emptyList(), query);
        }

        static State ofEmpty(Query query) {
            return new State(false, false, Collections.emptyList(), query);
        }

        final boolean hasDiff;

        final boolean flagged;

        final List<IndexedEvent> items;

        final Query query;

        private State(boolean hasDiff, boolean flagged, List<IndexedEvent> items, Query query) {
            this.hasDiff = hasDiff;
            this.flagged = flagged;
            this.items = items;
            this.query = query;
        }
    }

    final class Query {
        final String text;

        Query(String text) {
            this.text = text;
        }
    }

    interface SearchPresenter {
        void attach(SearchView2 view);

        void detach();
    }

    interface SearchView2 {
        Observable<SearchChange> changes();

        void publish(SearchContract.SearchViewState state);

        void hideKeyboard();
    }


    // Transition from the previous search state (first) to the next one (second)
    final class SearchViewState extends Pair<SearchState, SearchState> {

        SearchViewState(SearchState from, SearchState to, AdapterItems stateHolder) {
            super(from, to);
            this.stateHolder = stateHolder;
        }

        SearchViewState(Pair<SearchState, SearchState> p, AdapterItems stateHolder) {
            this(p.first, p.second, stateHolder);
        }

        final AdapterItems stateHolder;

        /**
         * True only when the label changes to the given one. For example, searching to found is
         * entering found but not entering searching, and a transition whose two sides share a
         * label is neither entering nor leaving that label.
         */
        boolean isEntering(SearchState state) {
            return !first.sameLabelAs(state) && second.sameLabelAs(state);
        }

        boolean isLeaving(SearchState state) {
            return first.sameLabelAs(state) && !second.sameLabelAs(state);
        }

        /**
         * Passes the given ResultsView and this transition's holder to the target state's showIn.
         */
        Completable animate(SearchState.ResultsView transitions) {
            return second.showIn(transitions, stateHolder);
        }

        /**
         * Keeps the previous state and swaps the target for whatever it resolves to against the
         * same holder.
         */
        SearchViewState withNewState() {
            return new SearchViewState(first, second.resolve(stateHolder), stateHolder);
        }
    }


    final class SearchChange {
        final String query;
        final EventInfo event;

        /**
         * ofQuery and ofEvent each leave the other field null, so consumers can tell the two kinds
         * apart by which field is set; EMPTY carries an empty query and no event.
         */
        static final SearchChange EMPTY = new SearchChange("", null);

        static SearchChange ofQuery(String query) {
            return new SearchChange(query, null);
        }

        static SearchChange ofEvent(EventInfo event) {
            return new SearchChange(null, event);
        }

        private SearchChange(String query, EventInfo event) {
            this.query = query;
            this.event = event;
        }

    }

    interface EventSelectionListener {
        void onEventClick(EventInfo event);
    }

}
