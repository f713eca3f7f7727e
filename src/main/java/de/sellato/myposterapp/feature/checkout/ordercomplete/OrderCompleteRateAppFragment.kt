/*
 * Shows a rate-the-app prompt after an order is completed. The texts come from translations, and
 * the stars pulse on first creation only. Submitting routes by star count: a positive rating opens
 * the store listing, and a lower one opens a dialog offering a feedback mail or rating anyway.
 * Every submit sets the public `rateButtonClicked` flag, tracks the star count and marks the app
 * as rated in `settingsStorage`.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.feature.checkout.databinding.OrderCompleteRateAppFragmentBinding
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderCompleteRateAppFragment : Hilt_OrderCompleteRateAppFragment<OrderCompleteRateAppFragmentBinding>() {
  /**
   * Read from an integer resource as milliseconds and converted to a `Duration` before pulsing.
   */
  private val delay: Long by bindLong(R.integer.rate_app_stars_pulse_delay)
  /**
   * Threshold for a positive rating. For example, with a value of 4, four or five stars go
   * straight to the store and three stars open the help dialog.
   */
  private val minPositiveStars: Int by bindInt(R.integer.rate_app_min_positive_stars)
  /**
   * Set on the first submit and never reset; only this class can change it.
   */
  var rateButtonClicked: Boolean = false
    private set

  override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): OrderCompleteRateAppFragmentBinding =
      OrderCompleteRateAppFragmentBinding.inflate(inflater, parent, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.headline.text = translations["orderComplete.rateApp.headline"]
    binding.info.text = translations["orderComplete.rateApp.info"]
    binding.submitButton.text = translations["common.rate"]
    // Skipped after recreation (for example, rotation), so the pulse does not replay. It runs in
    // the view's scope, so it stops when the view is destroyed.
    if (savedInstanceState == null) {
      binding.starsView.pulseStars(
          delay.toDuration(DurationUnit.MILLISECONDS),
          200L.toDuration(DurationUnit.MILLISECONDS),
          viewLifecycleOwner.lifecycleScope
      )
    }

    binding.submitButton.setOnClickListener {
      rateButtonClicked = true
      // The comparison uses `>=`, so exactly `minPositiveStars` already counts as positive.
      if (binding.starsView.currentNumStars >= minPositiveStars) {
        // Rating is good
        ShareUtils.openGooglePlayListing(requireContext())
      } else {
        // Rating is not good, ask what's the user's problem
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations["more.help.title"])
            .setMessage(translations["more.help.info"])
            .setPositiveButton(translations["common.feedback"]) { _, _ ->
              ShareUtils.startFeedbackMail(requireContext(), translations)
            }
            .setNegativeButton(translations["common.rate"]) { _, _ ->
              ShareUtils.openGooglePlayListing(requireContext())
            }
            .setNeutralButton(translations["common.cancel"], null)
            .show()
      }

      // Tracked on every submit, whichever branch ran and whatever the user picks in the dialog.
      tracking.tools.event("purchase_rating", mapOf("stars" to binding.starsView.currentNumStars))

      // Launched in the fragment's scope, not the view's. The app is marked as rated on every
      // submit, even when the user cancels the dialog.
      lifecycleScope.launch {
        settingsStorage.setAppRated()
      }
    }
  }

  /**
   * Field-injected; it is read only inside the click handler, which runs after injection.
   */
  @Inject
  lateinit var settingsStorage: SettingsStorage
}
