/*
 * Extracts hashtags from comment text and keeps one hashtag string in shared preferences under a
 * single key.
 */
package com.fennoria.compose.usecase

import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLog
import com.twitter.twittertext.Extractor

class AlmeTorDelegate {
    /**
     * Returns the tags joined by spaces with "#" put back, e.g. "a #x b #y" gives "#x #y"; the
     * result is empty when there are no tags.
     */
    fun extractHashtagText(commentText: String) = Extractor().extractHashtags(commentText).joinToString(" ") {"#$it"}

    fun loadHashtags(): String? {
        return PrefUtil.getSharedPreferences().getString("HashtagsForAlmeTorMode", null)
    }

    fun saveHashtags(hashtagsText: String) {
        MyLog.dd("実況モード用ハッシュタグの保存 [$hashtagsText]")
        val pref = PrefUtil.getSharedPreferences()
        pref.edit().also {
            it.putString("HashtagsForAlmeTorMode", hashtagsText)
            it.apply()
        }
    }

}
