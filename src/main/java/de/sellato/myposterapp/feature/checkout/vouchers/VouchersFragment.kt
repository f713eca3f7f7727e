/*
 * Shows a voucher-code entry screen: the user types a code, submits it through VouchersViewModel,
 * and the screen shows the loading state, the list of redeemed codes, and notices or errors.
 * onViewCreated subscribes to the view model's loading flow, voucher-code flow and event stream.
 * Each subscription is tied to the view lifecycle, so it pauses while the view is stopped and ends
 * when the view is destroyed. User-facing text is looked up by key in translations.
 */
package de.sellato.myposterapp.feature.checkout.vouchers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.util.onDone
import de.sellato.myposterapp.feature.checkout.databinding.VouchersFragmentBinding
import de.sellato.myposterapp.order.model.Voucher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VouchersFragment :
    Hilt_VouchersFragment<VouchersFragmentBinding>() {

    private val viewModel by viewModels<VouchersViewModel>()

    override val screenName: String
        get() = getString(R.string.screen_vouchers)

    override val showBottomNavigation = false

    // ----------------
    // region Rendering
    // ----------------
    private fun renderVouchers(vouchers: List<Voucher>) = with(binding) {
        redeemedVouchersContainer.isVisible = vouchers.isNotEmpty()

        // Clears the old rows before adding new ones, so each emission replaces the list instead
        // of appending duplicate rows.
        redeemedVouchersContainer.removeAllViews()
        vouchers.forEach { redeemedVouchersContainer.addView(createRedeemedVoucherItem(it)) }
    }

    private fun createRedeemedVoucherItem(voucher: Voucher): View =
        layoutInflater.inflate(R.layout.redeemed_voucher_code_item, binding.redeemedVouchersContainer, false).let {
            it as TextView
            it.apply { text = voucher.code }
        }

    private fun renderLoading(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading

        // Removes the arrow icon while loading so only the progress bar shows on the button; the
        // icon is restored once loading ends.
        if (isLoading) binding.submitButton.setImageDrawable(null)
        else binding.submitButton.setImageResource(R.drawable.ic_arrow_forward_black_24dp)
    }

    private fun renderNotice(translationKey: String) {
        val message = translations["notice.voucher.$translationKey"]

        // Only these two keys count as success and appear in a snackbar; any other key, for
        // example "notice.voucher.someOtherKey", is shown as an error on the input field.
        if (translationKey == "voucherCodeApplied" || translationKey == "voucherCodeAppliedWithoutEffect") {
            showSnackBar(message, 0)
        } else {
            binding.inputLayout.error = message
        }
    }

    private fun renderError() {
        binding.inputLayout.error = translations["error.add.voucherInvalid"]
    }

    private fun setTranslations() {
        requireToolbar().title = translations["voucher.page.title"]
        binding.inputLayout.hint = translations["voucher.content.info"]
    }

    // --------------
    // region Actions
    // --------------
    private fun onSubmit() {
        toggleKeyboard(false)

        val voucherCode = binding.editText.text.toString()
        // Blank or whitespace-only input is ignored, but the keyboard has already been hidden.
        if (voucherCode.isBlank()) return

        // Writes true under KEY_LOADING in the view model's saved state before the request starts.
        viewModel.savedStateHandle["KEY_LOADING"] = true
        // Runs in the view model's scope rather than the view's, so the submission keeps running
        // if the view is destroyed while it is in progress.
        viewModel.viewModelScope.launch {
            viewModel.submit(voucherCode)
        }
    }

    // --------------
    // region Android
    // --------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout()
        applyBottomNavigationInsetPadding(binding.constraintLayout)

        binding.editText.onDone { onSubmit() }
        setTranslations()
        binding.submitButton.setOnClickListener { onSubmit() }

        // Subscriptions
        viewModel.loading
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { renderLoading(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.voucherCodes
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { renderVouchers(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventHandler.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is VouchersViewModel.Event.Notice -> renderNotice(it.translationKey)
                    VouchersViewModel.Event.Error -> renderError()
                    // Empties the field.
                    VouchersViewModel.Event.ClearInput -> binding.editText.setText("")
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * attachToRoot is false because the fragment returns this root view, and the fragment manager
     * attaches it.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VouchersFragmentBinding.inflate(inflater, container, false)
}
