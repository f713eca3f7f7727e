/*
 * Renders an AccountState onto the account fragment's toolbar and view binding: the customer's
 * name and email, a current-order button, the promoted voucher count and a total project count.
 * Every view property here is rewritten on each call, so a later state fully replaces what an
 * earlier one set, including clickability and click listeners.
 */
package de.sellato.myposterapp.feature.account.overview

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.util.Translations

import java.util.Locale

class AccountStateConsumer(
  private val fragment: AccountFragment,
  private val eventHandler: AccountEventHandler,
  private val translations: Translations
) : StateConsumer<AccountState>() {

  override fun consume(currentState: AccountState, previousState: AccountState?) {
    val toolbar = fragment.requireToolbar()
    toolbar.title = with(currentState.customer) { "$firstName $lastName" }
    toolbar.subtitle = currentState.customer.email

    // Each of these four values is assigned exactly once, in one of the two branches below. The
    // text colour is a theme attribute resolved later, while the tint is a colour resource.
    val currentOrderText: String
    @AttrRes val currentOrderTextColor: Int
    @DrawableRes val currentOrderIcon: Int
    @ColorRes val currentOrderIconTint: Int
    if (currentState.currentOrder == null) {
      currentOrderText = translations["account.overview.noCurrentOrder"]
      currentOrderTextColor = android.R.attr.textColorTertiary
      currentOrderIcon = R.drawable.ic_shipping_black_24dp
      currentOrderIconTint = R.color.gray_light
    } else {
      // The status's string form is capitalised with Locale.ROOT, so the result does not depend on
      // the device locale. It then fills the STATUS placeholder of the translation.
      currentOrderText = formatTranslation(
        "account.overview.currentOrder",
        currentState.currentOrder.status.toString().capitalize(Locale.ROOT),
        translations
      )
      currentOrderIcon = currentState.currentOrder.status.getIconRes()
      currentOrderIconTint = currentState.currentOrder.status.getColorRes()
      currentOrderTextColor = android.R.attr.textColorPrimary
    }
    // Without a current order, the button stops reacting to taps.
    fragment.binding.currentOrderButton.isClickable = currentState.currentOrder != null
    fragment.binding.currentOrderButtonTextView.apply {
      text = currentOrderText
      setTextColor(context.getThemeColor(currentOrderTextColor))
    }
    fragment.binding.currentOrderButtonIcon.apply {
      setImageResource(currentOrderIcon)
      setTint(fragment.requireContext().getColor(currentOrderIconTint))
    }

    fragment.binding.promotedVouchersCount.text = currentState.numPromotedVouchers.toString()
    // Taps lead to the promoted vouchers screen only when at least one voucher exists. Otherwise
    // the listener is cleared, which removes one left from an earlier state that had vouchers.
    if (currentState.numPromotedVouchers > 0) {
      fragment.binding.promotedVouchersButton.setOnClickListener {
        eventHandler.router.fragment.navigate(
          AccountFragmentDirections.actionAccountFragmentToPromotedVouchersFragment()
        )
      }
    } else {
      fragment.binding.promotedVouchersButton.setOnClickListener(null)
    }

    // For example, 2 photobooks, 1 calendar and 0 cards give 3, which replaces the [NUMBER]
    // placeholder in the projects button text.
    val creationsCount = currentState.photobooksCount +
      currentState.calendarsCount +
      currentState.cardsCount
    fragment.binding.projectsText.text = translations["account.overview.projectsButton"]
      .replace("[NUMBER]", creationsCount.toString())
  }
}

/**
 * Fills the STATUS placeholder of the translation under key with the given status text.
 */
private fun formatTranslation(key: String, status: String, translations: Translations): String =
  Translations.format(translations[key], arrayOf("STATUS"), arrayOf<Any>(status))
