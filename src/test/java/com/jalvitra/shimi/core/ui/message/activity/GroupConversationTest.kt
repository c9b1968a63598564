/*
 * Robolectric tests of the family group chat screen for family 1: sending, receiving and recalling
 * a text, keeping the panel height when switching panels, showing a red packet award, and paying
 * for memes. setUp creates three users and stores family 1 on the fake server with my id and a
 * member set of me and other, leaving the stranger out. It then saves my session, marks me logged
 * in and connects IM. Each test opens GroupConversationActivity with familyId 1 on that state.
 * Delivery is read from ImServer's unread count per user id, and the shown rows through texts.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.idle
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.jalvitra.shimi.apiserver.ApiFamily
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.ApiUser
import com.jalvitra.shimi.apiserver.MEME_PRICE
import com.jalvitra.shimi.apiserver.families
import com.jalvitra.shimi.apiserver.wallet
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.FamilyEditInfo
import com.jalvitra.shimi.comn.bean.beans.SingleInternetMeme
import com.jalvitra.shimi.comn.bean.events.RedPacketBean
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.BalanceUtils
import com.jalvitra.shimi.core.R
import io.rong.imlib.ImServer
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class GroupConversationTest {
    @After
    fun finishRequests() = awaitRequests()

    private lateinit var me: ApiUser
    private lateinit var other: ApiUser
    private lateinit var stranger: ApiUser

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        ImServer.reset()
        AppStateManager.instance.reset()
        me = ApiServer.newUser("13800000001")
        other = ApiServer.newUser("13800000002")
        stranger = ApiServer.newUser("13800000003")
        // Me and another member in family 1; the stranger is not in it.
        ApiServer.families()[1] = ApiFamily(FamilyEditInfo(1, "星光家族"), me.userId, linkedSetOf(me.userId, other.userId))
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        AccountSession.setLoginState(true)
        ImManager.connect(force = true)
    }

    /**
     * Reads only the rows currently laid out as children, in on-screen order, taking whichever of
     * the left or right bubble is visible; first throws if a row shows neither.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        listOf(R.id.tv_left, R.id.tv_right).map { id -> row.findViewById<TextView>(id) }.first { v -> v.visibility == View.VISIBLE }.text.toString()
    }

    @Test
    fun aGroupMessageReachesItsMembersAndRecallTakesItBack() {
        val activity = Robolectric.buildActivity(GroupConversationActivity::class.java, Intent().putExtra("familyId", 1L)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        activity.findViewById<EditText>(R.id.et_content).setText("大家好")
        activity.findViewById<View>(R.id.tv_send).performClick()
        waitFor { ImServer.unreadCount("${other.userId}") == 1 }
        // Zero for the stranger shows the message reached only family members.
        assertEquals(0, ImServer.unreadCount("${stranger.userId}"))

        // Injects a group message from other into group "1", built through ImManager with other's
        // user info, so it arrives as a received message.
        ImServer.send("${other.userId}", ImManager.buildMessage("1", Conversation.ConversationType.GROUP, "Text", "欢迎",
            TotalUserInfo(ChatUser(other.userId, "${other.userId}", "小红"))))
        // The own text comes first and the received one after it.
        waitFor { texts(list) == listOf("大家好", "欢迎") }

        // Long-clicking the own, right-side bubble raises a dialog, and its positive button
        // confirms the recall.
        list.getChildAt(0).findViewById<View>(R.id.tv_right).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { texts(list) == listOf("欢迎") }
        // Read anew from the chat service, it stays taken back.
        LoadMessagesAction(activity)()
        idle()
        assertEquals(listOf("欢迎"), texts(list))
    }

    @Test
    fun switchingBetweenThePanelsKeepsTheirHeight() {
        val activity = Robolectric.buildActivity(GroupConversationActivity::class.java, Intent().putExtra("familyId", 1L)).setup().get()
        // Taps the emoji and phone buttons in turn, twice each, idling after every tap and reading
        // the panel container's height: four readings.
        val heights = listOf(R.id.iv_emoji, R.id.view_phone, R.id.iv_emoji, R.id.view_phone).map {
            activity.findViewById<View>(it).performClick()
            idle()
            activity.findViewById<View>(R.id.panelContainer).height
        }
        // A set of size one means all four heights are equal.
        assertEquals(1, heights.toSet().size)
    }

    @Test
    fun anOpenedRedPacketShowsItsAward() {
        val activity = Robolectric.buildActivity(GroupConversationActivity::class.java, Intent().putExtra("familyId", 1L)).setup().get()
        // The opened packet reaches the screen as a RedPacketBean posted on the default EventBus;
        // "88" is the award it must show.
        EventBus.getDefault().post(RedPacketBean("88"))
        waitFor { activity.supportFragmentManager.findFragmentByTag("RedPacketAward")?.view != null }
        val view = activity.supportFragmentManager.findFragmentByTag("RedPacketAward")!!.requireView()
        assertEquals("88", view.findViewById<TextView>(R.id.tv_award_num).text)
        view.findViewById<View>(R.id.iv_receive).performClick()
        // Tapping receive removes the award fragment, so the lookup by its tag returns null.
        waitFor { activity.supportFragmentManager.findFragmentByTag("RedPacketAward") == null }
    }

    @Test
    fun aMemeReachesTheMembersAndCostsTheSenderCoins() {
        // Gives the sender the price of one meme plus 5, so the first send is expected to leave
        // exactly 5 and the second to be refused.
        ApiServer.wallet(me.userId).rechargeBeans = MEME_PRICE + 5
        val model = Robolectric.buildActivity(GroupConversationActivity::class.java, Intent().putExtra("familyId", 1L)).setup().get().chatViewModel
        model.sendMeme(SingleInternetMeme("http://127.0.0.1/meme.gif"))
        // Waits for both the delivery to other and the local balance dropping to 5.
        waitFor { ImServer.unreadCount("${other.userId}") == 1 && BalanceUtils.balance().value == 5L }
        // Too few coins left: the server refuses and nothing is sent.
        model.sendMeme(SingleInternetMeme("http://127.0.0.1/meme.gif"))
        waitFor { model.error.value != null }
        // The refusal comes back as a ResponseError on the view model with business code 1001.
        assertEquals(1001, (model.error.value as ResponseError).busiCode)
        // Still one message for other, and the server wallet is unchanged at 5: the refused meme
        // was neither sent nor charged.
        assertEquals(1, ImServer.unreadCount("${other.userId}"))
        assertEquals(5L, ApiServer.wallet(me.userId).rechargeBeans)
    }
}
