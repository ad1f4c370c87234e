/*
 * Holds one static LinkedList of ListData for the whole process; the getter returns that same
 * mutable list, so all callers read and change shared contents.
 */
package com.fennoria.core;

import com.fennoria.db_api.listdata.ListData;

import java.util.LinkedList;

public final class TweetSelectActivityStaticData {
    public static final TweetSelectActivityStaticData INSTANCE = new TweetSelectActivityStaticData();

    private TweetSelectActivityStaticData() {
    }

    private static final LinkedList<ListData> sStatusList = new LinkedList<>();

    public final LinkedList<ListData> getSStatusList() {
        return sStatusList;
    }
}
