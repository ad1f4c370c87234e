// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// the date format of the API's created_at and started_at strings.
package brisatro

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TaittsuuUtil {
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
}
