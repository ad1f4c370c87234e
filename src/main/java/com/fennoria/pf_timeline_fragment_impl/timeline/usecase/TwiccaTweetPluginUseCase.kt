/*
 * Hands one tweet and its author to an external plugin activity named by a ResolveInfo, using the
 * show-tweet action and a fixed set of extras. Nothing happens when either the user or the status
 * is null. Otherwise the status is cached by id before the explicit intent is started from the
 * fragment.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import com.fennoria.db_api.DBCache
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.Twitter4JUtil
import twitter4j.Status
import twitter4j.User

class TwiccaTweetPluginUseCase(private val f: TimelineFragment)
{
    fun showTwiccaPlugin(ri: ResolveInfo, user: User?, status: Status?) {
        if (user == null) {
            return
        }
        if (status == null) {
            return
        }

        // statusをキャッシュしておく
        DBCache.sStatusCache.put(status.id, status)

        val intent = Intent("jp.r246.twicca.ACTION_SHOW_TWEET")
        val activityInfo = ri.activityInfo
        val pName = activityInfo.applicationInfo.packageName
        val cName = activityInfo.name
        // Setting the component makes the intent explicit, so only the activity described by the
        // given ResolveInfo receives it, whatever else declares the action.
        intent.component = ComponentName(pName, cName)

        intent.putExtra(Intent.EXTRA_TEXT, status.text)
        // Ids go out as decimal strings, and created_at is the Date's milliseconds since the epoch
        // as a string, while in_reply_to_status_id is put as a long.
        intent.putExtra("id", status.id.toString())
        intent.putExtra("created_at", status.createdAt.time.toString())
        intent.putExtra("source", Twitter4JUtil.getSourceName(status.source))
        intent.putExtra("in_reply_to_status_id", status.inReplyToStatusId)

        intent.putExtra("user_screen_name", user.screenName)
        intent.putExtra("user_name", user.name)
        intent.putExtra("user_id", user.id.toString())
        intent.putExtra("user_profile_image_url", user.profileImageURLHttps)
        intent.putExtra("user_profile_image_url_mini", user.miniProfileImageURLHttps)
        intent.putExtra("user_profile_image_url_normal", user.profileImageURLHttps)
        intent.putExtra("user_profile_image_url_bigger", user.biggerProfileImageURLHttps)

        // Started with plain startActivity and no result callback, unlike the conversation and
        // translate paths, which go through activity launchers.
        f.startActivity(intent)
    }
}
