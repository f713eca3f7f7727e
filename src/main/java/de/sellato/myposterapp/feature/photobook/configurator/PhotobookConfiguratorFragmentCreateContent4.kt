/*
 * Bound zero-argument reference that, when invoked, calls startShippingPriceScreen on the fragment
 * instance captured at construction.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PhotobookConfiguratorFragmentCreateContent4(instance: Any?) :
    FunctionReferenceImpl(0, instance, PhotobookConfiguratorFragment::class.java, "startShippingPriceScreen", "startShippingPriceScreen()V", 0),
    Function0<Unit> {

    /**
     * The cast throws if the stored receiver is not that fragment type.
     */
    override fun invoke() {
        (receiver as PhotobookConfiguratorFragment).startShippingPriceScreen()
    }
}
