package com.allenex.eventicious.db;

/**
 * Converts values of type I to the values of type O.
 */
interface Converter<I, O> {

    /**
     * Converts a value.
     * @param value A value.
     * @return A value.
     */
    O convert(I value);
}
