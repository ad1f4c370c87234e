/*
 * Opens media for timeline items in three ways: a URL together with its media and video entity
 * lists, a movie player for a URL, account name and tweet id, or the media at a position within
 * one ListData item.
 */
package com.fennoria.pf_timeline_fragment_api;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.shared_api.RenderMediaEntity;
import com.fennoria.shared_api.RenderVideoEntity;

import java.util.List;

public interface MediaUrlPresenter {
    void openMedia(ComponentActivity activity, String url, List<RenderMediaEntity> mediaEntities, List<RenderVideoEntity> videoEntities);

    void openMoviePlayer(Activity activity, String url, String accountName, String tweetId);

    void openMediaOfListData(ComponentActivity activity, ListData item, int position);
}
