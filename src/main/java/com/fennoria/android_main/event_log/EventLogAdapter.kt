/*
 * Renders event log list rows for a ListView through ArrayAdapter. getView reuses or inflates a
 * row and branches on the item type. EventLog rows go through renderEventLog, which builds the
 * level label and message, a date line with debug-only extras, the account icon via prepareIcon
 * and an icon chosen by event type. Pager rows show only "..." and hide or blank the other parts.
 * Views are recycled, so each branch sets the visibility of every part it uses.
 */
package com.fennoria.android_main.event_log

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
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_main.R
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.appendWith
import com.fennoria.core.event_log.EventLogAdapterUtil
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import jp.quasatro.util.toCommaSeparatedString

/**
 * mItems is the same list handed to ArrayAdapter, so getView indexes exactly the items the adapter
 * counts. accountDrawableMap is only read here and is keyed by account ID.
 */
class EventLogAdapter(
    private val mActivity: Activity,
    private val mItems: ArrayList<ShowEventLogPresenter.EventLogListItem>,
    private val mInflater: LayoutInflater, // リスト Viewを構築するためのインフレータ
    private val logger: MyLogger,
    private val accountDrawableMap: HashMap<AccountId, Drawable>,
) : ArrayAdapter<ShowEventLogPresenter.EventLogListItem>(
    mActivity,
    R.layout.layout_event_log_list_item,
    mItems,
) {

    /**
     * Uses the cached drawable when the log belongs to a non-default account that has an entry in
     * accountDrawableMap. The default account, or an account with no entry, falls back to the
     * generic user icon. Both paths end with the view visible.
     */
    private fun prepareIcon(
        view: ImageView,
        log: EventLog,
        i: Int,
    ) {
        if (log.accountId.isNotDefaultAccountId()) {
            val drawable = accountDrawableMap[log.accountId]
            if (drawable != null) {
                logger.dd { "[$i] image for: ${log.accountId}" }

                // make visible
                view.visibility = View.VISIBLE

                // The tag holds the EventLog whose account drawable is shown, and it is set only
                // on this cached-drawable path.
                view.tag = log

                // アイコンを設定する
                view.setImageDrawable(drawable)
                return
            }
        }
        logger.dd { "[$i] no image" }
        view.setImageDrawable(TPIcons.user.toDrawable(mActivity))

        // make visible
        view.visibility = View.VISIBLE
    }

    // イベント種別から文字列とアイコンを設定する
    private fun renderEventLog(
        item: ShowEventLogPresenter.EventLogListItem,
        view: View,
        i: Int,
    ) {
        // Only Type.EventLog items reach this method from getView, so eventLog is expected to be
        // present for them.
        val eventLog = item.eventLog!!

        // メッセージ
        val b = SpannableStringBuilder()
        EventLogAdapterUtil.appendLevelLabel(b, eventLog.level, mActivity)
        // A half-size space separates the level label from the message text.
        b.appendWith(" ").relativeSize(0.5f)
        b.append(EventLogAdapterUtil.typeToMessage(eventLog.type, eventLog.message, mActivity))

        // メッセージSpanUpdate
        val text1 = view.findViewById<TextView>(R.id.text1)!!
        text1.text = b
        text1.fixTextViewFallbackLineSpacingOnAndroid9OrLater()

        // 日時部分Spanビルド
        val date = Date(eventLog.createdAt)
        // The same builder is emptied and reused to compose the date line for text2.
        b.clear()
        b.append(TPDateTimeUtil.formatDateTextOrElapsedTime(mActivity, date).toString())
        // These extras appear only in debug mode. The count is shown only when it is at least 1,
        // elapsed milliseconds only when positive, and a non-empty URL is flagged with "[url]"
        // rather than printed.
        if (TkConfig.debugMode) {
            if (eventLog.count >= 1) {
                b.appendWith(" count=" + eventLog.count).relativeSize(0.8f)
            }
            if (eventLog.elapsedTime >= 1) {
                b.appendWith(" ${eventLog.elapsedTime.toCommaSeparatedString}ms").relativeSize(0.8f)
            }
            if (eventLog.url.isNotEmpty()) {
                b.appendWith(" [url]").relativeSize(0.8f)
            }
        }

        // 日時部分SpanUpdate
        val text2 = view.findViewById<TextView>(R.id.text2)!!
        // This is made visible again because a recycled view may come from a Pager row, which sets
        // text2 to GONE.
        text2.visibility = View.VISIBLE
        text2.text = b

        // 日時文字色
        text2.setTextColor(Theme.currentTheme.dateTextColor.value)

        // アカウントアイコン
        val accountIcon = view.findViewById<ImageView>(R.id.accountIcon)!!
        // This is restored from INVISIBLE, which the Pager branch applies to accountIcon on
        // recycled views.
        accountIcon.visibility = View.VISIBLE
        prepareIcon(accountIcon, eventLog, i)

        // アイコン
        val icon: IconWithColor = when (eventLog.type) {
            EventLog.EventType.TweetComposeSuccess -> TPIcons.newTweet
            EventLog.EventType.TweetComposeFailed -> TPIcons.debugInfo
            EventLog.EventType.TootComposeSuccess -> TPIcons.newTweet
            EventLog.EventType.TootComposeFailed -> TPIcons.debugInfo
            EventLog.EventType.NoteComposeSuccess -> TPIcons.newTweet
            EventLog.EventType.NoteComposeFailed -> TPIcons.debugInfo
            EventLog.EventType.BsPostComposeSuccess -> TPIcons.newTweet
            EventLog.EventType.BsPostComposeFailed -> TPIcons.debugInfo

            EventLog.EventType.NewReply -> TPIcons.reply
            EventLog.EventType.NoNewReply -> TPIcons.reply

            EventLog.EventType.NewMessage -> TPIcons.dm
            EventLog.EventType.NoNewMessage -> TPIcons.dm

            EventLog.EventType.NewTweets -> TPIcons.publicList
            EventLog.EventType.NoNewTweets -> TPIcons.publicList
            EventLog.EventType.NewTweetsFailed -> TPIcons.debugInfo

            EventLog.EventType.NewTootsOrNotes -> TPIcons.publicList
            EventLog.EventType.NoNewTootsOrNotes -> TPIcons.publicList
            EventLog.EventType.NewTootsOrNotesFailed -> TPIcons.debugInfo

            EventLog.EventType.NewBsPosts -> TPIcons.publicList
            EventLog.EventType.NoNewBsPosts -> TPIcons.publicList
            EventLog.EventType.NewBsPostsFailed -> TPIcons.debugInfo

            EventLog.EventType.Unknown -> TPIcons.debugInfo
        }
        // 36 is an icon size unit that toPixel converts into pixels for the activity.
        val iconPixel = IconSize(36).toPixel(mActivity)
        val image = view.findViewById<ImageView>(R.id.eventIcon)!!
        image.visibility = View.VISIBLE
        image.setImageDrawable(icon.toDrawable(mActivity, iconPixel))
    }

    @SuppressLint("InflateParams")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // convertViewがnullの時はinflateする
        val view: View = convertView ?: mInflater.inflate(
            R.layout.layout_event_log_list_item,
            null
        )

        val item = mItems[position]
        when (item.type) {
            ShowEventLogPresenter.EventLogListItem.Type.EventLog ->
                renderEventLog(item, view, position)

            // A Pager row shows a "..." placeholder. accountIcon is INVISIBLE so it keeps its
            // space, while text2 and eventIcon are GONE.
            ShowEventLogPresenter.EventLogListItem.Type.Pager -> {
                val text1 = view.findViewById<TextView>(R.id.text1)!!
                text1.visibility = View.VISIBLE
                text1.text = "..."
                view.findViewById<TextView>(R.id.text2)!!.visibility = View.GONE
                view.findViewById<ImageView>(R.id.accountIcon)!!.visibility = View.INVISIBLE
                view.findViewById<ImageView>(R.id.eventIcon)!!.visibility = View.GONE
            }
        }
        return view
    }
}
