/*
 * Holds a case number and two untyped values so that a two-argument call can be built now and run
 * later through the no-argument invoke. When invoke runs, it casts both values to the types the
 * chosen case needs and returns that call's result unchanged.
 */
package com.fennoria.android_main.presenter

import com.fennoria.db_impl.RawDataRepositoryImpl
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.clickUserSearchButton
import functions.NoArgFunction
import kotlin.jvm.internal.c0_2

/**
 * Runs one of several two-argument calls, selected by [caseId].
 */
class BinaryDeferredCall(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : NoArgFunction {
    /**
     * The casts happen only here. A null or wrongly typed value is therefore not caught at
     * construction; it throws when invoke runs, before the target is reached. Any case number
     * other than 0 or 1, negative ones included, takes the last branch.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 ->
                InternalCacheFileViewer.downloadFromCopyConfirm(
                    first as InternalCacheFileViewer,
                    second as String,
                )
            1 ->
                RawDataRepositoryImpl.fetchRawDataRows(
                    first as List<*>,
                    second as c0_2,
                )
            else ->
                clickUserSearchButton(
                    first as MstTimelineScreenListener,
                    second as MstTimelineViewModel,
                )
        }
    }
}
