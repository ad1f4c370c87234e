@file:JvmName("AccountListAccountIconKt")

package com.fennoria.core_compose.account_list

import androidx.compose.runtime.a_2
import app.ui.lambda.o_2
import app.ui.lambda.q3_2
import app.ui.lambda.u_2
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.getAccountAliasOrScreenName
import i1.j2_2
import i1.u3_2
import w.l_2
import w.z0_2
import x.k_2
import y1.d_2

// Outer box holding the avatar (or an error badge) and the service logo at the bottom end.
fun AccountListAccountIcon_Kz89ssw(
    size: Float,
    item: AccountListItem,
    modifier: y1.j_2?,
    composer: a_2,
    changed: Int,
    defaults: Int,
) {
    // Starts the restartable group; dirty gathers per-parameter change bits for the skip check.
    var dirty = changed
    val restartComposer = composer.i(-1251370608)
    val applier = restartComposer.a
    // Bits 0..1 hold size: 4 means changed, 2 means unchanged.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.d(size)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        // Bit 0x40 picks the comparison used for item; result is 32 when changed, 16 when not.
        dirty = dirty or (if (if ((changed and 0x40) == 0) restartComposer.L(item) else restartComposer.B(item)) 32 else 16)
    }
    val modifierDefaulted = defaults and 4
    var currentModifier = modifier
    // A defaulted modifier is marked 0x180 so it never counts as changed on its own.
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.L(modifier)) 256 else 128)
    }
    // 0x93 masks the three parameters' unchanged bits; 146 means all unchanged, so the body is
    // skipped.
    if (restartComposer.s(dirty and 1, (dirty and 0x93) != 146)) {
        val companion = y1.j_2.a_2.b
        if (modifierDefaulted != 0) {
            currentModifier = companion
        }
        // The box is 4 units taller than wide, leaving room below the avatar; size 40 gives 40 by
        // 44.
        val outerModifier = q3_2.n(currentModifier!!, size, 4 + size)
        val center = d_2.a_2.e
        val measurePolicy = o_2.d(center, false)
        val keyHash = restartComposer.T.hashCode()
        val localMap = restartComposer.S()
        val materialized = y1.i_2.c(restartComposer, outerModifier)
        val constructor = z2.g_2.a_2.b_4
        // The layout node cannot be emitted without an applier.
        if (applier == null) {
            i1.i_2.d()
            throw NullPointerException()
        }
        restartComposer.E()
        if (restartComposer.S) {
            restartComposer.q(constructor)
        } else {
            restartComposer.r()
        }
        val setMeasurePolicy = z2.g_2.a_2.f_4
        u3_2.c(restartComposer, measurePolicy, setMeasurePolicy)
        val setLocalMap = z2.g_2.a_2.e_4
        u3_2.c(restartComposer, localMap, setLocalMap)
        val setKeyHash = z2.g_2.a_2.g
        u3_2.a(restartComposer, keyHash, setKeyHash)
        val applyOnSet = z2.g_2.a_2.h
        u3_2.b(restartComposer, applyOnSet)
        val setModifier = z2.g_2.a_2.d_4
        u3_2.c(restartComposer, materialized, setModifier)
        val userWrap = item.userWrap
        val accountError = item.accountError
        // An avatar takes priority over an error badge; with neither, an empty group is still
        // opened so group structure stays stable.
        if (userWrap != null) {
            restartComposer.M(-713879595)
            z0_2.a(
                wb.q_2.a(userWrap.avatarUrl, restartComposer, 0),
                getAccountAliasOrScreenName(item.account),
                TPComposeUtil2.clipIfUseRoundedThumbnail(q3_2.m(companion, size)),
                null, null, 0.0f, null, restartComposer, 0, 120
            )
            restartComposer.X(false)
        } else if (accountError != null) {
            restartComposer.M(-713472999)
            val util = TPComposeUtil2
            val clipped = util.clipIfUseRoundedThumbnail(q3_2.m(companion, size))
            // Yellow background at 0.9 alpha behind the warning icon.
            val badgeModifier = l_2.b(clipped, g2.u0_2.b(TPColor.COLOR_YELLOW.toColor, 0.9f), k0.h_2.a)
            val badgePolicy = o_2.d(center, false)
            val badgeKeyHash = restartComposer.T.hashCode()
            val badgeLocalMap = restartComposer.S()
            val badgeMaterialized = y1.i_2.c(restartComposer, badgeModifier)
            if (applier == null) {
                i1.i_2.d()
                throw NullPointerException()
            }
            restartComposer.E()
            if (restartComposer.S) {
                restartComposer.q(constructor)
            } else {
                restartComposer.r()
            }
            u3_2.c(restartComposer, badgePolicy, setMeasurePolicy)
            u3_2.c(restartComposer, badgeLocalMap, setLocalMap)
            k_2.a(badgeKeyHash, restartComposer, setKeyHash, restartComposer, applyOnSet)
            u3_2.c(restartComposer, badgeMaterialized, setModifier)
            util.IconByTPIcon2_ww6aTOc(
                TPIcons2.Warning,
                "エラー",
                q3_2.m(companion, 0.6f * size),
                TPColor.MD_GREY_800.toColor,
                restartComposer, 54, 0
            )
            // Closes the badge box node and then the error group.
            restartComposer.X(true)
            restartComposer.X(false)
        } else {
            restartComposer.M(-712937908)
            restartComposer.X(false)
        }
        val accountServiceLogoUrl = item.accountServiceLogoUrl
        // Logo is half the avatar size, anchored to the bottom end over the avatar.
        if (accountServiceLogoUrl != null) {
            restartComposer.M(-712783931)
            val logoPainter = wb.q_2.a(accountServiceLogoUrl, restartComposer, 0)
            val accountAliasOrScreenName = getAccountAliasOrScreenName(item.account)
            val logoModifier = q3_2.m(companion, 0.5f * size)
            val bottomEnd = d_2.a_2.i
            z0_2.a(
                logoPainter,
                accountAliasOrScreenName,
                u_2.a.a(logoModifier, bottomEnd),
                null, null, 0.0f, null, restartComposer, 0, 120
            )
            restartComposer.X(false)
        } else {
            restartComposer.M(-712500436)
            restartComposer.X(false)
        }
        // Closes the outer box node opened above.
        restartComposer.X(true)
    } else {
        restartComposer.F()
    }
    // Registers a restart lambda so this composable can recompose alone with the same arguments.
    val scope = restartComposer.Z()
    if (scope != null) {
        val restartModifier = currentModifier
        scope.d = { nextComposer, _ ->
            AccountListAccountIcon_Kz89ssw(size, item, restartModifier, nextComposer, j2_2.b(changed or 1), defaults)
            Unit
        }
    }
}
