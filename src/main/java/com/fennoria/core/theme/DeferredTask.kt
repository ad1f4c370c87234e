/*
 * Runs one of four deferred bodies chosen by taskId, casting the untyped first and second values
 * to the types that body needs. Ids 0 to 2 pass the pair to a log-message builder on a theme
 * converter, a profile view model or a mute-menu presenter. Any other id builds a map from names
 * to element indices over e_2 and c_2. Callers construct the object and then invoke it with no
 * arguments.
 */
package com.fennoria.core.theme

import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2
import iw.b_2
import java.util.LinkedHashMap
import torvanix.api.entity.Status
import tr.e_2
import wr.c_2
import wr.u_2
import xr.s_2
import xr.y_2

// Several deferred bodies sharing one class; taskId selects which one runs
class DeferredTask(
    val taskId: Int,
    val first: Any?,
    val second: Any?
): () -> Any? {

    /**
     * Fixes taskId at 2, so the mute-menu branch receives myId and status.
     */
    constructor(myId: String, status: Status) : this(2, myId, status)

    override fun invoke(): Any? {
        return when (taskId) {
            0 -> {
                // If first or second has the wrong type for the chosen branch, the cast throws
                // ClassCastException.
                val url: String = first as String
                val themeUrl: ThemeUrl = second as ThemeUrl
                ThemeUrlConverter.convertLogMessage(url, themeUrl)
            }
            1 -> {
                val user: b_2 = first as b_2
                val misskeyFollowInfo: FediverseRelation = second as FediverseRelation
                MkyProfileViewModel.toggleFollowLogMessage(user, misskeyFollowInfo)
            }
            2 -> {
                val myId: String = first as String
                val status: Status = second as Status
                MstMuteTargetMenuPresenter2.buildMuteMenuLogMessage(myId, status)
            }
            else -> {
                val descriptor = first as e_2
                val json = second as c_2
                val namesMap = LinkedHashMap<String, Int>()
                y_2.d(descriptor, json)
                // Each name maps to the first element index that claimed it, so element 0 with
                // names a and b followed by element 1 with b throws on b.
                for (i in 0 until descriptor.d()) {
                    // only an element carrying exactly one names annotation contributes
                    val namesAnnotation = descriptor.f(i).filterIsInstance<u_2>().singleOrNull() ?: continue
                    for (name in namesAnnotation.names) {
                        val entity = if (descriptor.kind == tr.j_2.b_2.a) "enum value" else "property"
                        if (namesMap.containsKey(name)) {
                            throw s_2(
                                "The suggested name '" + name + "' for " + entity + " " + descriptor.e(i) +
                                        " is already one of the names for " + entity + " " +
                                        descriptor.e(namesMap.getValue(name)) + " in " + descriptor
                            )
                        }
                        namesMap[name] = i
                    }
                }
                // With no names found it returns an empty map instead of the LinkedHashMap;
                // otherwise the map keeps insertion order.
                if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
        }
    }
}
