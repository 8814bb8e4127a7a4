/*
 * Starts an activity for a class, copying each map entry into the Intent as a string extra; the
 * map must not be null, and an empty map starts the activity with no extras.
 */
package com.fendano.app.chizi.util;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class IntentUtil {

    /**
     * Starts the activity with each entry as a string extra.
     */
    public static void actionStart(Context context, Class<?> cls, Map<String, String> extras) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        context.startActivity(intent);
    }
}
