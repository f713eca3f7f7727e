/*
 * Shows the floor-detection guide over the AR view, with a cutout background around the detection
 * view and translated guide texts. The warning flag can be set at any time. It is always stored,
 * and it is pushed to the views at once only while the fragment is resumed; otherwise onResume
 * applies it later. setFloorDetected gives haptic feedback and switches the detection view and
 * info banner to the detected state, with a green banner and finish text.
 */
package de.sellato.myposterapp.core.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.databinding.ArDetectFloorFragmentBinding
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback

class ArConfiguratorDetectFloorFragment :
    ViewBindingBaseFragment<ArDetectFloorFragmentBinding>() {
    var isWarning = false
        set(value) {
            field = value
            // Views are touched only while resumed, so setting the flag before or after the view
            // exists never reaches binding. onResume copies the stored value over instead.
            if (isResumed) {
                binding.detectFloorView.isWarning = value
                binding.warning.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.warning.text = translations["configurator.ar.guideErrorCameraNotPointingToFloor"]
        binding.info.text = translations["configurator.ar.guideDetectFloor"]
        binding.cutoutBackground.cutoutView = binding.detectFloorView
    }

    override fun onResume() {
        super.onResume()
        binding.detectFloorView.isWarning = isWarning
        binding.warning.visibility = if (isWarning) View.VISIBLE else View.GONE
    }

    /**
     * Uses binding and requireContext, so it may only be called while the view exists and the
     * fragment is attached.
     */
    fun setFloorDetected() {
        binding.detectFloorView.hapticFeedback(HapticFeedbackPattern.ACCEPT)
        binding.detectFloorView.isFloorDetected = true
        binding.info.setBackgroundColor(requireContext().getColor(R.color.green))
        binding.info.text = translations["common.finish"]
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ) = ArDetectFloorFragmentBinding.inflate(inflater, container, false)
}
