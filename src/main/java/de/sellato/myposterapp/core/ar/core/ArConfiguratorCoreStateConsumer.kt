/*
 * Turns each AR configurator core state from the store into screen changes, acting only when the
 * mode differs from the previous state's mode. Every mode branch puts a fragment into
 * infoFragmentContainer or removes it, sets which controls are visible, and installs or clears the
 * device pitch listener on the activity. The success modes wait successStateDurationMillis and
 * then dispatch a matching "finished" action back to the store, which moves the flow to the next
 * mode. Entering DETECT_FLOOR also clears the wall points, wall node and floor range held by the
 * shared scene controller, so floor detection starts without a previous wall.
 */
package de.sellato.myposterapp.core.ar.core

import androidx.core.view.isVisible
import androidx.fragment.app.commit
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorDetectFloorFragment
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragmentArgs
import de.sellato.myposterapp.core.ar.ArConfiguratorMode
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.contentView
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations

/**
 * Holds no state of its own beyond the resource-backed settings, so everything it shows comes from
 * the state passed to consume and from the store and scene controller.
 */
class ArConfiguratorCoreStateConsumer(
    private val activity: BaseArConfiguratorActivity,
    private val store: ArConfiguratorCoreStore,
    private val sceneController: BaseArSceneController,
    private val translations: Translations,
    private val tracking: Tracking
) : StateConsumer<ArConfiguratorCoreState>() {
    /**
     * Pitch bounds in degrees, read from integer resources through the activity. A pitch outside
     * the floor bounds marks the detect-floor fragment as warning; a pitch outside the wall bounds
     * shows the warning view.
     */
    private val detectFloorMinPitch by activity.bindInt(R.integer.ar_detect_floor_min_pitch)
    private val detectFloorMaxPitch by activity.bindInt(R.integer.ar_detect_floor_max_pitch)
    private val defineWallMinPitch by activity.bindInt(R.integer.ar_define_wall_min_pitch)
    private val defineWallMaxPitch by activity.bindInt(R.integer.ar_define_wall_max_pitch)
    /**
     * How long a success state (green instruction or floor-detected fragment) stays on screen
     * before the matching finished action is dispatched.
     */
    private val successStateDurationMillis by activity.bindLong(
        R.integer.ar_success_state_duration_millis
    )
    /**
     * Grace period for TRACKING_PAUSED; if the mode is still paused after it, the flow is reset as
     * if the reset button were clicked.
     */
    private val trackingPausedMaxDurationMillis by activity.bindLong(
        R.integer.ar_tracking_paused_max_duration_millis
    )

    /**
     * A null oldState (first state) never equals a mode, so the first state is always applied.
     * Changes to other fields, such as helpClicked alone, trigger nothing until the mode changes.
     */
    override fun consume(newState: ArConfiguratorCoreState, oldState: ArConfiguratorCoreState?) {
        val oldMode = oldState?.mode

        if (newState.mode != oldMode) {
            when (newState.mode) {
                ArConfiguratorMode.DETECT_FLOOR_INFO -> {
                    showInfoUi()
                    val tag = ArConfiguratorMode.DETECT_FLOOR_INFO.toString()
                    // An existing fragment is looked up by the mode's name as tag and reused, so a
                    // restored instance keeps its state; only when none exists is a new one built
                    // with this mode as argument.
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                        ?: ArConfiguratorInfoFragment()
                            .setArgs(ArConfiguratorInfoFragmentArgs(ArConfiguratorMode.DETECT_FLOOR_INFO))
                    // allowStateLoss lets the transaction run even after the activity saved its
                    // state, at the cost of it being lost on restore.
                    activity.supportFragmentManager.commit(allowStateLoss = true) {
                        replace(
                            R.id.infoFragmentContainer,
                            fragment,
                            tag
                        )
                    }
                    // The option reports whether the user reached this info screen through help:
                    // "B" when helpClicked is true, otherwise "A".
                    tracking.tools.event(
                        "ar_guideDetectFloorInfo",
                        mapOf("option" to if (newState.helpClicked) "B" else "A")
                    )
                }
                ArConfiguratorMode.DETECT_FLOOR -> {
                    // Drop any previously defined wall
                    sceneController.wallPoint1Node?.let { wallPoint1Node ->
                        wallPoint1Node.anchor?.detach()
                        // The anchor is detached before the node leaves the scene, so AR tracking
                        // of that point stops too.
                        sceneController.getScene().removeChild(wallPoint1Node)
                    }
                    sceneController.wallPoint2Node?.anchor?.detach()
                    sceneController.wallPoint1Node = null
                    sceneController.wallPoint2Node = null
                    sceneController.floorLevelRange = null
                    sceneController.wallNode = null
                    val tag = ArConfiguratorMode.DETECT_FLOOR.toString()
                    // The safe cast means a fragment of another type found under this tag is
                    // ignored and a fresh ArConfiguratorDetectFloorFragment is used instead.
                    val detectFloorFragment = activity.supportFragmentManager.findFragmentByTag(tag)
                        as? ArConfiguratorDetectFloorFragment ?: ArConfiguratorDetectFloorFragment()
                    activity.supportFragmentManager.commit(allowStateLoss = true) {
                        replace(
                            R.id.infoFragmentContainer,
                            detectFloorFragment,
                            tag
                        )
                    }
                    showResetButtonSetupText()
                    activity.binding.apply {
                        cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                        resetButton.isVisible = false
                        helpButton.isVisible = true
                        doneButton.isVisible = false
                        crosshair.isVisible = false
                        enterButton.isVisible = false
                        instruction.isVisible = false
                        warning.isVisible = false
                        overlay.renderWallPointsLine = false
                        readabilityGradient.isVisible = false
                    }
                    // The listener writes into the fragment captured here. With, say, bounds 10
                    // and 80, a pitch of 85 or 5 sets isWarning true and 45 sets it false.
                    activity.setDevicePitchChangeListener { pitchDegrees ->
                        val warning =
                            pitchDegrees < detectFloorMinPitch || pitchDegrees > detectFloorMaxPitch
                        detectFloorFragment.isWarning = warning
                    }
                }
                ArConfiguratorMode.DETECT_FLOOR_SUCCESS -> {
                    // Clearing the listener first keeps a late pitch update from turning the
                    // warning back on while the success state shows.
                    activity.setDevicePitchChangeListener(null)
                    val detectFloorFragment = activity.supportFragmentManager.findFragmentByTag(
                        ArConfiguratorMode.DETECT_FLOOR.toString()
                    ) as? ArConfiguratorDetectFloorFragment
                    detectFloorFragment?.apply {
                        isWarning = false
                        setFloorDetected()
                    }
                    // If the fragment is gone or has no view, the finished action is dispatched at
                    // once; otherwise the view is toggled hidden over 350 ms and the dispatch runs
                    // in the toggle's callback.
                    delayForSuccessState {
                        val view = detectFloorFragment?.view
                        if (view == null) {
                            store.dispatch(ArConfiguratorCoreStore.Action.FloorDetectedSuccessFinished)
                        } else {
                            view.toggle(false, 350L) {
                                store.dispatch(ArConfiguratorCoreStore.Action.FloorDetectedSuccessFinished)
                            }
                        }
                    }
                }
                ArConfiguratorMode.DEFINE_WALL_INFO -> {
                    showInfoUi()
                    val tag = ArConfiguratorMode.DEFINE_WALL_INFO.toString()
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                        ?: ArConfiguratorInfoFragment()
                            .setArgs(ArConfiguratorInfoFragmentArgs(ArConfiguratorMode.DEFINE_WALL_INFO))
                    activity.supportFragmentManager.commit(allowStateLoss = true) {
                        replace(
                            R.id.infoFragmentContainer,
                            fragment,
                            tag
                        )
                    }
                    tracking.tools.event(
                        "ar_guideDefineWallInfo",
                        mapOf("option" to if (newState.helpClicked) "B" else "A")
                    )
                }
                // The wall point modes show no fragment, so removeFragment at the end clears
                // whatever info or floor fragment is still in the container.
                ArConfiguratorMode.DEFINE_WALL_FIRST_POINT -> {
                    showResetButtonSetupText()
                    activity.binding.apply {
                        cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                        resetButton.isVisible = true
                        helpButton.isVisible = true
                        doneButton.isVisible = false
                        crosshair.isVisible = true
                        enterButton.isVisible = true
                        instruction.isVisible = true
                        instruction.text =
                            translations.get("configurator.ar.guideDefineWallCorner1")
                        overlay.renderWallPointsLine = false
                        readabilityGradient.isVisible = true
                    }
                    activity.binding.apply {
                        // Unlike floor detection, the wall pitch warning is the activity's own
                        // warning view, shown directly from the listener.
                        activity.setDevicePitchChangeListener { pitchDegrees ->
                            warning.isVisible =
                                pitchDegrees < defineWallMinPitch || pitchDegrees > defineWallMaxPitch
                        }
                    }
                    removeFragment()
                }
                // The instruction turns green with the finish text, and the line between wall
                // points starts rendering before the second point is placed.
                ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS -> {
                    toggleInstructionSuccessState(true)
                    activity.binding.overlay.renderWallPointsLine = true
                    delayForSuccessState {
                        toggleInstructionSuccessState(false)
                        store.dispatch(ArConfiguratorCoreStore.Action.DefineWallFirstPointSetSuccessFinished)
                    }
                }
                // No pitch listener is set here, so whatever listener is installed stays active;
                // it is cleared only in DEFINE_WALL_SECOND_POINT_SUCCESS or DETECT_FLOOR_SUCCESS,
                // or replaced on entering another setup mode.
                ArConfiguratorMode.DEFINE_WALL_SECOND_POINT -> {
                    showResetButtonSetupText()
                    activity.binding.apply {
                        cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
                        resetButton.isVisible = true
                        helpButton.isVisible = true
                        doneButton.isVisible = false
                        crosshair.isVisible = true
                        enterButton.isVisible = true
                        instruction.isVisible = true
                        instruction.text =
                            translations.get("configurator.ar.guideDefineWallCorner2")
                        overlay.renderWallPointsLine = true
                        readabilityGradient.isVisible = true
                    }
                    removeFragment()
                }
                ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS -> {
                    toggleInstructionSuccessState(true)
                    activity.binding.overlay.renderSecondWallPoint = true
                    // Both wall points are set, so pitch warnings are no longer needed.
                    activity.setDevicePitchChangeListener(null)
                    delayForSuccessState {
                        toggleInstructionSuccessState(false)
                        store.dispatch(ArConfiguratorCoreStore.Action.DefineWallSecondPointSetSuccessFinished)
                    }
                }
                ArConfiguratorMode.CONFIGURE -> {
                    // CONFIGURE relabels the reset button as start, replacing the restart label
                    // set by the setup modes.
                    activity.binding.resetButton.text = translations.get("configurator.ar.guideStart")
                    activity.binding.apply {
                        cancelButton.setImageResource(R.drawable.ic_clear_white_24dp)
                        resetButton.isVisible = true
                        helpButton.isVisible = false
                        doneButton.isVisible = true
                        crosshair.isVisible = false
                        enterButton.isVisible = false
                        instruction.isVisible = false
                        readabilityGradient.isVisible = true
                        warning.isVisible = false
                        overlay.renderWallPointsLine = false
                    }
                    val tag = ArConfiguratorMode.CONFIGURE.toString()
                    // The configure fragment comes from the activity's factory only when none is
                    // already registered under the CONFIGURE tag.
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                        ?: activity.createConfigurateFragment()
                    activity.supportFragmentManager.commit(allowStateLoss = true) {
                        replace(
                            R.id.infoFragmentContainer,
                            fragment,
                            tag
                        )
                    }
                }
                // Only the warning view changes here; the other controls keep their state from the
                // paused mode's predecessor.
                ArConfiguratorMode.TRACKING_PAUSED -> {
                    val warning = activity.binding.warning
                    warning.isVisible = true
                    warning.text = translations.get("configurator.ar.trackingLimitedRelocalizing")
                    // The mode is checked again when the delay expires, so if tracking recovered
                    // or the user moved on meanwhile, nothing is reset.
                    warning.postDelayedWithLifecycle(
                        trackingPausedMaxDurationMillis
                    ) {
                        // Tracking did not recover in time, start over
                        if (store.currentState.mode == ArConfiguratorMode.TRACKING_PAUSED) {
                            store.dispatch(ArConfiguratorCoreStore.Action.ResetButtonClicked)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the action on the activity's content view after successStateDurationMillis through
     * postDelayedWithLifecycle, tying the delay to the activity's lifecycle.
     */
    private fun delayForSuccessState(action: () -> Unit) {
        activity.contentView.postDelayedWithLifecycle(successStateDurationMillis) {
            action.invoke()
        }
    }

    /**
     * Removes whatever fragment the container currently holds; when it is empty, no transaction is
     * made.
     */
    private fun removeFragment() {
        activity.supportFragmentManager
            .findFragmentById(R.id.infoFragmentContainer)
            ?.let { fragment ->
                activity.supportFragmentManager.commit(allowStateLoss = true) {
                    remove(fragment)
                }
            }
    }

    /**
     * Shared by both info modes: hides every setup control and leaves only the back arrow. The
     * warning view is left as it was.
     */
    private fun showInfoUi() {
        activity.binding.apply {
            cancelButton.setImageResource(R.drawable.ic_arrow_back_white_24dp)
            resetButton.isVisible = false
            helpButton.isVisible = false
            doneButton.isVisible = false
            crosshair.isVisible = false
            enterButton.isVisible = false
            instruction.isVisible = false
            overlay.renderWallPointsLine = false
            readabilityGradient.isVisible = false
        }
    }

    /**
     * Used by all setup modes so the reset button reads as restart until CONFIGURE sets the start
     * label.
     */
    private fun showResetButtonSetupText() {
        activity.binding.resetButton.text = translations.get("configurator.ar.guideRestart")
    }

    /**
     * Passing false only restores the blue background; the finish text stays until the next mode
     * sets its own instruction text, as DEFINE_WALL_SECOND_POINT does.
     */
    private fun toggleInstructionSuccessState(showSuccess: Boolean) {
        val backgroundColorRes =
            if (showSuccess) {
                activity.binding.instruction.text = translations.get("common.finish")
                R.color.green
            } else {
                R.color.blue
            }
        activity.binding.instruction.setBackgroundColor(activity.getColor(backgroundColorRes))
    }
}
