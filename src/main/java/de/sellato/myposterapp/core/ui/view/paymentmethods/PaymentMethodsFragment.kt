/*
 * Hosts the payment method icon row: it inflates the payment_methods layout and wraps its root in
 * a PaymentMethodsController once the view exists. Both gravity and setData go through that
 * lateinit controller, so they work only after onViewCreated has run.
 */
package de.sellato.myposterapp.core.ui.view.paymentmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import java.util.Locale

class PaymentMethodsFragment : Fragment() {
	private lateinit var controller: PaymentMethodsController

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.payment_methods, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		controller = PaymentMethodsController(view as ViewGroup)
	}

	var gravity: Int
		get() {
			// The cast requires the chipGroup's parent to be a FrameLayout and throws otherwise.
			return (controller.chipGroup.layoutParams as FrameLayout.LayoutParams).gravity
		}
		set(value) {
			controller.chipGroup.apply {
				val params = layoutParams as FrameLayout.LayoutParams
				params.gravity = value
				// Assigning layoutParams again requests a new layout, so the changed gravity takes
				// effect.
				layoutParams = params
			}
		}

	fun setData(paymentMethods: List<PaymentMethod>, locale: Locale, paymentMethodsColored: Boolean) {
		controller.update(paymentMethods, locale, paymentMethodsColored)
	}
}
