/*
 * Declares one method that takes a VouchersFragment and injects its dependencies.
 */
package de.sellato.myposterapp.feature.checkout.vouchers;

public interface VouchersFragment_GeneratedInjector {
  void injectVouchersFragment(VouchersFragment vouchersFragment);
}
