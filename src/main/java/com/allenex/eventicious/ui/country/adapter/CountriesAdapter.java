/*
 * A ModularAdapter for Country rows that starts with a new empty list tied to the given
 * RecyclerView; it adds no behaviour of its own, and row binding comes from modules registered on
 * it.
 */
package com.allenex.eventicious.ui.country.adapter;

import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.country.adapter.modules.Country;

import java.util.ArrayList;

/**
 * The country list's adapter; its rows are bound by {@link com.allenex.eventicious.ui.country.adapter.modules.CountrySelectionModule}.
 */
public final class CountriesAdapter extends Adapter.ModularAdapter<ViewHolder, Country> {

    public CountriesAdapter(final RecyclerView recyclerView) {
        super(new Adapter.a<>(recyclerView, new ArrayList<>()));
    }
}
