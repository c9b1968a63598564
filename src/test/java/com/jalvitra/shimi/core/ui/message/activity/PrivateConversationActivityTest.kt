/*
 * Robolectric tests of the one-to-one chat screen with the other user: text both ways with read
 * state, voice upload, resend after a failed send, the emoji panel and quick replies. logIn starts
 * and clears the fake ApiServer, ImServer and app state, creates two users, saves my session and
 * connects IM. chat() builds the activity with the other user's id and nickname and keeps its
 * controller, so close can wait for requests and tear the activity down. row and rowText look a
 * row up by adapter position and return null while it is not bound, or for rowText while the view
 * is hidden, so they fit inside waitUntil.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.ApiUser
import com.jalvitra.shimi.apiserver.quickReplies
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.bean.message.TotalUserInfo
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.ui.message.adapter.PrivateChatAdapter
import io.rong.imlib.ImServer
import io.rong.imlib.model.Conversation
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class PrivateConversationActivityTest {
    private lateinit var me: ApiUser
    private lateinit var other: ApiUser

    @Before
    fun logIn() {
        ApiServer.start()
        ApiServer.reset()
        ImServer.reset()
        AppStateManager.instance.reset()
        me = ApiServer.newUser("13800000001")
        other = ApiServer.newUser("13800000002")
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        AccountSession.setLoginState(true)
        ImManager.connect(force = true)
    }

    /**
     * Null in tests that never call chat(); close then skips the teardown through the safe calls.
     */
    private var controller: ActivityController<PrivateConversationActivity>? = null

    /** Closed, so that it reads no messages of later tests. */
    @After
    fun close() {
        awaitRequests()
        // Drives the activity through pause, stop and destroy in lifecycle order once no request
        // is left running.
        controller?.pause()?.stop()?.destroy()
    }

    /** The chat with [other], opened as the home page and the home tabs open it. */
    private fun chat() = Robolectric.buildActivity(
        PrivateConversationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrivateConversationActivity::class.java)
            .putExtra("TargetUserId", other.userId).putExtra("NICKNAME", "小红").putExtra("HeaderPic", "")
    ).also { controller = it }.setup().get()

    /**
     * findViewHolderForAdapterPosition returns null until the position is laid out, so callers
     * poll rather than assert at once.
     */
    private fun row(chat: PrivateConversationActivity, position: Int) =
        chat.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(position)?.itemView

    private fun rowText(chat: PrivateConversationActivity, position: Int, id: Int) =
        row(chat, position)?.findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    private fun send(chat: PrivateConversationActivity, text: String) {
        chat.findViewById<EditText>(R.id.et_content).setText(text)
        chat.findViewById<View>(R.id.tv_send).performClick()
    }

    @Test
    fun aTextReachesTheOtherUserAndTheAnswerShowsInTheChat() {
        val chat = chat()
        send(chat, "你好")
        waitUntil { ImServer.unreadCount("${other.userId}") == 1 }
        // The own message appears at position 0 on the right-hand side.
        waitUntil { rowText(chat, 0, R.id.tv_right) == "你好" }
        // The chat must also turn up in the message view model's conversation list, keyed by the
        // other user's id.
        waitUntil { AppStateManager.getMessageViewModel().getConversations().any { it.targetId == "${other.userId}" } }

        val sender = ChatUser(other.userId, "${other.userId}", "小红")
        // Injects a private text from other to me, as ImManager builds it, which must show as the
        // second row on the left.
        ImServer.send("${other.userId}", ImManager.buildMessage("${me.userId}", Conversation.ConversationType.PRIVATE, "Text", "在的", TotalUserInfo(sender, ChatUser(me.userId))))
        waitUntil { rowText(chat, 1, R.id.tv_left) == "在的" }
        // Read while the chat is open.
        waitUntil { ImServer.unreadCount("${me.userId}") == 0 }
    }

    @Test
    fun aVoiceIsUploadedThenSent() {
        val chat = chat()
        // Sends a local file holding the text "AAC", with 3 as the second argument; the upload
        // happens before the message goes out.
        chat.viewModel.sendVoice(File(chat.cacheDir, "voice.aac").apply { writeText("AAC") }, 3)
        waitUntil { ImServer.unreadCount("${other.userId}") == 1 }
        // The first adapter item's content is cast to ChatVoiceBean; a cast failure means
        // something other than a voice was sent.
        val voice = (chat.findViewById<RecyclerView>(R.id.recyclerview).adapter as PrivateChatAdapter).getItem(0).content as ChatVoiceBean
        // Reading the remote URL back yields the local file's contents, which proves the file was
        // uploaded before sending.
        assertEquals("AAC", URL(voice.remoteUrl).readText())
    }

    @Test
    fun aFailedTextShowsResendAndResendingDeliversIt() {
        val chat = chat()
        // Disconnected so the next send fails.
        ImManager.disconnect()
        send(chat, "你好")
        waitUntil { row(chat, 0)?.findViewById<View>(R.id.tv_resend)?.visibility == View.VISIBLE }
        // Nothing reached the other user while disconnected.
        assertEquals(0, ImServer.unreadCount("${other.userId}"))

        // Reconnects first, so that the resend confirmed in the dialog can succeed.
        ImManager.connect(force = true)
        row(chat, 0)!!.findViewById<View>(R.id.tv_resend).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { ImServer.unreadCount("${other.userId}") == 1 }
        // The resend marker is hidden again once delivery works.
        waitUntil { row(chat, 0)?.findViewById<View>(R.id.tv_resend)?.visibility == View.GONE }
    }

    @Test
    fun theEmojiButtonOpensTheEmojiPanelAndASecondTapTheKeyboard() {
        val chat = chat()
        val emoji = chat.findViewById<View>(R.id.iv_emoji)
        val panel = chat.findViewById<View>(R.id.panel_emotion)
        val imm = shadowOf(chat.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // The first tap must show the emoji panel and mark the button selected, checked right away
        // without waiting.
        emoji.performClick()
        assertTrue(panel.isShown && emoji.isSelected)
        ((panel as ViewGroup).getChildAt(0) as GridView).performItemClick(null, 0, 0)
        assertEquals("😀", chat.findViewById<EditText>(R.id.et_content).text.toString())

        emoji.performClick()
        // A second tap hides the panel, clears the selection and, per the shadow input method
        // manager, shows the soft keyboard.
        assertTrue(!panel.isShown && !emoji.isSelected && imm.isSoftInputVisible)
    }

    @Test
    fun aChosenQuickReplyIsSent() {
        // Seeds one quick reply for me on the fake server before the chat opens.
        ApiServer.quickReplies()[me.userId] = mutableListOf(QuickReplyBean(1, "在吗"))
        val chat = chat()
        chat.findViewById<View>(R.id.tv_quick_reply).performClick()
        val replies = chat.findViewById<RecyclerView>(R.id.rv_quick_reply)
        // Waits until the reply list has bound its first row.
        waitUntil { replies.findViewHolderForAdapterPosition(0) != null }
        replies.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { ImServer.unreadCount("${other.userId}") == 1 }
        waitUntil { rowText(chat, 0, R.id.tv_right) == "在吗" }
        // Choosing a reply also hides the quick reply panel.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.ll_quick_reply).visibility)
    }
}
