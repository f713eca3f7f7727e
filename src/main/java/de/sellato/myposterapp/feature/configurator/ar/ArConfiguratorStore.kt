package de.sellato.myposterapp.feature.configurator.ar

import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

/**
 * Builds its start state from the activity args, unless a saved state exists. Tutorial completion
 * is read from settings storage.
 */
class ArConfiguratorStore(
    private val args: ArConfiguratorActivityArgs,
    private val initialData: InitialData,
    private val settingsStorage: SettingsStorage,
    private val savedState: ArConfiguratorState?
) : Store<ArConfiguratorState, ArConfiguratorStore.Action>() {

    /**
     * On a first visit, the floor-detection info step is shown until the tutorial is finished.
     * After that, detection starts directly.
     */
    override fun getInitialState(): ArConfiguratorState {
        val isTutorialFinished = settingsStorage.isArTutorialFinished

        // Throws if the initial data has no material of the requested type. The option lookup
        // below throws too if no option matches, but an unmatched frame type only yields null.
        val material = initialData.products.findMaterial(args.selectedMaterialType)!!

        // A restored state keeps its selection but restarts floor detection
        return savedState?.copy(mode = ArConfiguratorMode.DETECT_FLOOR_INFO)
            ?: ArConfiguratorState(
                mode =
                    if (isTutorialFinished) ArConfiguratorMode.DETECT_FLOOR
                    else ArConfiguratorMode.DETECT_FLOOR_INFO,
                formats = args.formats,
                frameTypes = args.frameTypes,
                selectedFormat = args.selectedFormat,
                flipped = args.flipped,
                selectedMaterial = material,
                selectedOption =
                    material.options.first { option -> option.type == args.selectedOptionType },
                selectedFrameType =
                    args.frameTypes.firstOrNull { frameType ->
                        frameType.type == args.selectedFrameTypeType
                    },
                selectedMat = args.selectedMat,
                selectedMatSize = args.selectedMatSize,
                isTutorialFinished = isTutorialFinished,
                helpClicked = false
            )
    }

    /**
     * All actions are singleton objects except FrameTypeSelected, which carries a nullable frame
     * type.
     */
    sealed class Action : BaseStore.Action {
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

        object DecrementButtonClicked : Action()

        object IncrementButtonClicked : Action()
        class FrameTypeSelected(val frameType: FrameType?) : Action()

        object TrackingPaused : Action()

        object TrackingResumed : Action()
    }

    /**
     * The when is exhaustive over the sealed Action class, so a new action won't compile until it
     * gets a branch here. Only FrameTypeSelected needs the product catalogue.
     */
    override fun reduce(state: ArConfiguratorState, action: Action): ArConfiguratorState =
        when (action) {
            is Action.FrameTypeSelected ->
                frameTypeSelectedReducer(state, action, initialData.products)
            Action.DetectFloorInfoContinueButtonClicked ->
                detectFloorInfoContinueButtonClickedReducer(state)
            Action.FloorDetected -> floorDetectedReducer(state)
            Action.FloorDetectedSuccessFinished -> floorDetectedSuccessFinishedReducer(state)
            Action.DefineWallInfoContinueButtonClicked ->
                defineWallInfoContinueButtonClickedReducer(state)
            Action.DefineWallFirstPointSet -> defineWallFirstPointSetReducer(state)
            Action.DefineWallFirstPointSetSuccessFinished ->
                defineWallFirstPointSetSuccessFinishedReducer(state)
            Action.DefineWallSecondPointSet -> defineWallSecondPointSetReducer(state)
            Action.DefineWallSecondPointSetSuccessFinished ->
                defineWallSecondPointSetSuccessFinishedReducer(state)
            Action.ResetButtonClicked -> resetButtonClickedReducer(state)
            Action.HelpButtonClicked -> helpButtonClickedReducer(state)
            Action.DecrementButtonClicked -> decrementButtonClickedReducer(state)
            Action.IncrementButtonClicked -> incrementButtonClickedReducer(state)
            Action.TrackingPaused -> trackingPausedReducer(state)
            Action.TrackingResumed -> trackingResumedReducer(state)
        }
}
