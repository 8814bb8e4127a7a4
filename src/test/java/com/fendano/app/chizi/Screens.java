/*
 * Helpers that let Robolectric tests act on screens by visible text. find walks the view tree
 * depth-first and returns the first TextView whose text matches. click uses find, then drains the
 * main looper so work the click posted has run before the test checks anything. openMenu taps the
 * menu button, forces the pending fragment transaction and returns the "menu" fragment's view,
 * which menu then searches by item title. drag sends one touch gesture at a single x, and
 * drawnTexts records every string a view draws.
 */
package com.fendano.app.chizi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests do on a screen as a user would: find by visible text, click, drag, open the menu.
 */
class Screens {

    /**
     * Children are searched in index order, so the first match found depth-first wins and null
     * means no view shows this text; contentEquals compares characters only, so styled text with
     * the same characters still matches.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        // find gives null for a missing text, so a wrong label makes this throw rather than click
        // nothing.
        find(root, text).performClick();
        // Idling the main looper runs the messages the click posted, so their effects are visible
        // once click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main menu and returns the view that holds its items. */
    static View openMenu(Activity activity) {
        activity.findViewById(R.id.menuBtn).performClick();
        // Fragment transactions commit later; executing the pending ones here lets
        // findFragmentByTag find the "menu" fragment with its view already created.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("menu").getView();
    }

    /** Opens the main menu and clicks the item with this title. */
    static void menu(Activity activity, String item) {
        click(openMenu(activity), item);
    }

    static void drag(View view, float x) {
        // All three events have time 0 and land at (x, 100), so a view that follows the touch ends
        // at x; e.g. drag(v, 50) sends down, move and up at (50, 100).
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
        }
    }

    /** The texts a view draws. */
    static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        // The canvas has no bitmap, and only the drawText(String, float, float, Paint) overload is
        // recorded; text drawn through any other overload is not collected.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
