// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// builds entities from the JSON that the calls keep.
package brisatro

import brisatro.entity.TaiProfileResult
import com.google.gson.Gson
import jp.quasatro.util.MyLogger

class TaittsuuObjectFactory(private val logger: MyLogger) {
    fun createTaiProfileResult(json: String): TaiProfileResult {
        logger.dd { "profile[${json.length}]" }
        return Gson().fromJson(json, TaiProfileResult::class.java)
    }
}
