package com.fennoria.core_compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the tap flag shortly after it has been set
internal suspend fun TPComposeUtil2.tapResetAfterDelay(isTap: MutableState<Boolean>) {
    // Does nothing if the flag is already false, so no delay is spent.
    if (isTap.value) {
        delay(200)
        isTap.value = false
    }
}
