/*
 * Checks under Robolectric, with a plain Application, that each Misskey visibility's long label
 * resource resolves through Compose resources' getString to its English text, for Home and
 * Followers.
 */
package com.fennoria.core_fediverse.util

import android.app.Application
import com.fennoria.domain_fediverse.MkyVisibilityType
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A Misskey visibility's label is a Compose string that the main code ships and reads back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MkyVisibilityUtil2Test {
    @Test
    fun eachVisibilityReadsItsOwnLabel() = runBlocking {
        // Maps each visibility to its resolved label. If a visibility appeared twice, the last
        // entry would win.
        val labels = MkyVisibilityUtil2.visibilityResources.associate { it.visibility to getString(it.longTextId) }
        assertEquals("Home", labels[MkyVisibilityType.Home])
        assertEquals("Followers", labels[MkyVisibilityType.Followers])
    }
}
