/*
 * Router for the country picker. On selection it writes the chosen code into the Flow-bound
 * CountryCodeModel, when one is reachable from the context, and then navigates back. canGoBack
 * performs Flow's goBack and returns its result.
 */
package com.allenex.eventicious.ui.country;

import android.content.Context;

import com.allenex.eventicious.ui.country.adapter.modules.Country;

import flow.Flow;

final class CountrySelectedAction implements CountrySelectorContract.CountrySelectionListener {
    private final Context context;

    CountrySelectedAction(Context context) {
        this.context = context;
    }

    @Override
    public void onCountrySelected(Country country) {
        CountryCodeModel codeModel = Flow.getService("country-code-service:country-code", context);
        if (codeModel != null) {
            codeModel.setCode(country.getCountryCode());
        }
        // Back navigation happens even when no model was found; its result is not used here.
        canGoBack();
    }

    @Override
    public boolean canGoBack() {
        return Flow.get(context).goBack();
    }
}
