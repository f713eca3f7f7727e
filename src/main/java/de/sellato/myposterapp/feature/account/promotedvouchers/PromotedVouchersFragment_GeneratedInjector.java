/*
 * Declares the one call that injects members into a PromotedVouchersFragment.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers;

public interface PromotedVouchersFragment_GeneratedInjector {
  void injectPromotedVouchersFragment(PromotedVouchersFragment promotedVouchersFragment);
}
