package com.fennoria.publish_cross

internal class DismissImeTimeEmitter(private val model: CrossPostViewModel) {
    suspend operator fun invoke() {
        // Stamps the event with the value from uq.i_2.a.a().e(), so repeated dismiss requests are
        // emitted as separate events.
        val now = uq.i_2.a.a().e()
        model._requestDismissImeEvent.emit(now)
    }
}
