/*
 * Id 0 forwards a GiftVoucherArticle and the captured Set to Order.selectGiftVoucherArticle. Any
 * other id passes a CanvasBackgroundItem to the captured CanvasConfiguratorStore.
 */
package de.sellato.myposterapp.order.model

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem

// Shared lambda implementation; classId selects which lambda body runs.
/* synthetic */ class OrderLambda8(
  private val classId: Int,
  private val captured: Any?
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> Order.selectGiftVoucherArticle(captured as Set<*>, p1 as GiftVoucherArticle)
      else -> {
        val item = p1 as CanvasBackgroundItem
        (captured as CanvasConfiguratorStore?)?.onBackgroundSelected(item)
        // The handler only has side effects, so this branch returns Unit.
        Unit
      }
    }
  }
}
