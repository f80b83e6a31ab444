package com.allenex.eventicious.db;

import io.requery.util.d;
import io.requery.util.g;

import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.Iterator;

/**
 * Applies the converter to each element of a wrapped iterator. Wrapper, close and index calls
 * delegate only when the wrapped iterator also implements those types, and throw
 * UnsupportedOperationException otherwise.
 */
class MappingIterator<I, O> implements d<O>, g<O>, Wrapper, Iterator<O> {

    private Converter<? super I, ? extends O> mapper;
    private Iterator<? extends I> iterator;

    /**
     * Creates an uninitialized iterator.
     */
    MappingIterator() {
    }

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

    protected O map(final I value) {
        return mapper.convert(value);
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        if (iterator instanceof Wrapper) {
            return ((Wrapper) iterator).unwrap(iface);
        }
        throw new UnsupportedOperationException("Iterator is not a Wrapper");
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        if (iterator instanceof Wrapper) {
            return ((Wrapper) iterator).isWrapperFor(iface);
        }
        throw new UnsupportedOperationException("Iterator is not a Wrapper");
    }

    @Override
    public void close() {
        if (iterator instanceof d) {
            ((d) iterator).close();
        } else {
            throw new UnsupportedOperationException("Iterator is not a CloseableIterator");
        }
    }

    /**
     * Index access calls the converter directly, so an override of map does not apply here.
     */
    @Override
    public O a(final int index) {
        if (iterator instanceof g) {
            final g<I> accessible = (g<I>) iterator;
            return mapper.convert(accessible.a(index));
        } else {
            throw new UnsupportedOperationException("Iterator is not a IndexAccessible");
        }
    }
}
