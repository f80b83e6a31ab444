/*
 * Checks how the App's locale manager picks the app language. It sets the JVM default locale
 * before each resolveLocale call and, in one test, saves a chosen locale first. Locale.setDefault
 * changes the default for the whole JVM, so the device default is captured when each test instance
 * is made and restored in tearDown. Picasso's singleton is cleared because each test makes a new
 * App.
 */
package com.allenex.eventicious.services.locale;

import com.allenex.eventicious.App;
import com.allenex.eventicious.testing.EventEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The app's language as App's locale manager resolves it (supported: en-US, ru-RU; default en-US).
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    /**
     * Captured when the test instance is created, before the test changes the default.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(deviceLocale);
        EventEntry.forgetImageCache();
    }

    @Test
    public void deviceLanguageIsMatchedToASupportedLocaleOrTheDefault() {
        final LocaleManager manager = App.from(RuntimeEnvironment.getApplication()).getComponent().getSettings();
        Locale.setDefault(new Locale("ru", "RU"));
        assertEquals("ru-RU", manager.resolveLocale().getLanguageCountry());
        // Same language, other country: the supported entry of that language.
        Locale.setDefault(new Locale("ru", "UA"));
        assertEquals("ru-RU", manager.resolveLocale().getLanguageCountry());
        Locale.setDefault(new Locale("de", "DE"));
        // No supported locale speaks German, so the default en-US is used.
        assertEquals("en-US", manager.resolveLocale().getLanguageCountry());
    }

    @Test
    public void chosenLanguageWinsOverTheDevice() {
        final LocaleManager manager = App.from(RuntimeEnvironment.getApplication()).getComponent().getSettings();
        manager.saveLocale(new AppLocale("ru-RU"));
        // The device is set to a supported locale after the save, so only the saved choice can
        // explain the ru-RU result.
        Locale.setDefault(new Locale("en", "US"));
        assertEquals("ru-RU", manager.resolveLocale().getLanguageCountry());
    }
}
