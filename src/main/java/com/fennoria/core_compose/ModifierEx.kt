/*
 * Provides two clickableNoRipple overloads that make a modifier respond to clicks with no visual
 * indication; the second overload adds long-click handling through combinedClickable. Each one
 * uses composed so that a MutableInteractionSource can be remembered per call site. Each also
 * records its arguments as inspector info for tooling.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

// Clickable without the ripple indication.
public fun Modifier.clickableNoRipple(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector name is clickable rather than clickableNoRipple, so tools list it under
        // that name.
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = label
        properties["role"] = role
        properties["onClick"] = onClick
    },
    factory = {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onClick = onClick,
        )
    },
)

// Clickable with long click support, without the ripple indication.
public fun Modifier.clickableNoRipple(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) = composed(
    inspectorInfo = debugInspectorInfo {
        // This overload requires onLongClick with no default, so calls that pass only onClick
        // still resolve to the first overload.
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = label
        properties["role"] = role
        properties["onLongClick"] = onLongClick
        properties["onClick"] = onClick
    },
    factory = {
        combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClickLabel = label,
            role = role,
            onLongClick = onLongClick,
            onClick = onClick,
        )
    },
)
