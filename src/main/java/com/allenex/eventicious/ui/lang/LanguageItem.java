/*
 * An immutable row value: all four fields are set once in the constructor and only read
 * afterwards, and LanguageAdapter reads the flag and the name.
 */
package com.allenex.eventicious.ui.lang;

import android.support.annotation.DrawableRes;

import com.allenex.eventicious.services.locale.AppLocale;

/**
 * One row of the language list: its flag (null when none is known), name, the title the select
 * button takes when the row is picked, and the locale it stands for.
 */
final class LanguageItem {

    /**
     * A boxed Integer, so that null can mean no flag, and LanguageAdapter then hides the flag
     * view; unboxing it without a null check throws.
     */
    @DrawableRes
    private final Integer flagRes;
    private final String name;
    private final String buttonTitle;
    private final AppLocale locale;

    LanguageItem(final Integer flagRes, final String name, final String buttonTitle, final AppLocale locale) {
        this.flagRes = flagRes;
        this.name = name;
        this.buttonTitle = buttonTitle;
        this.locale = locale;
    }

    Integer getFlagRes() {
        return flagRes;
    }

    String getName() {
        return name;
    }

    String getButtonTitle() {
        return buttonTitle;
    }

    AppLocale getLocale() {
        return locale;
    }
}
