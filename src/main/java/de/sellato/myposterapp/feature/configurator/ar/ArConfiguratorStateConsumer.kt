/*
 * Turns each ArConfiguratorState into the AR configurator screen. It runs three steps in order:
 * mode chrome, the AR photo, then the format and frame panel. Mode chrome is rebuilt only when the
 * mode differs from lastState's. It swaps the fragment in infoFragmentContainer and sets the
 * visibility of the buttons, crosshair, instruction and overlay for that step. Success modes wait
 * successStateDurationMillis on a posted runnable and then dispatch a matching "finished" action
 * back to the store. Floor and wall steps install a device pitch listener, and their success steps
 * clear it.
 */
package de.sellato.myposterapp.feature.configurator.ar

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindInt
import de.sellato.myposterapp.core.util.bindLong
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.contentView
import de.sellato.myposterapp.core.util.extension.toggle
import de.sellato.myposterapp.core.util.function.util.createFragmentArgsBundle
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.configurator.R
import de.sellato.myposterapp.feature.configurator.ar.ArConfiguratorMode.*
import kotlinx.android.synthetic.main.activity_ar_configurator.*

class ArConfiguratorStateConsumer(private val activity: ArConfiguratorActivity, private val store: ArConfiguratorStore, private val sceneController: ArSceneController, private val framesAdapter: ArConfiguratorFramesAdapter, private val translations: Translations, private val tracking: Tracking) : StateConsumer<ArConfiguratorState>() {
    // Pitch bounds from integer resources; pitch is out of range only when strictly below min or
    // above max, so with min 30 and max 60 a pitch of 29 warns while 30 and 60 do not.
    private val detectFloorMinPitch by bindInt(activity, R.integer.ar_detect_floor_min_pitch)
    private val detectFloorMaxPitch by bindInt(activity, R.integer.ar_detect_floor_max_pitch)
    private val defineWallMinPitch by bindInt(activity, R.integer.ar_define_wall_min_pitch)
    private val defineWallMaxPitch by bindInt(activity, R.integer.ar_define_wall_max_pitch)
    // Delay used by delayForSuccessState before a success mode reports back to the store.
    private val successStateDurationMillis by bindLong(activity, R.integer.ar_success_state_duration_millis)
    // Time tracking may stay paused before showTrackingPaused dispatches a reset.
    private val trackingPausedMaxDurationMillis by bindLong(activity, R.integer.ar_tracking_paused_max_duration_millis)

    // renderConfigurator runs on every state, while renderMode and renderPhoto return early unless
    // their inputs changed.
    override fun consume(state: ArConfiguratorState) {
        renderMode(state)
        renderPhoto(state)
        renderConfigurator(state)
    }

    private fun renderMode(state: ArConfiguratorState) {
        // The chrome is rebuilt only on a mode change; on the first state lastState is null, so
        // the comparison fails and the mode is rendered.
        if (state.mode == lastState?.mode) return
        when (state.mode) {
            DETECT_FLOOR_INFO -> showDetectFloorInfo(state)
            DETECT_FLOOR -> showDetectFloor()
            DETECT_FLOOR_SUCCESS -> showDetectFloorSuccess()
            TRACKING_PAUSED -> showTrackingPaused()
            DEFINE_WALL_INFO -> showDefineWallInfo(state)
            DEFINE_WALL_FIRST_POINT -> showDefineWallFirstPoint()
            DEFINE_WALL_FIRST_POINT_SUCCESS -> showDefineWallFirstPointSuccess()
            DEFINE_WALL_SECOND_POINT -> showDefineWallSecondPoint()
            DEFINE_WALL_SECOND_POINT_SUCCESS -> showDefineWallSecondPointSuccess()
            CONFIGURE -> showConfigure()
            else -> Unit
        }
    }

    private fun renderPhoto(state: ArConfiguratorState) {
        // The photo is only touched in CONFIGURE; a change of format, frame type or both leads to
        // a single updatePhoto call.
        if (state.mode != CONFIGURE) return
        if (state.selectedFormat != lastState?.selectedFormat) {
            sceneController.updatePhoto(state)
        } else if (state.selectedFrameType != lastState?.selectedFrameType) {
            sceneController.updatePhoto(state)
        }
    }

    // Format and frame controls exist only in CONFIGURE, and both groups are hidden in every other
    // mode.
    private fun renderConfigurator(state: ArConfiguratorState) {
        val showConfiguratorUi = state.mode == CONFIGURE
        activity.formatGroup.isVisible = showConfiguratorUi
        activity.frameGroup.isVisible = showConfiguratorUi
        if (showConfiguratorUi) {
            val noFrameSelected = state.selectedFrameType == null
            // The "no frame" entry is highlighted with colorPrimary when no frame is selected and
            // drawn in the normal text color otherwise.
            val colorAttribute = if (noFrameSelected) R.attr.colorPrimary else android.R.attr.textColorPrimary
            val noFrameTextColor = getThemeColor(activity.noFrameSushi.context, colorAttribute)
            activity.noFrameSushi.setTextColor(noFrameTextColor)
            activity.noFrameSushi.isSelected = noFrameSelected
            val sushiItems = state.frameTypes
                    .map { ArConfiguratorFramesAdapter.Item(it, it.type == state.selectedFrameType?.type) }
            // Selection is matched by frame type; indexOfFirst gives -1 when no frame type
            // matches.
            val selectedSushiItemPosition = state.frameTypes.indexOfFirst { it.type == state.selectedFrameType?.type }
            // Centering runs in the submitList commit callback, so it happens after the new list
            // is applied and the position refers to the new items.
            framesAdapter.submitList(sushiItems) {
                activity.framesRecyclerView.centerItem(selectedSushiItemPosition, 0)
            }
            activity.format.text = translations.formatName(state.selectedFormat.width, state.selectedFormat.height, state.flipped, false)
            val multipleFormats = state.formats.size > 1
            // formats must be non-empty, because first() and last() throw otherwise. With formats
            // [A, B, C] and A selected, decrement is disabled and increment enabled; a single
            // format disables both.
            val isFirstFormat = state.selectedFormat == state.formats.first()
            val isLastFormat = state.selectedFormat == state.formats.last()
            activity.decrementButton.isEnabled = multipleFormats && !isFirstFormat
            activity.incrementButton.isEnabled = multipleFormats && !isLastFormat
        }
    }

    private fun showDetectFloorInfo(state: ArConfiguratorState) {
        showInfoUi()
        startFragment(DETECT_FLOOR_INFO) { ArConfiguratorInfoFragment().apply { arguments = createFragmentArgsBundle(ArConfiguratorInfoFragmentArgs(DETECT_FLOOR_INFO)) } }
        tracking.tools.event("ar_guideDetectFloorInfo", bundleOf("option" to state.getInfoScreenTrackingValue()))
    }

    private fun showDetectFloor() {
        // Entering floor detection clears the AR scene, so a restart begins from an empty scene.
        sceneController.reset()
        // The fragment is reused by tag so the pitch listener below updates the instance that
        // startFragment actually shows.
        val fragment = activity.supportFragmentManager.findFragmentByTag(DETECT_FLOOR.toString()) as? ArConfiguratorDetectFloorFragment ?: ArConfiguratorDetectFloorFragment()
        startFragment(DETECT_FLOOR) { fragment }
        showResetButtonSetupText()
        activity.cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        activity.resetButton.isVisible = false
        activity.helpButton.isVisible = true
        activity.doneButton.isVisible = false
        activity.crosshair.isVisible = false
        activity.enterButton.isVisible = false
        activity.instruction.isVisible = false
        activity.warning.isVisible = false
        activity.overlay.setRenderWallPointsLine(false)
        activity.readabilityGradient.isVisible = false
        // Setting a new listener replaces the one from the previous mode.
        activity.setDevicePitchChangeListener {
            fragment.setWarning(it < detectFloorMinPitch || it > detectFloorMaxPitch)
        }
    }

    private fun showDetectFloorSuccess() {
        activity.setDevicePitchChangeListener(null)
        // The fragment may be absent, in which case the success visuals are skipped but the
        // delayed dispatch still happens.
        val fragment = activity.supportFragmentManager.findFragmentByTag(DETECT_FLOOR.toString()) as? ArConfiguratorDetectFloorFragment
        fragment?.setWarning(false)
        fragment?.setFloorDetected()
        // After the delay, a missing view dispatches at once; otherwise the view is toggled off
        // over 350 ms and the action is dispatched when the animation ends, so the next mode
        // appears afterwards.
        delayForSuccessState {
            val rootView = fragment?.view
            if (rootView == null) {
                store.dispatch(ArConfiguratorStore.Action.FloorDetectedSuccessFinished)
            } else {
                rootView.toggle(false, 350L, animationEndAction = { store.dispatch(ArConfiguratorStore.Action.FloorDetectedSuccessFinished) })
            }
        }
    }

    private fun delayForSuccessState(function: () -> Unit) {
        // The runnable is never cancelled, so it fires even if the mode has changed in the
        // meantime.
        activity.contentView.postDelayed({ function() }, successStateDurationMillis)
    }

    private fun showTrackingPaused() {
        activity.warning.isVisible = true
        activity.warning.text = translations.get("configurator.ar.trackingLimitedRelocalizing")
        // The timeout re-reads store.state.mode when it fires, so a reset is dispatched only if
        // tracking is still paused then.
        activity.warning.postDelayed({ if (store.state.mode == TRACKING_PAUSED) store.dispatch(ArConfiguratorStore.Action.ResetButtonClicked) }, trackingPausedMaxDurationMillis)
    }

    private fun showDefineWallInfo(state: ArConfiguratorState) {
        showInfoUi()
        startFragment(DEFINE_WALL_INFO) { ArConfiguratorInfoFragment().apply { arguments = createFragmentArgsBundle(ArConfiguratorInfoFragmentArgs(DEFINE_WALL_INFO)) } }
        tracking.tools.event("ar_guideDefineWallInfo", bundleOf("option" to state.getInfoScreenTrackingValue()))
    }

    private fun showDefineWallFirstPoint() {
        showResetButtonSetupText()
        activity.cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        activity.resetButton.isVisible = true
        activity.helpButton.isVisible = true
        activity.doneButton.isVisible = false
        activity.crosshair.isVisible = true
        activity.enterButton.isVisible = true
        activity.instruction.isVisible = true
        // First wall corner: crosshair and enter button are shown so the user can place a point.
        activity.instruction.text = activity.translations.get("configurator.ar.guideDefineWallCorner1")
        activity.overlay.setRenderWallPointsLine(false)
        activity.readabilityGradient.isVisible = true
        // This listener toggles the shared warning view directly and stays installed through the
        // second-point step, until second-point success clears it.
        activity.setDevicePitchChangeListener { activity.warning.isVisible = it < defineWallMinPitch || it > defineWallMaxPitch }
        // Guide steps show no info fragment, so whatever occupies the container is removed.
        removeFragment()
    }

    private fun showDefineWallFirstPointSuccess() {
        // Success shows the finish text on green; after the delay the background returns to blue,
        // and the next mode sets its own instruction text.
        toggleInstructionSuccessState(true)
        activity.overlay.setRenderWallPointsLine(true)
        delayForSuccessState {
            toggleInstructionSuccessState(false)
            store.dispatch(ArConfiguratorStore.Action.DefineWallFirstPointSetSuccessFinished)
        }
    }

    private fun showDefineWallSecondPoint() {
        // The second-point step sets no pitch listener and relies on the one installed for the
        // first point.
        showResetButtonSetupText()
        activity.cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        activity.resetButton.isVisible = true
        activity.helpButton.isVisible = true
        activity.doneButton.isVisible = false
        activity.crosshair.isVisible = true
        activity.enterButton.isVisible = true
        activity.instruction.isVisible = true
        activity.instruction.text = activity.translations.get("configurator.ar.guideDefineWallCorner2")
        // The line from the first wall point stays rendered while the second point is aimed.
        activity.overlay.setRenderWallPointsLine(true)
        activity.readabilityGradient.isVisible = true
        removeFragment()
    }

    private fun showDefineWallSecondPointSuccess() {
        toggleInstructionSuccessState(true)
        // The second point is drawn only once it has been confirmed.
        activity.overlay.setRenderSecondWallPoint(true)
        activity.setDevicePitchChangeListener(null)
        delayForSuccessState {
            toggleInstructionSuccessState(false)
            store.dispatch(ArConfiguratorStore.Action.DefineWallSecondPointSetSuccessFinished)
        }
    }

    private fun showConfigure() {
        // In CONFIGURE the reset button starts over with guideStart text, while setup steps use
        // guideRestart.
        showResetButtonConfiguratorText()
        // A clear icon here, instead of the back arrow used in setup steps.
        activity.cancelButton.setImageResource(R.drawable.ic_clear_white_24dp)
        activity.resetButton.isVisible = true
        activity.helpButton.isVisible = false
        activity.doneButton.isVisible = true
        activity.crosshair.isVisible = false
        activity.enterButton.isVisible = false
        activity.instruction.isVisible = false
        activity.readabilityGradient.isVisible = true
        activity.warning.isVisible = false
        activity.overlay.setRenderWallPointsLine(false)
        removeFragment()
    }

    // Shared chrome for both info screens; the warning view is not changed here.
    private fun showInfoUi() {
        activity.cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
        activity.resetButton.isVisible = false
        activity.helpButton.isVisible = false
        activity.doneButton.isVisible = false
        activity.crosshair.isVisible = false
        activity.enterButton.isVisible = false
        activity.instruction.isVisible = false
        activity.overlay.setRenderWallPointsLine(false)
        activity.readabilityGradient.isVisible = false
    }

    private fun showResetButtonSetupText() {
        activity.resetButton.text = translations.get("configurator.ar.guideRestart")
    }

    private fun showResetButtonConfiguratorText() {
        activity.resetButton.text = translations.get("configurator.ar.guideStart")
    }

    // The mode name is the fragment tag, so an existing fragment for that mode is reused and
    // creator runs only when none is found.
    private fun startFragment(mode: ArConfiguratorMode, creator: () -> Fragment) {
        val tag = mode.toString()
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) ?: creator()
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost that it may be lost on restore.
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.infoFragmentContainer, fragment, tag)
                .commitAllowingStateLoss()
    }

    private fun removeFragment() {
        // Removes whichever fragment currently sits in the container; it does nothing when the
        // container is empty.
        val activeFragment = activity.supportFragmentManager.findFragmentById(R.id.infoFragmentContainer)
        if (activeFragment != null) {
            activity.supportFragmentManager.beginTransaction()
                    .remove(activeFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun toggleInstructionSuccessState(success: Boolean) {
        // Only the success branch changes the text; reverting to blue leaves "finish" in place
        // until the next mode overwrites it.
        val backgroundColorId = if (success) {
            activity.instruction.text = translations.get("common.finish")
            R.color.sellato_green
        } else R.color.sellato_blue
        activity.instruction.setBackgroundColor(getColor(activity, backgroundColorId))
    }

    // "B" when the info screen was opened via the help button, "A" otherwise
    private fun ArConfiguratorState.getInfoScreenTrackingValue() = if (helpClicked) "B" else "A"
}
