/*
 * Supplies the fragment's arguments bundle, failing with an IllegalStateException that names the
 * fragment when no arguments were set.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle
import androidx.fragment.app.Fragment

private class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
