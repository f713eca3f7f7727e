/*
 * Turns a list of payment methods into a row of icon images inside a ChipGroup found in the given
 * container. The update method remembers the last list, locale and color flag, and skips all work
 * when a call repeats all three. Otherwise it clears the group and drops Google Pay when the
 * remote config flag is off. It then maps each method to one or more drawable ids, chosen by the
 * color flag and, for cards and Sofort, by the locale's country, and adds one image view per id in
 * list order.
 */
package de.sellato.myposterapp.core.ui.view.paymentmethods

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.impl.getRemoteConfig
import com.google.android.material.chip.ChipGroup
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import java.util.Locale

class PaymentMethodsController(val container: ViewGroup) {
	/**
	 * Looked up once at construction, so the container must already hold a view with this id; the
	 * fragment also reads and rewrites its layout params.
	 */
	val chipGroup: ChipGroup = container.findViewById(R.id.chipGroup)

	/**
	 * These last-applied inputs start as null, so the first update never matches them and always
	 * builds the row.
	 */
	var paymentMethods: List<PaymentMethod>? = null
	var locale: Locale? = null
	private var paymentMethodsColored: Boolean? = null

	fun update(paymentMethods: List<PaymentMethod>, locale: Locale, paymentMethodsColored: Boolean) {
		// The list (compared by content), the locale and the colored flag are checked, so a call
		// repeating all three rebuilds nothing.
		if (paymentMethods == this.paymentMethods && locale == this.locale &&
			paymentMethodsColored == this.paymentMethodsColored
		) {
			return
		}

		// Stored before building, so the next call with the same inputs returns early.
		this.paymentMethods = paymentMethods
		this.locale = locale
		this.paymentMethodsColored = paymentMethodsColored

		val remoteConfig = getRemoteConfig()
		// Read on every rebuild; when false, ADYEN_GOOGLE_PAY entries are filtered out before
		// mapping.
		val googlePayEnabled = remoteConfig.getBoolean("googlePay_enabled")

		// Cleared first so icons from the previous call are not left next to the new ones.
		chipGroup.removeAllViews()

		// The fold flattens the per-method lists into one list of ids in input order, e.g.
		// uncolored [BRAINTREE_PAYPAL, KLARNA_CREDIT_CARD] gives [ic_pay_pal, ic_visa,
		// ic_mastercard]; a method listed twice yields its icons twice.
		val drawables = paymentMethods
			.asSequence()
			.filterNot { it == PaymentMethod.ADYEN_GOOGLE_PAY && !googlePayEnabled }
			.fold(mutableListOf<Int>()) { acc, paymentMethod ->
				val drawables = when (paymentMethod) {
					PaymentMethod.BRAINTREE_PAYPAL -> {
						if (paymentMethodsColored) listOf(R.drawable.ic_pay_pal_colored) else listOf(R.drawable.ic_pay_pal)
					}
					PaymentMethod.KLARNA_CREDIT_CARD -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_visa_colored, R.drawable.ic_mastercard_colored)
						} else {
							listOf(R.drawable.ic_visa, R.drawable.ic_mastercard)
						}
					}
					PaymentMethod.KLARNA_INVOICE -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_klarna_invoice_colored)
						} else {
							listOf(R.drawable.ic_klarna_invoice)
						}
					}
					PaymentMethod.KLARNA_DEBIT -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_debit_colored)
						} else {
							listOf(R.drawable.ic_debit)
						}
					}
					PaymentMethod.KLARNA_SOFORT -> {
						getSofortIcon(locale, paymentMethodsColored)
					}
					PaymentMethod.ADYEN_CREDIT_CARD -> {
						// Only the locale's country code decides the card brands, e.g. "FR" gets
						// four icons, "DE" or "AT" three, and any unlisted country just Visa and
						// Mastercard.
						when {
							locale.country == Locale.FRANCE.country -> {
								if (paymentMethodsColored) {
									listOf(
										R.drawable.ic_visa_colored,
										R.drawable.ic_mastercard_colored,
										R.drawable.ic_carte_bancaire_colored,
										R.drawable.ic_amex_colored,
									)
								} else {
									listOf(
										R.drawable.ic_visa,
										R.drawable.ic_mastercard,
										R.drawable.ic_carte_bancaire,
										R.drawable.ic_amex,
									)
								}
							}
							locale.country == "ES" -> {
								if (paymentMethodsColored) {
									listOf(
										R.drawable.ic_visa_colored,
										R.drawable.ic_mastercard_colored,
										R.drawable.ic_transferencia_bancaria_colored,
										R.drawable.ic_ratepay_colored,
									)
								} else {
									listOf(
										R.drawable.ic_visa,
										R.drawable.ic_mastercard,
										R.drawable.ic_transferencia_bancaria,
										R.drawable.ic_ratepay,
									)
								}
							}
							locale.country == Locale.ITALY.country -> {
								if (paymentMethodsColored) {
									listOf(
										R.drawable.ic_visa_colored,
										R.drawable.ic_mastercard_colored,
										R.drawable.ic_postepay_colored,
										R.drawable.ic_amex_colored,
									)
								} else {
									listOf(
										R.drawable.ic_visa,
										R.drawable.ic_mastercard,
										R.drawable.ic_postepay,
										R.drawable.ic_amex,
									)
								}
							}
							locale.country == Locale.GERMANY.country || locale.country == "AT" -> {
								if (paymentMethodsColored) {
									listOf(
										R.drawable.ic_visa_colored,
										R.drawable.ic_mastercard_colored,
										R.drawable.ic_amex_colored,
									)
								} else {
									listOf(
										R.drawable.ic_visa,
										R.drawable.ic_mastercard,
										R.drawable.ic_amex,
									)
								}
							}
							else -> {
								if (paymentMethodsColored) {
									listOf(
										R.drawable.ic_visa_colored,
										R.drawable.ic_mastercard_colored,
									)
								} else {
									listOf(
										R.drawable.ic_visa,
										R.drawable.ic_mastercard,
									)
								}
							}
						}
					}
					PaymentMethod.ADYEN_SOFORT -> {
						getSofortIcon(locale, paymentMethodsColored)
					}
					PaymentMethod.ADYEN_KLARNA -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_klarna_invoice_colored)
						} else {
							listOf(R.drawable.ic_klarna_invoice)
						}
					}
					PaymentMethod.ADYEN_IDEAL -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_ideal_colored)
						} else {
							listOf(R.drawable.ic_ideal)
						}
					}
					PaymentMethod.ADYEN_BANCONTACT -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_bancontact_colored)
						} else {
							listOf(R.drawable.ic_bancontact)
						}
					}
					// Google Pay always uses the colored icon, whatever the flag.
					PaymentMethod.ADYEN_GOOGLE_PAY -> listOf(R.drawable.ic_google_pay_colored)
					PaymentMethod.ADYEN_TWINT -> {
						if (paymentMethodsColored) {
							listOf(R.drawable.ic_twint_colored)
						} else {
							listOf(R.drawable.ic_twint)
						}
					}
				}

				// The accumulator list is mutated and returned so the fold carries the same list
				// through every step.
				acc.addAll(drawables)
				acc
			}

		// Each id gets a new plain image view, not a chip, added to the group in list order.
		drawables.forEach { drawable ->
			AppCompatImageView(container.context).apply {
				setImageResource(drawable)
				chipGroup.addView(this)
			}
		}
	}

	companion object {
		@JvmStatic
		fun getSofortIcon(locale: Locale, paymentMethodsColored: Boolean): List<Int> {
			return if (locale.country == Locale.ITALY.country) {
				if (paymentMethodsColored) listOf(R.drawable.ic_klarna_colored) else listOf(R.drawable.ic_klarna)
			} else {
				if (paymentMethodsColored) listOf(R.drawable.ic_sofort_pay_colored) else listOf(R.drawable.ic_sofort_pay)
			}
		}
	}
}
