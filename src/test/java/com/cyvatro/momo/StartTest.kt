package com.cyvatro.momo

import com.cyvatro.momo.ui.activity.LoginActivity
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.SplashScreenActivity
import com.cyvatro.momo.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J1: the launcher fetches the config, then opens Login (no token) or Main (token stored). */
class StartTest : AppTestBase() {
    @Test
    fun splashFetchesConfigThenOpensLogin() {
        val splash = launch(SplashScreenActivity::class.java).get()
        waitUntil("config stored") { SharedPreferencesUtils.getInstence().config != null }
        assertNotNull(SharedPreferencesUtils.getInstence().config.rongCloudKey)
        splash.findViewById<android.view.View>(R.id.confirm).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash)?.component?.className)
    }

    @Test
    fun splashWithStoredTokenOpensMain() {
        signIn()
        val splash = launch(SplashScreenActivity::class.java).get()
        waitUntil("main opened") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
    }
}
