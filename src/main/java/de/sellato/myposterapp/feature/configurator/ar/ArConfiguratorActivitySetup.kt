/*
 * Connects the AR configurator activity's views to the store, the scene controller and tracking.
 * run() starts the scene, attaches click handlers, sets texts, prepares the frames list and
 * subscribes the state consumer last. Clicks either dispatch store actions, move the scene's wall
 * point or close the activity. Each handler reads the current state by casting store.state to
 * ArConfiguratorState. The done button packs the selection into an ArConfiguratorResult and
 * returns it to the caller.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration.Position.END
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration.Position.START
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.configurator.R
import de.sellato.myposterapp.feature.configurator.ar.ArConfiguratorMode.*
import de.sellato.myposterapp.feature.configurator.ar.ArConfiguratorStore.Action.*

internal class ArConfiguratorActivitySetup(
        private val activity: ArConfiguratorActivity,
        val store: ArConfiguratorStore,
        private val stateConsumer: ArConfiguratorStateConsumer,
        private val sceneController: ArSceneController,
        private val framesAdapter: ArConfiguratorFramesAdapter,
        private val tracking: Tracking
) {
    fun run() {
        // The scene controller is set up before any listener can call setWallPoint on it.
        sceneController.setup()

        // The `!!` and requireView throw if the layout has no arFragment or it has no view yet. A
        // tap on the AR view sets a wall point, just as the enter button does.
        activity.supportFragmentManager.findFragmentById(R.id.arFragment)!!.requireView()
                .setOnClickListener { sceneController.setWallPoint() }
        activity.findViewById<ImageButton>(R.id.cancelButton)
                .setOnClickListener { activity.finish() }
        activity.findViewById<MaterialButton>(R.id.resetButton)
                .setOnClickListener { onResetClicked() }
        activity.findViewById<ImageButton>(R.id.helpButton)
                .setOnClickListener { store.dispatch(HelpButtonClicked) }
        activity.findViewById<ImageButton>(R.id.doneButton)
                .setOnClickListener {
                    // The cast throws a ClassCastException if the store holds any other state
                    // type.
                    val state = store.state as ArConfiguratorState
                    val result = ArConfiguratorResult(
                            state.selectedFormat,
                            state.selectedFrameType,
                            state.selectedMat,
                            state.selectedMatSize)
                    // The result is stored under the class's canonical name in the activity's own
                    // intent, and that intent is handed back as the result data.
                    activity.intent.putExtra(ArConfiguratorResult::class.java.canonicalName, result)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                    // finish() only schedules the close, so trackExit can still read the store
                    // state here.
                    trackExit()
                }
        activity.findViewById<ImageView>(R.id.enterButton)
                .setOnClickListener { sceneController.setWallPoint() }
        activity.findViewById<ImageView>(R.id.decrementButton)
                .setOnClickListener {
                    store.dispatch(DecrementButtonClicked)
                    // Decrement is logged as option "B" and increment as option "A" under the same
                    // event name.
                    trackFormatChangeButtonClick("B")
                }
        activity.findViewById<ImageView>(R.id.incrementButton)
                .setOnClickListener {
                    store.dispatch(IncrementButtonClicked)
                    trackFormatChangeButtonClick("A")
                }
        activity.findViewById<TextView>(R.id.noFrameSushi).text = activity.translations["configurator.ar.noFrame"]
        activity.findViewById<TextView>(R.id.noFrameSushi).setOnClickListener { onNoFrameTypeClicked() }
        activity.findViewById<TextView>(R.id.warning).text = activity.translations["configurator.ar.guideErrorCameraNotPointingToCorner"]

        setupFramesRecyclerView()

        // Subscription happens only after every listener and the frames list are in place.
        store.subscribe(activity, stateConsumer)
    }

    // Logs "ar_close" with an option letter for the current mode. For example,
    // DEFINE_WALL_SECOND_POINT logs "E" and TRACKING_PAUSED logs "A". The when is an expression
    // over the enum, so a new mode will not compile until it gets a letter here.
    internal fun trackExit() {
        val mode = (store.state as ArConfiguratorState).mode
        tracking.tools.event("ar_close", bundleOf(Pair("option", when (mode) {
            DETECT_FLOOR_INFO -> "B"
            DETECT_FLOOR, DETECT_FLOOR_SUCCESS -> "C"
            DEFINE_WALL_INFO -> "D"
            DEFINE_WALL_FIRST_POINT, DEFINE_WALL_FIRST_POINT_SUCCESS, DEFINE_WALL_SECOND_POINT, DEFINE_WALL_SECOND_POINT_SUCCESS -> "E"
            CONFIGURE, TRACKING_PAUSED -> "A"
        })))
    }

    // Sets up a horizontal list of frames. Items are spaced by spacing_selector_item, with
    // R.dimen.one before the first item and spacing_selector_item after the last.
    private fun setupFramesRecyclerView() {
        with(activity.findViewById<EnhancedRecyclerView>(R.id.framesRecyclerView)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = framesAdapter

            setEnableChangeAnimations(false)

            addItemDecoration(ItemSpacingDecoration(context, R.dimen.spacing_selector_item, 0))
            addItemDecoration(EndSpacingDecoration(context, R.dimen.one, 0, START))
            addItemDecoration(EndSpacingDecoration(context, R.dimen.spacing_selector_item, 0, END))
        }
        // Frame taps go from the adapter to onFrameTypeSelected.
        framesAdapter.itemClickListener = ::onFrameTypeSelected
    }

    private fun onResetClicked() {
        val mode = (store.state as ArConfiguratorState).mode
        // The event name depends on the mode. CONFIGURE logs a configurator restart, and every
        // other mode logs a define-wall restart.
        tracking.tools.event(if (mode == CONFIGURE) "ar_configuratorRestart" else "ar_guideDefineWallRestart")
        store.dispatch(ResetButtonClicked)
    }

    private fun onNoFrameTypeClicked() {
        // A null frame type marks the "no frame" choice.
        store.dispatch(FrameTypeSelected(null))
        tracking.tools.event("ar_configuratorNoFrameSelected")
    }

    private fun onFrameTypeSelected(frameType: FrameType) {
        store.dispatch(FrameTypeSelected(frameType))
        tracking.tools.event("ar_configuratorFrameTypeSelected")
    }

    private fun trackFormatChangeButtonClick(option: String) = tracking.tools.event(
            "ar_configuratorChangeSizeButtons",
            bundleOf(Pair("option", option))
    )
}
