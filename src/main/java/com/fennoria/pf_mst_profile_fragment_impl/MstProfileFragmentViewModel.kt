/*
 * Holds the profile screen's state: the shown account, its relationship and two flags from the
 * SavedStateHandle, with isMe false when absent.
 */
package com.fennoria.pf_mst_profile_fragment_impl

import android.text.Html
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import jp.quasatro.util.MyLog
import torvanix.api.entity.Account
import torvanix.api.entity.Relationship

class MstProfileFragmentViewModel(
    handle: SavedStateHandle,
) : ViewModel() {
    val user = MutableLiveData<Account?>()

    val isHomeProfileTab = handle.getLiveData<Boolean>("isHomeProfileTab")
    val isMe = handle.getLiveData("isMe", false)

    val relationship = MutableLiveData<Relationship?>()

    val doRenderEvent = SingleLiveEvent<Unit>()

    /**
     * Wraps the account url in an anchor whose text and href are both that url; if the user or its
     * url is null, it logs which one and returns an empty string.
     */
    fun getUrl(): CharSequence {
        val url: String?
        if (user.value == null) {
            url = "user value is null"
        } else {
            val urlEntity = user.value?.url
            if (urlEntity != null) {
                return Html.fromHtml("<a href=\"$urlEntity\">$urlEntity</a>")
            }
            url = "urlEntity is null"
        }
        MyLog.ww(url)
        return ""
    }
}
