/*
 * Wraps one of two one-argument operations behind a single function type, chosen by an integer
 * tag. Each public constructor fixes the tag and stores its arguments in the shared fields, and
 * invoke casts those fields back to the types that constructor took.
 */
package com.fennoria.core_compose.navigation_drawer

import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl
import androidx.compose.runtime.State as q3_2
import androidx.compose.runtime.MutableState as r1_2
import kotlin.jvm.internal.b0_2
import ta.h_2

// 種別ごとに、ナビゲーションドロワー画面の処理とFediverseユーザー情報保存の処理を呼び分ける関数オブジェクト
class DispatchingFunction private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val onFirstCallback: Any?,
    val onSecondCallback: Any?,
) : (Any?) -> Any? {

    /**
     * Sets the tag to 1; the list becomes primary and the data store secondary, so the field order
     * differs from the parameter order.
     */
    constructor(
        secondary: FediverseUserInfoDataStoreImpl,
        primary: List<*>,
        onFirstCallback: b0_2,
        onSecondCallback: b0_2,
    ) : this(1, primary, secondary, onFirstCallback, onSecondCallback)

    /**
     * Sets the tag to 0; the mutable states are later read back as State, which the cast allows.
     */
    constructor(
        primary: r1_2,
        onFirstCallback: (Any?) -> Any?,
        onSecondCallback: (Any?) -> Any?,
        secondary: r1_2,
    ) : this(0, primary, secondary, onFirstCallback, onSecondCallback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Every tag other than 0 falls to the data-store branch, and a value of the wrong type
        // fails its cast here.
        0 -> navigationDrawerScreenContent(
            primary as q3_2,
            onFirstCallback as (Any?) -> Any?,
            onSecondCallback as (Any?) -> Any?,
            secondary as q3_2,
            value as e0.b0_2,
        )

        else -> FediverseUserInfoDataStoreImpl.storeUserInfoList(
            primary as List<*>,
            secondary as FediverseUserInfoDataStoreImpl,
            onFirstCallback as b0_2,
            onSecondCallback as b0_2,
            value as h_2,
        )
    }
}
