/*
 * Tests the user home page and the profile editor against ApiServer and ImServer. Each test seeds
 * users, profile fields, follows or IM messages into those servers. It then launches the screen
 * through Robolectric with the user id as an intent extra, waits on view-model LiveData or visible
 * text, and checks both the views and what the server now holds. setUp logs in as me before any
 * page opens, so a page for other is another user's page and a page for me is the owner's. The
 * private helpers find dialog fragments by tag and read the labels of their AlertDialog lists;
 * both the more-actions menu and the intimacy list are checked that way.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.idle
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.texts
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.ApiUser
import com.jalvitra.shimi.apiserver.blacks
import com.jalvitra.shimi.apiserver.follows
import com.jalvitra.shimi.apiserver.profile
import com.jalvitra.shimi.apiserver.visits
import com.jalvitra.shimi.comn.bean.beans.UserPicBean
import com.jalvitra.shimi.comn.bean.beans.UserWXInfo
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity
import com.jalvitra.shimi.core.ui.homepage.UserWxInfoFragment
import com.veldalin.jiuliao.realname.RealNameActivity
import io.rong.imlib.ImServer
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class MYHomePageActivityTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * The logged-in user; the editor and the own-page test act on this user.
     */
    private lateinit var me: ApiUser
    /**
     * The user whose page most tests visit; it has a head picture so the preview list has a first
     * entry.
     */
    private lateinit var other: ApiUser

    /**
     * The server is reset before users are created, and the session is saved last with a token for
     * me. Every request the screens make afterwards therefore runs as me.
     */
    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        ImServer.reset()
        me = ApiServer.newUser("13800000001").apply { nickname = "阿明" }
        other = ApiServer.newUser("13800000002").apply { nickname = "小红"; headPic = "head.png" }
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
    }

    /**
     * open gives the activity only; page keeps the controller so a test can later drive pause,
     * stop, restart and resume.
     */
    private fun open(userId: Long) = page(userId).get()

    /**
     * The page reads the profile id from the "UserId" extra, and setup() takes the activity
     * through create, start and resume.
     */
    private fun page(userId: Long) = Robolectric.buildActivity(MYHomePageActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MYHomePageActivity::class.java).putExtra("UserId", userId)).setup()

    /** Opens the more actions and picks the item at [index]; answers the items shown. */
    private fun moreAction(page: MYHomePageActivity, index: Int?): List<String> {
        // The page brings up its IntimacyFragment dialog by itself. The helper waits for that and
        // idles the looper before tapping the more icon, then reads the labels before clicking or
        // dismissing, since either may remove the menu dialog.
        dialog(page, "IntimacyFragment")
        idle()
        page.findViewById<View>(R.id.iv_more).performClick()
        val dialog = dialog(page, "HomePageActionFragment")
        val items = items(dialog)
        // A null index only dismisses, so a test can read the current labels without acting, as
        // the followed-state check does.
        if (index != null) dialog.listView.performItemClick(null, index, 0) else dialog.dismiss()
        return items
    }

    /** The dialog of the page's dialog fragment [tag], once it shows. */
    private fun dialog(page: MYHomePageActivity, tag: String): AlertDialog {
        // Polls until the fragment under the tag is a DialogFragment whose dialog is showing. The
        // cast that follows assumes that dialog is an AlertDialog and throws ClassCastException if
        // it is not.
        waitFor { (page.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    /**
     * One string per adapter entry, via toString. For the intimacy list that gives a nickname
     * followed by its intimacy count.
     */
    private fun items(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    @Test
    fun anotherUsersPageShowsTheirNamePhotosAndTags() {
        // Two tags and two photos are added to the profile before the page loads it.
        ApiServer.profile(other.userId).apply { tags += listOf("爱旅行", "猫奴"); pics += listOf(UserPicBean(1, "a.png"), UserPicBean(2, "b.png")) }
        val page = open(other.userId)
        waitFor { texts(page).contains("小红") }
        assertTrue(texts(page).containsAll(listOf("爱旅行", "猫奴")))
        val information = page.supportFragmentManager.fragments.filterIsInstance<MYHomePageInformationFragment>().single().requireView()
        assertEquals(View.VISIBLE, information.findViewById<View>(R.id.ll_tag).visibility)
        assertEquals(2, information.findViewById<RecyclerView>(R.id.recycler_view_tag).adapter!!.itemCount)
        // the head picture, then the photos
        assertEquals(3, page.findViewById<RecyclerView>(R.id.rv_pics_preview).adapter!!.itemCount)
        // The bottom bar is shown on another user's page; the own-page test checks it is hidden.
        assertTrue(page.findViewById<View>(R.id.view_bottom_parent).isShown)
        // visits() is keyed by the visited user id. One opening by me must record me exactly once.
        assertEquals(listOf(me.userId), ApiServer.visits()[other.userId])
    }

    @Test
    fun aProfileShownAgainOrAfterARestartIsBuiltOnce() {
        val controller = page(other.userId)
        val page = controller.get()
        waitFor { page.viewModel.homePageInfo().value != null }
        // observers() counts the LiveData's registered observers. The count must be the same
        // before and after a pause-stop-restart-start-resume cycle, so the restart cannot add a
        // second observer.
        val observers = observers(page.viewModel.homePageInfoLiveData())
        controller.pause().stop().restart().start().resume()
        assertEquals(observers, observers(page.viewModel.homePageInfoLiveData()))
        // eight photos and the trailing load-more entry, however often the same profile comes
        val info = page.viewModel.homePageInfo().value!!.apply { latestPostPic = MutableList(8) { "p$it.png" } }
        repeat(2) { page.viewModel.homePageInfo().value = info }
        assertEquals(9, page.findViewById<RecyclerView>(R.id.recycler_dynamic).adapter!!.itemCount)
    }

    private fun observers(data: LiveData<*>): Int {
        // Reads LiveData's private mObservers field by reflection and calls size on it. This
        // depends on that field name in the lifecycle library on the classpath.
        val map = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data)!!
        return map.javaClass.getMethod("size").invoke(map) as Int
    }

    @Test
    fun contactInfoArrivingAgainWhileItShowsKeepsItsOneDialog() {
        val page = open(other.userId)
        waitFor { page.viewModel.homePageInfo().value != null }
        // The same contact info arrives a second time while its dialog is still shown. The
        // fragment manager must then still hold exactly one UserWxInfoFragment.
        page.viewModel.userWxInfo().value = UserWXInfo("wx_xiaohong")
        dialog(page, "UserWxInfoFragment")
        page.viewModel.userWxInfo().value = UserWXInfo("wx_xiaohong")
        idle()
        assertEquals(1, page.supportFragmentManager.fragments.count { it is UserWxInfoFragment })
    }

    @Test
    fun anotherUsersPageShowsTheUsersWhoFollowOrChattedWithThem() {
        val fan = ApiServer.newUser("13800000003").apply { nickname = "小李" }
        // fan follows other, and me sends other two private messages. The expected list puts me
        // with intimacy 2, from the two messages, ahead of fan with 0, a follow only.
        ApiServer.follows()[fan.userId] = mutableSetOf(other.userId)
        repeat(2) { ImServer.send("${me.userId}", Message.obtain("${other.userId}", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好"))) }
        assertEquals(listOf("阿明  亲密度 2", "小李  亲密度 0"), items(dialog(open(other.userId), "IntimacyFragment")))
    }

    @Test
    fun aLikeOfTheVoiceSignatureIsStoredAndComesBackWithThePage() {
        // A voice URL and length give the page a voice view to tap.
        ApiServer.profile(other.userId).apply { voiceUrl = "voice/1"; voiceLength = 5 }
        val page = open(other.userId)
        waitFor { page.viewModel.homePageInfo().value != null }
        page.findViewById<View>(R.id.view_voice).performClick()
        // voicePraised holds the String "True", not a Boolean. The server's voiceLikes then holds
        // only me.
        waitFor { page.viewModel.voicePraised.value == "True" }
        assertEquals(setOf(me.userId), ApiServer.profile(other.userId).voiceLikes)
        val again = open(other.userId)
        waitFor { again.viewModel.homePageInfo().value != null }
        // A newly opened page must read the like back from the server: "True" and a like count of
        // 1.
        assertEquals("True" to 1, again.viewModel.homePageInfo().value!!.voice.let { it.like to it.likeCount })
    }

    @Test
    fun theRealNameTipOpensRealNameVerification() {
        // realPeople makes the mark view appear. Tapping it opens CommonDialogFragment, and its
        // positive button must start RealNameActivity, read from the application's started
        // activities.
        other.realPeople = true
        val page = open(other.userId)
        waitFor { texts(page).contains("小红") }
        page.findViewById<View>(R.id.iv_mark).performClick()
        waitFor { page.supportFragmentManager.findFragmentByTag("CommonDialogFragment")?.view != null }
        page.supportFragmentManager.findFragmentByTag("CommonDialogFragment")!!.requireView().findViewById<View>(R.id.tv_common_positive).performClick()
        assertEquals(RealNameActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun followingAndBlockingAreStoredAndShown() {
        val page = open(other.userId)
        waitFor { texts(page).contains("小红") }
        // Item 0 of the menu is the follow action. After following, the first label changes, and
        // the server's follows() of me contains other.
        assertEquals("关注", moreAction(page, 0)[0])
        waitFor { page.viewModel.followState().value == true }
        assertTrue(ApiServer.follows()[me.userId]!!.contains(other.userId))
        assertEquals("已关注", moreAction(page, null)[0])

        // Item 1 asks for blocking through a further AlertDialog. Only its positive button stores
        // the block and shows the block status line.
        moreAction(page, 1)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { page.findViewById<TextView>(R.id.tv_black_status).isShown }
        assertEquals("已添加至黑名单，不能进行互动", page.findViewById<TextView>(R.id.tv_black_status).text.toString())
        assertTrue(ApiServer.blacks()[me.userId]!!.contains(other.userId))
    }

    @Test
    fun ownPageOpensTheEditorAndANicknameSavedThereShowsOnReturn() {
        // On the own page the bottom bar is hidden and tv_edit starts EditInfoActivity. The page
        // is paused and stopped as when leaving it, and the editor is built from the captured
        // intent.
        val controller = page(me.userId)
        val page = controller.get()
        waitFor { texts(page).contains("阿明") }
        assertFalse(page.findViewById<View>(R.id.view_bottom_parent).isShown)
        page.findViewById<View>(R.id.tv_edit).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(EditInfoActivity::class.java.name, started.component!!.className)
        controller.pause().stop()
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java, started).setup().get()
        val nickname = edit.findViewById<EditText>(R.id.et_nickname)
        waitFor { nickname.text.toString() == "阿明" }
        nickname.setText("明明")
        edit.findViewById<View>(R.id.tv_save).performClick()
        // Saving changes me's nickname, and restart().resume() must make the page show the new
        // name.
        waitFor { me.nickname == "明明" }
        controller.restart().resume()
        waitFor { texts(page).contains("明明") }
    }

    @Test
    fun aPhotoDeletedInTheEditorIsGoneFromTheServer() {
        // Two photos are added with logIds 1 and 2. Clicking the first item opens an option
        // dialog, and choosing entry 1 deletes it, leaving only logId 2 on the server.
        ApiServer.profile(me.userId).pics += listOf(UserPicBean(1, "a.png"), UserPicBean(2, "b.png"))
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val pics = edit.findViewById<RecyclerView>(R.id.rv_pics).adapter as BaseQuickAdapter<String, *>
        waitFor { pics.itemCount == 2 }
        pics.getOnItemClickListener()!!.onItemClick(pics, edit.findViewById(R.id.rv_pics), 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        waitFor { pics.itemCount == 1 }
        assertEquals(listOf(2L), ApiServer.profile(me.userId).pics.map { it.logId })
    }

    @Test
    fun theAvatarCheckPickedInTheEditorEndsItsLoading() {
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        // The head picture opens an option dialog. Picking entry 1 sets the presenter's loading to
        // true at once, and the test waits for it to become false.
        edit.findViewById<View>(R.id.sdv_head).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        assertEquals(true, EditInfoActivity.presenter(edit).loading.value)
        waitFor { EditInfoActivity.presenter(edit).loading.value == false }
    }

    @Test
    fun aUserTheServerDoesNotHoldShowsTheErrorState() {
        // No user with this id was created, so the page must end on its error state with the
        // reload text.
        val page = open(999999L)
        waitFor { texts(page).contains("重新加载") }
    }
}
