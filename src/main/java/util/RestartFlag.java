package util;

import android.content.Context;

public final class RestartFlag {

    /**
     * Stores whether the app is being restarted, in "MySettings".
     */
    public static void set(Context context, boolean value) {
        context.getSharedPreferences("MySettings", Context.MODE_PRIVATE).edit().putBoolean("restart", value).apply();
    }
}
