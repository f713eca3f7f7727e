/*
 * Shows the photo cluster overview screen in Compose and turns its button clicks into permission
 * checks, navigation and tracking events. The start and manual-create clicks first check
 * STORAGE_PERMISSIONS. When those are missing, a dedicated permission launcher asks for them, and
 * only a fully granted result continues. A cluster click fetches photobook data, then takes a
 * template id from the database or from the cluster's position before opening the detail screen.
 * Manual creation is opened with a request code, and onNavigationResult reacts to a successful
 * return by raising the photobook limit, scrolling to the top and tracking the finish.
 */
package de.sellato.myposterapp.photoclusters.overview

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import de.sellato.myposterapp.photoclusters.overview.composition.PhotoClustersOverviewScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class PhotoClustersOverviewFragment : Hilt_PhotoClustersOverviewFragment() {
    companion object {
        /**
         * Request code passed to navigateWithResult and matched again in onNavigationResult, so
         * both places must use this same value.
         */
        private const val REQ_MANUALLY_CREATE_CLUSTER = 1
    }

    @Inject
    lateinit var databaseClient: DatabaseClient

    private val viewModel by viewModels<PhotoClustersOverviewViewModel>()

    /**
     * Launchers are registered as property initializers so registration happens while the fragment
     * is being created, before it is started, as the Activity Result API requires.
     */
    private val startButtonPermissionsRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            this::onStartButtonPermissionsResult)

    private val createClusterManuallyButtonPermissionsRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Only every permission accepted proceeds. An empty result map (a cancelled request)
            // or a single denial does nothing, so the user stays on this screen.
            if (it.isNotEmpty() && it.all { (_, accepted) -> accepted }) {
                onCreateClusterManuallyButtonPermissionsGranted()
            }
        }

    @Composable
    override fun CreateContent() {
        PhotoClustersOverviewScreen(
            viewModel = viewModel,
            onHomeButtonClick = ::onHomeButtonClick,
            onClusterClick = ::onClusterClick,
            onEditClusterClick = ::onEditClusterClick,
            onStartButtonClick = ::onStartButtonClick,
            onCreateClusterManuallyButtonClick = ::onCreateClusterManuallyButtonClicked
        )
    }

    /**
     * The base call always runs, but only a SUCCESS result with a known request code does anything
     * more. Any other combination is ignored.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        if (resultCode == ResultCode.SUCCESS) {
            when (requestCode) {
                REQ_MANUALLY_CREATE_CLUSTER -> {
                    // Each successful manual creation raises the photobook limit by one, for
                    // example from 3 to 4.
                    viewModel.photoClusterPhotobooksRepository
                        .maxNumberOfPhotobooks += 1

                    viewModel.scrollToTop.emit(Unit)

                    // The event name depends on the screen state when the result arrives.
                    // INITIAL_EMPTY gives the detailscreen variant, and any other state gives the
                    // resultscreen variant.
                    val eventId = when (viewModel.screenState.value) {
                        PhotoClustersOverviewScreenState.INITIAL_EMPTY ->
                            "geotag_detailscreen_manual_finish"

                        else -> "geotag_resultscreen_manual_finish"
                    }
                    viewModel.tracking.tools.event(eventId, null)
                }
            }
        }
    }

    internal fun onHomeButtonClick() {
        findNavController().navigateUp()
    }

    /**
     * When the permissions are already held, clusters load at once without showing a prompt.
     */
    internal fun onStartButtonClick() {
        if (requireContext().hasPermissions(STORAGE_PERMISSIONS)) {
            viewModel.loadInitialClusters()
        } else {
            startButtonPermissionsRequestLauncher.launch(STORAGE_PERMISSIONS)
        }
    }

    private fun onStartButtonPermissionsResult(results: Map<String, Boolean>) {
        // Same rule as the manual-create launcher: all accepted proceeds, and an empty result or
        // any denial does nothing.
        if (results.isNotEmpty() && results.all { (_, accepted) -> accepted }) {
            // Runs only on the path where the prompt was fully granted, and always before the
            // clusters start loading.
            viewModel.appInfosUpdater.update(false)
            viewModel.loadInitialClusters()
        }
    }

    internal fun onEditClusterClick(photoCluster: PhotoCluster) {
        navigate(
            PhotoClustersOverviewFragmentDirections
                .actionPhotoClustersFragmentToPhotoClusterEditDialog(
                    photoCluster.id
                )
        )
    }

    internal fun onClusterClick(photoCluster: PhotoCluster) {
        // Index into the photobook data's cluster template ids. It is used only when the database
        // holds no template id for this cluster.
        val fromClusterTemplateIdPotiion =
            viewModel.photoClusterPhotobooksRepository.clusterToTemplateIdPosition(photoCluster)

        val photobooksDataSingle = appApiClient
            .photobook
            .getPhotobookData()

        // Results are delivered on the main thread and disposed with the view lifecycle, so the
        // callback cannot run after the view is destroyed. Exactly one of templateIds and
        // throwable is set.
        photobooksDataSingle
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe { templateIds, throwable ->
                if (throwable == null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The database read runs on ioDispatcher. The coroutine then resumes in
                        // lifecycleScope for navigation.
                        val existingTemplateId: Long? = withContext(ioDispatcher) {
                            databaseClient
                                .photoCluster
                                .getPhotobookTemplateId(photoCluster.id)
                        }

                        // Fall back to the template derived from the cluster's position
                        val templateIdPosition = when {
                            // A stored template id always wins. For example, a stored 42 is passed
                            // even if the position-based lookup would give another id.
                            existingTemplateId != null -> existingTemplateId

                            else -> templateIds!!
                                .getClusterTemplateIds()[fromClusterTemplateIdPotiion]
                        }

                        navigate(
                            PhotoClustersOverviewFragmentDirections
                                .actionPhotoClustersFragmentToPhotoClusterDetailFragment(
                                    PhotoClusterDetailArgsData(
                                        photoCluster.id,
                                        templateIdPosition
                                    )
                                )
                        )
                    }
                } else {
                    // On failure the error is only logged. No navigation happens, and the user
                    // stays on the overview.
                    Timber.e(throwable, "Loading photo cluster photo book data failed.")
                }
            }
    }

    internal fun onCreateClusterManuallyButtonClicked() {
        if (requireContext().hasPermissions(STORAGE_PERMISSIONS)) {
            onCreateClusterManuallyButtonPermissionsGranted()
        } else {
            createClusterManuallyButtonPermissionsRequestLauncher.launch(STORAGE_PERMISSIONS)
        }
    }

    private fun onCreateClusterManuallyButtonPermissionsGranted() {
        viewModel.appInfosUpdater.update(false)

        // Opens the edit dialog without a cluster id, with a request code, so its outcome comes
        // back through onNavigationResult.
        navigateWithResult(
            PhotoClustersOverviewFragmentDirections
                .actionPhotoClustersFragmentToPhotoClusterEditDialog(),
            REQ_MANUALLY_CREATE_CLUSTER
        )

        // The start event uses the same screen-state rule as the finish event in
        // onNavigationResult, so each start and finish pair shares one variant.
        val eventId = when (viewModel.screenState.value) {
            PhotoClustersOverviewScreenState.INITIAL_EMPTY -> "geotag_detailscreen_manual_start"
            else -> "geotag_resultscreen_manual_start"
        }
        tracking.tools.event(eventId, null)
    }
}
