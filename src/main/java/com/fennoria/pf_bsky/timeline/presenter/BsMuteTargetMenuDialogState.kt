/*
 * Immutable state carrying the timeline post that a mute-target menu dialog is shown for.
 */
package com.fennoria.pf_bsky.timeline.presenter

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

data class BsMuteTargetMenuDialogState(val status: FeedDefsFeedViewPost)
