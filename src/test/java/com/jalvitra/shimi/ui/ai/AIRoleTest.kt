/*
 * Robolectric tests of making and editing AI characters and of reaching the AI list. They cover
 * tag choosing with per-group caps, custom tags, the age picker, saving to the fake server, and
 * listing in the hall. roles reads the fake server's aiRoles store, so tests seed and check it
 * directly. create() builds AICreateActivity and waits until its tag lists have loaded; tag finds
 * a tag view by its text among a list's laid-out children. The group titles show the caps as
 * counts: up to 5 for tv_xinge, 3 for tv_yuyan and 4 for tv_xingqu.
 */
package com.jalvitra.shimi.ui.ai

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.idle
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.texts
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.SquareTest.Companion.waitFor
import com.jalvitra.shimi.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.ui.message.activity.ContactsActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class AIRoleTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * A getter rather than a stored value: each access calls ApiServer.store again, with an empty
     * mutable list as the initial value.
     */
    private val roles get() = ApiServer.store("aiRoles") { mutableListOf<AIRoleBean>() }
    private var myId = 0L

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        myId = me.userId
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
    }

    private fun tag(activity: Activity, listId: Int, text: String): TextView {
        val list = activity.findViewById<RecyclerView>(listId)
        // Every laid-out child is cast to TextView, and first throws when no tag with that text is
        // laid out.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == text }
    }

    private fun title(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Waits for a known tag text, so the tag lists are loaded before the test clicks any of them.
     */
    private fun create(): AICreateActivity = Robolectric.buildActivity(AICreateActivity::class.java).setup().get()
        .also { activity -> waitFor { texts(activity).contains("温柔") } }

    @Test
    fun aCharacterMadeWithTagsIsStoredAndListedInTheHall() {
        val hall = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        hall.get().supportFragmentManager.beginTransaction().add(android.R.id.content, AIHallFragment()).commitNow()
        hall.get().findViewById<View>(R.id.tv_create).performClick()
        assertEquals(AICreateActivity::class.java.name, shadowOf(hall.get()).nextStartedActivity.component?.className)
        val activity = create()
        activity.findViewById<EditText>(R.id.et_nickname).setText("小智")
        tag(activity, R.id.rv_xingge, "温柔").performClick()
        tag(activity, R.id.rv_xingge, "幽默").performClick()
        tag(activity, R.id.rv_xingqu, "音乐").performClick()
        activity.findViewById<View>(R.id.tv_age).performClick()
        // The age tap adds a picker as the second child of the content root; the picker's second
        // child is the NumberPicker.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(1).let { picker ->
            ((picker as ViewGroup).getChildAt(1) as NumberPicker).value = 7
            picker.findViewById<View>(R.id.tv_finish).performClick()
        }
        // Picker value 7 is expected to show as "25岁".
        assertEquals("25岁", title(activity, R.id.tv_age))
        activity.findViewById<View>(R.id.tv_save).performClick()
        waitFor { activity.isFinishing }
        val role = roles.single()
        // Tags are stored in the order they were tapped, and per group.
        assertEquals(listOf("温柔", "幽默") to listOf("音乐"), role.personalityTags to role.hobbyTags)
        // The role belongs to the logged-in user, with the age chosen in the picker, 25.
        assertEquals(myId to 25, role.userId to role.age)

        // The hall is cycled through pause and resume and is then expected to list the new role.
        hall.pause().resume()
        waitFor { texts(hall.get()).contains("小智") }
        hall.get().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        // Tapping the first row starts an activity carrying the role's id as the aiId extra.
        assertEquals(role.aiId, shadowOf(hall.get()).nextStartedActivity.getLongExtra("aiId", 0))
    }

    @Test
    fun aTagPastTheCapIsRefusedAndACustomTagIsAddedSelected() {
        val activity = create()
        // Five taps fill the first group up to its cap of 5.
        listOf("温柔", "开朗", "幽默", "高冷", "知性").forEach { tag(activity, R.id.rv_xingge, it).performClick() }
        tag(activity, R.id.rv_xingge, "可爱").performClick()
        idle()
        // A sixth tag is refused with a toast and stays unselected.
        assertEquals("当前选择已达5个，无法新增标签", ShadowToast.getTextOfLatestToast())
        assertFalse(tag(activity, R.id.rv_xingge, "可爱").isSelected)
        tag(activity, R.id.rv_xingge, "+添加").performClick()
        // At the cap, the add entry opens no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("性格标签（5/5）", title(activity, R.id.tv_xinge))
        // Deselecting one tag frees a slot: the title goes from 5/5 to 4/5.
        tag(activity, R.id.rv_xingge, "温柔").performClick()
        assertEquals("性格标签（4/5）", title(activity, R.id.tv_xinge))

        tag(activity, R.id.rv_yuyan, "+添加").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's text field has no id to look up, so it is found by searching the window's
        // view tree.
        findEditText(dialog.window!!.decorView)!!.setText("腹黑")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // A custom tag is added already selected, which brings tv_yuyan to 1 of 3.
        assertTrue(tag(activity, R.id.rv_yuyan, "腹黑").isSelected)
        assertEquals("语言风格（1/3）", title(activity, R.id.tv_yuyan))
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private fun findEditText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findEditText(group.getChildAt(it)) } }

    @Test
    fun editingShowsTheStoredTagsSelectedAndStoresTheChange() {
        // Seeds role 7 for me, aged 20, with one tag in each of the first two groups and two hobby
        // tags.
        roles.add(AIRoleBean(7, "小美", "", myId, 20, listOf("温柔"), listOf("腹黑"), listOf("音乐", "旅行")))
        val intent = Intent(RuntimeEnvironment.getApplication(), AIEditActivity::class.java).putExtra("aiId", 7L)
        val activity = Robolectric.buildActivity(AIEditActivity::class.java, intent).setup().get()
        waitFor { texts(activity).contains("腹黑") }
        assertEquals("小美", title(activity, R.id.et_nickname))
        assertTrue(tag(activity, R.id.rv_xingge, "温柔").isSelected && tag(activity, R.id.rv_yuyan, "腹黑").isSelected)
        assertFalse(tag(activity, R.id.rv_xingge, "开朗").isSelected)
        // The seeded lists give the counts 1/5, 1/3 and 2/4 in the three titles.
        assertEquals(listOf("性格标签（1/5）", "语言风格（1/3）", "兴趣爱好（2/4）"), listOf(R.id.tv_xinge, R.id.tv_yuyan, R.id.tv_xingqu).map { title(activity, it) })

        // Tapping a selected hobby deselects it, so the saved hobbies shrink to one while the age
        // stays 20.
        tag(activity, R.id.rv_xingqu, "旅行").performClick()
        activity.findViewById<View>(R.id.tv_save).performClick()
        waitFor { activity.isFinishing }
        assertEquals(listOf("音乐") to 20, roles.single().hobbyTags to roles.single().age)
    }

    @Test
    fun theAIListTouchActionOpensTheContactsOnTheAIPage() {
        roles.add(AIRoleBean(1, "小智", "陪你聊天", myId))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Handles the AI list route with null as the second argument, on a plain host activity.
        TouchActionHelper.handleTouch(PageRoutes.AI_ROBOT_LIST, null, host)
        // The activity that the route started is built from its recorded intent.
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { texts(contacts).contains("小智") }
        // The contacts pager is expected to open on page index 1.
        assertEquals(1, contacts.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
