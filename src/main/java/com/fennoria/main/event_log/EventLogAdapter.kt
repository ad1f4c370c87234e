/*
 * Binds event-log list items to rows of an ArrayAdapter-backed list. getView reuses or inflates a
 * row and branches on the item type. Pager rows show only a "..." line with their icons hidden.
 * Event-log rows go through renderEventLog, which fills both text lines from one
 * SpannableStringBuilder, lets prepareIcon pick an account picture from the caller-supplied
 * drawable map, and maps the event type to an event icon. Rows are recycled through convertView,
 * so each branch sets the visibility of the views it uses instead of relying on the layout.
 */
package com.fennoria.main.event_log

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.fennoria.core.event_log.EventLogAdapterUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.EventLog.EventType
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.main.R
import com.fennoria.main.event_log.ShowEventLogPresenter.EventLogListItem
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.TPDateTimeUtil

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import jp.quasatro.util.toCommaSeparatedString
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

class EventLogAdapter(
    private val mActivity: Activity,
    private val mItems: ArrayList<EventLogListItem>,
    private val mInflater: LayoutInflater,
    private val logger: MyLogger,
    private val accountDrawableMap: HashMap<AccountId, Drawable>
) : ArrayAdapter<EventLogListItem>(mActivity, R.layout.layout_event_log_list_item, mItems) {

    /**
     * Inflating with a null parent is what triggers the suppressed lint warning.
     */
    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView_: View?, parent: ViewGroup): View {
        // Reuses the recycled row when the list passes one in, so a row can still carry the
        // previous item's text, icons and visibility.
        val convertView = convertView_ ?: mInflater.inflate(R.layout.layout_event_log_list_item, null)
        val listItem = mItems[position]

        when (listItem.type) {
            EventLogListItem.Type.Pager -> {
                // [...]
                convertView.findViewById<TextView>(R.id.text1).run {
                    visibility = View.VISIBLE
                    text = "..."
                }
                convertView.findViewById<TextView>(R.id.text2).visibility = View.GONE
                // INVISIBLE keeps the account icon's space in the layout, while GONE removes the
                // event icon entirely.
                convertView.findViewById<ImageView>(R.id.accountIcon).visibility = View.INVISIBLE
                convertView.findViewById<ImageView>(R.id.eventIcon).visibility = View.GONE
            }
            EventLogListItem.Type.EventLog -> {
                renderEventLog(listItem, convertView, position)
            }
        }

        return convertView
    }

    private fun renderEventLog(listItem: EventLogListItem, convertView: View, position: Int) {
        // Precondition: items of type EventLog must carry a non-null eventLog, or this throws
        // NullPointerException.
        val eventLog = listItem.eventLog!!

        // 本文テキストを編集
        val builder = SpannableStringBuilder()
        EventLogAdapterUtil.appendLevelLabel(builder, eventLog.level, mActivity)
        // The separator space between the level label and the message is drawn at half size.
        builder.appendWith(" ").relativeSize(0.5f)
        builder.append(EventLogAdapterUtil.typeToMessage(eventLog.type, eventLog.message, mActivity))

        val textView1 = convertView.findViewById<TextView>(R.id.text1).apply {
            text = builder
        }
        textView1.fixTextViewFallbackLineSpacingOnAndroid9OrLater()

        // Date(Long) treats createdAt as milliseconds since the epoch.
        val logDate = Date(eventLog.createdAt)

        // 日付とカウントや所要時間
        builder.clear()
        builder.append(TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, logDate).toString())
        // The extras appear only in debug mode. For example, count=3 and elapsedTime=0 append just
        // " count=3" at 0.8 size; zero or negative values add nothing.
        if (TkConfig.debugMode) {
            if (eventLog.count >= 1) {
                builder.appendWith(" count=" + eventLog.count).relativeSize(0.8f)
            }
            if (eventLog.elapsedTime >= 1) {
                builder.appendWith(" " + eventLog.elapsedTime.toCommaSeparatedString() + "ms").relativeSize(0.8f)
            }

            if (eventLog.url.isNotEmpty()) {
                builder.appendWith(" [url]").relativeSize(0.8f)
            }
        }
        convertView.findViewById<TextView>(R.id.text2).apply {
            visibility = View.VISIBLE
            text = builder
            // The colour is reapplied on every bind, so it follows the current theme.
            setTextColor(Theme.currentTheme.dateTextColor.value)
        }

        // アイコン設定
        convertView.findViewById<ImageView>(R.id.accountIcon).let { iconView: ImageView ->
            iconView.visibility = View.VISIBLE
            prepareIcon(iconView, eventLog, position)
        }

        // イベントアイコン設定
        val eventIcon: IconWithColor = when (eventLog.type) {
            EventType.TweetComposeSuccess   -> TPIcons.newTweet
            EventType.TweetComposeFailed    -> TPIcons.debugInfo
            EventType.TootComposeSuccess    -> TPIcons.newTweet
            EventType.TootComposeFailed     -> TPIcons.debugInfo
            EventType.NoteComposeSuccess    -> TPIcons.newTweet
            EventType.NoteComposeFailed     -> TPIcons.debugInfo
            EventType.BsPostComposeSuccess  -> TPIcons.newTweet
            EventType.BsPostComposeFailed   -> TPIcons.debugInfo
            EventType.NewReply              -> TPIcons.reply
            EventType.NoNewReply            -> TPIcons.reply
            EventType.NewMessage            -> TPIcons.dm
            EventType.NoNewMessage          -> TPIcons.dm
            EventType.NewTweets             -> TPIcons.publicList
            EventType.NoNewTweets           -> TPIcons.publicList
            EventType.NewTweetsFailed       -> TPIcons.debugInfo
            EventType.NewTootsOrNotes           -> TPIcons.publicList
            EventType.NoNewTootsOrNotes         -> TPIcons.publicList
            EventType.NewTootsOrNotesFailed     -> TPIcons.debugInfo
            EventType.NewBsPosts            -> TPIcons.publicList
            EventType.NoNewBsPosts          -> TPIcons.publicList
            EventType.NewBsPostsFailed      -> TPIcons.debugInfo
            EventType.Unknown               -> TPIcons.debugInfo
        }
        // The 36-unit icon size is converted to pixels for this activity before the drawable is
        // built.
        val pixel = IconSize(36).toPixel(mActivity)
        convertView.findViewById<ImageView>(R.id.eventIcon).run {
            visibility = View.VISIBLE
            setImageDrawable(eventIcon.toDrawable(mActivity, pixel))
        }
    }

    /**
     * Uses the cached drawable only when the account is not the default id and the map has an
     * entry for it; otherwise it falls back to the generic user icon. ix is used only in log
     * messages.
     */
    private fun prepareIcon(iconView: ImageView, eventLog: EventLog, ix: Int) {
        val hasIcon: Boolean
        if (eventLog.accountId.isNotDefaultAccountId()) {
            val drawable: Drawable? = accountDrawableMap[eventLog.accountId]
            if (drawable != null) {
                logger.dd { "[$ix] image for: ${eventLog.accountId}" }
                iconView.visibility = View.VISIBLE
                // The tag is set only when a cached drawable is found.
                iconView.tag = eventLog
                iconView.setImageDrawable(drawable)
                hasIcon = true
            } else {
                logger.dd { "[$ix] no image" }
                hasIcon = false
            }
        } else {
            logger.dd { "[$ix] no image" }
            hasIcon = false
        }

        // Covers both the default-account case and a map miss.
        if (!hasIcon) {
            iconView.setImageDrawable(TPIcons.user.toDrawable(mActivity))
            iconView.visibility = View.VISIBLE
        }
    }
}
