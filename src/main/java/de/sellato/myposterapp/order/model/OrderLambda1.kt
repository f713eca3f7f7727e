/*
 * With classId 0, hands a PhotoboxArticle and the captured Set to Order.selectPhotoboxArticle;
 * otherwise passes an Int to OrdersFragmentSetup.onOrderClicked.
 */
package de.sellato.myposterapp.order.model

import de.sellato.myposterapp.feature.account.orders.OrdersFragmentSetup

// Shared lambda implementation; classId selects which lambda body runs.
/* synthetic */ class OrderLambda1(
  private val classId: Int,
  private val captured: Any?
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      // If captured or p1 has a type that does not fit the branch, the cast throws
      // ClassCastException.
      0 -> Order.selectPhotoboxArticle(captured as Set<*>, p1 as PhotoboxArticle)
      else -> OrdersFragmentSetup.onOrderClicked(captured as OrdersFragmentSetup, p1 as Int)
    }
  }
}
