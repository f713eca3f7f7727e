package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.lifecycleScope
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.tracking.Tracking
import kotlinx.coroutines.launch

class PaymentMethodSelectionButtonHandler(
    val fragment: PaymentMethodSelectionFragment,
    val store: PaymentMethodSelectionStore,
    val startPayPalMiddleware: PaymentMethodSelectionStartPayPalMiddleware,
    val startKlarnaMiddleware: PaymentMethodSelectionStartKlarnaMiddleware,
    val startGooglePayMiddleware: PaymentMethodSelectionStartGooglePayMiddleware,
    val imagePool: ImagePool,
    val tracking: Tracking,
) {
    fun paymentButtonClicked(
        imageUploadRequestCode: Int,
        block: () -> Unit,
    ) {
        // Tied to the fragment's lifecycle, so the check is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch {
            store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadCheckStarted)

            // block runs only once every high-priority image is uploaded. Otherwise an upload
            // starts and block is not called at all.
            if (imagePool.areAllHighPrioImagesUploaded()) {
                block()
            } else {
                fragment.startImageUpload(imageUploadRequestCode)
                // ImageUploadCheckFinished is dispatched only on the upload path.
                store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadCheckFinished)
            }
        }
    }

    fun trackInitiatePayment(
        paymentType: String,
        interactionId: String,
    ) {
        tracking.ecommerce.initiatePayment(paymentType)
        // Recorded as a tap with no extra attributes.
        GlobalRumMonitor.get(Datadog.getInstance()).addAction(RumActionType.TAP, interactionId, emptyMap())
    }
}
