/*
 * Tests the message tab of the main activity and related screens against ApiServer and ImServer.
 * It covers unread counts from IM messages, the auto chat-up switch kept by the server, visitors
 * limited to VIP users, and unread messages of other accounts on the same phone. logIn resets the
 * servers and app state, saves the session, sets the login state and force-connects ImManager, so
 * messages sent through ImServer reach the list. messageTab builds a new main screen each time,
 * which lets a test see what the server kept.
 */
package com.abc.hzzhuyan.miyuan.core.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.ApiUser
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity
import com.jalvitra.shimi.core.ui.message.activity.SubAccountMessageActivity
import com.jalvitra.shimi.core.ui.message.activity.VisitorActivity
import io.rong.imlib.ImServer
import io.rong.imlib.model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class MYMessageFragmentTest {
    @After
    fun finishRequests() = awaitRequests()

    private lateinit var me: ApiUser
    private lateinit var other: ApiUser
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        ApiServer.start()
        ApiServer.reset()
        ImServer.reset()
        // Screens of earlier tests stay alive: they keep their own conversation list.
        AppStateManager.instance.reset()
        me = ApiServer.newUser("13800000001")
        other = ApiServer.newUser("13800000002")
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        // The session and login state are set before connecting. force = true connects even if an
        // earlier test left a connection.
        AccountSession.setLoginState(true)
        ImManager.connect(force = true)
    }

    /** The message tab of a new main screen, once its header came from the server. */
    private fun messageTab(): View {
        val main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        main.tabViews()[MYMainActivity.TAB_MESSAGE].performClick()
        val view = main.tabFragment(MYMainActivity.TAB_MESSAGE)!!.requireView()
        // Returns only once the auto chat-up view is visible, which the doc comment ties to the
        // header arriving from the server.
        waitUntil { view.findViewById<View>(R.id.con_auto_strike_up).visibility == View.VISIBLE }
        return view
    }

    /**
     * The first conversation row is read at adapter position 1. It is null until that holder has
     * been laid out.
     */
    private fun row(tab: View) = tab.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(1)?.itemView

    @Test
    fun aMessageFromAnotherUserShowsUnreadUntilItIsOpened() {
        val tab = messageTab()
        val sender = ChatUser(other.userId, "${other.userId}", "小红")
        // One text message from other to me, carrying both users' info, gives the row the sender's
        // nickname, the content and an unread count of 1.
        ImServer.send("${other.userId}", ImManager.buildMessage("${me.userId}", Conversation.ConversationType.PRIVATE, "Text", "你好", TotalUserInfo(sender, ChatUser(me.userId))))
        waitUntil { row(tab) != null }
        assertEquals("小红", row(tab)!!.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("你好", row(tab)!!.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("1", row(tab)!!.findViewById<TextView>(R.id.tv_unread).text.toString())

        row(tab)!!.performClick()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(PrivateConversationActivity::class.java.name, chat.component?.className)
        // Only create() is run on the conversation screen. That alone must make the tab hide the
        // unread count.
        Robolectric.buildActivity(PrivateConversationActivity::class.java, chat).create()
        waitUntil { row(tab)!!.findViewById<View>(R.id.tv_unread).visibility == View.GONE }
    }

    @Test
    fun theAutoChatUpSwitchIsKeptByTheServer() {
        val tab = messageTab()
        // The switch starts off. After the click it becomes selected and the matching text shows,
        // and a newly built tab reads it back as selected.
        assertFalse(tab.findViewById<View>(R.id.con_auto_strike_up).isSelected)
        tab.findViewById<View>(R.id.con_auto_strike_up).performClick()
        waitUntil { tab.findViewById<View>(R.id.con_auto_strike_up).isSelected }
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.tv_matching).visibility)
        assertTrue(messageTab().findViewById<View>(R.id.con_auto_strike_up).isSelected)
    }

    @Test
    fun theVisitorsAreForVipsOnly() {
        // Without VIP the click starts nothing, and VisitorActivity opened directly finishes
        // itself.
        messageTab().findViewById<View>(R.id.fl_visitor).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        val visitors = Robolectric.buildActivity(VisitorActivity::class.java).setup().get()
        waitUntil { visitors.isFinishing }

        // vipEnd set to today's epoch day already counts as VIP, so the click now starts
        // VisitorActivity.
        me.vipEnd = LocalDate.now().toEpochDay()
        messageTab().findViewById<View>(R.id.fl_visitor).performClick()
        assertEquals(VisitorActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theOtherAccountsOfThePhoneShowTheirUnreadMessages() {
        // A second user with the same phone receives one message. Its screen must list one row
        // pairing that nickname with 1 unread message.
        val second = ApiServer.newUser(me.phone).apply { nickname = "小号" }
        ImServer.send("${other.userId}", ImManager.buildMessage("${second.userId}", Conversation.ConversationType.PRIVATE, "Text", "在吗", TotalUserInfo()))
        val screen = Robolectric.buildActivity(SubAccountMessageActivity::class.java).setup().get()
        // The list is taken as the first child of the screen's content view.
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        waitUntil { list.adapter?.count == 1 }
        assertEquals("小号：1条未读消息", list.adapter.getItem(0))
    }
}
