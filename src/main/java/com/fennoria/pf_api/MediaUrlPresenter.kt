/*
 * Declares three ways to open media from a ComponentActivity. The first opens a ListData item at a
 * selected index. The second opens an image viewer from a selected URL with media, video and
 * optional local image lists. The third opens a movie player with an optional image, description
 * and web URL.
 */
package com.fennoria.pf_api

import androidx.activity.ComponentActivity
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.RenderVideoEntity
import com.fennoria.db_api.listdata.ListData

interface MediaUrlPresenter {
    fun openMediaOfListData(
        activity: ComponentActivity,
        data: ListData,
        selected: Int,
    )

    fun openMediaForImageViewer(
        activity: ComponentActivity,
        selectedUrl: String,
        mediaList: List<RenderMediaEntity>,
        urlList: List<RenderVideoEntity>,
        localImageList: List<String>?,
    )

    fun openMoviePlayer(
        activity: ComponentActivity,
        videoUrl: String,
        imageUrl: String?,
        description: String?,
        webViewUrl: String?,
    )
}
