/*
 * Hides the soft keyboard by asking the input method manager to hide input from the window token
 * of the activity's decor view.
 */
package com.fendano.app.chizi.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {

    public static void hideInput(Activity activity){
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager!=null)
            inputManager.hideSoftInputFromWindow(activity.getWindow().
                    peekDecorView().getWindowToken(), 0);
    }
}
