/*
 * Tests the short-drama player opened by the Video touch action for playlet 1 against the
 * in-process ApiServer: which episodes are listed for a normal user or a VIP, moving on to the
 * next episode after one ends, unlocking one by a reward ad, and stopping at a VIP-only episode.
 * Time passes by advancing the main looper's clock, and waitFor polls with real sleeps so
 * background requests can finish while the clock moves on. Each test seeds its playlet into the
 * server after setUp has reset it and logged a user in.
 */
package com.jalvitra.shimi.ui.theater.player

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.apiserver.ApiPlaylet
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.playlets
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.forms.VideoListForm
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.manager.PlayletCacheManager
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.PlayletService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.core.ui.vip.VipCenterDialogFragment
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class AliyunListPlayerTest {
    @After
    fun finishRequests() = awaitRequests()

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        // The session is saved before any player is built, so its requests go out as this user.
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
    }

    /** The player as the touch action "Video" opens it, for playlet 1. */
    private fun openPlaylet(): AliyunListPlayerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The touch action starts the player with playlet id 1; the recorded intent is replayed to
        // build it.
        TouchActionHelper.handleTouch(PageRoutes.VIDEO, "1", host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AliyunListPlayerActivity::class.java, intent).setup().get()
    }

    private fun AliyunListPlayerActivity.title() = findViewById<TextView>(R.id.tv_title).text.toString()

    /** Plays the current episode to its end (a clip lasts 60 s on the player stand-in's clock). */
    private fun playToEnd() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

    @Test
    fun aPlayletListsItsEpisodesPlaysTheFirstAndMovesToTheNextAtTheEnd() {
        // Of 5 episodes, 2 are free, so at first the list holds only episodes 1 and 2, with media
        // ids of the form playlet-episode.
        ApiServer.playlets().add(ApiPlaylet(1, "逆袭人生", totalEpisode = 5, freeEpisode = 2, vipEpisode = 4))
        val player = openPlaylet()
        // The play index counts from 1, so 1 means the first episode is playing.
        waitFor { player.getLastPlayIndex() == 1 }
        assertEquals(listOf("1-1", "1-2"), PlayletCacheManager.getVideoList().map { it.mediaId })
        assertEquals("第1集", player.title())
        // The label carries the total episode count.
        assertEquals(" 全剧5集 已完结", player.findViewById<TextView>(R.id.tv_let_name).text.toString())

        playToEnd()
        waitFor { player.getLastPlayIndex() == 2 }
        assertEquals("第2集", player.title())
    }

    @Test
    fun aRewardAdUnlocksTheNextEpisodeButAVipEpisodeStaysLocked() {
        ApiServer.playlets().add(ApiPlaylet(1, "逆袭人生", totalEpisode = 4, freeEpisode = 1, vipEpisode = 3))
        val player = openPlaylet()
        waitFor { player.getLastPlayIndex() == 1 }
        // Only one episode is free, so the list starts with one entry.
        assertEquals(1, PlayletCacheManager.getVideoList().size)

        // Past the free episode: the locked page, a reward ad, the server unlocks episode 2.
        playToEnd()
        waitFor { player.getLastPlayIndex() == 2 }
        assertEquals(2, PlayletCacheManager.getVideoList().size)

        // Episode 3 is for VIPs: the player stops at the lock, offers VIP, and no reward ad opens it.
        playToEnd()
        waitFor { player.supportFragmentManager.findFragmentByTag("VipCenterDialogFragment") is VipCenterDialogFragment }
        // needBlock is set while the player holds at the VIP lock.
        assertTrue(player.needBlock)
        playToEnd()
        // Another full minute does not move past the lock, and the list stays at two.
        assertEquals(2, player.getLastPlayIndex())
        assertEquals(2, PlayletCacheManager.getVideoList().size)
        val refused = assertThrows(ResponseError::class.java) {
            // Asking the server directly to unlock episode 3 is refused: checkRoot throws a
            // ResponseError that carries the business code.
            runBlocking { ServiceLocator.create(PlayletService::class.java).unlock(VideoListForm("1", episode = 3)).checkRoot() }
        }
        assertEquals(1201, refused.busiCode)
    }

    @Test
    fun aVipWatchesEveryEpisodeWithoutALock() {
        ApiServer.playlets().add(ApiPlaylet(1, "逆袭人生", totalEpisode = 4, freeEpisode = 1, vipEpisode = 3))
        // A VIP end day of today still counts, so all four episodes are listed from the start.
        ApiServer.users.values.first().vipEnd = LocalDate.now().toEpochDay()
        val player = openPlaylet()
        waitFor { player.getLastPlayIndex() == 1 }
        assertEquals(4, PlayletCacheManager.getVideoList().size)
    }

    @Test
    fun aPageOpenedWithoutAPlayletFinishesAndCloses() {
        val page = Robolectric.buildActivity(AliyunListPlayerActivity::class.java).setup()
        // Built without an intent that names a playlet, the page finishes during setup.
        assertTrue(page.get().isFinishing)
        page.destroy()
    }

    /**
     * Polls for up to 5 s of wall time; each round sleeps 10 ms of real time and then advances the
     * looper by 20 ms, so the player's clock moves on too. On timeout the error message includes
     * the latest toast.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out, last toast: ${ShadowToast.getTextOfLatestToast()}" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
