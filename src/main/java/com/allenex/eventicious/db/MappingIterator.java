/*
 * Wraps an iterator and converts each element as it is read. Removal, closing, indexed access and
 * JDBC unwrapping are forwarded to the wrapped iterator. Each optional feature throws
 * UnsupportedOperationException when the wrapped iterator lacks the matching interface.
 */
package com.allenex.eventicious.db;

import io.requery.util.CloseableIterator;
import io.requery.util.IndexAccessible;

import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.Iterator;

class MappingIterator<I, O> implements CloseableIterator<O>, IndexAccessible<O>, Wrapper, Iterator<O> {

    private Converter<? super I, ? extends O> mapper;
    private Iterator<? extends I> iterator;

    /**
     * Creates an uninitialized iterator.
     */
    MappingIterator() {
    }

    /**
     * Both fields must be set for iteration to work. The no-argument constructor leaves them
     * unset.
     */
    MappingIterator(final Iterator<? extends I> iterator, final Converter<? super I, ? extends O> mapper) {
        this.iterator = iterator;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public O next() {
        return map(iterator.next());
    }

    @Override
    public void remove() {
        iterator.remove();
    }

    /**
     * Subclasses can override this to change how next converts elements.
     */
    protected O map(final I value) {
        return mapper.convert(value);
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        if (iterator instanceof Wrapper) {
            return ((Wrapper) iterator).unwrap(iface);
        }
        // When the wrapped iterator is not a Wrapper, this throws instead of reporting false, and
        // isWrapperFor does the same.
        throw new UnsupportedOperationException("Iterator is not a Wrapper");
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        if (iterator instanceof Wrapper) {
            return ((Wrapper) iterator).isWrapperFor(iface);
        }
        throw new UnsupportedOperationException("Iterator is not a Wrapper");
    }

    /**
     * Closing is passed on only to a CloseableIterator. Any other iterator makes close throw.
     */
    @Override
    public void close() {
        if (iterator instanceof CloseableIterator) {
            ((CloseableIterator) iterator).close();
        } else {
            throw new UnsupportedOperationException("Iterator is not a CloseableIterator");
        }
    }

    @Override
    public O get(final int index) {
        if (iterator instanceof IndexAccessible) {
            final IndexAccessible<I> accessible = (IndexAccessible<I>) iterator;
            // Indexed reads call the mapper directly rather than map, so an override of map does
            // not reach get.
            return mapper.convert(accessible.get(index));
        } else {
            throw new UnsupportedOperationException("Iterator is not a IndexAccessible");
        }
    }

    @Override
    public int position() {
        if (iterator instanceof IndexAccessible) {
            return ((IndexAccessible<?>) iterator).position();
        } else {
            throw new UnsupportedOperationException("Iterator is not a IndexAccessible");
        }
    }
}
