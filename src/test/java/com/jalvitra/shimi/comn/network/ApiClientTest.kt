/*
 * Robolectric tests of the network layer against the in-process API replacement: a call goes out
 * encrypted and its answer comes back decrypted; app configuration is fetched on first read and
 * kept; server errors become ResponseError; and the token is sent once a user is logged in. setUp
 * resets the server and clears the session, so each test starts logged out. users is made lazily
 * by ServiceLocator's creator. loginByMobile stores an SMS code on the server and then logs in
 * with it, so logins succeed unless the user is banned.
 */
package com.jalvitra.shimi.comn.network

import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.forms.MobileLoginForm
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.network.api.ApiService
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @After
    fun finishRequests() = awaitRequests()

    /**
     * Lazy, so the service is only created after setUp has started the server.
     */
    private val users by lazy { ServiceLocator.ServiceCreator.create(UserService::class.java) }

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        AccountSession.clear()
    }

    private fun loginByMobile(phone: String) = runBlocking {
        // The server checks the code sent against the one stored here.
        ApiServer.smsCodes[phone] = "2468"
        users.loginByMobile(MobileLoginForm(phone, "2468"))
    }

    @Test
    fun callGoesEncryptedAndItsAnswerComesBackDecrypted() {
        val list = runBlocking { ServiceLocator.create(ApiService::class.java).getListNet() }.unwrapRoot()
        // The server's answer lists its own URL as the only API address, which shows that it was
        // decrypted.
        assertEquals(listOf(ApiServer.url), list.apiList)
        // the replacement takes no plain request, so the call above reached it encrypted
        val plain = Request.Builder().url(ApiServer.url + "app/getListNet")
            .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()
        assertEquals(400, OkHttpClient().newCall(plain).execute().code())
    }

    @Test
    fun configurationIsAskedForOnFirstReadAndKept() {
        ApiServer.newUser(phone = "13800000003")
        // The first read returns 0, while the configuration is still being fetched in the
        // background.
        assertEquals(0, AppConfigManager.getUserCount())
        // Polls for up to about 5 seconds (50 × 100 ms) for the configuration to arrive.
        for (i in 1..50) if (AppConfigManager.getAppConfig() == null) Thread.sleep(100)
        // 1 is the user created just above, as counted in the fetched configuration.
        assertEquals(1, AppConfigManager.getUserCount())
        assertTrue(AppConfigManager.tempToken().isNotEmpty())
    }

    @Test
    fun serverErrorReachesTheCallerAsResponseError() {
        // A banned user's login comes back with business code 1113.
        ApiServer.newUser(phone = "13800000001").banned = true
        val root = loginByMobile("13800000001")
        // Passing 1113 and 1114 as expected codes keeps the error data, which carries a
        // customerUrl on the server's address.
        val expected = runCatching { unwrapRoot(root, 1113, 1114) }.exceptionOrNull() as ResponseError
        assertEquals(1113, expected.busiCode)
        assertTrue((expected.errorData!!["customerUrl"] as String).startsWith(ApiServer.url))
        // a code the caller does not expect carries no error data
        assertNull((runCatching { root.unwrapRoot() }.exceptionOrNull() as ResponseError).errorData)
    }

    @Test
    fun xInfCarriesTheTokenOnceLoggedIn() {
        // Logging out with no session is refused with 401, because no token is sent.
        val loggedOut = runCatching { runBlocking { users.logout() }.checkRoot() }.exceptionOrNull()
        assertEquals(401, (loggedOut as ResponseError).busiCode)
        val session = unwrapRoot(loginByMobile("13800000002"))
        AccountSession.saveSession(session)
        AccountSession.setLoginState(true)
        // This time the saved session's token is sent, so the logout succeeds and the server drops
        // the token.
        runBlocking { users.logout() }.checkRoot()
        assertTrue(session.token !in ApiServer.tokens)
    }
}
