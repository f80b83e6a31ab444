/*
 * Decides whether the user must pick a language and either picks it silently or shows a dialog.
 * When locale selection is enabled in the config and no locale has been saved, a single supported
 * locale is saved at once; with several, a dialog is built around a repository and presenter, and
 * the choice is saved by the dialog handler. The listener is told only when the saved locale
 * differs from the default Locale. The dialog field holds the open dialog and is cleared on
 * dismiss, which keeps at most one open.
 */
package com.allenex.eventicious.ui.lang;

import android.app.Activity;
import android.content.Context;

import com.allenex.eventicious.App;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.services.locale.LocaleManager;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class LanguageSelector {

    private final Context context;
    private final LocaleChangeListener listener;

    private final LocaleManager settings;

    private LanguageSelectorDialog dialog;

    public LanguageSelector(final LocaleChangeListener listener, final Context context) {
        this.listener = listener;
        this.context = context;

        settings = App.from(context).getComponent().getSettings();
    }

    /**
     * Returns true while a dialog is open or when a choice was needed, whether it was made
     * silently or by a new dialog; false means nothing had to be chosen.
     */
    public boolean showIfNeeded(final Activity activity) {
        if (dialog != null) {
            return true;
        }

        final App.AppComponent component = App.from(context).getComponent();
        final AppConfig config = component.getConfig();
        final LocaleManager localeManager = component.getSettings();

        final boolean needToDisplay = config.getLocale().isEnabled() && localeManager.getSavedLocale() == null;

        if (!needToDisplay) {
            return false;
        }

        final List<String> locales = config.getLocale().getSupportedLocales();

        // With one supported locale there is nothing to choose, so it is saved directly without a
        // dialog.
        if (locales.size() == 1) {
            final AppLocale appLocale = new AppLocale(locales.get(0));
            localeManager.saveLocale(appLocale);

            if (!Locale.getDefault().equals(appLocale.getLocale())) {
                listener.onLocaleChanged();
            }
        } else {
            final LanguageSelectorDialog dialog = new LanguageSelectorDialog(activity);
            // The default locale is passed as the one to sort first, and the resolved locale
            // drives the dialog's title texts.
            dialog.setPresenter(new LanguagePresenterImpl(new LanguageRepository(context.getAssets(),
                    localeManager.getDefaultLocale(),
                    new HashSet<>(locales),
                    localeManager.resolveLocale())));
            dialog.setListener(new DialogEventHandler(activity));
            // Clearing the field on dismiss lets a later showIfNeeded build a new dialog.
            dialog.setOnDismissListener(d -> this.dialog = null);
            this.dialog = dialog;
            this.dialog.show();
        }
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the listener stops any later click or back press from saving a locale or
            // leaving the activity.
            dialog.setListener(null);
            dialog = null;
        }
    }

    private final class DialogEventHandler implements SelectorDialogListener {
        private final Activity activity;

        private DialogEventHandler(final Activity activity) {this.activity = activity;}

        @Override
        public void onLanguageSelected(final LanguageSelectorDialog dialog, final AppLocale appLocale) {
            dialog.dismiss();
            settings.saveLocale(appLocale);

            if (!Locale.getDefault().equals(appLocale.getLocale())) {
                listener.onLocaleChanged();
            }
        }

        @Override
        public void onCancel(final LanguageSelectorDialog dialog) {
            // A cancel is passed on as a back press to the hosting activity.
            activity.onBackPressed();
        }
    }

    public interface LocaleChangeListener {
        void onLocaleChanged();
    }
}
