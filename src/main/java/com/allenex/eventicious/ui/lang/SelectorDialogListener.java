/*
 * Callbacks from the language dialog: a confirmed locale, or a back press reported as a cancel.
 */
package com.allenex.eventicious.ui.lang;

import com.allenex.eventicious.services.locale.AppLocale;

interface SelectorDialogListener {
    void onLanguageSelected(LanguageSelectorDialog dialog, AppLocale locale);

    void onCancel(LanguageSelectorDialog dialog);
}
