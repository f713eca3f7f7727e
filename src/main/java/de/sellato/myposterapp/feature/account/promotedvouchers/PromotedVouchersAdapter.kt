/*
 * Backs the voucher pager with one PromotedVoucherFragment per item, each given only its index
 * into the shared voucher list.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.sellato.myposterapp.core.model.domain.PromotedVoucher
import de.sellato.myposterapp.core.screen.util.setArgs

class PromotedVouchersAdapter(fragment: Fragment, val items: List<PromotedVoucher>) :
    FragmentStateAdapter(fragment) {

    /**
     * Only the index is passed, so items must be in the same order as PromotedVouchers.vouchers
     * for each page to show the right voucher.
     */
    override fun createFragment(position: Int): Fragment =
        PromotedVoucherFragment().setArgs(PromotedVoucherArgs(position))

    override fun getItemCount() = items.size
}
