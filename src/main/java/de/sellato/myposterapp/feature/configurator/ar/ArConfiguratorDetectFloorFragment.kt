/*
 * Shows the floor detection step of the AR guide. It has an info text, a warning text and an
 * ArDetectFloorView that the cutout background is cut around. isWarning may be set at any time;
 * its view updates are deferred until onResume. setFloorDetected switches the screen to its
 * success look.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.view.CutoutBackgroundView
import de.sellato.myposterapp.feature.configurator.R

class ArConfiguratorDetectFloorFragment : BaseFragment() {
    /**
     * Views are updated only while the fragment is resumed. Otherwise the value is stored in
     * the field and applied when the fragment resumes.
     */
    var isWarning = false
        set(value) {
            field = value
            if (isResumed) {
                requireView().findViewById<ArDetectFloorView>(R.id.detectFloorView).setWarning(value)
                requireView().findViewById<TextView>(R.id.warning).visibility = if (value) VISIBLE else GONE
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ar_detect_floor, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Applies the warning value stored while the fragment was not resumed.
        requireView().findViewById<ArDetectFloorView>(R.id.detectFloorView).setWarning(isWarning)
        requireView().findViewById<TextView>(R.id.warning).visibility = if (isWarning) VISIBLE else GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.warning).text = translations["configurator.ar.guideErrorCameraNotPointingToFloor"]
        requireView().findViewById<TextView>(R.id.info).text = translations["configurator.ar.guideDetectFloor"]

        // The cutout background is cut out around the detect floor view.
        requireView().findViewById<CutoutBackgroundView>(R.id.cutoutBackground).setCutoutView(requireView().findViewById<ArDetectFloorView>(R.id.detectFloorView))
    }

    /**
     * requireView throws if this is called before the view exists or after it is destroyed. The
     * info text turns green and shows the finish text.
     */
    fun setFloorDetected() {
        requireView().findViewById<ArDetectFloorView>(R.id.detectFloorView).setFloorDetected(true)
        requireView().findViewById<TextView>(R.id.info).setBackgroundColor(getColor(requireContext(), R.color.sellato_green))
        requireView().findViewById<TextView>(R.id.info).text = translations["common.finish"]
    }
}
