/*
 * Robolectric tests that drive the splash activity down each of its exits and check where it
 * leads. Each test starts from cleared preferences, launches the splash and waits for its
 * background config fetch to land in the preferences singleton before acting, since the splash's
 * choices come after that fetch. The tests then read the splash's next started intent. The first
 * test also builds Login from that intent and renders it to a PNG through the screenshot helper,
 * and two tests push the clock past the timed move to prove nothing opens late.
 */
package com.cyvatro.momo

import com.cyvatro.momo.ui.activity.LoginActivity
import com.cyvatro.momo.ui.activity.MainActivity
import com.cyvatro.momo.ui.activity.SplashScreenActivity
import com.cyvatro.momo.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import java.io.File
import java.time.Duration

/**
 * J1: the launcher fetches the config, then opens Login (no token) or Main (token stored).
 * The README's start command runs this class: it leaves target/screens/login.png, the screen the app shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTestBase() {
    /** The app's preferences singleton outlives a test: no earlier config or token may stand in for this one's. */
    @Before
    fun freshPrefs() = SharedPreferencesUtils.getInstence().clear()

    @Test
    fun splashFetchesConfigThenOpensLogin() {
        val splash = launch(SplashScreenActivity::class.java).get()
        waitUntil("config stored") { SharedPreferencesUtils.getInstence().config != null }
        // The fetched config must carry the IM app key, not merely exist.
        assertNotNull(SharedPreferencesUtils.getInstence().config.rongCloudKey)
        // Tapping confirm opens Login straight away instead of waiting for the timed move, so the
        // next started intent can be read right after.
        splash.findViewById<android.view.View>(R.id.confirm).performClick()
        val next = nextStarted(splash)
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        // Login is built from the splash's own intent, so it starts with whatever extras the
        // splash put there; setup() takes it through create, start and resume.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        waitUntil { true }
        screenshot(login.window.decorView, "login")
        // The tap cancelled the 3 s move to Login: no second Login opens later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(nextStarted(splash))
    }

    @Test
    fun splashClosedBeforeTheAutoMoveOpensNothing() {
        val splash = launch(SplashScreenActivity::class.java)
        waitUntil("config stored") { SharedPreferencesUtils.getInstence().config != null }
        splash.get().findViewById<View>(R.id.cancel).performClick()
        // Pause, stop and destroy run in the order the system uses, so the splash's teardown is
        // done before the clock moves.
        splash.pause().stop().destroy()
        // Idling 4 s passes the 3 s timed move, so a timer left running by the destroyed splash
        // would show up here as a started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(nextStarted(splash.get()))
    }

    private fun screenshot(view: View, name: String) {
        // A decor view that is not attached to a window has no size until it is measured and laid
        // out, so both steps are forced at 1080 by 1920 before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // The class's NATIVE graphics mode is what makes this draw produce real pixels under
        // Robolectric.
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // is missing; a second run overwrites the file.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun splashWithStoredTokenOpensMain() {
        signIn()
        val splash = launch(SplashScreenActivity::class.java).get()
        // No tap is made here, so Main must come from the splash alone; peeking leaves the intent
        // in place for the next line to read.
        waitUntil("main opened") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(splash)?.component?.className)
    }
}
