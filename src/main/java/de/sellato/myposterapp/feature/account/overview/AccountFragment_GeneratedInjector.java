/*
 * Declares the one method that fills in an AccountFragment's injected dependencies.
 */
package de.sellato.myposterapp.feature.account.overview;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
