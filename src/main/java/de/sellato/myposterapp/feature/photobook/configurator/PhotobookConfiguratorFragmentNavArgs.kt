/*
 * When invoked, returns the fragment's arguments Bundle, or fails with IllegalStateException if
 * the fragment has none.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class PhotobookConfiguratorFragmentNavArgs(
    private val fragment: Fragment
) : Lambda<Bundle>(0), Function0<Bundle> {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
