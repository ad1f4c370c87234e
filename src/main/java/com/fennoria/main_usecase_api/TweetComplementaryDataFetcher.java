/*
 * Declares a fetcher whose reserve takes an Activity and a list of long ids, with getters for a
 * time value and two id counts.
 */
package com.fennoria.main_usecase_api;

import android.app.Activity;

import java.util.List;

public interface TweetComplementaryDataFetcher {

    long getGetReservedAt();
    int getTargetIdsCount();
    int getLoadingIdsCount();

    void reserve(Activity activity, List<Long> ids);
}
