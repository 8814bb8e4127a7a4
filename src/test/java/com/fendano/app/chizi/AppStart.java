/*
 * A runnable launch rather than a check, asserting nothing. It starts MemberServer on
 * MemberServer.PORT with data from MemberServer.DATA and resolves the launcher activity through
 * the package manager. It then brings that activity through create, start and resume with the
 * launch intent, and prints the visible screen and every dialog still showing.
 */
package com.fendano.app.chizi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.app.chizi.view.RulerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.MemberServer;

/**
 * The README's start command, not one of the tests: starts the replacement server from stubs/,
 * launches the manifest's launcher activity with its Application as a phone would, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = MemberServer.start(MemberServer.PORT, new File(MemberServer.DATA));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class name comes from the launch intent, so what is printed is whatever the
            // manifest declares as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("== " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The isShowing filter skips any listed dialog that has already been dismissed.
                if (dialog.isShowing()) {
                    System.out.println("== " + dialog.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            // Stopping with no delay also runs when the launch throws, so the port is freed for
            // the next run.
            server.stop(0);
        }
    }

    /**
     * Prints depth-first and skips any view that is not VISIBLE, together with its children. A
     * RulerView prints one line with its reading, unit and flip state; a ruler at 3.18 cm flipped
     * prints "[ruler] 3.18 cm, flipped". A TextView with text prints that text, and only other
     * groups are descended into.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RulerView) {
            RulerView ruler = (RulerView) view;
            System.out.println("[ruler] " + ruler.getValue() + (ruler.getUnitType() == RulerView.Unit.CM ? " cm" : " inch")
                    + (ruler.isLeft() ? ", flipped" : ""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
