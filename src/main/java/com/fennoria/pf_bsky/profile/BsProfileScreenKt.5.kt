package com.fennoria.pf_bsky.profile

import androidx.compose.runtime.Composer
import app.ui.lambda.j1_2
import app.ui.lambda.j3_2
import app.ui.lambda.o_2
import app.ui.lambda.q3_2
import app.ui.lambda.x2_2
import com.google.android.gms.internal.ads.e04
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.ThemeBorderColor
import com.fennoria.core_compose.WeightModifier
import com.fennoria.core_compose.account_relationship_dialog.ThemeTextColor
import com.fennoria.core_compose.toColor
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.Theme
import i1.j2_2
import i1.r1_2
import i1.u3_2
import wb.p_2
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel
import x0.t3_2
import x0.z7_2

// Recomposes LabelerRowArea with updated changed flags.
private fun labelerRowAreaEarlyRestart(
    detailed: ActorDefsProfileViewDetailed,
    state: BsProfileViewModel.UiState,
    scale: Float,
    theme: Theme,
    changed: Int,
    composer: Composer,
    ignoredChanged: Int
): Unit {
    // Bit 1 is set so the restarted call is treated as forced and does not skip its body.
    LabelerRowArea(detailed, state, scale, theme, composer, j2_2.b(changed or 1))
    return Unit
}

private fun labelerRowAreaLabels(
    labels: List<LabelDefsLabel>,
    state: BsProfileViewModel.UiState,
    theme: Theme,
    labelerDialogData: r1_2<LabelerDialogData?>,
    labelerDialogShown: r1_2<Boolean>,
    scale: Float,
    rowScope: j1_2,
    composer: Composer,
    changed: Int
): Unit {
    if (composer.s(changed and 1, (changed and 0x11) != 16)) {
        for (label in labels) {
            val labelValue = label.`val`
            val currentLang = LocaleConfig.currentLang
            // The avatar comes from the labeler profile keyed by the label's source DID. It is
            // null when that labeler's profile is not in the map, and the chip is then drawn
            // without an icon.
            val labelerProfile = state.labelerProfileMap[label.src]
            val modifierCompanion = y1.j_2.a_2.b
            val chipPadding = 4f
            // Only end padding of chipPadding (4) is applied here, which spaces adjacent chips
            // apart. The inner padding of 8 horizontal by 4 vertical is added after the border
            // below.
            val paddedModifier = x2_2.j(modifierCompanion, 0f, 0f, chipPadding, 0f, 11)
            // The cached click lambda is rebuilt only when one of its captured inputs changes.
            // Without this check, a changed profile or language would leave the handler holding
            // stale values.
            val clickChanged = composer.B(state) or composer.B(label) or composer.L(labelValue) or
                    composer.L(currentLang) or composer.B(labelerProfile)
            var onClick = composer.z()
            val emptyMarker = Composer.a_3.a
            // The empty marker means nothing has been remembered in this slot yet, as on the first
            // composition. The handler must then be created and stored even though no input
            // changed.
            if (clickChanged || onClick === emptyMarker) {
                val clickHandler: () -> Unit = {
                    labelerRowAreaLabelClick(
                        state,
                        label,
                        labelerDialogData,
                        labelValue,
                        labelerProfile,
                        currentLang,
                        labelerDialogShown
                    )
                }
                composer.t(clickHandler)
                onClick = clickHandler
            }
            val clickableModifier = w.z_2.c(paddedModifier, false, null, onClick as () -> Unit, 15)
            // Order matters: the click area wraps the end padding, the border wraps that, and the
            // inner padding comes last. As a result the rounded 0.5 border sits outside the 8 by 4
            // content inset.
            val chipModifier = x2_2.g(
                w.p_2.a(0.5f, ThemeBorderColor.of(theme), k0.h_2.a(50), clickableModifier),
                8f,
                chipPadding
            )
            val rowMeasurePolicy = j3_2.a(c0.f_2.a, y1.d_2.a_2.k, composer, 48)
            val compositeKeyHash = composer.m().hashCode()
            val localMap = composer.o()
            val materializedModifier = y1.i_2.c(composer, chipModifier)
            val constructor = z2.g_2.a_2.b_4
            if (composer.l() == null) {
                i1.i_2.d()
            }
            // Start, then either create the node on first composition or reuse the existing one.
            // After that the measure policy, locals, key hash and modifier are written into it,
            // and composer.u() closes it at the end of each loop pass.
            composer.E()
            if (composer.g()) {
                composer.q(constructor)
            } else {
                composer.r()
            }
            u3_2.c(composer, rowMeasurePolicy, z2.g_2.a_2.f_4)
            u3_2.c(composer, localMap, z2.g_2.a_2.e_4)
            u3_2.a(composer, compositeKeyHash, z2.g_2.a_2.g)
            u3_2.b(composer, z2.g_2.a_2.h)
            u3_2.c(composer, materializedModifier, z2.g_2.a_2.d_4)
            // Each branch opens and closes its own group, including the empty ones. This keeps the
            // slot layout identical whether or not an avatar is present, so recomposition matches
            // up the right slots.
            if (labelerProfile != null) {
                composer.M(-1781224428)
                val avatar = labelerProfile.avatar
                if (avatar != null) {
                    composer.M(-1781135737)
                    p_2.a(
                        avatar,
                        null,
                        e04.c(q3_2.m(modifierCompanion, 16 * scale), k0.h_2.a),
                        x2.j_2.a_2.a,
                        composer,
                        1769520,
                        1944
                    )
                    composer.G()
                } else {
                    composer.M(-1780835533)
                    composer.G()
                }
                composer.G()
            } else {
                composer.M(-1780825613)
                composer.G()
            }
            if (labelValue != null) {
                composer.M(-1780759118)
                val labelerView = state.serviceDidToLabelerViewDetailedMap[label.src]
                val nameChanged = composer.L(labelerView) or composer.L(labelValue) or composer.L(currentLang)
                var labelName = composer.z()
                // The resolved label name is remembered against the labeler view, the label value
                // and the language. The definition lookup reruns only when one of these changes.
                if (nameChanged || labelName === emptyMarker) {
                    // Label name in the current language, falling back to the first locale
                    val definition = labelerView?.policies?.labelValueDefinitions
                        ?.firstOrNull { it.identifier == labelValue }
                    val strings = definition?.locales?.firstOrNull { it.lang == currentLang }
                        ?: definition?.locales?.firstOrNull()
                    val name = strings?.name
                    composer.t(name)
                    labelName = name
                }
                // With no localized name found, the chip shows the raw label value. This branch
                // runs only when labelValue is non-null, so the text is never null.
                val text = labelName as String? ?: labelValue
                val textColor = ThemeTextColor.of(theme)
                val fontSize = cu.c_2.f(12)
                cu.c_2.b(fontSize)
                val scaledFontSize = androidx.appcompat.app.r_2.b(scale, fontSize, 0xff00000000L and fontSize)
                val myFontFamily = TPComposeFontProvider.myFontFamily
                val textStyle = k3.v1_2(textColor, scaledFontSize, null, null, myFontFamily, 0L, null, 0, 0L, null, 16777180)
                z7_2.b(
                    text,
                    x2_2.j(modifierCompanion, 2f, 0f, 0f, 0f, 14),
                    0L,
                    0L,
                    null,
                    0L,
                    v3.h_2(5),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    48,
                    0,
                    65020
                )
                composer.G()
            } else {
                composer.M(-1779712589)
                composer.G()
            }
            composer.u()
        }
    } else {
        composer.F()
    }
    return Unit
}

private fun labelerRowAreaLabelClick(
    state: BsProfileViewModel.UiState,
    label: LabelDefsLabel,
    labelerDialogData: r1_2<LabelerDialogData?>,
    labelValue: String?,
    labelerProfile: ActorDefsProfileViewDetailed?,
    currentLang: String?,
    labelerDialogShown: r1_2<Boolean>
): Unit {
    val labelerView = state.serviceDidToLabelerViewDetailedMap[label.src]
    // find the label definition
    val definition = labelerView?.policies?.labelValueDefinitions
        ?.firstOrNull { it.identifier == labelValue }
    // Picks the label definition whose identifier matches this label's value. Within it, the
    // locale matching the current language wins, falling back to the first locale. With no labeler
    // view, no definition or no locales, strings stays null.
    val strings = definition?.locales?.firstOrNull { it.lang == currentLang }
        ?: definition?.locales?.firstOrNull()
    // Title falls back from the localized name to the raw label value, then to an empty string. A
    // label without a value still opens a dialog, just with an empty title.
    val dialogTitle = strings?.name ?: labelValue ?: ""
    val dialogDescription = strings?.description ?: ""
    val dialogIcon = labelerProfile?.avatar
    // The dialog data is set before the shown flag is raised, so the dialog's first frame already
    // sees this label's title, description and icon rather than the previous one.
    labelerDialogData.value = LabelerDialogData(dialogTitle, dialogDescription, dialogIcon)
    setLabelerDialogShown(labelerDialogShown, true)
    return Unit
}

// Recomposes LabelerRowArea with updated changed flags.
private fun labelerRowAreaRestart(
    detailed: ActorDefsProfileViewDetailed,
    state: BsProfileViewModel.UiState,
    scale: Float,
    theme: Theme,
    changed: Int,
    composer: Composer,
    ignoredChanged: Int
): Unit {
    LabelerRowArea(detailed, state, scale, theme, composer, j2_2.b(changed or 1))
    return Unit
}

private fun isLabelerDialogShown(labelerDialogShown: r1_2<Boolean>): Boolean {
    return labelerDialogShown.value
}

private fun setLabelerDialogShown(labelerDialogShown: r1_2<Boolean>, shown: Boolean) {
    labelerDialogShown.value = shown
}

private fun labelerDialogTitle(
    labelerDialogData: r1_2<LabelerDialogData?>,
    theme: Theme,
    scale: Float,
    composer: Composer,
    changed: Int
): Unit {
    if (composer.s(changed and 1, (changed and 3) != 2)) {
        val modifierCompanion = y1.j_2.a_2.b
        val rowModifier = q3_2.e(modifierCompanion, 1.0f)
        val rowMeasurePolicy = j3_2.a(c0.f_2.a, y1.d_2.a_2.k, composer, 48)
        val compositeKeyHash = composer.m().hashCode()
        val localMap = composer.o()
        val materializedModifier = y1.i_2.c(composer, rowModifier)
        val constructor = z2.g_2.a_2.b_4
        if (composer.l() == null) {
            i1.i_2.d()
        }
        composer.E()
        if (composer.g()) {
            composer.q(constructor)
        } else {
            composer.r()
        }
        u3_2.c(composer, rowMeasurePolicy, z2.g_2.a_2.f_4)
        u3_2.c(composer, localMap, z2.g_2.a_2.e_4)
        u3_2.a(composer, compositeKeyHash, z2.g_2.a_2.g)
        u3_2.b(composer, z2.g_2.a_2.h)
        u3_2.c(composer, materializedModifier, z2.g_2.a_2.d_4)
        // The icon is optional; with no dialog data or no avatar URL only the title is shown. Both
        // branches still open a group so the slots stay aligned.
        val iconUrl = labelerDialogData.value?.iconUrl
        if (iconUrl == null) {
            composer.M(1407893490)
            composer.G()
        } else {
            composer.M(1407893491)
            p_2.a(
                iconUrl,
                null,
                e04.c(q3_2.m(modifierCompanion, 24 * scale), k0.h_2.a),
                x2.j_2.a_2.a,
                composer,
                1769520,
                1944
            )
            composer.G()
        }
        // When the dialog data is null the title becomes an empty string rather than failing,
        // since the title may compose before any label has been clicked.
        val title = labelerDialogData.value?.title ?: ""
        val textColor = theme.systemTextColor.toColor
        val fontSize = cu.c_2.f(14)
        cu.c_2.b(fontSize)
        val scaledFontSize = androidx.appcompat.app.r_2.b(scale, fontSize, 0xff00000000L and fontSize)
        val myFontFamily = TPComposeFontProvider.myFontFamily
        val textStyle = k3.v1_2(textColor, scaledFontSize, null, null, myFontFamily, 0L, null, 0, 0L, null, 16777180)
        val titleModifier = x2_2.j(modifierCompanion, 4f, 0f, 0f, 0f, 14)
        // The weight must be positive; 1.0 always passes, so the title takes all remaining row
        // width after the 24 * scale icon.
        if (!(1.0f > 0.0)) {
            d0.a_2.a("invalid weight; must be greater than zero")
        }
        z7_2.b(
            title,
            WeightModifier.weight(1.0f, titleModifier, true),
            0L,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            textStyle,
            composer,
            0,
            0,
            65532
        )
        composer.u()
    } else {
        composer.F()
    }
    return Unit
}

private fun onLabelerDialogDismissRequest(labelerDialogShown: r1_2<Boolean>): Unit {
    setLabelerDialogShown(labelerDialogShown, false)
    return Unit
}

private fun onLabelerDialogConfirm(labelerDialogShown: r1_2<Boolean>): Unit {
    setLabelerDialogShown(labelerDialogShown, false)
    return Unit
}

fun LoadingAndSpacer(scope: c0.e0_2, composer: Composer, changed: Int) {
    val restartComposer = composer.i(-985151917)
    // When the caller has not already marked the scope as known, the code checks whether scope
    // changed: 4 means changed, 2 means unchanged. With an unchanged scope and no forced
    // recompose, the body is skipped.
    val dirty = if ((changed and 6) == 0) {
        (if (restartComposer.L(scope)) 4 else 2) or changed
    } else {
        changed
    }
    if (restartComposer.s(dirty and 1, (dirty and 3) != 2)) {
        val modifierCompanion = y1.j_2.a_2.b
        // The loader box takes weight 1 with a 32 top offset, and the trailing spacer takes weight
        // 2. The progress indicator therefore sits in the upper third of the available height.
        val boxModifier = q3_2.e(scope.a(1.0f, x2_2.f(modifierCompanion, 32f), true), 1.0f)
        val boxMeasurePolicy = o_2.d(y1.d_2.a_2.e, false)
        val compositeKeyHash = restartComposer.T.hashCode()
        val localMap = restartComposer.S()
        val materializedModifier = y1.i_2.c(restartComposer, boxModifier)
        val constructor = z2.g_2.a_2.b_4
        if (restartComposer.a == null) {
            i1.i_2.d()
        }
        restartComposer.E()
        if (restartComposer.S) {
            restartComposer.q(constructor)
        } else {
            restartComposer.r()
        }
        u3_2.c(restartComposer, boxMeasurePolicy, z2.g_2.a_2.f_4)
        u3_2.c(restartComposer, localMap, z2.g_2.a_2.e_4)
        u3_2.a(restartComposer, compositeKeyHash, z2.g_2.a_2.g)
        u3_2.b(restartComposer, z2.g_2.a_2.h)
        u3_2.c(restartComposer, materializedModifier, z2.g_2.a_2.d_4)
        t3_2.b(q3_2.e(modifierCompanion, 1.0f), 0L, 0L, restartComposer, 6)
        restartComposer.X(true)
        c0.t3_2.c(restartComposer, scope.a(2.0f, modifierCompanion, true))
    } else {
        restartComposer.F()
    }
    // The end scope is non-null only when this call read observable state. The restart lambda
    // re-invokes the function with bit 1 set to force recomposition.
    val endScope = restartComposer.Z()
    if (endScope != null) {
        endScope.d = { nextComposer: Composer, _: Int ->
            LoadingAndSpacer(scope, nextComposer, j2_2.b(changed or 1))
        }
    }
}

private fun LoadingPreview(composer: Composer, changed: Int) {
    val restartComposer = composer.i(-1261066562)
    if (restartComposer.s(changed and 1, changed != 0)) {
        TPComposeUtil2.prepareCommonPreviewConfig(null, restartComposer, TPComposeUtil2.`$stable` shl 3, 1)
        val model = BsProfileViewModel()
        // The preview uses an empty UiState with no profile, so the screen renders its loading
        // state.
        model.setPreviewData(null, null, BsProfileViewModel.UiState())
        BsProfileScreen(model, dummyBsProfileScreenListener, restartComposer, 0)
    } else {
        restartComposer.F()
    }
    val endScope = restartComposer.Z()
    if (endScope != null) {
        endScope.d = { nextComposer: Composer, _: Int ->
            LoadingPreview(nextComposer, j2_2.b(changed or 1))
        }
    }
}
