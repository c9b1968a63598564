/*
 * Robolectric tests of the start-up work that picks a CDN from the server list, and of how a
 * chat-up match becomes chat messages. setUp starts and clears the in-process ApiServer, resets
 * the IM fake and the app state, and blanks the chosen CDN URL. The blank URL lets
 * startAndWaitForCdn tell when start-up has set a new one. The CDN tests then read the stored
 * address lists from CacheHelper. The chat-up test logs in, connects IM, builds the view model and
 * dispatches a SystemChatUp payload through MessageProcessor, then reads the other user's history
 * back through RongIMClient.
 */
package com.jalvitra.shimi.comn.viewmodel

import android.os.Looper
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.cdnDown
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.bean.beans.SystemChatUpInfo
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.MessageUtils
import io.rong.imlib.ImServer
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class BanNiViewModelTest {
    @After
    fun finishRequests() = awaitRequests()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        ImServer.reset()
        AppStateManager.instance.reset()
        // Emptied so that the wait in startAndWaitForCdn ends only once start-up has written a
        // URL; a value left by an earlier test would end it at once.
        CommonInit.instance.core.cdnUrl = ""
    }

    /** The start's work (ShuMeiIdCallback loads the view model) until a CDN was chosen. */
    private fun startAndWaitForCdn(): String {
        // Polls through waitUntil, which idles the main looper between checks and gives up after
        // about 5 s.
        waitUntil { CommonInit.instance.core.cdnUrl.isNotEmpty() }
        return CommonInit.instance.core.cdnUrl
    }

    @Test
    fun afterStartTheServerListIsStoredAndItsFirstCdnUsed() {
        val cdn = startAndWaitForCdn()
        val url = ApiServer.url
        assertEquals(url, CacheHelper.getString("AddressList", ""))
        // The stored CDN list is the server's probe URLs joined by commas in server order, each
        // ending in a slash; with nothing down, the first one, cdn1, is chosen.
        assertEquals("${url}cdn1/,${url}cdn2/", CacheHelper.getString("CDNAddressList", ""))
        assertEquals("${url}cdn1/", cdn)
    }

    @Test
    fun aCdnThatFailsItsProbeIsSkippedForTheNext() {
        // Marks cdn1 as failing its probe on the fake server, so the expected choice moves on to
        // the second entry, cdn2.
        ApiServer.cdnDown().add("cdn1")
        assertEquals("${ApiServer.url}cdn2/", startAndWaitForCdn())
    }

    @Test
    fun aChatUpMatchSendsTheTipAndTheChatUpTextToTheMatchedUser() {
        val me = ApiServer.newUser("13800000001")
        val other = ApiServer.newUser("13800000002")
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        AccountSession.setLoginState(true)
        ImManager.connect(force = true)
        // Called only for its side effect of creating the view model before the dispatch; the
        // returned value is not used.
        AppStateManager.getBanNiViewModel()
        // {name} is filled from the map, and {who} has no entry: the expected tip "你向小红打了招呼, 等回复吧"
        // shows it replaced by nothing.
        val tips = TplBean(hashMapOf("name" to "小红"), textTpl = "你向{name}打了招呼, 等{who}回复吧")
        val info = SystemChatUpInfo(ChatUser(me.userId, "${me.userId}"), ChatUser(other.userId, "${other.userId}", "小红"), tips, "你好呀")
        MessageProcessor.dispatch(info, "SystemChatUp")
        // Moves the main looper's clock on by two seconds so that posts the dispatch delayed get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two unread messages for the matched user: the chat-up text and the filled-in tip.
        waitUntil { ImServer.unreadCount("${other.userId}") == 2 }
        var sent = emptyList<Message>()
        // With -1 as the oldest message id the IM client reads from the latest message, up to 10
        // of them; the result arrives through the callback, so it is collected into sent and
        // awaited.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "${other.userId}", -1, 10,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(t: List<Message>?) {
                    sent = t.orEmpty()
                }

                override fun onError(e: RongIMClient.ErrorCode?) {}
            })
        waitUntil { sent.size == 2 }
        // Each message is compared by its preview text, in the order the history returns them: the
        // chat-up text first, then the tip.
        assertEquals(listOf("你好呀", "你向小红打了招呼, 等回复吧"), sent.map { MessageUtils.preview(it.content) })
        // The first message's extra must carry a bus part marked as chat-up; the !! fails the test
        // if the bus part is absent.
        assertTrue(ImManager.extraOf(sent[0].content).bus!!.isChatUp)
    }
}
