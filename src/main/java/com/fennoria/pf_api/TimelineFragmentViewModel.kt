/*
 * Defines what a timeline's view model exposes. This covers change notifications for the whole
 * list, one position, given user ids or fast-scroll rows, indexed access to list entries, and the
 * mode toggles.
 */
package com.fennoria.pf_api

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.TranslatedText
import misskey4j.entity.Emoji

interface TimelineFragmentViewModel {
    fun notifyListDataChanged()
    fun notifyListDataChanged(position: Int)
    fun notifyListDataChangedOfUserIds(userIds: List<String>)
    fun notifyListDataChangedWithComplementaryRendering(currentFastScrollRowList: ArrayList<Int>)
    val statusListSize: Int
    fun getStatusList(position: Int): ListData?
    val pagerFragmentViewModel: PagerFragmentViewModel
    val mMediaOnlyMode: Boolean
    fun toggleMediaOnlyMode()
    val mShowFirstRTOnlyMode: Boolean
    fun toggleFirstRTOnlyMode()
    fun setAllPagerObjectsNotLoading(type: ListData.Type)
    /**
     * Three separate maps hold translated text keyed by a Long id, one for each translation source
     * named in the property.
     */
    val translatedTextByDeepLMap: HashMap<Long, TranslatedText>
    val translatedTextByMLKitMap: HashMap<Long, TranslatedText>
    val translatedTextByGoogleCloudMap: HashMap<Long, TranslatedText>
    val debugInfo: String

    var misskeyCachedEmojiMap: Map<String, Emoji>
}
