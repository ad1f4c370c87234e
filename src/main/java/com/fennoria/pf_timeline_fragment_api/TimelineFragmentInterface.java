/*
 * Defines what a timeline fragment offers to its rows and owners: URL taps, scroll restore, mute
 * and retweet switches, list reloads and single-item refreshes, along with access to its view
 * model and search text.
 */
package com.fennoria.pf_timeline_fragment_api;

import android.util.LongSparseArray;
import android.view.View;

import twitter4j.TweetComplementaryData;

public interface TimelineFragmentInterface {
    void onTextViewSingleTapURL(String url, int position);

    void restoreScrollPosition();

    boolean isShowPollsProgressResult(long statusId);

    void disableMute(boolean disabled);

    void disableRetweets(boolean disabled);

    void reloadStatusList();

    boolean isRetweetDisabled();

    boolean isMuteEnabled();

    /**
     * Takes two long-keyed maps of TweetComplementaryData, one for original tweets and one for
     * retweets.
     */
    void notifyWithComplementaryMap(
            LongSparseArray<TweetComplementaryData> latestMoreOriginalTweetMap,
            LongSparseArray<TweetComplementaryData> latestMoreRetweetMap);

    void notifyItemChangedDirect(int position);

    int currentPosition(View view);

    boolean isFastScrolling();

    boolean isSearchAndEmptyEdit();

    String getSearchText();

    TimelineFragmentViewModel getViewModel();
}
