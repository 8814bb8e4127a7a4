/*
 * Robolectric tests of the ruler's own jobs, driven from MainActivity's menu: reading a dragged
 * pointer in cm and inch, flipping, the menu's six entries and how it closes, and rating through
 * the store. Expected readings are computed from the display's xdpi, not taken from RulerView.
 */
package com.fendano.app.chizi;

import static com.fendano.app.chizi.Screens.drag;
import static com.fendano.app.chizi.Screens.drawnTexts;
import static com.fendano.app.chizi.Screens.find;
import static com.fendano.app.chizi.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.view.ViewGroup;

import com.fendano.app.chizi.activity.MainActivity;
import com.fendano.app.chizi.view.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Measure, switch unit, flip, the main menu, rate. */
@RunWith(RobolectricTestRunner.class)
public class RulerJobsTest {

    private Activity activity;
    private RulerView ruler;
    private float pixelsPerCm;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        ruler = activity.findViewById(R.id.rulerView);
        // xdpi is pixels per inch and an inch is 2.54 cm, so an xdpi of 160 gives about 62.99 px
        // per cm.
        pixelsPerCm = activity.getResources().getDisplayMetrics().xdpi / 2.54f;
    }

    @Test
    public void measureDrawsCmAndReadsTheDraggedPointer() {
        drag(ruler, 200);
        // A 200 px drag reads 200 / pixelsPerCm, about 3.175 at xdpi 160. Tick labels 0, 1 and 2
        // and the reading with its cm label must all be drawn.
        String reading = String.format("%.2f", 200 / pixelsPerCm);
        assertEquals(reading, ruler.getValue());
        assertTrue(drawnTexts(ruler).containsAll(Arrays.asList("0", "1", "2", reading + " 厘米")));
    }

    @Test
    public void switchUnitFromTheMenu() {
        drag(ruler, 200);
        menu(activity, "切换单位");
        assertEquals(RulerView.Unit.INCH, ruler.getUnitType());
        // pixelsPerCm × 2.54 equals xdpi again, so the inch reading is 200 / xdpi, for example
        // "1.25" at xdpi 160.
        String reading = String.format("%.2f", 200 / (pixelsPerCm * 2.54f));
        assertEquals(reading, ruler.getValue());
        assertTrue(drawnTexts(ruler).contains(reading + " 英寸"));
        menu(activity, "切换单位");
        assertEquals(RulerView.Unit.CM, ruler.getUnitType());
    }

    @Test
    public void flipFromTheMenu() {
        menu(activity, "翻转尺子");
        assertTrue(ruler.isLeft());
        menu(activity, "翻转尺子");
        assertFalse(ruler.isLeft());
    }

    @Test
    public void menuListsTheJobsAndClosesOnClick() {
        ViewGroup items = (ViewGroup) Screens.openMenu(activity);
        assertEquals(6, items.getChildCount());
        for (String title : activity.getResources().getStringArray(R.array.main_menu)) {
            assertNotNull(title, find(items, title));
        }
        Screens.click(items, "翻转尺子");
        // The menu closes through a fragment transaction; running pending transactions makes the
        // removal visible before the check.
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("menu"));
        assertTrue(ruler.isLeft());
    }

    @Test
    public void rateOpensTheStoreOrLogsWithoutOne() {
        menu(activity, "评分");
        // The first attempt resolves to the store URI for this package.
        assertEquals("market://details?id=com.fendano.app.chizi",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // With checkActivities(true), starting an unresolvable intent throws
        // ActivityNotFoundException; the app must log it under the AppUtil tag and keep running.
        shadowOf(activity.getApplication()).checkActivities(true);
        menu(activity, "评分");
        assertTrue(ShadowLog.getLogsForTag("AppUtil").get(0).throwable instanceof ActivityNotFoundException);
        assertFalse(activity.isFinishing());
    }
}
