/*
 * Screen for a single shared album. It builds a module from an injected factory, which supplies
 * the args, setup, store and middlewares; the setup runs once the view exists. Successful
 * navigation results are routed by request code. Depending on the code, the fragment deletes the
 * album, renames it, reloads it or enqueues a WorkManager upload of picked images. Upload jobs
 * carry a per-album tag, and watching that tag drives a progress snackbar and feeds partial upload
 * results into the store. On home press or removal, the current album's info is handed back as a
 * Result.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.databinding.SharedAlbumsDetailFragmentBinding
import de.sellato.myposterapp.core.imagepicker.sharedalbums.SharedAlbumsNameDialog
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.decodeFromString

@AndroidEntryPoint
class SharedAlbumsDetailFragment :
    Hilt_SharedAlbumsDetailFragment<SharedAlbumsDetailFragmentBinding>(),
    MenuProvider {

    @Inject
    lateinit var moduleFactory: SharedAlbumsDetailModuleFactory
    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Lazy, so the factory runs once, on the first use of any getter below; that first use must
     * come after injection has set moduleFactory.
     */
    private val module by lazy { moduleFactory.create(this) }

    private val args: SharedAlbumsDetailFragmentArgs
        get() = module.args

    private val setup: SharedAlbumsDetailFragmentSetup
        get() = module.setup

    private val store: SharedAlbumsDetailStore
        get() = module.store

    private val loadMiddleware: SharedAlbumsDetailLoadMiddleware
        get() = module.loadMiddleware

    private val changeNameMiddleware: SharedAlbumsDetailChangeNameMiddleware
        get() = module.changeNameMiddleware

    private val deleteMiddleware: SharedAlbumsDetailDeleteMiddleware
        get() = module.deleteMiddleware

    /**
     * Holds the progress snackbar while uploads run, and is null otherwise; it belongs to the
     * current view, so onDestroyView clears it.
     */
    private var imageUploadProgressSnackBar: Snackbar? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SharedAlbumsDetailFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()

        observeImageUpload()
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)

        // Results other than SUCCESS are ignored for every request code.
        if (resultCode != ResultCode.SUCCESS) return

        when (requestCode) {
            // delete confirmed
            1 -> {
                store.dispatch(deleteMiddleware, SharedAlbumsDetailDeleteMiddleware.Parameters(args.albumId))
            }
            // name changed
            2 -> {
                // Any other result type is silently ignored, so no rename is dispatched.
                if (result is SharedAlbumsNameDialog.Result) {
                    store.dispatch(
                        changeNameMiddleware,
                        SharedAlbumsDetailChangeNameMiddleware.Parameters(args.albumId, result.name)
                    )
                }
            }
            // reload
            3 -> {
                store.dispatch(
                    loadMiddleware,
                    SharedAlbumsDetailLoadMiddleware.Parameters(args.albumId)
                )
            }
            // images picked
            4 -> {
                if (result is ImagePickerResult) {
                    handleImagePickerResult(result)
                }
            }
        }
    }

    /**
     * Gives each album its own tag, so one album's screen only observes its own uploads; album 42
     * gives the prefix followed by "42".
     */
    private val uploadWorkerTag: String
        get() = TAG_PREFIX_SHARED_ALBUM_IMAGE_UPLOAD_WORKER + args.albumId

    private fun handleImagePickerResult(result: ImagePickerResult) {
        // The picker result carries only a key; the picked image list itself is read from
        // dataTransferHolder under that key.
        val images = dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey)

        // One upload item per picked image, all tied to this album.
        val uploadItems = images.map {
            SharedAlbumImageUploadWorker.UploadItem(
                albumId = args.albumId,
                imageId = it.id,
                imageUrl = it.url
            )
        }

        // A single work request uploads all picked images and runs only while a network connection
        // is available.
        val worker = OneTimeWorkRequestBuilder<SharedAlbumImageUploadWorker>()
        worker.setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
        // The items are serialized to JSON under the key "INPUT_DATA_PARAM_ARGS", which
        // SharedAlbumImageUploadWorker must read with the same key and serializer.
        worker.setInputData(
            workDataOf(
                "INPUT_DATA_PARAM_ARGS" to json.encodeToString(
                    SharedAlbumImageUploadWorker.Args.serializer(),
                    SharedAlbumImageUploadWorker.Args(uploadItems)
                )
            )
        )
        // Requests expedited execution and falls back to ordinary work when the expedited quota is
        // used up.
        worker.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        // The tag links this request to the flow collected in observeImageUpload.
        worker.addTag(uploadWorkerTag)

        val workManager = WorkManager.getInstance(requireContext())

        workManager.enqueue(worker.build())
    }

    private fun observeImageUpload() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            val workManager = WorkManager.getInstance(requireContext())

            var statuses = emptyList<WorkInfo>()
            workManager
                .getWorkInfosByTagFlow(uploadWorkerTag)
                .collect {
                    // Finished work is dropped. Once every upload ends the list is empty, which
                    // dismisses the snackbar and dispatches an empty result list.
                    statuses = it.filter { worker -> !worker.state.isFinished }
                    updateImageUploadProgress(statuses)
                    updateImageUploadResults(statuses)
                }
        }
    }

    private fun updateImageUploadProgress(statuses: List<WorkInfo>) {
        if (statuses.isEmpty()) {
            imageUploadProgressSnackBar?.dismiss()
            imageUploadProgressSnackBar = null
            return
        }

        // Averages the integer percentages across running workers. Workers at 40 and 80 give 60,
        // while 33 and 34 give 67 / 2 = 33 after truncation. A worker with no progress key yet
        // counts as 0.
        var progress = 0
        statuses.forEach {
            val workerProgress = it.progress.getInt("PROGRESS_PARAM_PROGRESS_PERCENT", 0)
            progress += workerProgress
        }
        progress /= statuses.size

        val text = translations["sharedfolders.album.uploadImages"].replace("[NUMBER]", progress.toString())

        val currentSnackBar = imageUploadProgressSnackBar
        if (currentSnackBar == null) {
            // The snackbar is anchored to the button, so it is shown right away only if the button
            // has a settled layout; otherwise it waits for the next layout pass.
            if (binding.createProductButton.isLaidOut && !binding.createProductButton.isLayoutRequested) {
                imageUploadProgressSnackBar = showSnackBar(text, duration = Snackbar.LENGTH_INDEFINITE) {
                    anchorView = binding.createProductButton
                }
            } else {
                binding.createProductButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the snackbar is created once for that
                        // layout pass.
                        v.removeOnLayoutChangeListener(this)
                        imageUploadProgressSnackBar = showSnackBar(text, duration = Snackbar.LENGTH_INDEFINITE) {
                            anchorView = binding.createProductButton
                        }
                    }
                })
            }
        } else {
            // An existing snackbar keeps its position; only its message text is swapped, by
            // reaching into the content layout inside the snackbar view.
            val layout = (currentSnackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            layout.messageView.text = text
        }
    }

    private fun updateImageUploadResults(statuses: List<WorkInfo>) {
        // Each running worker may publish its partial results as a JSON UploadResult string;
        // workers without one are skipped.
        val results = statuses.mapNotNull {
            it.progress.getString("PROGRESS_PARAM_UPLOAD_RESULTS")?.let { results ->
                json.decodeFromString<SharedAlbumImageUploadWorker.UploadResult>(results)
            }
        }
        // Images from all workers are merged and dispatched on every flow emission, even when the
        // list is empty.
        val images = results.flatMap { it.images }

        store.dispatch(SharedAlbumsDetailStore.Action.ImageUploadResultChanged(images))
    }

    /*
     * OPTIONS
     */

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.share, menu)

        // The share item's title is set from translations after inflation; the safe call skips
        // this if the menu has no such item.
        menu.findItem(R.id.action_share)?.title = translations["sharedAlbum.album.swipeUpCopy"]
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_share -> {
                // With no album loaded yet, the click is still consumed but nothing happens.
                val album = store.currentState.album ?: return true

                tracking.tools.event("sharedFolders_sharingScreen", null)

                navigate(
                    SharedAlbumsDetailFragmentDirections.actionSharedAlbumsDetailFragmentToSharedAlbumsShareFragment(
                        album = album
                    )
                )

                return true
            }
            else -> return false
        }
    }

    override fun onMenuClosed(menu: Menu) {
    }

    /**
     * The album info is handed back before the default home handling navigates away; nothing is
     * set if no album has loaded.
     */
    override fun onHomePressed(): Boolean {
        store.currentState.album?.let {
            setResult(
                ResultCode.SUCCESS,
                SharedAlbumsDetailFragment.Result(
                    albumId = args.albumId,
                    albumInfo = it.toInfo()
                )
            )
        }
        return super.onHomePressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isRemoving is true only when the fragment is actually being removed, not on a
        // configuration change. The same Result as in onHomePressed can therefore be set twice on
        // a home press.
        if (isRemoving) {
            store.currentState.album?.let {
                setResult(
                    ResultCode.SUCCESS,
                    SharedAlbumsDetailFragment.Result(
                        albumId = args.albumId,
                        albumInfo = it.toInfo()
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view's snackbar so the next view shows a fresh one instead of
        // updating a detached one.
        imageUploadProgressSnackBar = null
    }

    companion object {
        private const val TAG_PREFIX_SHARED_ALBUM_IMAGE_UPLOAD_WORKER = "TAG_PREFIX_SHARED_ALBUM_IMAGE_UPLOAD_WORKER_"
    }

    /**
     * Parcelable so it can travel back as a navigation result; albumInfo is always set here from a
     * non-null album.
     */
    @Parcelize
    class Result(
        val albumId: Long,
        val albumInfo: SharedAlbumInfo?
    ) : Parcelable
}
