/*
 * Declares the one method through which a GiftVoucherDetailFragment receives its injected fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers;

public interface GiftVoucherDetailFragment_GeneratedInjector {
  void injectGiftVoucherDetailFragment(GiftVoucherDetailFragment giftVoucherDetailFragment);
}
