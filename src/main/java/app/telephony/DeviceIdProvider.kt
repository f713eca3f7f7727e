/*
 * Reads the device identifier through the TelephonyManager from TelephonyServiceBase and reports
 * it as an IdentifierResult. Below API 26, collect calls getDeviceId directly. From API 26,
 * getImeiOrMeid chooses IMEI or MEID by phone type. A missing manager, an unmatched phone type, a
 * null value or a SecurityException all end as NULL_OR_BLANK.
 */
package app.telephony

import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import atd.identifier.IdentifierResult
import atd.strings.StringDecrypter

class DeviceIdProvider(
    application: Application
) : TelephonyServiceBase(application) {

    override fun collect(): IdentifierResult {
        return try {
            val deviceId: String? =
                if (Build.VERSION.SDK_INT < 26) {
                    val telephonyManager: TelephonyManager? = getTelephonyManager()
                    if (telephonyManager != null) {
                        telephonyManager.getDeviceId()
                    } else {
                        null
                    }
                } else {
                    getImeiOrMeid()
                }

            if (deviceId != null) {
                IdentifierResult.Success.of(IdentifierResult.Success.wrap(deviceId))
            } else {
                IdentifierResult.Error(
                    IdentifierResult.Error.Reason.NULL_OR_BLANK
                )
            }
        } catch (e: SecurityException) {
            IdentifierResult.Error(
                IdentifierResult.Error.Reason.NULL_OR_BLANK
            )
        }
    }

    private fun getImeiOrMeid(): String? {
        val telephonyManager: TelephonyManager? = getTelephonyManager()
        if (telephonyManager == null) {
            return null
        }

        val phoneType = telephonyManager.getPhoneType()
        // Phone type 1 is TelephonyManager.PHONE_TYPE_GSM, which reports an IMEI.
        if (phoneType == 1) {
            return getTelephonyManager()!!.getImei()
        }
        // Only PHONE_TYPE_CDMA (2) goes on to read the MEID; any other type, such as none or SIP,
        // gives null.
        if (phoneType != 2) {
            return null
        }
        return getTelephonyManager()!!.getMeid()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecrypter.decrypt(-920850927975524L)
    }
}
