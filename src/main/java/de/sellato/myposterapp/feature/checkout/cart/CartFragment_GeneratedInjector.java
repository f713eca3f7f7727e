package de.sellato.myposterapp.feature.checkout.cart;

/**
 * Implementations fill this fragment's injected fields when handed the fragment instance.
 */
public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
