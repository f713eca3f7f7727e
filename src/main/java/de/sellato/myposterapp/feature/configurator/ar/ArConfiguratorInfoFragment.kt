/*
 * Shows one of two guide screens in the AR configurator, choosing the animation, texts and
 * continue action from the mode in its arguments. The fragment reads its args parcel from the
 * arguments bundle and reaches the store through the host ArConfiguratorActivity's module, so it
 * only works when attached to that activity. It keeps no state of its own. A tap on the continue
 * button dispatches an action to the store, which takes the flow onward.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.configurator.R
import de.sellato.myposterapp.feature.configurator.ar.ArConfiguratorStore.Action
import kotlinx.android.synthetic.main.fragment_ar_configurator_info.view.*

class ArConfiguratorInfoFragment : BaseFragment() {
    // The bundle key is the args class's canonical name. A missing bundle or parcel throws on
    // first access instead of yielding null.
    private val args: ArConfiguratorInfoFragmentArgs by lazy { arguments!!.getParcelable<ArConfiguratorInfoFragmentArgs>(ArConfiguratorInfoFragmentArgs::class.java.canonicalName)!! }
    // This is resolved again on every access and not cached. The cast throws if the host activity
    // is any other type.
    private val module: ArConfiguratorModule get() = (requireActivity() as ArConfiguratorActivity).module
    private val store: ArConfiguratorStore get() = module.store

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ar_configurator_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val step: Int
        // Every mode other than DETECT_FLOOR_INFO takes the wall branch, so DEFINE_WALL_INFO and
        // any unrelated mode both get the wall texts and step 2.
        if (args.mode == ArConfiguratorMode.DETECT_FLOOR_INFO) {
            step = 1
            requireView().lottieView.setAnimation(R.raw.ar_detect_floor)

            requireView().headline.text = translations.get("configurator.ar.guideDetectFloorInfoHeadline")
            requireView().info.text = translations.get("configurator.ar.guideDetectFloorInfoText")

            requireView().continueButton.text = translations.get("configurator.ar.guideDetectFloorInfoButton")
            requireView().continueButton.setOnClickListener {
                store.dispatch(Action.DetectFloorInfoContinueButtonClicked)
            }
        } else {
            step = 2
            requireView().lottieView.setAnimation(R.raw.ar_define_wall)

            requireView().headline.text = translations.get("configurator.ar.guideDefineWallInfoHeadline")
            requireView().info.text = translations.get("configurator.ar.guideDefineWallInfoText")

            requireView().continueButton.text = translations.get("configurator.ar.guideDefineWallInfoButton")
            requireView().continueButton.setOnClickListener {
                store.dispatch(Action.DefineWallInfoContinueButtonClicked)
            }
        }

        // The guideStep text has CURRENT and TOTAL placeholders. Total is fixed at 2 to match the
        // two branches, so the wall screen gets 2 and 2.
        requireView().title.text = Translations.format(translations.get("configurator.ar.guideStep"),
                arrayOf("CURRENT", "TOTAL"),
                arrayOf(step, 2))
    }

}
