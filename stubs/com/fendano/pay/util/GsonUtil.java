// Replacement for the pay library's GsonUtil (not served here): only its shared Gson.
package com.fendano.pay.util;

import com.google.gson.Gson;

public class GsonUtil {
    public static final Gson GSON = new Gson();
}
