/*
 * Shows one of two AR guide screens, for floor detection or for wall definition, depending on the
 * mode passed in the fragment arguments. The arguments are read lazily on first use in
 * onViewCreated. That method sets the animation, the translated texts and a continue button that
 * dispatches the matching action to the hosting activity's core store, and finally fills the step
 * counter in the title.
 */
package de.sellato.myposterapp.core.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.os.BundleCompat
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity
import de.sellato.myposterapp.core.databinding.ArConfiguratorInfoFragmentBinding

class ArConfiguratorInfoFragment : Hilt_ArConfiguratorInfoFragment<ArConfiguratorInfoFragmentBinding>() {
    /**
     * The parcelable is stored under the args class's full name as the key; checkNotNull throws
     * IllegalStateException when there are no arguments or nothing under that key.
     */
    private val args: ArConfiguratorInfoFragmentArgs by lazy {
        checkNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    ArConfiguratorInfoFragmentArgs::class.java.name,
                    ArConfiguratorInfoFragmentArgs::class.java,
                )
            }
        )
    }

    /**
     * The activity is looked up on each access, so this fails with ClassCastException if the host
     * activity is not a BaseArConfiguratorActivity.
     */
    private val store
        get() = (requireActivity() as BaseArConfiguratorActivity).coreStore

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ArConfiguratorInfoFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DETECT_FLOOR_INFO yields step 1; every other mode falls into the wall branch and yields
        // step 2, so a title template like "[CURRENT]/[TOTAL]" becomes "1/2" or "2/2".
        val step = if (args.mode == ArConfiguratorMode.DETECT_FLOOR_INFO) {
            binding.lottieView.setAnimation(R.raw.ar_detect_floor)
            binding.headline.text = translations["configurator.ar.guideDetectFloorInfoHeadline"]
            binding.info.text = translations["configurator.ar.guideDetectFloorInfoText"]
            binding.continueButton.text = translations["configurator.ar.guideDetectFloorInfoButton"]
            binding.continueButton.setOnClickListener {
                store.dispatch(ArConfiguratorCoreStore.Action.DetectFloorInfoContinueButtonClicked)
            }
            1
        } else {
            binding.lottieView.setAnimation(R.raw.ar_define_wall)
            binding.headline.text = translations["configurator.ar.guideDefineWallInfoHeadline"]
            binding.info.text = translations["configurator.ar.guideDefineWallInfoText"]
            binding.continueButton.text = translations["configurator.ar.guideDefineWallInfoButton"]
            binding.continueButton.setOnClickListener {
                store.dispatch(ArConfiguratorCoreStore.Action.DefineWallInfoContinueButtonClicked)
            }
            2
        }
        // Fill the step placeholders of the translated title
        binding.title.text = translations["configurator.ar.guideStep"]
            .replace("[CURRENT]", step.toString())
            .replace("[TOTAL]", "2")
    }
}
