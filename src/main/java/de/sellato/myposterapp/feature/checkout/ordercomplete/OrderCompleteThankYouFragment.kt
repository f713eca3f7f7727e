/*
 * Shows the thank-you screen after an order is completed. It fills in the headline, a message that
 * contains the order number from the parent fragment's arguments, and the customer's first name.
 * It also offers a button that opens the notification settings.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.feature.checkout.databinding.OrderCompleteThankYouFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class OrderCompleteThankYouFragment : Hilt_OrderCompleteThankYouFragment<OrderCompleteThankYouFragmentBinding>() {
    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    /**
     * Computed once, on first access. runBlocking waits for the stored customer on the calling
     * thread. If there is no customer or no first name, it falls back to the guest customer's
     * first name.
     */
    private val customerFirstname by lazy {
        runBlocking { customerDataStorage.getCustomer()?.firstName } ?: customerDataStorage.getGuestCustomer()?.firstName
    }

    /**
     * This only works when the fragment is hosted inside an OrderCompleteFragment, because the
     * cast throws otherwise. A null order number becomes an empty string.
     */
    private val orderNumber
        get() = (parentFragment as OrderCompleteFragment).args.orderNumber ?: ""

    override fun onResume() {
        super.onResume()

        // The check runs on every resume, so the button hides once the user comes back from the
        // settings with notifications enabled.
        binding.notificationsButton.isVisible =
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            message.text = translations["orderComplete.content.infoNumber"]
                .replace("[NUMBER]", orderNumber.toString())
            headline.text = translations["orderComplete.content.headline"]

            name.text = customerFirstname
            // The name view is hidden when neither customer source gives a first name.
            name.isVisible = customerFirstname != null

            notificationsButton.text = translations["common.activateNotificationsButton"]
            notificationsButton.setOnClickListener {
                AndroidUtils.openNotificationSettings(requireContext())
                tracking.tools.event("orderComplete_pushActivate", null)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrderCompleteThankYouFragmentBinding.inflate(inflater, container, false)
}
