package com.fennoria.publish_common.draft

import android.app.Application
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftSaveTest {
    @Test
    fun aDraftIsSavedAndReopened() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val repository = object : DraftRepository(DraftType.Toot) {}
        val draft = DraftImpl.create("42", "example.social", "hello drafts")
        draft.spoilerText = "cw"
        draft.put("in_reply_to", 7L)

        val key = DraftsDelegate(MyLogger("DraftSaveTest"), repository).saveToDraft(draft)

        // reopened from the stored JSON, as the publish screen reopens it
        val reopened = repository.findByDraftKey(key)!!
        assertEquals("hello drafts", reopened.body)
        assertEquals("cw", reopened.spoilerText)
        assertEquals("example.social", reopened.accountInstanceName)
        assertEquals(7L, reopened.getLong("in_reply_to"))
    }
}
