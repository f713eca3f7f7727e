// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// the Google Pay button as a plain, empty FrameLayout that keeps its options; it draws no logo.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var buttonOptions: ButtonOptions? = null
        private set

    fun initialize(buttonOptions: ButtonOptions) {
        this.buttonOptions = buttonOptions
    }
}
