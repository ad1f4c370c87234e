/*
 * Holds state for one Misskey user's profile: the loaded user, the relation, flags read from saved
 * state, a clickable profile link and a cached server emoji map. onCreate must run before the link
 * getter or the emoji loader is used, because both read the tab account instance name from the
 * pager view model it stores.
 */
package com.fennoria.pf_fediverse.mky_profile

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import fw.b0_2
import misskey4j.entity.Emoji
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MkyProfileFragmentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val user = MutableLiveData<User>()
    /**
     * No default is given, so this LiveData holds no value until the key exists in saved state.
     */
    val isHomeProfileTab = savedStateHandle.getLiveData<Boolean>("isHomeProfileTab")
    /**
     * Falls back to false when saved state has no isMe entry.
     */
    val isMe = savedStateHandle.getLiveData("isMe", false)
    val relation = MutableLiveData<b0_2>()
    lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set
    val logger by lazy {
        MyLogger("")
    }

    fun onCreate(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
    }

    /**
     * Returns an empty string when there is no user or no resolvable URL. Otherwise the
     * HTML-escaped URL becomes both the href and the text of a Spanned anchor.
     */
    val urlAsCharSequence: CharSequence
        get() {
            if (user.value == null) {
                logger.ww("user value is null")
                return ""
            }
            val tabAccountInstanceName = pagerFragmentViewModel.tabAccountInstanceName
            val actualUrl = user.value?.actualUrl(tabAccountInstanceName)
            if (actualUrl == null) {
                logger.ww("urlEntity is null")
                return ""
            }
            // escape the URL so that it cannot inject markup
            val escapedUrl = TextUtils.htmlEncode(actualUrl)
            val text = "<a href=\"$escapedUrl\">$escapedUrl</a>"
            return Html.fromHtml(text)
        }

    var misskeyCachedEmojiMap: Map<String, Emoji>? = null

    /**
     * Loads emojis only while the map is null; once it is set, later calls just log and return.
     * After the load on Dispatchers.Default, the user LiveData is set to its own value on Main so
     * that observers render again with the emojis.
     */
    fun loadMisskeyServerEmojisIfNeed() {
        if (misskeyCachedEmojiMap != null) {
            logger.dd { "\u7d75\u6587\u5b57\u30ed\u30fc\u30c9\u6e08\u307f[${misskeyCachedEmojiMap?.size}]" }
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            misskeyCachedEmojiMap = MkyEmojisRepository(logger, pagerFragmentViewModel.tabAccountInstanceName).loadEmojisAsMap()
            // notify user to recompose with new emojis
            withContext(Dispatchers.Main) {
                user.value = user.value
            }
        }
    }

}
