/*
 * Holds the calendar product detail screen state and derives it from actions in a single reducer.
 * DataLoaded must come first, because it resolves the calendar and design group from the
 * navigation arguments and fills the option lists and selections that later actions index into.
 * Mounting, paper and format changes reuse the top-level reducers and filters and recompute the
 * price through calculatePrice. Refinement, paper and format changes also recompute production
 * time and express availability, and the button and dismiss actions only switch which selector is
 * open.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs

class CalendarDetailStore(
    private val initialDataManager: InitialDataManager,
    private val translations: Translations,
    savedStateHandle: SavedStateHandle
) :
    Store<CalendarDetailState, CalendarDetailStore.Action, Store.Event>(savedStateHandle) {

    /**
     * A getter, so each access builds a fresh state and rereads the Christmas guarantee flag from
     * the initial data manager.
     */
    override val initialState
        get() = CalendarDetailState(
            baseState = ProductDetailContentBaseState(
                name = "",
                subtitle = "",
                price = null,
                productionTime = null,
                isExpressAvailable = null,
                isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee,
                description = null,
                bulletPoints = null
            ),
            data = null,
            calendar = null,
            designGroup = null,
            mountings = listOf(),
            refinements = listOf(),
            papers = listOf(),
            formatTypes = listOf(),
            selectedMounting = null,
            selectedRefinement = null,
            lastSelectedRefinement = null,
            selectedPaper = null,
            selectedFormatType = null,
            selectorMode = null
        )

    /**
     * Read once from the saved state; the ids below pick the calendar and design group when data
     * arrives.
     */
    private val args =
        ProductDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val calendarId = args.calendarId

    private val designGroupId = args.calendarDesignGroupId

    override fun reduce(state: CalendarDetailState, action: Action): CalendarDetailState = when (action) {
        is Action.DataLoaded -> {
            val data = action.data
            // Both lookups use first, which throws if no calendar or design group carries the
            // argument's id.
            val calendar = data.calendars.first { it.id == calendarId }
            val designGroup = data.designGroups.first { it.id == designGroupId }
            // Offered formats come from calendars of the same type that have a design in this
            // design group.
            val relevantCalendars = data.calendars.filter { it.calendarType == calendar.calendarType && designGroup.designs.any { design -> design.calendarId == it.id } }
            // Duplicates collapse in order of first appearance, so formats A4, A3, A4 give A4, A3.
            val formatTypes = relevantCalendars.map { it.formatType }.distinct()
            val mountings = filterMountings(data, calendar)
            val refinements =
                if (data.isRefinementAvailable) filterRefinements(data, calendar) else listOf()
            val papers = filterPapers(data, calendar)

            // Prefers the mounting type from the arguments, otherwise the first mounting; first
            // throws if the calendar allows no mountings.
            val selectedMounting = mountings.firstOrNull { it.type == args.calendarMountingType }
                ?: mountings.first()
            // Matches the design group's refinement type; a null type matches the leading null
            // entry, and no match leaves no refinement.
            val selectedRefinement = refinements.firstOrNull { it?.type == designGroup.refinementType }
            val selectedPaper =
                papers.firstOrNull { it.type == calendar.defaults.paperType } ?: papers.first()

            // The title is the translation for a key built from the calendar type.
            val title = translations.get("material.type.${calendar.calendarType}")

            state.copy(
                baseState = state.baseState.copy(
                    name = title,
                    subtitle = designGroup.name,
                    price =
                    calculatePrice(
                        calendar = calendar,
                        mounting = selectedMounting,
                        refinement = selectedRefinement,
                        paper = selectedPaper
                    ),
                    productionTime =
                    data.getProductionTime(isDisplayed(selectedRefinement?.type)),
                    isExpressAvailable = data.isExpressAvailable(isDisplayed(selectedRefinement?.type))
                ),
                data = data,
                calendar = calendar,
                designGroup = designGroup,
                mountings = mountings,
                refinements = refinements,
                papers = papers,
                selectedMounting = selectedMounting,
                selectedRefinement = selectedRefinement,
                selectedPaper = selectedPaper,
                formatTypes = formatTypes,
                selectedFormatType = calendar.formatType
            )
        }
        is Action.MountingSelected -> mountingSelectedReducer(state, action)
        is Action.MountingLongClicked -> mountingSelectedReducer(
            state,
            Action.MountingSelected(action.position)
        )
        is Action.RefinementSelected -> {
            val data = state.data
            val calendar = state.calendar
            val selectedPaper = state.selectedPaper
            val selectedMounting = state.selectedMounting

            // A type not in the list, including when the list is empty, leads to no refinement.
            // The last selected refinement is not updated here.
            val selectedRefinement =
                state.refinements.firstOrNull { it?.type == action.refinementType }
            val newPrice =
                calculatePrice(calendar, selectedMounting, selectedRefinement, selectedPaper)

            state.copy(
                baseState = state.baseState.copy(
                    price = newPrice,
                    productionTime = data?.getProductionTime(isDisplayed(selectedRefinement?.type)),
                    isExpressAvailable = data?.isExpressAvailable(isDisplayed(selectedRefinement?.type))
                ),
                selectedRefinement = selectedRefinement
            )
        }
        is Action.PaperSelected -> paperSelectedReducer(state, action)
        is Action.PaperLongClicked -> paperSelectedReducer(
            state,
            Action.PaperSelected(action.position)
        )
        is Action.FormatSelected -> {
            // Before DataLoaded there is no data, so the action is ignored.
            val data = state.data ?: return state
            val currentCalendar = state.calendar
            val formatTypes = state.formatTypes

            // An out-of-range position gives a null format.
            val selectedFormatType = formatTypes.getOrNull(action.position)

            // Keep the current calendar if there is none of the same type in the selected format
            val calendar = data.calendars.firstOrNull {
                it.calendarType == currentCalendar?.calendarType && it.formatType == selectedFormatType
            } ?: currentCalendar
            // The option lists are rebuilt for the chosen calendar, which may differ from the
            // current one.
            val mountings = filterMountings(data, calendar)
            val papers = filterPapers(data, calendar)
            val refinements =
                if (data.isRefinementAvailable) filterRefinements(data, calendar) else listOf()

            // Mounting, refinement and paper carry over by type when the new lists still offer
            // them; otherwise mounting and paper fall back to the first entry, and first throws on
            // an empty list.
            val selectedMounting = mountings.firstOrNull { it.type == state.selectedMounting?.type } ?: mountings.first()
            val selectedRefinement = refinements.firstOrNull { it?.type == state.selectedRefinement?.type }
            val selectedPaper = papers.firstOrNull { it.type == state.selectedPaper?.type } ?: papers.first()
            val newPrice = calculatePrice(calendar, selectedMounting, selectedRefinement, selectedPaper)

            state.copy(
                calendar = calendar,
                mountings = mountings,
                refinements = refinements,
                papers = papers,
                baseState = state.baseState.copy(
                    price = newPrice,
                    productionTime = data.getProductionTime(isDisplayed(selectedRefinement?.type)),
                    isExpressAvailable = data.isExpressAvailable(isDisplayed(selectedRefinement?.type))
                ),
                selectedMounting = selectedMounting,
                selectedRefinement = selectedRefinement,
                selectedPaper = selectedPaper,
                selectedFormatType = formatTypes.firstOrNull { it == selectedFormatType } ?: state.selectedFormatType
            )
        }
        // These set which bottom-sheet selector is open; dismissing clears it.
        Action.RefinementButtonClicked -> state.copy(selectorMode = CalendarDetailState.SelectorMode.REFINEMENT)
        Action.PaperButtonClicked -> state.copy(selectorMode = CalendarDetailState.SelectorMode.PAPER)
        Action.FormatButtonClicked -> state.copy(selectorMode = CalendarDetailState.SelectorMode.FORMAT)
        Action.BottomSheetDismissed -> state.copy(selectorMode = null)
    }

    /**
     * Position-based actions index into the state's mountings, papers and formatTypes lists.
     * RefinementSelected carries a type, where null means no refinement.
     */
    sealed class Action : Store.Action {
        data class DataLoaded(val data: CalendarData) : Action()
        data class MountingSelected(val position: Int) : Action()
        data class MountingLongClicked(val position: Int) : Action()
        data class RefinementSelected(val refinementType: RefinementType?) : Action()
        data class PaperSelected(val position: Int) : Action()
        data class PaperLongClicked(val position: Int) : Action()
        data class FormatSelected(val position: Int) : Action()
        object RefinementButtonClicked : Action()
        object PaperButtonClicked : Action()
        object FormatButtonClicked : Action()
        object BottomSheetDismissed : Action()
    }
}
