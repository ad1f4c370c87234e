/*
 * Parses ISO 8601 timestamps into a Calendar by rewriting the zone into the form ISO_FORMAT
 * accepts. A trailing 'Z' becomes '+0000', and an offset such as '+09:00' loses its last colon to
 * become '+0900'. Parse errors escape unchecked through rethrow.
 */
package ad.web;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Utility class for parsing dates in ISO 8601 format. */
public final class DateParser
{

    public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public static Calendar parseToCalendar(String date) {
        try {
            int zIndex = date.lastIndexOf('Z');
            if (zIndex >= 0) {
                date = date.substring(0, zIndex) + "+0000";
            } else {
                int colonIndex = date.lastIndexOf(':');
                // An input with neither a 'Z' nor a colon is rejected before parsing.
                if (colonIndex < 0) {
                    throw new ParseException("Invalid length", 0);
                } else {
                    date = date.substring(0, colonIndex) + date.substring(colonIndex + 1);
                }
            }
            Date time = ISO_FORMAT.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            return calendar;
        } catch (Throwable e) {
            // A ParseException, or the NullPointerException thrown for null input, leaves
            // unchanged and without a checked declaration.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
