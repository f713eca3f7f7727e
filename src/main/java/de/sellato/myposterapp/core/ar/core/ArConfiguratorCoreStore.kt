/*
 * Runs the AR setup flow as a reducer: each Action turns the old ArConfiguratorCoreState into a
 * new one, mostly by switching the mode. The starting mode depends on whether settings say the
 * tutorial is finished. A first run shows info screens before floor detection and wall definition,
 * and later runs skip them. Each success mode is left only by its matching finish action.
 * Finishing the second wall point marks the tutorial done and enters CONFIGURE, while help, reset
 * and tracking pause or resume can jump the mode from other steps.
 */
package de.sellato.myposterapp.core.ar.core

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.ar.ArConfiguratorMode
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class ArConfiguratorCoreStore(
    private val settingsStorage: SettingsStorage,
    savedStateHandle: SavedStateHandle
) : Store<ArConfiguratorCoreState, ArConfiguratorCoreStore.Action, Store.Event>(savedStateHandle) {
    /**
     * Because this is a getter, settings are read again on every access; a finished tutorial
     * starts at DETECT_FLOOR and an unfinished one at DETECT_FLOOR_INFO.
     */
    override val initialState: ArConfiguratorCoreState get() {
        val isTutorialFinished = settingsStorage.isArTutorialFinished()
        val mode = when {
            isTutorialFinished -> ArConfiguratorMode.DETECT_FLOOR
            else -> ArConfiguratorMode.DETECT_FLOOR_INFO
        }

        return ArConfiguratorCoreState(
            mode = mode,
            isTutorialFinished = isTutorialFinished,
            helpClicked = false
        )
    }

    override fun reduce(oldState: ArConfiguratorCoreState, action: Action): ArConfiguratorCoreState {
        return when (action) {
            Action.DetectFloorInfoContinueButtonClicked -> {
                oldState.copy(mode = ArConfiguratorMode.DETECT_FLOOR)
            }
            // This is the only action that clears helpClicked.
            Action.FloorDetected -> {
                oldState.copy(mode = ArConfiguratorMode.DETECT_FLOOR_SUCCESS, helpClicked = false)
            }
            Action.FloorDetectedSuccessFinished -> {
                // The finish action is ignored unless the mode is still DETECT_FLOOR_SUCCESS, so a
                // finish signal that arrives after a reset, help click or tracking pause leaves
                // the mode as it is.
                when (oldState.mode) {
                    ArConfiguratorMode.DETECT_FLOOR_SUCCESS -> {
                        // Returning users go straight to the first wall point, and first-time
                        // users see DEFINE_WALL_INFO first.
                        val mode = when {
                            oldState.isTutorialFinished -> ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
                            else -> ArConfiguratorMode.DEFINE_WALL_INFO
                        }
                        oldState.copy(mode = mode)
                    }
                    else -> oldState
                }
            }
            Action.DefineWallInfoContinueButtonClicked -> {
                oldState.copy(mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT)
            }
            Action.DefineWallFirstPointSet -> {
                oldState.copy(mode = ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS)
            }
            Action.DefineWallFirstPointSetSuccessFinished -> {
                // Same guard as above: only DEFINE_WALL_FIRST_POINT_SUCCESS moves on to the second
                // point.
                when (oldState.mode) {
                    ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS -> {
                        oldState.copy(mode = ArConfiguratorMode.DEFINE_WALL_SECOND_POINT)
                    }
                    else -> oldState
                }
            }
            Action.DefineWallSecondPointSet -> {
                oldState.copy(mode = ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS)
            }
            Action.DefineWallSecondPointSetSuccessFinished -> {
                when (oldState.mode) {
                    ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS -> {
                        // This is the only place in the reducer where isTutorialFinished becomes
                        // true.
                        oldState.copy(
                            mode = ArConfiguratorMode.CONFIGURE,
                            isTutorialFinished = true
                        )
                    }
                    else -> oldState
                }
            }
            Action.ResetButtonClicked -> {
                // Restarts at floor detection without the info screen and keeps both flags.
                oldState.copy(mode = ArConfiguratorMode.DETECT_FLOOR)
            }
            Action.HelpButtonClicked -> {
                // Only DETECT_FLOOR and the two wall-point modes map to an info screen; in any
                // other mode the mode stays the same and only helpClicked is set.
                val helpMode = when (oldState.mode) {
                    ArConfiguratorMode.DETECT_FLOOR -> ArConfiguratorMode.DETECT_FLOOR_INFO
                    ArConfiguratorMode.DEFINE_WALL_FIRST_POINT,
                    ArConfiguratorMode.DEFINE_WALL_SECOND_POINT -> ArConfiguratorMode.DEFINE_WALL_INFO

                    else -> oldState.mode
                }
                oldState.copy(mode = helpMode, helpClicked = true)
            }
            // The mode before the pause is not kept, so TrackingResumed always lands in CONFIGURE,
            // whatever step was active.
            Action.TrackingPaused -> oldState.copy(mode = ArConfiguratorMode.TRACKING_PAUSED)
            Action.TrackingResumed -> oldState.copy(mode = ArConfiguratorMode.CONFIGURE)
        }
    }

    /**
     * Each action is a stateless singleton, and the when in reduce has no else branch, so adding
     * an action requires a new branch there.
     */
    sealed class Action : Store.Action {
        object DetectFloorInfoContinueButtonClicked : Action()
        object FloorDetected : Action()
        object FloorDetectedSuccessFinished : Action()
        object DefineWallInfoContinueButtonClicked : Action()
        object DefineWallFirstPointSet : Action()
        object DefineWallFirstPointSetSuccessFinished : Action()
        object DefineWallSecondPointSet : Action()
        object DefineWallSecondPointSetSuccessFinished : Action()
        object ResetButtonClicked : Action()
        object HelpButtonClicked : Action()
        object TrackingPaused : Action()
        object TrackingResumed : Action()
    }
}
