/*
 * Hosts the photobox and photoprint designer screen. Injected dependencies feed a module, built
 * lazily from this fragment, which supplies the router, setup, store and event handler.
 * onViewCreated registers back handling and runs the setup. Navigation results from request codes
 * 1, 2 and 3 are turned into store actions. After picker or editor results, the persistence status
 * of the current photos is collected by PersistedImagesCollector. Leaving the screen outside edit
 * mode, and pausing, save a draft when shouldPersistDraft allows it.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialog
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.photobox.PhotoboxModuleFactory
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxFragmentBinding
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotoboxFragment : Hilt_PhotoboxFragment<PhotoboxFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: PhotoboxModuleFactory

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var draftStorage: ProductDraftStorage

    val args: PhotoboxFragmentArgs by navArgs()

    /**
     * Created on first access through router, setup, store or eventHandler, so none of these may
     * be read before moduleFactory has been injected.
     */
    private val module by lazy {
        moduleFactory.create(this)
    }

    var snackbar: WeakReference<Snackbar>? = null
    var completeSectionVisible = false
    /**
     * Holds the current persistence-status collection so that a new observation can cancel the old
     * one.
     */
    private var imagesStatusJob: Job? = null

    private val router get() = module.photoboxRouter
    private val setup get() = module.photoboxSetup
    internal val store get() = module.photoboxStore
    val eventHandler get() = module.photoboxEventHandler

    /**
     * The predicate picks the photobox category tile when args.photobox has a boxed type;
     * otherwise, including a null photobox, it picks the photoprint category.
     */
    val color by lazy {
        initialDataManager.initialData.getColorForProductTile {
            val photobox = args.photobox

            if (photobox?.type?.boxed == true) it.isPhotoboxCategory()
            else it.isPhotoprintCategory()
        }
    }

    val internetConnectionListener by lazy {
        // The offline hint is switched on the main thread, and nothing happens once the fragment
        // has no context.
        NetUtils.InternetConnectionListener { connected, _ ->
            context?.postToMain { binding.offlineHint.isGone = connected }
        }
    }

    /**
     * The fragment handles IME insets only while the store is in text edit mode.
     */
    override val handlesImeInsets get() = store.currentState.isEditTextMode
    override val showBottomNavigation: Boolean get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackClick() }

        setup.run()
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)
        // Cancelled results and null results are ignored for every request code.
        if (resultCode != ResultCode.SUCCESS || result == null) return

        when (requestCode) {
            1 -> onImagePickerResult(result)
            2 -> if (result is ImageEditorResult) {
                // The editor result carries only a key, and the items are looked up in
                // dataTransferHolder by that key. The unchecked cast assumes a list of
                // ImageEditorItem was stored there.
                onEditorResult(dataTransferHolder.requireAndRemoveValue(result.itemsKey) as List<ImageEditorItem>)
            }
            3 -> onProductInfoResult(result)
        }
    }

    private fun onBackClick() {
        val handler = eventHandler
        // In text edit mode, back leaves that mode through the store instead of closing the
        // screen.
        if (handler.store.currentState.isEditTextMode) {
            handler.store.dispatch(PhotoboxStore.Action.BackButtonClicked)
        } else {
            handler.fragment.exit()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PhotoboxFragmentBinding {
        return PhotoboxFragmentBinding.inflate(inflater, container, false)
    }

    private fun onImagePickerResult(result: Any) {
        if (result !is ImagePickerResult) return
        // The picked images are not in the result itself; they are fetched from dataTransferHolder
        // by result.imagesKey.
        val images = dataTransferHolder.requireAndRemoveValue(result.imagesKey) as List<Image>

        val handler = eventHandler

        handler.store.dispatch(PhotoboxStore.Action.ImagePickerResult(images))

        // Observe the persistence status of the updated photos
        handler.fragment.observePersistedImages()
    }

    private fun onEditorResult(items: List<ImageEditorItem>) {
        val handler = eventHandler
        handler.store.dispatch(PhotoboxStore.Action.EditorResult(items))

        // Observe the persistence status of the updated photos
        handler.fragment.observePersistedImages()
    }

    private fun onProductInfoResult(result: Any) {
        if (result !is ProductInfoDialog.Result) return
        // An index outside designTypes yields null, so no design is dispatched.
        val designType = store.currentState.designTypes
            .getOrNull(result.selectedIndex) ?: return
        store.dispatch(PhotoboxStore.Action.DesignSelected(designType))
    }

    override val screenName: String get() {
        val args = args
        // A null photobox or a non-boxed type gives the photoprint screen name.
        return if (args.photobox?.type?.boxed == true) getString(
            R.string.screen_photobox_designer
        )
        else getString(R.string.screen_photoprints_designer)
    }

    fun observePersistedImages() {
        // The photo list is captured from the current state at call time, so later photo changes
        // need another call to be observed.
        imagesStatusJob?.cancel()
        val images = store.currentState.product.photos.map { photo -> photo.image }
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        imagesStatusJob = viewLifecycleOwner.lifecycleScope.launch {
            imagePool.getImagesPersistenceStatusFlow(images)
                .collect(PersistedImagesCollector(this@PhotoboxFragment))
        }
    }

    fun exit() {
        // In edit mode, CANCEL is returned to the caller through the router's fragment and no
        // draft is saved. Otherwise the draft is saved (a suspend call) before popping.
        if (store.currentState.editMode) {
            val fragment = router.fragment
            fragment.setResult(ResultCode.CANCEL, null)
            fragment.findNavController().popBackStack()
        } else lifecycleScope.launch {
            if (shouldPersistDraft()) persistDraft()
            findNavController().popBackStack()
        }
    }

    /**
     * Returning true marks the home press as handled after exit() has started.
     */
    override fun onHomePressed() = true.also { exit() }

    override fun onPause() {
        super.onPause()
        // Nothing is saved while the fragment is being removed; in non-edit mode exit() already
        // saves before popping.
        if (isRemoving || !shouldPersistDraft()) return
        lifecycleScope.launch { persistDraft() }
    }

    suspend fun persistDraft() {
        val state = store.currentState
        // The boxed flag of the state selects photobox versus photoprint draft storage.
        if (state.boxed) draftStorage.persistPhotoboxConfiguration(state.product)
        else draftStorage.persistPhotoprintConfiguration(state.product)
    }

    fun shouldPersistDraft(): Boolean {
        val product = store.currentState.product
        // True only for a non-empty product whose id matches none of the order's photoboxes. For
        // example, a product with an id already in orderManager.order.photoboxes gets no draft.
        return !product.isEmpty() && !orderManager.order.photoboxes.any { it.id == product.id }
    }
}
