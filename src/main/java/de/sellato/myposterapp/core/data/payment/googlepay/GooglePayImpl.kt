/*
 * Builds Google Pay requests by encoding request data classes to JSON with apiJsonFormat and
 * passing the JSON to a Wallet payments client. The availability check and the payment request
 * both send the same paymentMethods list, so they describe the same card method.
 * isGooglePayAvailable suspends until the readiness task completes. start only launches the
 * payment sheet and returns nothing; the outcome goes back to the given activity under request
 * code 10.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GooglePayImpl(private val context: Context) : GooglePay {
  /**
   * Built once per instance with a single card method. Its tokenization spec uses the account name
   * from string resources, so every request carries that same gateway account.
   */
  override val paymentMethods: List<GooglePayPaymentMethod> = run {
    val params = GooglePayCreditCardParams()
    val tokenizationSpec = GooglePayTokenizationSpec(context.getString(R.string.adyen_account_name))

    listOf(GooglePayPaymentMethod(GooglePayPaymentMethod.TYPE_CREDIT_CARD, params, tokenizationSpec))
  }

  /**
   * Created on first use. The test or production environment is decided at that moment and then
   * stays fixed for this instance.
   */
  private val paymentsClient by lazy {
    val environment = if (isTestEnvironment()) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
    val walletOptions = Wallet.WalletOptions.Builder().setEnvironment(environment).build()

    Wallet.getPaymentsClient(context, walletOptions)
  }

  override suspend fun isGooglePayAvailable() = suspendCoroutine<Boolean> { continuation ->
    val requestData = GooglePayRequestData(paymentMethods)
    val requestJson = apiJsonFormat.encodeToString(GooglePayRequestData.serializer(), requestData)
    val request = IsReadyToPayRequest.fromJson(requestJson)

    // A failed task resumes with false instead of throwing, so callers get false both when Google
    // Pay is unavailable and when the check itself fails.
    paymentsClient.isReadyToPay(request).addOnCompleteListener { task -> continuation.resume(task.isSuccessful && task.result == true) }
  }

  override fun start(activity: FragmentActivity, price: Double, currencyCode: String, allowedCountryCodes: ArrayList<String>) {
    // The price is sent as Double.toString text, for example 12.5 becomes "12.5".
    val transactionInfo = GooglePayTransactionInfo(price.toString(), currencyCode)
    val addressParameters = GooglePayAddressParams(allowedCountryCodes)
    val merchantName = context.getString(R.string.adyen_merchant_name)
    val requestData = GooglePayPaymentRequestData(paymentMethods, transactionInfo, addressParameters, merchantName)
    val requestJson = apiJsonFormat.encodeToString(GooglePayPaymentRequestData.serializer(), requestData)
    val request = PaymentDataRequest.fromJson(requestJson)

    val task = paymentsClient.loadPaymentData(request)
    // Shows the payment sheet. The result arrives in the activity's activity-result callback with
    // request code 10, which the receiver must match.
    AutoResolveHelper.resolveTask(task, activity, 10)
  }
}
