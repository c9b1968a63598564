/*
 * Robolectric tests of app start against the API replacement: the manifest's launcher activity,
 * the screen it opens, and the main screen's bottom bar. setUp resets the server before every
 * test. signIn gives a test a session the server accepts, and launch runs the launcher and returns
 * the intent of the next screen, which a test then builds itself. Without a session that next
 * screen is the login screen; with one it is the main screen. Tests that reach the main screen end
 * in waitForHome, so that its requests are finished before the test ends.
 */
package com.jalvitra.shimi.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.abc.hzzhuyan.miyuan.ui.main.MYMainActivity
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.ui.main.MainViewModel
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
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * A getter, so the application is read from the current test environment each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
    }

    /** A session of a user the API replacement holds, so that the main screen's requests are answered, not refused. */
    private fun signIn() {
        val user = ApiServer.newUser("13800000001")
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        // A saved session alone is not enough; the login state is also set, as every signed-in
        // test here does.
        AccountSession.setLoginState(true)
    }

    /** Waits for the home tab's data, so that the main screen's requests don't outlive the test. */
    private fun waitForHome(main: MYMainActivity) =
        waitUntil { main.tabFragment(MYMainActivity.TAB_HOME)!!.requireView().findViewById<View>(R.id.rv_categories).visibility == View.VISIBLE }

    /** Starts the manifest's launcher activity and returns the intent of the screen it opens. */
    private fun launch(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is taken from the manifest's intent, so the test follows whichever
        // activity the manifest names.
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun withoutASessionTheLauncherOpensTheLoginScreen() {
        AccountSession.clear()
        val intent = launch()
        // Builds whatever screen the launcher started, without naming its class.
        val login = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        assertTrue(login.findViewById<TextView>(R.id.tv_login_title).text.endsWith("位有缘人在这里等你"))
    }

    @Test
    fun withASessionTheLauncherOpensTheMainScreenAndItsBottomBarSwitchesTheFourTabs() {
        signIn()
        val intent = launch()
        assertEquals(MYMainActivity::class.java.name, intent.component?.className)

        val main = Robolectric.buildActivity(MYMainActivity::class.java, intent).setup().get()
        val tabs = main.tabViews()
        assertEquals(4, tabs.size)
        // The first tab is the one selected when the screen opens.
        assertTrue(tabs[0].isSelected)
        tabs[2].performClick()
        // Switching tabs hides the fragment that was shown rather than removing it, so
        // tabFragment(0) still exists.
        assertTrue(main.tabFragment(0)!!.isHidden)
        assertFalse(main.tabFragment(2)!!.isHidden)
        assertTrue(tabs[2].isSelected && !tabs[0].isSelected)
        tabs[0].performClick()
        assertFalse(main.tabFragment(0)!!.isHidden)
        assertTrue(main.tabFragment(2)!!.isHidden)

        // Setting the view model's flag is enough to show the mine tab's dot; no server data is
        // needed.
        ViewModelProvider(main)[MainViewModel::class.java].visitorRedPoint.value = true
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_main_mine_dot).visibility)
        waitForHome(main)
    }

    @Test
    fun aTouchActionNamingAMainTabOpensThatTab() {
        signIn()
        val controller = Robolectric.buildActivity(MYMainActivity::class.java).setup()
        // The touch action starts the main screen again, and its intent is handed to the running
        // screen as a new intent, which selects the mine tab.
        TouchActionHelper.handleTouch(PageRoutes.USER_CENTER, null, controller.get())
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        assertEquals(MYMainActivity.TAB_MINE, controller.get().currentTab)
        waitForHome(controller.get())
    }
}
