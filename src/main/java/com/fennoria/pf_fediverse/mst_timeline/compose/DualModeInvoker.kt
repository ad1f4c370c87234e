/*
 * Acts as one single-argument function whose behaviour the mode picks at construction. Mode 0
 * hands a String argument and the target callback to onLinkClick. Any other mode appends a
 * HolderNode's item to a list held in a shared Ref.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref
import nodes.HeldItem
import nodes.HolderNode

class DualModeInvoker(
    private val target: Any,
    private val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        TAG_CALLBACK_ONLY -> onLinkClick(p1 as String, target as (String) -> Unit)
        else -> {
            // collects the item of each traversed node into the shared list
            val list = target as Ref.ObjectRef<MutableList<HeldItem>?>
            val item = (p1 as HolderNode).item
            var items = list.element
            if (items != null) {
                items.add(item)
            } else {
                // A null list is replaced by a new one, so the first item creates it.
                items = mutableListOf(item)
            }
            list.element = items
            // Skipping the subtree means items nested under an already collected node are not
            // gathered.
            TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
        }
    }

    companion object {
        const val TAG_CALLBACK_ONLY = 0
    }
}
