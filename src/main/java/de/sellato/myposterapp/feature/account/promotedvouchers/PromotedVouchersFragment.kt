/*
 * Shows the account's promoted vouchers in a swipeable pager with tabs, plus a footnote for the
 * selected voucher. An empty-state text appears when there are none. onViewCreated builds the
 * adapter before setting up the pager, texts and listeners. onResume rechecks notification
 * permission each time the screen returns, so the activation button hides once notifications are
 * enabled.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.core.ui.view.util.setupWithViewPager
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.PromotedVouchers
import de.sellato.myposterapp.feature.account.databinding.PromotedVouchersFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class PromotedVouchersFragment : Hilt_PromotedVouchersFragment<PromotedVouchersFragmentBinding>() {
    @Inject
    lateinit var promotedVouchers: PromotedVouchers

    /**
     * Read through to the injected list on each access rather than held by this fragment.
     */
    private val vouchers get() = promotedVouchers.vouchers

    private lateinit var promotedVouchersAdapter: PromotedVouchersAdapter

    override val screenName: String get() = getString(R.string.screen_promoted_vouchers)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before setupViewPager, which reads this lateinit adapter; the adapter
        // keeps the list it receives here.
        promotedVouchersAdapter = PromotedVouchersAdapter(this, vouchers)

        setupAppBarLayout()
        setupViewPager()
        setTranslations()
        setClickListeners()

        // Exactly one of the empty info and the voucher group is shown.
        with(binding) {
            emptyInfo.isVisible = vouchers.isEmpty()
            voucherGroup.isVisible = vouchers.isNotEmpty()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PromotedVouchersFragmentBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()

        // Checked on every resume because the button below sends the user to system settings, and
        // they may return with notifications enabled.
        binding.notificationsButton.isVisible = !NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()
    }

    private fun setClickListeners() {
        binding.notificationsButton.setOnClickListener {
            AndroidUtils.openNotificationSettings(requireContext())
            // The event is sent on each tap, whether or not notifications are then enabled.
            tracking.tools.event("account_pushActivate", null)
        }
    }

    private fun setTranslations() {
        requireToolbar().title = translations.get("account.voucher.title")

        // With no vouchers the headline becomes the empty-state title, and emptyInfo supplies the
        // explanation.
        binding.headline.setText(
            if (vouchers.isEmpty()) {
                translations.get("account.voucher.emptyStateTitle")
            } else {
                translations.get("account.voucher.headline")
            }
        )

        binding.emptyInfo.setText(translations.get("account.voucher.emptyStateInfo"))
        binding.notificationsButton.setText(translations.get("common.activateNotificationsButton"))
    }

    private fun setupViewPager() {
        with(binding.viewPager) {
            // Keeps about half the pages alive on each side: 5 vouchers give 5 / 2 + 1 = 3, and 0
            // vouchers give 1, which stays at the minimum ViewPager2 accepts.
            offscreenPageLimit = promotedVouchersAdapter.items.size / 2 + 1
            setAdapterSafe(promotedVouchersAdapter)

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateFootnote(position)
                }
            })
        }

        binding.tabs.setupWithViewPager(binding.viewPager)
        // Sets the footnote for the page shown at setup without relying on a page-change callback
        // having fired.
        updateFootnote(binding.viewPager.currentItem)
    }

    private fun updateFootnote(position: Int) {
        // getOrNull keeps an out-of-range position, such as 0 on an empty list, from throwing; the
        // footnote is then cleared.
        binding.footnote.text = vouchers.getOrNull(position)?.info
    }
}
