/*
 * Finds every generated view-binding class by listing the binding source folder and reflectively
 * calls each class's static inflate with a themed inflater. The test collects the names that fail
 * and asserts that this list is empty and that the class count is still 149.
 */
package com.cyvatro.momo

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every view-binding class inflates its linked layout and finds each bound view. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyBindingInflates() {
        // The app theme is wrapped around the application context so that theme attributes used by
        // the layouts resolve during inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MyApplication)
        val inflater = LayoutInflater.from(context)
        // The names come from source files under a path relative to the working directory. If that
        // folder is missing, list() returns null and the !! fails the test.
        val names = File("src/main/java/com/cyvatro/momo/databinding").list()!!.map { it.removeSuffix(".java") }
        val failed = names.filter { name ->
            val cls = Class.forName("com.cyvatro.momo.databinding.$name")
            runCatching {
                // The three-argument form is the usual binding signature. A class that lacks it
                // throws here, and the recoverCatching below retries with the two-argument form,
                // which merge-rooted layouts use.
                cls.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(context), false)
            }.recoverCatching {
                cls.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
            }.isFailure
        }
        // Comparing against an empty list makes a failure print the names of the bindings that did
        // not inflate.
        assertEquals(emptyList<String>(), failed)
        assertEquals(149, names.size)
    }
}
