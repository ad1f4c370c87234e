package com.fennoria.pf_bsky.chat

import bsky_server.BlueskyServer
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.openPane
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.ZoneId

/** The messages launcher opens the chat list (with the last message's time); a conversation chosen there opens in a chat pane that shows its messages, sends the account's reply and deletes a message for the account. */
@RunWith(RobolectricTestRunner::class)
class BsChatPaneTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theChatPaneShowsTheMessagesAndSendsOne() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret", displayName = "Bob")
        val convo = server.startConvo(listOf(alice, bob))
        server.sendMessage(convo, bob, "hello alice")
        val account = AccountId(storeABlueskyAccount(server, "alice.bsky.social")).withInstance(InstanceName.bsky_social)
        val main = startTheProgram()
        // The messages button's launcher (for a deck without a chat list tab) opens the chat list in a screen of its own.
        LaunchBsMainActivityPresenter(main, account).showMessages()
        val listScreen = startTheNextScreen(main)
        val list = listScreen.openPane<BsChatListFragment>(PaneType.BS_CHAT_LIST) { true }
        idleUntil { !list.viewModel.items.value.isNullOrEmpty() }
        // The conversation's row shows the last message's time (HH:mm, then how long ago), as the chat screen does.
        val sent = Instant.parse(convo.messages.last().sentAt).atZone(ZoneId.systemDefault())
        val time = "%02d:%02d ".format(sent.hour, sent.minute)
        assertTrue(idleUntil { laidOutComposeNodes(list.requireView()).any { n -> n.labels().any { it.startsWith(time) } } })

        list.viewModel.showDetail(list.viewModel.items.value!!.single())
        val chat = startTheNextScreen(listScreen).openPane<BsChatFragment>(PaneType.BS_CHAT) { true }
        fun shownMessages() = chat.viewModel.items.value.orEmpty().mapNotNull { it.asMessageView?.text }
        idleUntil { shownMessages().isNotEmpty() }
        assertEquals(listOf("hello alice"), shownMessages())
        chat.viewModel.onClickSendButton("hi bob")
        idleUntil { shownMessages().size == 2 && !chat.viewModel.sending.value }

        assertEquals(listOf("hello alice" to bob, "hi bob" to alice), convo.messages.map { it.text to it.sender })
        assertEquals(setOf("hello alice", "hi bob"), shownMessages().toSet())

        // A message's menu, Delete (for me): the message leaves alice's view of the conversation, and stays in bob's.
        chat.viewModel.deleteMessage(chat.viewModel.items.value!!.first { it.asMessageView?.text == "hello alice" }.asMessageView!!)
        idleUntil { shownMessages() == listOf("hi bob") && convo.messages.first().deletedFor.isNotEmpty() }
        assertEquals(listOf("hi bob"), shownMessages())
        assertEquals(listOf(setOf(alice), emptySet<String>()), convo.messages.map { it.deletedFor })
    }
}
