/*
 * Loads one page of Twitter users belonging to a color label. The page starts at mStartIndex in
 * that label's user ids, sorted in descending order, and holds at most 100 users. The ids are sent
 * through lookupUsers inside the pager's rate-limit wrapper. mRequestSize records how many ids
 * were requested, so the caller can compute the next start index. The result is dropped when the
 * pager's current job has stopped.
 */
package com.fennoria.pf_timeline_fragment_impl.friend.usecase

import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.allOrderedColorBoxes
import com.fennoria.pf_timeline_fragment_impl.friend.UserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import jp.quasatro.util.MyLog
import twitter4j.ResponseList
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.User
import java.util.Arrays

internal class ColorLabelMemberLoadUseCase(
    private val f: UserTimelineFragment,
    private val mStartIndex: Int
) {
    private val logger = f.logger

    companion object {
        /**
         * Does a linear scan of the ordered boxes for a matching raw id. It logs an error and
         * returns null if nothing matches.
         */
        fun getTargetColorBox(colorId: Long): ColorBox? {
            val boxes = ColorLabel.allOrderedColorBoxes
            for (box in boxes) {
                if (box.colorBoxId.rawValue == colorId) {
                    return box
                }
            }
            MyLog.ee("color id not found[$colorId]")
            return null
        }
    }

    /**
     * Stays 0 until a load reaches the size calculation. It is not updated when the color id is
     * unknown.
     */
    var mRequestSize: Int = 0

    @Throws(TwitterException::class)
    private fun doInBackgroundWithInstanceFragment(twitter: Twitter, fragment: UserTimelineFragment): ResponseList<User>? {
        val colorId = fragment.paneInfo.param.colorId
        val targetLabelColor = getTargetColorBox(colorId) ?: return null

        val userIds = targetLabelColor.userIdsForTwitter.toTypedArray()
        // Sorting in descending order keeps page offsets consistent between calls; for example,
        // ids {5, 9, 2} become [9, 5, 2].
        Arrays.sort(userIds) { o1, o2 -> -o1!!.compareTo(o2!!) } // reverse
        // With 250 ids, a start index of 0 requests 100 and a start index of 200 requests 50.
        // mStartIndex must not exceed the id count, or the array size below becomes negative.
        mRequestSize =
            if (targetLabelColor.userIdsForTwitter.size - mStartIndex > 100) 100 else targetLabelColor.userIdsForTwitter.size - mStartIndex
        val userIds2 = LongArray(mRequestSize)
        for (i in userIds2.indices) {
            userIds2[i] = userIds[mStartIndex + i]
        }
        val rl =
            fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit("/twitter/" + fragment.paneType, "lookupUsers") {
                twitter.lookupUsers(*userIds2)
            }

        return if (rl == null) {
            logger.i("result is null")
            null
        } else if (fragment.pagerFragmentViewModel.isCurrentJobRunning()) {
            rl // success
        } else {
            logger.i("task canceled")
            null
        }
    }

    suspend fun loadAsync(): ResponseList<User>? {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) { twitter: Twitter ->
            doInBackgroundWithInstanceFragment(twitter, f)
        }
    }
}
