package com.fennoria.publish_cross

internal class DismissImeTimeEmitter(private val model: CrossPostViewModel) {
    suspend operator fun invoke() {
        // Stamps the event with the value from kotlin.time.Clock.System.now().toEpochMilliseconds(), so repeated dismiss requests are
        // emitted as separate events.
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        model._requestDismissImeEvent.emit(now)
    }
}
