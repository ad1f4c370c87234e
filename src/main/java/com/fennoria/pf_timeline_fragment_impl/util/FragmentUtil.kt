/*
 * Helpers shared by timeline fragments. They show alert dialogs that carry an account icon, pull
 * the status, direct message or entity source out of a ListData row by its type tag, swap a row in
 * a LinkedList for a new status wrapper that keeps the old id and indent, and detach a fast
 * scroller's observer from a RecyclerView adapter. The swap helpers come in pairs: the predicate
 * form finds the first matching index and hands it to the At form, which replaces the row in
 * place.
 */
package com.fennoria.pf_timeline_fragment_impl.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.db_api.listdata.DMEventListData
import com.fennoria.db_api.listdata.DMEventThreadData
import com.fennoria.db_api.listdata.DMEventThreadListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPDialogUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import twitter4j.DirectMessage
import twitter4j.EntitySupport
import twitter4j.Status
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller

object FragmentUtil {
    /**
     * The dialog is created before the icon is attached to its inner alert dialog, and shown last;
     * requireContext throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    fun createDialogAndShowDialogWithUserIcon(
        ab: IconAlertDialogBuilder,
        screenNameWIN: ScreenNameWIN,
        f: Fragment
    ) {
        val dialog = ab.create()
        TPDialogUtil.setAccountIconWithDelay(
            dialog.getAlertDialog(),
            f.requireContext(),
            f.lifecycleScope,
            screenNameWIN
        )
        dialog.show()
    }
    /**
     * This overload runs the same sequence for MyAlertDialog.Builder, whose created dialog goes to
     * setAccountIconWithDelay without unwrapping.
     */
    fun createDialogAndShowDialogWithUserIcon(
        ab: MyAlertDialog.Builder,
        screenNameWIN: ScreenNameWIN,
        f: Fragment
    ) {
        val dialog = ab.create()
        TPDialogUtil.setAccountIconWithDelay(
            dialog,
            f.requireContext(),
            f.lifecycleScope,
            screenNameWIN
        )
        dialog.show()
    }

    fun getActualStatusFromListData(data: ListData?): Status? {
        var status: Status? = null
        // Null data, any type other than TW_STATUS, or a row whose status is null all give null.
        if (data?.type == ListData.Type.TW_STATUS) {
            val statusListData = data.castAs(StatusListData::class.java)
            if (statusListData.status != null) {
                status = statusListData.status!!.getRetweetedStatusOrStatus()
            }
        }
        return status
    }

    fun getDirectMessageFromListData(data: ListData): DirectMessage? {
        // Each DM type is cast to its own ListData subclass, so a type tag that disagrees with the
        // object's class throws ClassCastException; all other types give null.
        when (data.type) {
            ListData.Type.DM_EVENT -> {
                val dmEventListData = data as DMEventListData
                return dmEventListData.dmEvent
            }
            ListData.Type.DM_EVENT_THREAD_DATA -> {
                val dmEventThreadData = data as DMEventThreadData
                return dmEventThreadData.dm
            }
            ListData.Type.DM_EVENT_THREAD_LIST -> {
                val dmEventThreadListData = data as DMEventThreadListData
                return dmEventThreadListData.dm
            }
            else -> {
                return null
            }
        }
    }

    fun getEntitySupportFromListData(data: ListData): EntitySupport? {
        var entitySupportData: EntitySupport? = null
        when (data.type) {
            ListData.Type.TW_STATUS -> {
                val status = (data as StatusListData).status
                entitySupportData = status?.getRetweetedStatusOrStatus()
            }
            ListData.Type.TW_USER -> {
                // For a user row the entity source is the status held on the user.
                entitySupportData = (data as UserListData).user.status
            }
            // TW_RT_USER rows leave the result null.
            ListData.Type.TW_RT_USER -> {
                // 未対応
            }
            else -> {
                // Every remaining type falls back to the DM lookup, which returns null for types
                // that are not DM types.
                entitySupportData = getDirectMessageFromListData(data)
            }
        }
        return entitySupportData
    }

    fun replaceMstStatus(
        statusList: LinkedList<ListData>,
        predicate: (ListData) -> Boolean,
        result: torvanix.api.entity.Status,
    ) {
        var foundIndex = statusList.indexOfFirst { predicate(it) }
        // When no row matches, indexOfFirst gives -1 and the list is left unchanged.
        if (foundIndex != -1) {
            // found
            replaceMstStatusAt(statusList, foundIndex, result)
        }
    }

    fun replaceMstStatusAt(
        statusList: LinkedList<ListData>,
        foundIndex: Int,
        resultStatus: torvanix.api.entity.Status
    ) {
        val originalListData = statusList[foundIndex]
        // The new row reuses the old row's id whatever its type, so only the status content at
        // that index changes.
        val forReplaceListData = MstStatusListData(DataId(originalListData.id), resultStatus)
        forReplaceListData.indentLevel = originalListData.indentLevel // インデントは継承する
        // Setting by index on a LinkedList walks the list, so the cost grows with foundIndex.
        statusList[foundIndex] = forReplaceListData
    }

    fun replaceStatus(
        statusList: LinkedList<ListData>,
        predicate: (ListData) -> Boolean,
        result: Status,
    ) {
        var foundIndex = statusList.indexOfFirst { predicate(it) }
        if (foundIndex != -1) {
            // found
            replaceStatusAt(statusList, foundIndex, result)
        }
    }

    fun replaceStatusAt(
        statusList: LinkedList<ListData>,
        foundIndex: Int,
        resultStatus: Status
    ) {
        val originalListData = statusList[foundIndex]
        // The id is carried over as idAsLong, so the row still matches lookups by that id, such as
        // the restore position search.
        val forReplaceListData = StatusListData(originalListData.idAsLong, resultStatus)
        forReplaceListData.indentLevel = originalListData.indentLevel // インデントは継承する
        // An original that is not a StatusListData has no pin flag, so the new row is unpinned in
        // that case.
        forReplaceListData.pinnedTweet = (originalListData as? StatusListData)?.pinnedTweet ?: false // ピン留めツイートフラグは継承する
        statusList[foundIndex] = forReplaceListData
    }

    fun unregisterFastScroller(
        adapter: RecyclerView.Adapter<*>?,
        view: View?,
        logger: MyLogger
    ) {
        // Returns without doing anything when there is no adapter, fast scroll is turned off in
        // config, or there is no view.
        if (adapter == null) return
        if (!TPConfig.enableFastScroll.value) return // 有効化していなかったらなにもしない
        if (view == null) return

        // The cast throws if the view has no fast_scroller of this class; an observer that was
        // never registered makes unregister throw IllegalStateException, which is only logged as a
        // warning.
        val fastScroller = view.findViewById<View>(R.id.fast_scroller) as VerticalRecyclerViewFastScroller
        try {
            adapter.unregisterAdapterDataObserver(fastScroller.adapterDataObserver)
        } catch(e: IllegalStateException) {
            logger.w(e)
        }
    }
}
