/*
 * Screen that lists the customer's photobooks, built on a PhotobooksModule that supplies its
 * setup, store and API interactor. The module is created in onCreate from any saved
 * PhotobooksState and provides the setup run in onViewCreated. The store's state is saved back
 * with the instance state. The list is reloaded on every resume and from the refresh menu item.
 * Public methods let the module's parts navigate to the product category flow or the photobook
 * configurator, and show an added-to-cart message.
 */
package de.sellato.myposterapp.feature.account.photobooks

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.navigation.NavOptions

import de.sellato.myposterapp.core.datatransfer.PhotobookFragmentArgsData
import de.sellato.myposterapp.core.navigation.NavigationFragment
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.util.extension.setDefaultAnims
import de.sellato.myposterapp.core.util.extension.snackbar
import de.sellato.myposterapp.feature.account.R
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragmentArgs
import de.sellato.myposterapp.feature.productinfo.start.StartFragmentDirections

class PhotobooksFragment : NavigationFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_photobooks
    }

    /**
     * The getters below all go through this lateinit field, so using them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: PhotobooksModule
    private val setup: PhotobooksFragmentSetup
            get() = module.setup
    private val store: PhotobooksStore
            get() = module.store
    private val apiInteractor: PhotobooksApiInteractor
            get() = module.apiInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state saved in onSaveInstanceState is passed back in here, so the store can resume
        // from it after recreation.
        module = PhotobooksModule(appModule, this, getSavedState(PhotobooksState::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup.run()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(store.state)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, including a return from the configurator or the
        // cart.
        apiInteractor.update()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.refresh, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                apiInteractor.update()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun startPhotobookCategoryActivity() {
        // The products graph is entered first, without history, so the photobook graph opens on
        // top of it.
        navigateWithoutHistory(R.id.productsGraph)

        navigate(StartFragmentDirections.actionProductsFragmentToPhotobookGraph(), makeUniqueId = true)
    }

    fun showAddedToCartToast() {
        requireView().snackbar(translations.get("account.projectsOverview.orderProjectText"))
    }

    fun startPhotobookConfiguratorActivity() {
        navigate(R.id.photobookGraph)
        // popUpTo the photobook graph (inclusive) removes the graph entry pushed just before, so
        // Back leaves the configurator directly.
        navigate(
            R.id.photobookFragment,
            PhotobookFragmentArgs(
                PhotobookFragmentArgsData(
                    configurationKey = KEY_ACCOUNT_PHOTOBOOK_CONFIGURATION,
                    entryType = PhotobookEntryType.ACCOUNT
                )
            ).toBundle(),
            NavOptions.Builder()
                .setPopUpTo(R.id.photobookGraph, true)
                .apply { setDefaultAnims() }
                .build(),
            makeUniqueId = true
        )
    }

    companion object {
        /**
         * This key is passed as configurationKey, which links the configurator to this account
         * entry point.
         */
        const val KEY_ACCOUNT_PHOTOBOOK_CONFIGURATION = "KEY_ACCOUNT_PHOTOBOOK_CONFIGURATION"
    }
}
