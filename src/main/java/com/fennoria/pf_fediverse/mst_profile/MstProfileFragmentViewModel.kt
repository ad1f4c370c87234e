/*
 * Holds the profile screen's state: the shown account, its relation and two flags, plus a link
 * built from the account's url.
 */
package com.fennoria.pf_fediverse.mst_profile

import android.text.Html
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fennoria.domain.FediverseRelation
import jp.quasatro.util.MyLog
import torvanix.api.entity.Account

class MstProfileFragmentViewModel(handle: SavedStateHandle) : ViewModel() {

    val user = MutableLiveData<Account?>()
    /**
     * Backed by the SavedStateHandle with no default, so its value stays null until something sets
     * the key; being in saved state, it survives process recreation, unlike user and relationship.
     */
    val isHomeProfileTab =
            handle.getLiveData<Boolean>(
                    "isHomeProfileTab"
            )
    val isMe = handle.getLiveData("isMe", false)

    val relationship = MutableLiveData<FediverseRelation>()

    /**
     * Recomputed on each read; if user or its url is missing, it logs a warning and yields an
     * empty string instead of a link.
     */
    val url: CharSequence
        get() {
            if (user.value == null) {
                MyLog.ww("user value is null")
                return ""
            }

            val urlEntity = user.value?.url
            if (urlEntity == null) {
                MyLog.ww("urlEntity is null")
                return ""
            }
            // For url u, the anchor's visible text and its target are both u, parsed into styled
            // text.
            return Html.fromHtml("<a href=\"$urlEntity\">$urlEntity</a>")
        }
}
