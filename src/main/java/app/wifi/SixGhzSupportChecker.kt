/*
 * Reports whether the device's Wi-Fi supports the 6 GHz band as an IdentifierResult. Below API 30,
 * where is6GHzBandSupported is unavailable, collect returns UNSUPPORTED_OR_DEPRECATED. Without a
 * WifiManager it returns NULL_OR_BLANK. Otherwise the answer picks one of two keys, and the
 * Success wraps the decrypted string.
 */
package app.wifi

import android.app.Application
import android.net.wifi.WifiManager
import android.os.Build
import atd.identifier.IdentifierResult
import atd.strings.StringDecrypter

class SixGhzSupportChecker(
    application: Application
) : WifiServiceBase(application) {

    override fun collect(): IdentifierResult {
        if (Build.VERSION.SDK_INT < 30) {
            return IdentifierResult.Error(
                IdentifierResult.Error.Reason.UNSUPPORTED_OR_DEPRECATED
            )
        }

        val wifiManager: WifiManager? = getWifiManager()
        return if (wifiManager != null) {
            // The key is chosen first and only then decrypted, so each call decrypts exactly one
            // of the two strings.
            val statusKey: Long
            if (wifiManager.is6GHzBandSupported()) {
                statusKey = -924673448868964L
            } else {
                statusKey = -924682038803556L
            }
            IdentifierResult.Success.of(
                IdentifierResult.Success.wrap(
                    StringDecrypter.decrypt(statusKey)
                )
            )
        } else {
            IdentifierResult.Error(
                IdentifierResult.Error.Reason.NULL_OR_BLANK
            )
        }
    }

    companion object {
        /**
         * TAG is decrypted once, when the class is initialized.
         */
        @JvmField
        val TAG: String = StringDecrypter.decrypt(-924690628738148L)
    }
}
