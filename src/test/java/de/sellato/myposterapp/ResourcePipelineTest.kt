/*
 * Runs on a bare Application instead of the app's own, so no app startup code runs. The layout is
 * inflated with the app theme applied through a ContextThemeWrapper, and the bound view's id and
 * the package name must both match.
 */
package de.sellato.myposterapp

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import de.sellato.myposterapp.databinding.MoreFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The linked resources reach Robolectric: one of the app's own layouts inflates through its binding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePipelineTest {

    @Test
    fun moreFragmentLayoutInflatesThroughItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Sellato)
        val binding = MoreFragmentBinding.inflate(LayoutInflater.from(context))

        assertEquals(R.id.googleSwitch, binding.googleSwitch.id)
        assertEquals("de.sellato.myposterapp", context.packageName)
    }
}
