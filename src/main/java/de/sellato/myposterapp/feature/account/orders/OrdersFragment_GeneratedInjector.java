/*
 * Declares the one method that fills in an OrdersFragment's injected dependencies.
 */
package de.sellato.myposterapp.feature.account.orders;

public interface OrdersFragment_GeneratedInjector {
  void injectOrdersFragment(OrdersFragment ordersFragment);
}
