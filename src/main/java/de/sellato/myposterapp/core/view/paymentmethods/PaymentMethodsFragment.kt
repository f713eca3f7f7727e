/*
 * Hosts the payment-method icon strip by inflating the payment_methods layout and wrapping its
 * root in a PaymentMethodsController. gravity and setData forward to that controller.
 */
package de.sellato.myposterapp.core.view.paymentmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.PaymentMethod
import java.util.Locale

class PaymentMethodsFragment : Fragment() {
    /**
     * Set only in onViewCreated. Reading gravity or calling setData before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: PaymentMethodsController

    var gravity: Int
        get() = controller.gravity
        set(value) {
            controller.gravity = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_methods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new controller is made for each created view, so its cached list starts empty and the
        // next setData always redraws.
        controller = PaymentMethodsController(view as ViewGroup)
    }

    fun setData(
        paymentMethods: List<PaymentMethod>,
        locale: Locale,
        useColoredIcons: Boolean
    ) {
        controller.update(paymentMethods, locale, useColoredIcons)
    }
}
