/*
 * Bound zero-argument reference that, when invoked, calls onBackClick on the fragment instance
 * passed to the constructor.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PhotobookConfiguratorFragmentCreateContent51(instance: Any?) :
    FunctionReferenceImpl(0, instance, PhotobookConfiguratorFragment::class.java, "onBackClick", "onBackClick()V", 0),
    Function0<Unit> {

    /**
     * Requires the receiver to be a PhotobookConfiguratorFragment, otherwise the cast throws.
     */
    override fun invoke() {
        (receiver as PhotobookConfiguratorFragment).onBackClick()
    }
}
