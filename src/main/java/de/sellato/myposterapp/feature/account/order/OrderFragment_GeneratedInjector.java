package de.sellato.myposterapp.feature.account.order;

/**
 * Declares the one method through which an OrderFragment receives its dependencies.
 */
public interface OrderFragment_GeneratedInjector {
  void injectOrderFragment(OrderFragment orderFragment);
}
