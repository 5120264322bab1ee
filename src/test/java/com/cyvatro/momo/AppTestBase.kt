/*
 * Gives every test a fresh local server and points the app at it through the momo.api.base system
 * property, then offers the helpers the tests share. JUnit runs startServer before any subclass
 * @Before and stopServer after every subclass @After, so server and property are in place whenever
 * a test body runs. waitUntil is how tests meet asynchronous answers, and signIn leaves a token in
 * the app's preferences as the sign-in screen would.
 */
package com.cyvatro.momo

import android.app.Activity
import android.os.Looper
import com.cyvatro.momo.bean.result.LoginBean
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.utils.SharedPreferencesUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.ApiStubServer

/** Each test gets a fresh API stand-in server on loopback; the app reaches it through ApiClient's setting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: ApiStubServer

    @Before
    fun startServer() {
        // The first test passes port 0 and gets any free port; every later test asks for the one
        // found.
        server = ApiStubServer.start(port)
        // Set before any app code builds its API client for this test.
        System.setProperty("momo.api.base", server.baseUrl())
        port = java.net.URI(server.baseUrl()).port
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Built from ApiClient's retrofit on each use, so calls reach the same base address the app
     * uses.
     */
    val api: ApiStores get() = ApiClient.retrofit().create(ApiStores::class.java)

    /** Runs the main looper until [done] holds, letting the IO threads answer meanwhile. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 8000, done: () -> Boolean) {
        // A wall-clock deadline; each round runs the main looper's due work, checks, then sleeps
        // 20 ms so background threads can answer.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Signs in through the app's own API calls and stores the token as SignInActivity does. */
    fun signIn(phone: String = "13800000001"): String {
        api.getSmsCode("default", LoginBean(phone, null)).blockingFirst()
        // Logs in with the code the server last sent to this phone.
        val token = api.login(LoginBean(phone, server.lastSmsCode(phone))).blockingFirst().data!!.token!!
        SharedPreferencesUtils.getInstence().setToken(token)
        return token
    }

    fun <T : Activity> launch(cls: Class<T>, intent: android.content.Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()

    fun nextStarted(activity: Activity): android.content.Intent? = shadowOf(activity).nextStartedActivity

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    companion object {
        /**
         * The JVM's first free port, reused by every later test: app objects that make their API
         * client on first use (the send queue, the chat launcher, the in-app banner) keep its address.
         */
        private var port = 0
    }
}
