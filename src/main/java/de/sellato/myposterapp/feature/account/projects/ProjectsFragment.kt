/*
 * Shows the customer's saved projects and turns store events into dialogs, snackbars and
 * navigation to the product configurators. The store is reached through a lazily built module.
 * onViewCreated runs the setup and then collects store events, and onEvent passes each one to its
 * handler. Dialog results come back through onNavigationResult, keyed by REQ_DELETE_DIALOG or
 * REQ_CHANGE_NAME_DIALOG, and are passed on to the store. The item popup menu is kept in a field
 * so updatePopupMenu can enable or disable its actions as state changes. Translation keys are
 * built from a product prefix chosen by filter mode or by project type.
 */
package de.sellato.myposterapp.feature.account.projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.core.screen.GenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.feature.account.databinding.ProjectsFragmentBinding
import de.sellato.myposterapp.feature.account.projects.ProjectsState.FilterMode
import de.sellato.myposterapp.feature.account.projects.ProjectsStore.Event
import de.sellato.myposterapp.feature.account.projects.changeprojectname.ChangeProjectNameDialog
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProjectsFragment :
    Hilt_ProjectsFragment<ProjectsFragmentBinding>(), MenuProvider {

    companion object {

        /**
         * Each prefix is spliced into translation keys; for example "calendar" gives
         * "account.calendarDownload.errorHeadline".
         */
        private const val PHOTOBOOK_TRANSLATION_PREFIX = "photobook"
        private const val CALENDAR_TRANSLATION_PREFIX = "calendar"
        private const val CARD_TRANSLATION_PREFIX = "card"

        /**
         * Request codes are passed to navigateWithResult and matched again in onNavigationResult,
         * so the two values must stay distinct.
         */
        const val REQ_DELETE_DIALOG = 1
        const val REQ_CHANGE_NAME_DIALOG = 2
    }

    @Inject
    lateinit var moduleFactory: ProjectsModuleFactory
    /**
     * Lazy, so the module is created on first access after injection has set moduleFactory;
     * reading setup or store before injection makes the lateinit access throw
     * UninitializedPropertyAccessException.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup get() = module.setup
    private val store get() = module.store

    /**
     * Holds the most recently shown popup so updatePopupMenu can change its items. It is null
     * until showPopupMenu first runs and afterwards keeps pointing at the last popup.
     */
    private var popupMenu: PopupMenu? = null

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = ProjectsFragmentBinding.inflate(layoutInflater, parent, false)

    override val screenName get() = getString(R.string.screen_customer_projects)

    /**
     * The project list is reloaded every time the fragment starts, so returning from a
     * configurator or dialog shows current data.
     */
    override fun onStart() {
        super.onStart()
        store.updateProjects()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before event collection begins in the lines below.
        setup.run()

        val lifecycleOwner = viewLifecycleOwner
        // Collection uses the view lifecycle scope, and flowWithLifecycle defaults to STARTED.
        // Events are therefore only handled while the view is at least started, and collection
        // ends when the view is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            store.events.flowWithLifecycle(lifecycleOwner.lifecycle).collect { event ->
                onEvent(event)
            }
        }

    }

    private fun onEvent(event: Event) {
        when (event) {
            is Event.AddToCartError -> onAddToCartError()
            is Event.AddToCartSuccess -> onAddToCartSuccess()
            is Event.ChangeNameError -> onChangeNameError(event.project)
            is Event.StartCalendarConfigurator -> startCalendarConfiguratorFragment(event.calendar)
            is Event.StartCardConfigurator -> startCardConfiguratorFragment(event.card)
            is Event.StartChangeNameDialog -> startChangeNameDialog(event.project)
            is Event.StartDeleteDialog -> onStartDeleteDialog(event.project)
            is Event.StartPhotobookConfigurator -> startPhotobookConfiguratorFragment(event.photobook)
            is Event.StartUpdateErrorDialog -> onStartUpdateErrorDialog()
        }
    }

    private fun onStartUpdateErrorDialog() {
        // The error text follows the selected filter rather than a project. In All mode the
        // photobook texts are shown.
        val translationPrefix = createTranslationPrefix(store.currentState.selectedFilterMode)

        val headline = translations["account.${translationPrefix}Download.errorHeadline"]
        val text = translations["account.${translationPrefix}Download.errorText"]
        val buttonText = translations["common.ok"]

        // Without a request key or a negative button, this dialog only informs the user and sends
        // back no result to handle.
        navigate(
            NavGraphDirections.ActionToGenericDialog(
                title = headline,
                message = text,
                positiveButtonText = buttonText,
                negativeButtonText = null,
                requestKey = null,
            )
        )
    }

    private fun onStartDeleteDialog(project: CustomerProject) {

        val headline = translations["account.projectsOverview.deleteProjectHeadline"]
        val text = translations["account.projectsOverview.deleteProjectText"]
        val button = translations["account.projectsOverview.deleteProjectButton"]
        val additionalButton = translations["common.cancel"]

        // The project id travels as the dialog's requestKey string, so onDeleteDialogResult can
        // tell which project to delete once the user confirms.
        navigateWithResult(
            NavGraphDirections.ActionToGenericDialog(
                title = headline,
                message = text,
                positiveButtonText = button,
                negativeButtonText = additionalButton,
                requestKey = project.id.toString(),
            ),
            REQ_DELETE_DIALOG,
        )
    }

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Refresh runs the same reload as onStart. Returning true marks the item as handled, and false
     * lets other providers handle other items.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_refresh -> {
                store.updateProjects()
                true
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.refresh, menu)
    }

    private fun createTranslationPrefix(mode: FilterMode): String {
        return when (mode) {
            // All shares the photobook texts, because it has no texts of its own.
            FilterMode.Photobook, FilterMode.All -> PHOTOBOOK_TRANSLATION_PREFIX
            FilterMode.Calendar -> CALENDAR_TRANSLATION_PREFIX
            FilterMode.Card -> CARD_TRANSLATION_PREFIX
        }
    }

    /**
     * The project's own type decides the prefix. A null project falls back to the filter mode, and
     * any other CustomerProject subtype throws NoWhenBranchMatchedException.
     */
    private fun createTranslationPrefix(project: CustomerProject?): String {
        return when (project) {
            is CustomerPhotobook -> PHOTOBOOK_TRANSLATION_PREFIX
            is CustomerCalendar -> CALENDAR_TRANSLATION_PREFIX
            is CustomerCard -> CARD_TRANSLATION_PREFIX
            null -> createTranslationPrefix(store.currentState.selectedFilterMode)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun showAddedToCartToast() {
        val text = translations["account.projectsOverview.orderProjectText"]
        showSnackBar(text, 0)
    }

    private fun onAddToCartSuccess() {
        showAddedToCartToast()
    }

    private fun onAddToCartError() {
        // Passing null makes the texts depend on the filter. With the Calendar filter, the
        // headline key is "configurator.calendarEditError.dialogHeadline".
        startErrorDialog(null)
    }

    private fun startErrorDialog(project: CustomerProject?) {
        val translationPrefix = createTranslationPrefix(project)

        val headline = translations["configurator.${translationPrefix}EditError.dialogHeadline"]
        val text = translations["configurator.${translationPrefix}EditError.dialogText"]
        val buttonText = translations["common.ok"]

        navigate(
            NavGraphDirections.ActionToGenericDialog(
                title = headline,
                message = text,
                positiveButtonText = buttonText,
                negativeButtonText = null,
                requestKey = null,
            )
        )
    }

    /**
     * Here the failed project's own type picks the texts, whatever filter is selected.
     */
    private fun onChangeNameError(project: CustomerProject) {
        startErrorDialog(project)
    }

    private fun startChangeNameDialog(project: CustomerProject) {

        // The current id and name are handed to the dialog. Its result returns through
        // REQ_CHANGE_NAME_DIALOG to onChangeNameDialogResult.
        navigateWithResult(
            ProjectsFragmentDirections.actionProjectsFragmentToChangeProjectNameDialog(
                projectId = project.id,
                name = project.name,
            ),
            REQ_CHANGE_NAME_DIALOG
        )
    }

    private fun startCardConfiguratorFragment(card: CustomerCard) {
        // When themeId is null, nothing happens: there is no navigation and no error. Otherwise
        // the configurator opens for one non-sample card without punching, tied to the saved
        // project through accountCompositionId.
        card.themeId?.toLong()?.let { cardThemeId ->
            val args = CardConfiguratorFragmentArgs(
                themeId = cardThemeId,
                designId = -1L,
                occasion = card.occasion,
                category = card.category,
                cardType = card.cardType,
                isSample = false,
                amount = 1,
                paperType = card.paperType,
                punching = PunchingType.OHNE,
                accountCompositionId = card.id,
            )
            navigate(R.id.cardConfiguratorFragment, args.toBundle(), defaultNavOptions())
        }
    }

    private fun startCalendarConfiguratorFragment(calendar: CustomerCalendar) {
        // Only the saved composition id is passed. The nav options are built inline with the
        // default animations.
        val args = CalendarConfiguratorFragmentArgs(accountCompositionId = calendar.id)
        navigate(
            R.id.calendarConfiguratorFragment,
            args.toBundle(),
            NavOptions.Builder().apply { setDefaultAnims() }.build()
        )
    }

    private fun startPhotobookConfiguratorFragment(photobook: CustomerPhotobook) {
        // The ACCOUNT entry type, together with the composition id, opens an existing saved
        // photobook.
        val args = PhotobookConfiguratorFragmentArgs(
            PhotobookConfiguratorFragmentArgsData(
                accountCompositionId = photobook.id,
                entryType = PhotobookEntryType.ACCOUNT
            )
        )
        navigate(R.id.photobookConfiguratorFragment, args.toBundle(), defaultNavOptions())
    }

    /**
     * Results other than SUCCESS, such as a cancelled dialog, are ignored. Each cast assumes that
     * the request code pairs with that dialog's result type.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)

        if (resultCode == ResultCode.SUCCESS) {
            when (requestCode) {

                REQ_DELETE_DIALOG -> {
                    val genericResult = result as GenericDialog.Result
                    onDeleteDialogResult(genericResult)
                }

                REQ_CHANGE_NAME_DIALOG -> {
                    val changeResult = result as ChangeProjectNameDialog.Result
                    onChangeNameDialogResult(changeResult)
                }

            }
        }
    }

    private fun onDeleteDialogResult(result: GenericDialog.Result) {
        // The requestKey is the id string set in onStartDeleteDialog. A key that does not parse as
        // a Long is dropped without action.
        result.requestKey.toLongOrNull()?.let { projectId ->
            store.onDeleteDialogResult(projectId)
        }
    }

    private fun onChangeNameDialogResult(result: ChangeProjectNameDialog.Result) {
        // The project is looked up again in the current state. If it is no longer in the list, the
        // rename result is ignored.
        store.currentState.projects.firstOrNull { it.id == result.projectId }?.let { project ->
            store.onChangeNameDialogResult(project, result.name, result.projectId)
        }
    }

    /**
     * Builds a popup menu for one project item, anchored on the given view. The menu titles are
     * replaced with translated texts. Every item click returns true, and a tracking event is sent
     * before each action.
     */
    fun showPopupMenu(anchor: View, project: CustomerProject) {
        val context = requireContext()
        val popupMenu = PopupMenu(context, anchor).apply {
            menuInflater.inflate(R.menu.customer_project_item_menu, menu)
        }

        popupMenu.menu.apply {
            findItem(R.id.action_change_name)?.title =
                translations["account.projectsOverview.changeNameButton"]
            findItem(R.id.action_delete)?.title = translations["account.projectsOverview.deleteProjectButton"]
        }

        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_change_name -> {
                    store.tracking.tools.event("projects_changeName", null)
                    store.emitEvent(Event.StartChangeNameDialog(project))

                    true
                }
                R.id.action_delete -> {
                    store.tracking.tools.event("projects_deleteProject", null)
                    // The tracking event fires even when the delete dialog is suppressed because
                    // another deletion is still running.
                    if (store.currentState.currentlyDeletingProject == null) {
                        store.emitEvent(Event.StartDeleteDialog(project))
                    }
                    true
                }
                else -> true
            }
        }

        // The popup is shown first, then stored and given enabled flags from the current state, so
        // its items never start out enabled while a load or deletion is running.
        popupMenu.show()

        this.popupMenu = popupMenu
        updatePopupMenu(store.currentState)
    }

    /**
     * Does nothing when no popup has been shown. With loading true, both items are disabled.
     * Otherwise each item is disabled only while its own operation, rename or delete, holds a
     * project.
     */
    fun updatePopupMenu(state: ProjectsState) {
        popupMenu?.menu?.apply {
            val isLoading = state.loading

            findItem(R.id.action_change_name)?.apply {
                isEnabled = !isLoading && state.changeNameProject == null
            }
            findItem(R.id.action_delete)?.apply {
                isEnabled = !isLoading && state.currentlyDeletingProject == null
            }
        }
    }

    fun startPhotobookCategoryFragment() {
        navigate(
            R.id.photobookCategoryFragment, null, defaultNavOptions()
        )
    }

    fun startCardCategoryFragment() {
        // Opens the first tile marked as the top card category. If no such tile exists in the
        // initial data, nothing happens.
        initialDataManager.initialData.productTiles.firstOrNull { it.isTopCardCategory() }
            ?.let { cardTopLevelTile ->
                navigate(NavGraphDirections.actionToCardCategoryFragment(cardTopLevelTile.id))
            }
    }

    /**
     * Uses the products overview's navigation action to reach the calendar category, with no
     * arguments.
     */
    fun startCalendarCategoryFragment() {
        navigate(
            ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCalendarCategoryFragment()
        )
    }
}
