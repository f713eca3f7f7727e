// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:redirect 5.x, not served by the registry; 4.8.0 is, with another API).
// handleAction opens the redirect action's page in the browser, as the SDK does. handleIntent reads the redirect
// result of a return URL and hands it on as details, as the SDK does; the backend decides the outcome.
package com.adyen.checkout.redirect

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.exception.CheckoutException
import org.json.JSONObject

class RedirectComponent private constructor(private val callback: ActionComponentCallback) {

    fun canHandleAction(action: Action): Boolean = PROVIDER.canHandleAction(action)

    fun handleAction(action: Action, activity: Activity) {
        val url = action.url ?: return callback.onError(ComponentError(CheckoutException("The redirect action holds no URL.")))
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    fun handleIntent(intent: Intent) {
        val redirectResult = intent.data?.getQueryParameter(REDIRECT_RESULT)
        if (redirectResult == null) {
            callback.onError(ComponentError(CheckoutException("The return URL holds no redirect result.")))
        } else {
            callback.onAdditionalDetails(ActionComponentData(details = JSONObject().put(REDIRECT_RESULT, redirectResult)))
        }
    }

    class RedirectComponentProvider internal constructor() {
        fun get(
            fragment: Fragment,
            configuration: RedirectConfiguration,
            callback: ActionComponentCallback,
            key: String? = null,
        ) = RedirectComponent(callback)

        fun canHandleAction(action: Action): Boolean = action.type == ACTION_TYPE
    }

    companion object {
        private const val ACTION_TYPE = "redirect"
        private const val REDIRECT_RESULT = "redirectResult"

        @JvmField
        val PROVIDER = RedirectComponentProvider()

        @JvmStatic
        fun getReturnUrl(context: Context): String = "adyencheckout://" + context.packageName
    }
}
