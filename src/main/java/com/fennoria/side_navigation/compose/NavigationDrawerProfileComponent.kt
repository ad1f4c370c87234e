package com.fennoria.side_navigation.compose

import C.c_2
import C.f_2
import C.l_2
import C.o_2

import C4.i_2

import F4.b_2

import H0.k_2

import K0.O_2

import Q.a1_2

import X.I0_2
import X.j_2
import X.m_2
import X.p_2
import X.w1_2

import android.content.Context

import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2

import com.fennoria.core_compose.ModifierExKt
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.shared_core.BlurTransformation
import com.fennoria.shared_core.TPConfig
import com.fennoria.side_navigation.NavigationDrawerProfileViewModel

import e1.h_2
import e1.w_2

import java.util.LinkedHashMap

import r0.A0_2
import r0.C0_2

/**
 * Bits 1, 2, 4, 8, 16 and 32 of defaults mark arguments in declaration order. Only bit 32
 * (modifier) replaces a value, with d_2.a_5.
 */
fun NavigationDrawerProfileComponent(
    profileUiState: NavigationDrawerProfileViewModel.UiState,
    emojiHelper: EmojiHelper,
    onProfileClick: () -> Unit,
    onBackgroundClick: () -> Unit,
    onBackgroundLongClick: () -> Unit,
    modifier: d_2?,
    composer: m_2,
    changed: Int,
    defaults: Int,
) {
    // Each parameter owns a three-bit slot in dirty, with masks 6, 48, 384, 3072, 24576 and
    // 196608. A slot is filled completely when its defaults bit is set, left as the caller gave it
    // when already non-zero, and otherwise set to its higher value when E or T returns true, or
    // its lower value when it returns false.
    var dirty = changed
    val groupComposer = composer.k(-1322893399)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        // Example: changed 0, defaults 0 and E(profileUiState) false gives dirty = 2.
        dirty = (if (groupComposer.E(profileUiState)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 48) == 0) {
        dirty = dirty or if (groupComposer.E(emojiHelper)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or if (groupComposer.E(onProfileClick)) 256 else 128
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 3072) == 0) {
        dirty = dirty or if (groupComposer.E(onBackgroundClick)) 2048 else 1024
    }
    if ((defaults and 16) != 0) {
        dirty = dirty or 24576
    } else if ((changed and 24576) == 0) {
        dirty = dirty or if (groupComposer.E(onBackgroundLongClick)) 16384 else 8192
    }
    // If the body is skipped, currentModifier keeps the passed value. The re-run lambda still
    // passes defaults unchanged, so bit 32 substitutes again there.
    val modifierDefault = defaults and 32
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 196608
    } else if ((changed and 196608) == 0) {
        dirty = dirty or if (groupComposer.T(modifier)) 131072 else 65536
    }
    // 74898 is 2+16+128+1024+8192+65536, the lower value of all six slots. Adding bit 1 to the
    // mask means the body is skipped only when every slot holds that lower value, bit 1 is clear
    // and groupComposer.l() is true.
    if ((dirty and 74899) == 74898 && groupComposer.l()) {
        groupComposer.K()
    } else {
        if (modifierDefault != 0) {
            currentModifier = d_2.a_5
        }
        // Opened here with this function's key and dirty bits, and closed by the p_2.R call at the
        // end of the body.
        if (p_2.J()) {
            p_2.S(-1322893399, dirty, -1, "com.fennoria.side_navigation.compose.NavigationDrawerProfileComponent (NavigationDrawerProfileComponent.kt:48)")
        }
        // The context is used only to start the avatar image request through i_2.a_2.
        val context: Context = groupComposer.e(O_2.g())
        // A null userWrap leaves out the avatar, name and handle, but both boxes and the banner
        // branches still compose, with bannerUrl null.
        val userWrap = profileUiState.userWrap

        // Outer column
        val columnModifier = g_2.g(currentModifier!!, 0.0f, 1, null)
        val arrangement = c_2.a
        val verticalArrangement = arrangement.f()
        val alignment = k0.c_2.a
        val columnMeasurePolicy = l_2.a(verticalArrangement, alignment.k(), groupComposer, 0)
        val columnKeyHash = j_2.a(groupComposer, 0)
        val columnLocals = groupComposer.s()
        val columnMaterialized = androidx.compose.ui.c_2.e(groupComposer, columnModifier)
        val nodeCompanion = J0.g_2.H
        val columnFactory = nodeCompanion.a()
        // When groupComposer.m() returns null, j_2.c() is called before the node is opened. The
        // same check comes before every node below.
        if (groupComposer.m() == null) {
            j_2.c()
        }
        groupComposer.I()
        // When groupComposer.h() is true, the factory is passed to F. Otherwise t() is called
        // instead.
        if (groupComposer.h()) {
            groupComposer.F(columnFactory)
        } else {
            groupComposer.t()
        }
        val columnUpdater = w1_2.a(groupComposer)
        w1_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.c())
        w1_2.b(columnUpdater, columnLocals, nodeCompanion.e())
        val setColumnKeyHash = nodeCompanion.b()
        // The key hash is written through u and r only when h() is true or the stored C() differs
        // from it, so an unchanged hash is not written again.
        if (columnUpdater.h() || columnUpdater.C() != columnKeyHash) {
            columnUpdater.u(columnKeyHash)
            columnUpdater.r(columnKeyHash, setColumnKeyHash)
        }
        w1_2.b(columnUpdater, columnMaterialized, nodeCompanion.d())
        val columnScope = o_2.a
        // The same headerHeight sizes both the header box and the banner placed inside it.
        val headerHeight = h_2.m(150.0f)
        // With no user, bannerUrl is null and ProfileBackgroundImage composes only its empty box.
        val bannerUrl = if (userWrap != null) userWrap.bannerUrl else null

        // Header box
        val boxModifier = g_2.h(g_2.g(d_2.a_5, 0.0f, 1, null), headerHeight)
        val boxMeasurePolicy = f_2.h(alignment.o(), false)
        val boxKeyHash = j_2.a(groupComposer, 0)
        val boxLocals = groupComposer.s()
        val boxMaterialized = androidx.compose.ui.c_2.e(groupComposer, boxModifier)
        val boxFactory = nodeCompanion.a()
        if (groupComposer.m() == null) {
            j_2.c()
        }
        groupComposer.I()
        if (groupComposer.h()) {
            groupComposer.F(boxFactory)
        } else {
            groupComposer.t()
        }
        val boxUpdater = w1_2.a(groupComposer)
        w1_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
        w1_2.b(boxUpdater, boxLocals, nodeCompanion.e())
        val setBoxKeyHash = nodeCompanion.b()
        if (boxUpdater.h() || boxUpdater.C() != boxKeyHash) {
            boxUpdater.u(boxKeyHash)
            boxUpdater.r(boxKeyHash, setBoxKeyHash)
        }
        w1_2.b(boxUpdater, boxMaterialized, nodeCompanion.d())
        val boxScope = androidx.compose.foundation.layout.c_2.a
        val backgroundImageConfig = profileUiState.backgroundImageConfig
        // Wraps the in-header banner branch in its own group, closed by the N right after the
        // if/else.
        groupComposer.U(1708933052)
        // Only SHOW_BACKGROUND_OF_PROFILE draws a banner here, and it is composed before the
        // profile column in the same box. Every other value draws nothing in this branch.
        if (backgroundImageConfig == SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
            val backgroundModifier = androidx.compose.foundation.a_2.d(g_2.h(g_2.g(d_2.a_5, 0.0f, 1, null), headerHeight), C0_2.b(855638016), null, 2, null)
            // Shifting by 6 moves the parent's onBackgroundClick slot (3072) onto the child's slot
            // 48, and onBackgroundLongClick (24576) onto 384. Example: parent bits 2048 become 32,
            // so the child skips its own E check for that callback.
            val shifted = dirty shr 6
            ProfileBackgroundImage(
                bannerUrl = bannerUrl,
                onBackgroundClick = onBackgroundClick,
                onBackgroundLongClick = onBackgroundLongClick,
                modifier = backgroundModifier,
                composer = groupComposer,
                changed = (shifted and 112) or 3072 or (shifted and 896)
            )
        } else {
            SideMenuBackgroundImageConfig.INVISIBLE.rawValue
        }
        groupComposer.N()

        // Profile column inside the header box
        val modifierCompanion = d_2.a_5
        val profileModifier = androidx.compose.foundation.layout.f_2.i(g_2.g(modifierCompanion, 0.0f, 1, null), h_2.m(16.0f))
        val profileMeasurePolicy = l_2.a(arrangement.f(), alignment.k(), groupComposer, 0)
        val profileKeyHash = j_2.a(groupComposer, 0)
        val profileLocals = groupComposer.s()
        val profileMaterialized = androidx.compose.ui.c_2.e(groupComposer, profileModifier)
        val profileFactory = nodeCompanion.a()
        if (groupComposer.m() == null) {
            j_2.c()
        }
        groupComposer.I()
        if (groupComposer.h()) {
            groupComposer.F(profileFactory)
        } else {
            groupComposer.t()
        }
        val profileUpdater = w1_2.a(groupComposer)
        w1_2.b(profileUpdater, profileMeasurePolicy, nodeCompanion.c())
        w1_2.b(profileUpdater, profileLocals, nodeCompanion.e())
        val setProfileKeyHash = nodeCompanion.b()
        if (profileUpdater.h() || profileUpdater.C() != profileKeyHash) {
            profileUpdater.u(profileKeyHash)
            profileUpdater.r(profileKeyHash, setProfileKeyHash)
        }
        w1_2.b(profileUpdater, profileMaterialized, nodeCompanion.d())
        // Group for the avatar, closed by the N after the if.
        groupComposer.U(1093793288)
        if (userWrap != null) {
            val avatarUrl = userWrap.avatarUrl
            val avatarRequest = i_2.a_2(context).d(avatarUrl)
            // The same TPConfig flag that gates clipIfUseRoundedThumbnail on the modifier also
            // decides whether b_2() is added to the request.
            if (TPConfig.useRoundedThumbnail.value) {
                avatarRequest.z(b_2())
            }
            // onProfileClick is attached to the avatar's modifier, and to the name and handle
            // below, so any of the three runs the same callback.
            t4.t_2.b(
                avatarRequest.a(),
                null,
                TPComposeUtil.clipIfUseRoundedThumbnail(
                    androidx.compose.foundation.b_2.h(
                        g_2.o(modifierCompanion, h_2.m(64.0f)),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        onProfileClick,
                        63,
                        null
                    )
                ),
                null,
                null,
                null,
                null,
                0.0f,
                null,
                0,
                false,
                null,
                groupComposer,
                48,
                0,
                4088
            )
        }
        groupComposer.N()
        groupComposer.U(1093813679)
        if (userWrap != null) {
            // A new map is made on each composition. The emoji helper fills it from
            // userWrap.emojis while building the name, and it then goes to a1_2.c together with
            // annotatedName, so both come from the same call.
            val customEmojiMap = LinkedHashMap<String, J.p_2>()
            val nameBuilder = S0.d_2.a_2(0, 1, null)
            TPComposeEmojiUtil.`buildEmojiAnnotatedString$default`(
                TPComposeEmojiUtil,
                nameBuilder,
                userWrap.name,
                emojiHelper,
                userWrap.emojis,
                customEmojiMap,
                EmojiSizeType.Name,
                null,
                32,
                null
            )
            // The name text is only complete after buildEmojiAnnotatedString has written into
            // nameBuilder.
            val annotatedName = nameBuilder.q()
            val colorCompanion = A0_2.b
            val nameColor = colorCompanion.i()
            val nameSize = w_2.i(14)
            val overflowCompanion = d1.t_2.a
            val nameOverflow = overflowCompanion.b()
            a1_2.c(
                annotatedName,
                ModifierExKt.`clickableNoRipple_XHw0xAI$default`(
                    androidx.compose.foundation.layout.f_2.m(
                        modifierCompanion,
                        0.0f,
                        h_2.m(8.0f),
                        0.0f,
                        0.0f,
                        13,
                        null
                    ),
                    false,
                    null,
                    null,
                    onProfileClick,
                    7,
                    null
                ),
                nameColor,
                nameSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                nameOverflow,
                false,
                1,
                0,
                customEmojiMap,
                null,
                null,
                groupComposer,
                3456,
                3120,
                219120
            )
            // Example: acct "user1" gives "@user1".
            val acctText = "@" + userWrap.acct
            val acctColor = colorCompanion.i()
            val acctSize = w_2.i(12)
            val acctOverflow = overflowCompanion.b()
            a1_2.b(
                acctText,
                ModifierExKt.`clickableNoRipple_XHw0xAI$default`(
                    androidx.compose.foundation.layout.f_2.k(
                        androidx.compose.foundation.layout.f_2.m(
                            modifierCompanion,
                            0.0f,
                            h_2.m(4.0f),
                            0.0f,
                            0.0f,
                            13,
                            null
                        ),
                        0.0f,
                        h_2.m(2.0f),
                        1,
                        null
                    ),
                    false,
                    null,
                    null,
                    onProfileClick,
                    7,
                    null
                ),
                acctColor,
                acctSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                acctOverflow,
                false,
                1,
                0,
                null,
                null,
                groupComposer,
                3456,
                3120,
                120816
            )
        }
        groupComposer.N()
        // The first w closes the profile column and the second closes the header box, the reverse
        // of their opening order. The outer column stays open for the lower banner.
        groupComposer.w()
        groupComposer.w()
        // Group for the banner below the profile, closed by the next N.
        groupComposer.U(-204352824)
        // Both banner branches compare the same field to different raw values, so at most one
        // banner is composed per pass. This one sits in the outer column after the header box.
        if (profileUiState.backgroundImageConfig == SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue) {
            // The lower banner is 130 tall, 20 less than the header.
            val belowHeight = h_2.m(130.0f)
            val backgroundModifier = androidx.compose.foundation.a_2.d(g_2.h(g_2.g(modifierCompanion, 0.0f, 1, null), belowHeight), C0_2.b(855638016), null, 2, null)
            val shifted = dirty shr 6
            ProfileBackgroundImage(
                bannerUrl = bannerUrl,
                onBackgroundClick = onBackgroundClick,
                onBackgroundLongClick = onBackgroundLongClick,
                modifier = backgroundModifier,
                composer = groupComposer,
                changed = (shifted and 112) or 3072 or (shifted and 896)
            )
        }
        groupComposer.N()
        // Closes the outer column, the last node still open.
        groupComposer.w()
        if (p_2.J()) {
            p_2.R()
        }
    }
    // The lambda captures currentModifier as it is after any substitution, and passes defaults
    // unchanged. I0_2.a receives changed with bit 1 set.
    val scope = groupComposer.n()
    if (scope != null) {
        val finalModifier = currentModifier
        // Recompose with the same arguments
        scope.a { nextComposer, _ ->
            NavigationDrawerProfileComponent(
                profileUiState = profileUiState,
                emojiHelper = emojiHelper,
                onProfileClick = onProfileClick,
                onBackgroundClick = onBackgroundClick,
                onBackgroundLongClick = onBackgroundLongClick,
                modifier = finalModifier,
                composer = nextComposer,
                changed = I0_2.a(changed or 1),
                defaults = defaults
            )
        }
    }
}

/**
 * Draws the banner inside a box sized by the modifier it is given. There is no defaults parameter,
 * so the caller must supply every argument.
 */
private fun ProfileBackgroundImage(
    bannerUrl: String?,
    onBackgroundClick: () -> Unit,
    onBackgroundLongClick: () -> Unit,
    modifier: d_2,
    composer: m_2,
    changed: Int,
) {
    var dirty = changed
    val groupComposer = composer.k(263778944)
    // The slots are bannerUrl 6, onBackgroundClick 48, onBackgroundLongClick 384 and modifier
    // 3072. T is used for bannerUrl and modifier, E for the two callbacks.
    if ((changed and 6) == 0) {
        dirty = (if (groupComposer.T(bannerUrl)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or if (groupComposer.E(onBackgroundClick)) 32 else 16
    }
    if ((changed and 384) == 0) {
        dirty = dirty or if (groupComposer.E(onBackgroundLongClick)) 256 else 128
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or if (groupComposer.T(modifier)) 2048 else 1024
    }
    // 1170 is 2+16+128+1024, the lower value of all four slots. The body is skipped only when
    // every slot holds it, bit 1 is clear and groupComposer.l() is true.
    if ((dirty and 1171) == 1170 && groupComposer.l()) {
        groupComposer.K()
    } else {
        if (p_2.J()) {
            p_2.S(263778944, dirty, -1, "com.fennoria.side_navigation.compose.ProfileBackgroundImage (NavigationDrawerProfileComponent.kt:174)")
        }
        val context: Context = groupComposer.e(O_2.g())

        // Box holding the blurred banner and its dimming overlay
        val boxMeasurePolicy = f_2.h(k0.c_2.a.o(), false)
        val boxKeyHash = j_2.a(groupComposer, 0)
        val boxLocals = groupComposer.s()
        val boxMaterialized = androidx.compose.ui.c_2.e(groupComposer, modifier)
        val nodeCompanion = J0.g_2.H
        val boxFactory = nodeCompanion.a()
        if (groupComposer.m() == null) {
            j_2.c()
        }
        groupComposer.I()
        if (groupComposer.h()) {
            groupComposer.F(boxFactory)
        } else {
            groupComposer.t()
        }
        val boxUpdater = w1_2.a(groupComposer)
        w1_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.c())
        w1_2.b(boxUpdater, boxLocals, nodeCompanion.e())
        val setBoxKeyHash = nodeCompanion.b()
        if (boxUpdater.h() || boxUpdater.C() != boxKeyHash) {
            boxUpdater.u(boxKeyHash)
            boxUpdater.r(boxKeyHash, setBoxKeyHash)
        }
        w1_2.b(boxUpdater, boxMaterialized, nodeCompanion.d())
        val boxScope = androidx.compose.foundation.layout.c_2.a
        groupComposer.U(-1340789734)
        // Without a banner URL, the box stays empty and has no click handling.
        if (bannerUrl != null) {
            // The request is built from bannerUrl with a BlurTransformation attached, so the
            // banner is shown blurred rather than as loaded.
            val imageRequest = i_2.a_2(context).d(bannerUrl).z(
                BlurTransformation(context, 0.0f, 0.0f, 6, null)
            ).a()
            val contentScale = k_2.a.a()
            val modifierCompanion = d_2.a_5
            // The long-click and click callbacks are both given to the image's own modifier, so
            // only the image, not the empty box, reacts to them.
            t4.t_2.b(
                imageRequest,
                null,
                androidx.compose.foundation.b_2.h(
                    g_2.e(modifierCompanion, 0.0f, 1, null),
                    false,
                    null,
                    null,
                    null,
                    onBackgroundLongClick,
                    null,
                    onBackgroundClick,
                    47,
                    null
                ),
                null,
                null,
                null,
                contentScale,
                0.0f,
                null,
                0,
                false,
                null,
                groupComposer,
                1572912,
                0,
                4024
            )
            // This overlay, tinted with C0_2.b(1342177280), is composed after the image, so it
            // comes later among the box's children.
            f_2.a(
                androidx.compose.foundation.a_2.d(
                    g_2.e(modifierCompanion, 0.0f, 1, null),
                    C0_2.b(1342177280),
                    null,
                    2,
                    null
                ),
                groupComposer,
                6
            )
        }
        groupComposer.N()
        groupComposer.w()
        if (p_2.J()) {
            p_2.R()
        }
    }
    // Same re-run pattern as the parent: the given modifier is captured and changed is passed with
    // bit 1 set.
    val scope = groupComposer.n()
    if (scope != null) {
        // Recompose with the same arguments
        scope.a { nextComposer, _ ->
            ProfileBackgroundImage(
                bannerUrl = bannerUrl,
                onBackgroundClick = onBackgroundClick,
                onBackgroundLongClick = onBackgroundLongClick,
                modifier = modifier,
                composer = nextComposer,
                changed = I0_2.a(changed or 1)
            )
        }
    }
}
