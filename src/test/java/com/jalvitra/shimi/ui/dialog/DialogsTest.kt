/*
 * Exercises four dialog fragments under Robolectric against the in-process ApiServer: the
 * newcomer-task dialog the main screen shows a logged-in user, the time-span picker's callback,
 * the level-privilege picture dialog, and a gift dialog reached through an ARouter route. Each
 * test builds a host activity, clicks views, then idles the main looper so that fragment
 * transactions and posted work run before it asserts. Requests still in flight are awaited after
 * every test.
 */
package com.jalvitra.shimi.ui.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.base.dialog.ImageDialogFragment
import com.jalvitra.shimi.comn.bean.beans.UserLevelPrivilege
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Runs after every test and waits on the requests the screens started, so the next test does
     * not begin while they are still running.
     */
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun theMainScreenShowsTheNewcomerTasksAndGotItRunsTheirAction() {
        ApiServer.start()
        // Reset comes right after start, so the users and tokens created below are the only ones
        // the server holds for this test.
        ApiServer.reset()
        val user = ApiServer.newUser("13800000001").apply { headPic = "head.png" }
        // The session is saved before the activity is built, so the main screen starts logged in
        // and asks the server for the newcomer tasks.
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        val main = Robolectric.buildActivity(MYMainActivity::class.java).setup().get()
        // The dialog is added only after the screen's requests return, so the test polls for a
        // fragment that already has its view instead of idling once.
        waitUntil { main.supportFragmentManager.findFragmentByTag("NewcomerSpreeDialogFragment")?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("NewcomerSpreeDialogFragment")!!.requireView()

        assertEquals("3.0", dialog.findViewById<TextView>(R.id.tv_award_cash).text)
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_task)
        // The server answers three tasks: the first row shows the done label in place of an
        // amount, and the second row shows its cash amount.
        assertEquals(3, rows.adapter!!.itemCount)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("已完成", first.findViewById<TextView>(R.id.tv_award_cash).text)
        assertEquals("0.5", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_award_cash).text)

        dialog.findViewById<TextView>(R.id.tv_got_it).performClick()
        // Dismissal and the activity start are posted, so the looper is idled before the
        // fragment's absence is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("NewcomerSpreeDialogFragment"))
        // The click starts an activity whose TAB_TYPE extra names the user-centre page.
        assertEquals(PageRoutes.USER_CENTER, shadowOf(main).nextStartedActivity.getStringExtra(IntentParamKey.TAB_TYPE.name))
    }

    @Test
    fun theTimePickerHandsTheChosenSpanToItsCaller() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        // A new picker is built for each id because every click dismisses the one before, and the
        // ids' order gives the order of the expected list.
        listOf(R.id.tv_time_24_hour, R.id.tv_time_3_day, R.id.tv_time_7_day, R.id.tv_cancel).forEach { id ->
            val picker = SelectAllTimeDialogFragment()
            picker.callback = object : SelectAllTimeDialogFragment.Callback {
                override fun select24Hours() { chosen += "24h" }
                override fun select3Days() { chosen += "3d" }
                override fun select7Days() { chosen += "7d" }
                override fun onCancel() { chosen += "cancel" }
            }
            picker.show(host.supportFragmentManager, "time")
            // Idling runs the show transaction; without it requireView below would throw.
            shadowOf(Looper.getMainLooper()).idle()
            picker.requireView().findViewById<TextView>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The tag "time" is reused on each pass, so the picker must be gone before the next
            // one is shown.
            assertNull(host.supportFragmentManager.findFragmentByTag("time"))
        }
        assertEquals(listOf("24h", "3d", "7d", "cancel"), chosen)
    }

    @Test
    fun theLevelPrivilegeDialogShowsItsPictureAndTheGiftDialogOpensByItsRoute() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(host.cacheDir, "detail.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(20, 40, android.graphics.Bitmap.Config.RGB_565).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val privilege = ImageDialogFragment.newInstance(UserLevelPrivilege(title = "专属标识", detailPic = "file://${picture.path}"))
        privilege.show(host.supportFragmentManager, "privilege")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("专属标识", privilege.requireView().findViewById<TextView>(R.id.tv_level_name).text)
        assertTrue(privilege.requireView().findViewById<SubsamplingScaleImageView>(R.id.imageView).hasImage())

        // navigation() returns the fragment instance registered for the route, with the NUMBER
        // extra as its argument, so the test shows it itself.
        val gift = ARouter.getInstance().build(RouterPaths.SPREE_GOT_DIALOG_FRAGMENT).withString(IntentParamKey.NUMBER.name, "1.5").navigation() as BaseDialogFragment
        gift.show(host.supportFragmentManager, "gift")
        shadowOf(Looper.getMainLooper()).idle()
        // The amount passed as "1.5" is shown with a currency unit appended.
        assertEquals("1.5元", gift.requireView().findViewById<TextView>(R.id.tv_cash).text)
    }
}
