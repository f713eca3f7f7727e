/*
 * Shows one promoted voucher as a colored card. The page reads its position from the argument
 * bundle and looks the voucher up in the injected PromotedVouchers list. It then fills in the
 * title, the code and a translated copy label. Tapping the button copies the code.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.util.PromotedVouchers
import de.sellato.myposterapp.core.util.function.util.copyVoucherCode
import de.sellato.myposterapp.feature.account.databinding.PromotedVoucherFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class PromotedVoucherFragment :
    Hilt_PromotedVoucherFragment<PromotedVoucherFragmentBinding>() {

    @Inject
    lateinit var promotedVouchers: PromotedVouchers

    private val args by lazy {
        checkNotNull(
            arguments?.let {
                // The lookup expects the parcelable under the class name of PromotedVoucherArgs;
                // missing arguments or a missing entry make checkNotNull throw
                // IllegalStateException on first access.
                BundleCompat.getParcelable(it, PromotedVoucherArgs::class.java.name, PromotedVoucherArgs::class.java)
            }
        )
    }

    /**
     * Resolved against the shared list on every access, so the position must stay in range of
     * promotedVouchers.vouchers or indexing throws.
     */
    private val voucher get() = promotedVouchers.vouchers[args.position]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundColors = intArrayOf(R.color.seafoam, R.color.yellow, R.color.blue)
        // Colors cycle by position: 0, 1 and 2 get seafoam, yellow and blue, and 3 wraps back to
        // seafoam (3 % 3 = 0).
        val backgroundColorRes = backgroundColors[args.position % backgroundColors.size]

        with(binding) {
            copyButton.setOnClickListener { copyButtonClicked() }
            title.text = voucher.title
            code.text = voucher.code
            copyButton.text = translations.get("common.copy")

            card.setCardBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColorRes))
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PromotedVoucherFragmentBinding.inflate(inflater, container, false)

    /**
     * The voucher is looked up again by position when tapped, not captured at view creation.
     */
    private fun copyButtonClicked() {
        val context = requireContext()
        copyVoucherCode(context, translations, voucher.code)
    }
}
