/*
 * Describes the view model behind a legacy timeline fragment: display-mode flags and their
 * toggles, a status list read by position with change notifications, caches of translated text for
 * each translation engine keyed by a Long id, and a settable Misskey emoji cache.
 */
package com.fennoria.pf_api

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.TranslatedText

import java.util.ArrayList
import java.util.HashMap

import misskey4j.entity.Emoji

interface LegacyTimelineFragmentViewModel {
    val pagerFragmentViewModel: PagerFragmentViewModel
    val mMediaOnlyMode: Boolean
    val mShowFirstRTOnlyMode: Boolean
    fun toggleMediaOnlyMode()
    val statusListSize: Int
    fun notifyListDataChanged()
    fun notifyListDataChanged(position: Int)
    fun toggleFirstRTOnlyMode()
    fun notifyListDataChangedWithComplementaryRendering(complementaryTotalCount: ArrayList<Int>)
    fun setAllPagerObjectsNotLoading(type: ListData.Type)
    fun getStatusList(position: Int): ListData
    val debugInfo: String
    val translatedTextByGoogleCloudMap: HashMap<Long, TranslatedText>
    val translatedTextByDeepLMap: HashMap<Long, TranslatedText>
    val translatedTextByMLKitMap: HashMap<Long, TranslatedText>
    /**
     * Nullable and writable, so readers must handle the case where no emoji map has been set.
     */
    var misskeyCachedEmojiMap: Map<String, Emoji>?
}
