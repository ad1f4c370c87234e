/*
 * Logs debug and error messages under a tag made of "TRuntime." plus a name. Log.isLoggable is
 * checked first, so the debug message is never formatted when that level is off.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLogger {

    public static void debug(String name, String msg, Object arg) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(msg, arg));
        }
    }

    public static void error(String name, String msg, Exception exception) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, exception);
        }
    }

    public static String tagFor(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return "TRuntime.".concat(name);
        }
        // Tags are limited to 23 characters before API 26
        String tag = "TRuntime.".concat(name);
        // The prefix is 9 characters, so names up to 14 characters pass unchanged; "Scheduler"
        // gives "TRuntime.Scheduler" (18), while a 20-character name is cut to 23, which keeps
        // isLoggable from rejecting long tags on older releases.
        if (tag.length() > 23) {
            return tag.substring(0, 23);
        }
        return tag;
    }
}
