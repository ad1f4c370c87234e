/*
 * The test sets a RelativeLayout with the id R.id.root as a plain activity's content and shows
 * MyToast there with a string resource. It then looks the message view up by android.R.id.message
 * and checks its text, visibility and background.
 */
package com.fennoria.toast

import android.app.Activity
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The toast inflates its layout into the screen's root view: the message shows on its frame. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyToastTest {
    @Test
    fun showsTheMessageOnItsFrame() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The test supplies the root view itself, because the toast is inflated into the view with
        // this id.
        activity.setContentView(RelativeLayout(activity).apply { id = R.id.root })
        val text = activity.getString(com.fennoria.public_resource.R.string.browser_url_confirm_copied)

        // show returns true here. The lookups below then find the toast's view inside the
        // activity's own hierarchy.
        assertTrue(MyToast.show(activity, text))

        val message = activity.findViewById<TextView>(android.R.id.message)!!
        assertEquals(text, message.text.toString())
        assertTrue(message.isShown)
        // The frame is drawn as a GradientDrawable set as the message view's background.
        assertTrue(message.background is GradientDrawable)
    }
}
