/*
 * Shows a loyalty-program color breaker on the products overview whose text and footer switch on
 * whether the voucher is available. When it is available, a button and the breaker itself invoke
 * onClick. Otherwise the footer can show a day countdown to the next voucher date, built from a
 * platform view.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyVoucherState
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.view.TimeCountdownView
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewPhotoprintLoyaltyProgramState

import java.util.Date

import kotlin.time.Duration.Companion.days

/**
 * The header, body and footer are passed to ColorBreaker as slot lambdas, and each one reads the
 * same isActive flag.
 */
@Composable
fun PhotoprintLoyaltyProgramColorBreaker(
  modifier: Modifier,
  state: ProductsOverviewPhotoprintLoyaltyProgramState,
  onClick: () -> Unit
) {
  val translations = LocalTranslations.current

  // Any voucher state other than AVAILABLE, including null, selects the inactive texts and no
  // click handling.
  val isActive = state.voucherState == PhotoprintLoyaltyVoucherState.AVAILABLE

  ColorBreaker(
    modifier = modifier,
    header = {
      CapitalizedText(
        text =
          if (isActive) translations.get("loyalty.productScreen.headlineActive")
          else translations.get("loyalty.productScreen.headlineInactive"),
        modifier = Modifier.fillMaxWidth()
      )
    },
    body = {
      Text(
        text =
          if (isActive) translations.get("loyalty.productScreen.bodyActive")
          else translations.get("loyalty.productScreen.bodyInactive"),
        modifier = Modifier.fillMaxWidth()
      )
    },
    footer = {
      if (isActive) {
        // The same onClick reaches both this button and ColorBreaker, so in the active state both
        // lead to the same action.
        ProductsOverviewColorBreakerButton(onClick = onClick) {
          Text(text = translations.get("loyalty.productScreen.button"))
        }
      } else {
        // If nextVoucherDate is null in the inactive state, the footer stays empty.
        state.nextVoucherDate?.let { nextVoucherDate ->
          val colors = MaterialTheme.colors

          // The countdown runs until the end of the voucher day
          val adjustedDate = remember(nextVoucherDate) { Date(nextVoucherDate.time + 1.days.inWholeMilliseconds) }
          Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // The factory creates the view once, while update runs again on recomposition. This
            // re-applies the current theme colors and the deadline, which remember keeps fixed
            // until nextVoucherDate changes. For example, 10:00 becomes 10:00 on the next day.
            AndroidView(
              factory = { context ->
                TimeCountdownView(context)
              },
              update = { view ->
                view.setStyle(
                  listOf(TimeCountdownView.Field.DAYS),
                  colors.primary.toArgb(),
                  colors.onPrimary.toArgb(),
                  colors.primary.toArgb(),
                  false
                )
                view.setDeadline(adjustedDate, null)
              }
            )
          }
        }
      }
    },
    onClick = if (isActive) onClick else null
  )
}
