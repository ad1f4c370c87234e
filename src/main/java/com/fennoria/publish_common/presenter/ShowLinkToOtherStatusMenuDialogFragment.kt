/*
 * Shows a dialog that lists the given statuses as timeline rows and hands the tapped status to the
 * caller. The statuses, title and callback come in through the constructor and are not saved in
 * arguments, so a recreated instance closes itself at once. onCreateDialog builds a
 * TimelineAdapter over the same list. A row click looks up the status by position, passes it to
 * onSelected and dismisses the dialog. A media click opens that media through the injected
 * MediaUrlPresenter.
 */
package com.fennoria.publish_common.presenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.MediaUrlPresenter
import com.fennoria.publish_common.R
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import java.util.LinkedList
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * statusList is both the adapter's source list and the list that row positions are looked up in,
 * so the row click always reads the list that is on screen.
 */
class ShowLinkToOtherStatusMenuDialogFragment(
        private val title: String,
        private val statusList: LinkedList<@JvmSuppressWildcards ListData>,
        private val onSelected: (ListData) -> Unit,
) : AppCompatDialogFragment() {
    /** Used by the system to recreate the fragment; onCreateDialog then closes it. */
    constructor() : this("", LinkedList(), {})

    /**
     * This one logger is shared by the media presenter, the adapter and the row callbacks.
     */
    private val logger = MyLogger("")

    private val accountProvider: AccountProvider by inject()
    /**
     * Injection is lazy, so the presenter is only resolved on the first media tap, and it receives
     * this fragment's logger as its Koin parameter.
     */
    private val mediaUrlPresenter: MediaUrlPresenter by inject { parametersOf(logger) }
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated fragment has lost its statuses and callback, so it closes itself and
        // returns an empty placeholder dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        @SuppressLint("InflateParams")
        val dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.dialog_tweet_select, null
        )
        val activity = requireActivity()

        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        dialogBuilder.setTitle(title)

        val list: RecyclerView = dialogLayout.findViewById(R.id.list)
        RecyclerViewUtil.setupRecyclerView(list, activity)

        // set once the dialog is created, used to dismiss it on row click
        var dialog: IconAlertDialog? = null
        val config = TimelineAdapterConfig()
        // The row position is used directly as an index into statusList; for example, tapping the
        // third row passes statusList[2] to onSelected.
        config.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
                onClickRow = { _, position, _ ->
                    MyLog.ii("position[$position]")
                    onSelected(statusList[position])
                    dialog?.dismiss()
                },
                onClickMedia = { _, rowData, position, mediaIndex ->
                    MyLog.ii("[" + position + "][" + rowData.type + "]")
                    mediaUrlPresenter.openMediaOfListData(activity, rowData, mediaIndex)
                }
        )
        config.myUserId = accountProvider.getMainAccountId()
        config.enableMute = false
        val adapter = timelineAdapterProvider.createTimelineAdapter(
                context = activity,
                activity = null,
                timelineType = AccountIdWIN.DEFAULT,
                sourceList = statusList,
                config = config,
                logger = logger,
                theme = Theme.currentTheme,
        )
        // The image getter needs the finished adapter, so it is put on config after the adapter is
        // created rather than with the other settings above.
        config.mImageGetter = EmojiImageGetterForRowAdapter(activity, adapter)
        list.adapter = adapter

        dialogBuilder.setView(dialogLayout)
        dialogBuilder.setNegativeButton(com.fennoria.common.R.string.common_cancel)

        // also() stores the IconAlertDialog in the captured variable before it is returned, so the
        // row click can dismiss it later; the platform Dialog it wraps is what the fragment shows.
        return dialogBuilder.create().also { dialog = it }.alertDialog.dialog
    }

    companion object {
        fun newInstance(
                title: String,
                statusList: LinkedList<@JvmSuppressWildcards ListData>,
                onSelected: (ListData) -> Unit,
        ): ShowLinkToOtherStatusMenuDialogFragment {
            // The arguments are only held in fields, so they do not survive recreation; this is
            // why onCreateDialog dismisses an instance restored from saved state.
            return ShowLinkToOtherStatusMenuDialogFragment(title, statusList, onSelected)
        }
    }
}
