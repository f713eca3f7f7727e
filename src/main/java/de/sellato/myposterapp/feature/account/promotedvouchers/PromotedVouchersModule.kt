/*
 * Lazily builds one adapter that shows the data module's promoted vouchers through the fragment's
 * child fragment manager.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import de.sellato.myposterapp.core.di.AppModule

class PromotedVouchersModule(
  private val appModule: AppModule,
  private val fragment: PromotedVouchersFragment
) {
  val promotedVouchersAdapter by lazy {
    PromotedVouchersAdapter(
      fragment.childFragmentManager,
      appModule.dataModule.promotedVouchers.vouchers
    )
  }
}
