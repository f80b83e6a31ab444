/*
 * Supplies the country picker's rows. It inflates i_country for each holder and fills in the
 * country name and the calling code with a leading "+". When a country is passed to a(Country), it
 * is emitted through a PublishRelay, which getSelections exposes as an Observable. attachTo
 * registers the module with an adapter by calling a(adapter).
 */
package com.allenex.eventicious.ui.country.adapter.modules;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cuttingedge.adapter2recycler.Adapter;
import com.cuttingedge.adapter2recycler.b.a;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.powernestle.mercurydevelios.R;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

/**
 * Binds the country rows (name and "+code") and publishes the tapped country.
 */
public final class CountrySelectionModule extends a<ViewHolder<View>, Country> implements c<Country> {

    /**
     * A PublishRelay stores nothing, so a country is delivered only to subscribers that exist at
     * that moment; a relay also never terminates, so getSelections never completes or errors.
     */
    private final Relay<Country> selections = PublishRelay.create();

    /**
     * Registers this module with the adapter.
     */
    @SuppressWarnings("rawtypes")
    public void attachTo(final Adapter.ModularAdapter adapter) {
        a(adapter);
    }

    /**
     * The countries the user taps.
     */
    public Observable<Country> getSelections() {
        return selections;
    }

    @Override
    public ViewHolder<View> a(final ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and the RecyclerView adds the row itself.
        return new ViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_country, parent, false));
    }

    @Override
    public void a(final ViewHolder<View> holder, final Country item) {
        final View view = holder.getView();
        ((TextView) view.findViewById(R.id.country_item_name)).setText(item.getCountryName());
        ((TextView) view.findViewById(R.id.country_item_code)).setText("+" + item.getCountryCodeForRegion());
    }

    @Override
    public void a(final Country item) {
        // Emits the item on the calling thread to everyone currently subscribed to getSelections.
        selections.accept(item);
    }
}
