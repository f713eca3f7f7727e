// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// the options of the Google Pay button, kept as given.
package com.google.android.gms.wallet.button

class ButtonOptions private constructor(
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String?,
) {
    class Builder internal constructor() {
        private var buttonTheme = 0
        private var buttonType = 0
        private var cornerRadius = 0
        private var allowedPaymentMethods: String? = null

        fun setButtonTheme(buttonTheme: Int): Builder = apply { this.buttonTheme = buttonTheme }
        fun setButtonType(buttonType: Int): Builder = apply { this.buttonType = buttonType }
        fun setCornerRadius(cornerRadius: Int): Builder = apply { this.cornerRadius = cornerRadius }
        fun setAllowedPaymentMethods(allowedPaymentMethods: String): Builder = apply { this.allowedPaymentMethods = allowedPaymentMethods }
        fun build(): ButtonOptions = ButtonOptions(buttonTheme, buttonType, cornerRadius, allowedPaymentMethods)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
