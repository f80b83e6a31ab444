/*
 * Robolectric tests that enter an event, open a component by scrolling its menu until the tile
 * shows, and then check screens Robolectric cannot fully render by reaching into their internals.
 * The map's pins are read by reflection from its presenter's data source, the web page's
 * JavaScript bridges are taken from the shadow WebView and called as the page would, and the floor
 * plan picker and alert are driven through Robolectric's shadow popup menu and dialog. Every wait
 * polls with settle until TIMEOUT_MS runs out, and the assertion that follows reports the failure
 * instead of the test hanging.
 */
package com.allenex.eventicious.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;
import com.allenex.eventicious.ui.web.js.AlertBridge;
import com.allenex.eventicious.ui.web.js.DataProviderBridge;
import com.google.maps.android.clustering.ClusterItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import static com.allenex.eventicious.testing.EventEntry.settle;
import static com.allenex.eventicious.testing.EventEntry.tap;
import static com.allenex.eventicious.testing.EventEntry.texts;
import static com.allenex.eventicious.testing.EventEntry.waitForId;
import static com.allenex.eventicious.testing.EventEntry.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event's map, web and React screens, opened from its menu as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MapWebReactTest {

    /**
     * Upper bound for each polling loop; once it runs out, the next assertion fails with what was
     * found.
     */
    private static final long TIMEOUT_MS = 15000;

    @BeforeClass
    public static void servers() throws Exception {
        AppServers.start();
    }

    @After
    public void close() throws Exception {
        EventEntry.close();
    }

    /**
     * The map screen has the event's two tabs. Play services' map view cannot draw here, so it never
     * hands the global map its map; the pins its presenter computes from the event's map data are
     * checked instead. The floor plans tab shows the first plan and switches to another.
     */
    @Test
    public void mapShowsTheEventsPinsAndFloorPlans() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        openFromMenu(activity, "Maps");
        waitForText(activity, "City map");

        final List<ClusterItem> pins = globalMapPins(waitForId(activity, "global_map"));
        final List<String> titles = new ArrayList<>();
        for (ClusterItem pin : pins) {
            // Formats each pin as title|snippet|lat,lng with four decimals, using Locale.ROOT so
            // the decimal mark is always a dot; a latitude of 42.34671 becomes 42.3467.
            titles.add(String.format(Locale.ROOT, "%s|%s|%.4f,%.4f", pin.getTitle(), pin.getSnippet(),
                    pin.getPosition().latitude, pin.getPosition().longitude));
        }
        // List equality checks the order of the pins as well as their contents.
        assertEquals(Arrays.asList("Expo Center|Main venue|42.3467,-71.0972", "Evening party|Day 1, 19:00|42.3496,-71.0783"), titles);

        // Searches only inside the tab layout, so another shown view with the same text is never
        // tapped instead.
        tap(activity, textIn(waitForId(activity, "pager_view_tab_layout"), "Floor plans"));
        waitForText(activity, "Ground floor");
        tap(activity, waitForId(activity, "indoor_select_map_button"));
        // Takes the popup the select button just opened; it must list exactly two plans, with the
        // second one titled Second floor.
        final PopupMenu selector = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, selector.getMenu().size());
        final MenuItem second = selector.getMenu().getItem(1);
        assertEquals("Second floor", second.getTitle().toString());
        // Calls the popup's click listener directly, which is how the shadow lets a menu item be
        // chosen.
        shadowOf(selector).getOnMenuItemClickListener().onMenuItemClick(second);
        settle(500);
        assertEquals("Second floor", ((TextView) waitForId(activity, "indoor_selected_map_name")).getText().toString());
    }

    /**
     * The zipped web component opens its page from the unpacked zip, and the page's bridges answer:
     * the data provider returns the event's settings, an alert calls the page back once OK is tapped.
     */
    @Test
    public void webComponentOpensItsPageWithItsBridges() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        openFromMenu(activity, "Venue guide");
        final WebView page = waitForPage(activity);
        // The URL is the failure message, so a wrong path shows up in the report; the page must
        // come from the unpacked zip's index.html.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("-unpacked/index.html"));

        final DataProviderBridge dataProvider = (DataProviderBridge) shadowOf(page).getJavascriptInterface("JsDataProvider");
        // getEventSettings returns the settings as a JSON string, which is parsed to check the id
        // and color.
        final JSONObject settings = new JSONObject(dataProvider.getEventSettings());
        assertEquals(101, settings.getInt("id"));
        assertEquals("#FF6F58FB", settings.getString("color"));
        assertEquals("101", dataProvider.getCurrentEventId());

        ((AlertBridge) shadowOf(page).getJavascriptInterface("JsAlerts")).showAlert("Saved", "Your answers are saved.", "onAlertClosed");
        settle(500);
        final AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        // Tapping OK must make the bridge call the page back with the callback's name and true.
        assertEquals("window._ev_internal.evaluateCallback(\"onAlertClosed\", true)", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** The React component's zip is fetched and unpacked, and its module starts from the bundle in it. */
    @Test
    public void reactComponentStartsItsModuleFromTheUnpackedBundle() throws Exception {
        final Activity activity = EventEntry.enter("Mobile Dev Summit");
        openFromMenu(activity, "Quiz");
        final View root = waitForId(activity, "react_view");
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The React root shows no text until the module has started, so the loop polls until text
        // appears or time runs out.
        while (texts(root).isEmpty() && System.currentTimeMillis() < end) {
            settle(100);
        }
        // The shown text has the module name on its first line and the bundle path on its second;
        // the path must end in the unpacked bundle and be a real file on disk.
        final String[] shown = texts(root).get(0).split("\n");
        assertEquals("Quiz", shown[0]);
        assertTrue(shown[1], shown[1].endsWith("-unpacked/index.bundle"));
        assertTrue(shown[1], new File(shown[1]).isFile());
    }

    /** Scrolls the event menu down, as a user does, until the tile shows, and taps it. */
    private static void openFromMenu(final Activity activity, final String title) throws Exception {
        final RecyclerView menu = (RecyclerView) waitForId(activity, "menu_view");
        // At most 20 scrolls of a third of the menu's height each, stopping as soon as the title
        // is in the menu; if it never shows, waitForText below is left to fail.
        for (int i = 0; i < 20 && !texts(menu).contains(title); i++) {
            menu.scrollBy(0, menu.getHeight() / 3);
            settle(200);
        }
        tap(activity, waitForText(activity, title));
    }

    /** The shown text view with this text inside the view. */
    private static View textIn(final View view, final String text) {
        // Depth-first search that skips hidden subtrees and compares with contentEquals, so styled
        // CharSequence text matches too; returns null when nothing matches.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the web screen's page to be loaded into its web view. */
    private static WebView waitForPage(final Activity activity) throws Exception {
        final ViewGroup container = (ViewGroup) waitForId(activity, "web_view_container");
        // Casts the container's first child to WebView, so another view there fails at this line.
        final WebView page = (WebView) container.getChildAt(0);
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        // A null last-loaded URL means no page has been loaded yet.
        while (shadowOf(page).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertNotNull("no page loaded", shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** The pins the global map's presenter takes from its data source, as it would hand them to the map. */
    @SuppressWarnings("unchecked")
    private static List<ClusterItem> globalMapPins(final View mapView) throws Exception {
        View screen = mapView;
        // Climbs parents until the class's simple name is GlobalMapView, matching by name since
        // the class is not referenced directly.
        while (!screen.getClass().getSimpleName().equals("GlobalMapView")) {
            screen = (View) screen.getParent();
        }
        // Reads the private presenter field and then its dataSource; renaming either one makes
        // this throw NoSuchFieldException.
        final Object source = field(field(screen, "presenter"), "dataSource");
        final Method observePins = source.getClass().getDeclaredMethod("observePins");
        observePins.setAccessible(true);
        final List<List<ClusterItem>> lists = new ArrayList<>();
        ((Observable<List<ClusterItem>>) observePins.invoke(source)).take(1).subscribe(lists::add);
        final long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (lists.isEmpty() && System.currentTimeMillis() < end) {
            settle(100);
        }
        // Exactly one list must have arrived; an empty one means the source never emitted within
        // the timeout.
        assertEquals(1, lists.size());
        return lists.get(0);
    }

    /**
     * Looks the field up only on the object's own runtime class with getDeclaredField, so a field
     * declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(final Object owner, final String name) throws ReflectiveOperationException {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
