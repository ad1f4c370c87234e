package com.tortafen

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The root views of every window on screen (activities, dialogs, popups), the topmost first. */
internal fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>).reversed()
}

/** The Compose semantics nodes of every window, the topmost window's first. */
internal fun composeNodesOnScreen(): List<SemanticsNode> = windowRoots().flatMap { root ->
    generateSequence(listOf(root)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten().filterIsInstance<RootForTest>().flatMap { owner ->
        generateSequence(listOf(owner.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
    }.toList()
}

/** The Compose roots in [view]'s tree. */
internal fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The semantics nodes of [view]'s Compose roots, each root measured and laid out first: Robolectric draws no window. */
internal fun laidOutComposeNodes(view: View): List<SemanticsNode> = composeRoots(view).flatMap { root ->
    root.measureAndLayoutForTest()
    generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
}

/** What a node shows or reads out: its texts, its description and its field's text. */
internal fun SemanticsNode.labels(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

/** Lets the main thread run (its clock moving on) until [find] gives an answer. */
internal fun <T : Any> waitOnMainFor(what: String, find: () -> T?): T {
    val deadline = System.currentTimeMillis() + 90_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        find()?.let { return it }
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** Taps, as a finger would, the first clickable thing on screen that shows [label]. */
internal fun tapOnScreen(label: String) {
    val target = waitOnMainFor(label) {
        composeNodesOnScreen().firstNotNullOfOrNull { node ->
            if (label !in node.labels()) null
            else generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }
        }
    }
    target.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** Puts a finger on the middle of the topmost thing that [pane] shows as [label] and lifts it at once, or after a second (a long tap). */
internal fun touch(pane: View, label: String, long: Boolean = false) {
    val root = composeRoots(pane).single() as View
    val at = waitOnMainFor(label) {
        laidOutComposeNodes(pane).filter { label in it.labels() }.minByOrNull { it.boundsInRoot.top }
    }.boundsInRoot.center
    val down = SystemClock.uptimeMillis()
    fun send(action: Int) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
    send(MotionEvent.ACTION_DOWN)
    // The long tap's timeout runs on the clock of the wall.
    repeat(if (long) 20 else 1) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    send(MotionEvent.ACTION_UP)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
