/*
 * Id 0 forwards a PhotowallArticle and the captured Set to Order.selectPhotowallArticle. Any other
 * id applies a CanvasAssetFilter to the captured CanvasConfiguratorStore.
 */
package de.sellato.myposterapp.order.model

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter

// Shared lambda implementation; classId selects which lambda body runs.
/* synthetic */ class OrderLambda7(
  private val classId: Int,
  private val captured: Any?
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> Order.selectPhotowallArticle(captured as Set<*>, p1 as PhotowallArticle)
      else -> {
        val filter = p1 as CanvasAssetFilter
        (captured as CanvasConfiguratorStore?)?.onBackgroundsFilterSelected(filter)
        // The handler only has side effects, so this branch returns Unit.
        Unit
      }
    }
  }
}
