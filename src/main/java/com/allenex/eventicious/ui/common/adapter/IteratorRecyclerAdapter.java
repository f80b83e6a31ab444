package com.allenex.eventicious.ui.common.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.l.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.requery.util.CloseableIterator;
import io.requery.util.IndexAccessible;

import java.io.Closeable;
import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.Iterator;

/**
 * Base recycler view adapter class that supports an iterator performed against some backing store.
 *
 * @param <T>  the type contained within the iterator.
 * @param <VH> the view holder class type to use with this adapter.
 */
public abstract class IteratorRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> implements Closeable {

    /**
     * This holds only the current query. It is cleared rather than disposed, so later performQuery
     * calls can still add to it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private Iterator<T> iterator;

    /**
     * Performs the query, invoking {@link #setResult} on success, or {@link #onQueryError(Throwable)} on
     * error. Calling {@link #performQuery()} multiple times will terminate the previous running query if
     * in progress.
     */
    protected void performQuery() {
        disposable.clear();
        // Results arrive on the main thread, where notifyDataSetChanged and the closing of the
        // previous iterator must run.
        disposable.add(query().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setResult, this::onQueryError));
    }

    /**
     * Associate the new result iterator. Any previous result iterator will be
     * closed if it's a {@link CloseableIterator}
     *
     * @param iterator to associate to this adapter
     */
    protected void setResult(final Iterator<T> iterator) {
        // The old iterator is closed before the field is replaced, so its cursor is released.
        if (this.iterator instanceof CloseableIterator) {
            ((CloseableIterator)this.iterator).close();
        }

        this.iterator = iterator;

        notifyDataSetChanged();
    }

    /**
     * Called when an error occurs while performing the query.
     *
     * @param e the error which occurred during a query.
     */
    protected void onQueryError(Throwable e) {

    }

    @Override
    public final void onBindViewHolder(final VH holder, final int position) {
        onBindViewHolder(getItem(position), holder, position);
    }

    private T getItem(final int index) {
        // The result must be set and must implement IndexAccessible. Items are read by position
        // rather than by walking the iterator.
        Preconditions.checkNotNull("iterator should not be null here", iterator);

        if (!(iterator instanceof IndexAccessible)) {
            throw new RuntimeException("Adapter requires IndexAccessible iterator");
        }

        @SuppressWarnings("unchecked")
        final IndexAccessible<T> accessibleIterator = (IndexAccessible<T>)iterator;

        return accessibleIterator.get(index);
    }

    @Override
    public void close() {
        // Clearing cancels a pending query so its result cannot arrive after closing.
        disposable.clear();

        // Only a closeable iterator is dropped. After that the item count is zero until the next
        // query delivers.
        if (iterator instanceof CloseableIterator) {
            ((CloseableIterator)iterator).close();
            iterator = null;
        }
    }

    @Override
    public int getItemCount() {
        // The count is zero until the first result arrives.
        if (iterator == null) {
            return 0;
        } else {
            try {
                // The iterator must implement Wrapper and unwrap to a Cursor; otherwise the cast
                // throws ClassCastException. Taking the count from the cursor avoids iterating.
                final Cursor cursor = Wrapper.class.cast(iterator).unwrap(Cursor.class);
                return cursor.getCount();
            } catch (final SQLException e) {
                // SQLException is checked, so it is rethrown unchecked to fit the getItemCount
                // signature.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Detaching cancels any pending query and closes a closeable result.
        close();
    }

    /**
     * Should be implemented to perform the query to associate to {@link #iterator}. The outer
     * iterator wrapper should support {@link Wrapper}.
     *
     * @return the query to perform
     */
    protected abstract Observable<Iterator<T>> query();

    /**
     * Called when binding a ViewHolder to the RecyclerView.
     *
     * @param item     the model for this position in the RecyclerView
     * @param holder   the view holder representing the view to bind
     * @param position the position of the current view
     */
    protected abstract void onBindViewHolder(final T item, final VH holder,
                                             final int position);

}
