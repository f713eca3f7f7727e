// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:ui-core 5.20.0 needs components-core 5.x, which is not served).
// A component that shows a view in an AdyenComponentView.
package com.adyen.checkout.ui.core.internal.ui

interface ViewableComponent {
    /** What the component's view lists (iDEAL: the issuers' names); tapping one is [choose]. */
    val choices: List<String> get() = emptyList()

    fun choose(index: Int) = Unit
}
