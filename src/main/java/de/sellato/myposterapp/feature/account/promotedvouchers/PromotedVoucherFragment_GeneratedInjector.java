/*
 * Declares the one call that injects members into a PromotedVoucherFragment.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers;

public interface PromotedVoucherFragment_GeneratedInjector {
  void injectPromotedVoucherFragment(PromotedVoucherFragment promotedVoucherFragment);
}
