/*
 * Hosts the Compose photo clusters overview screen and turns its callbacks into navigation and
 * tracking. Tapping a cluster fetches photobook data and resolves a template id, preferring one
 * stored in the database over a default picked by position, then opens the detail screen. Manual
 * creation opens the edit dialog with a request code. A successful result returns through
 * onNavigationResult, which raises the photobook limit, scrolls to top and logs an event. Event
 * names depend on whether the screen state is INITIAL_EMPTY.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.photoclusters.overview.composition.PhotoClustersOverviewScreen
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class PhotoClustersOverviewFragment : ComposeNavigationFragment() {
  private val viewModel by viewModels<PhotoClustersOverviewViewModel>()

  @Inject lateinit var databaseClient: DatabaseClient

  @Composable
  override fun CreateContent() {
    PhotoClustersOverviewScreen(
      viewModel = viewModel,
      onNavigateUp = ::onNavigateUp,
      onClusterClick = ::onClusterClick,
      onEditClusterClick = ::onEditClusterClick,
      onCreateClusterManuallyButtonClicked = ::onCreateClusterManuallyButtonClicked,
    )
  }

  /**
   * Only a SUCCESS result for REQ_MANUALLY_CREATE_CLUSTER gets extra handling; every other result
   * only reaches the superclass.
   */
  override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
    super.onNavigationResult(requestCode, resultCode, data)
    if (resultCode == ResultCode.SUCCESS && requestCode == REQ_MANUALLY_CREATE_CLUSTER) {
      // Each successful manual creation raises the limit by one, for example from 3 to 4.
      viewModel.photoClusterPhotobooksRepository.maxNumberOfPhotobooks += 1
      viewModel.scrollToTop.emit(Unit)
      // INITIAL_EMPTY picks the detailscreen event, and any other state picks the resultscreen
      // event.
      val trackingIdentifier =
        if (viewModel.screenState.value == PhotoClustersOverviewScreenState.INITIAL_EMPTY) {
          "geotag_detailscreen_manual_finish"
        } else {
          "geotag_resultscreen_manual_finish"
        }
      viewModel.tracking.tools.event(trackingIdentifier = trackingIdentifier)
    }
  }

  private fun onNavigateUp() {
    findNavController().navigateUp()
  }

  private fun onClusterClick(cluster: PhotoCluster) {
    // The position is computed before the fetch and later indexes the list from
    // getClusterTemplateIds, so it must lie within that list.
    val clusterPosition = viewModel.photoClusterPhotobooksRepository.clusterToTemplateIdPosition(cluster)
    // The subscription is disposed with the view lifecycle and is observed on the main thread; an
    // error is only logged and nothing is navigated.
    appApiClient.photobook.getPhotobookData().observeOn(AndroidSchedulers.mainThread()).autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)).subscribe { data, e ->
      if (e == null) {
        // The database read runs on ioDispatcher, and navigation resumes on mainDispatcher.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
          // A stored template id wins; otherwise the default template for the cluster's position is used
          val storedId = withContext(ioDispatcher) { databaseClient.photoCluster.getPhotobookTemplateId(cluster.id) } ?: getClusterTemplateIds(data)[clusterPosition]
          val action =
            PhotoClustersOverviewFragmentDirections.actionPhotoClustersFragmentToPhotoClusterDetailFragment(
              PhotoClusterDetailArgsData(
                clusterId = cluster.id,
                templateId = storedId
              )
            )
          navigate(action)
        }
      } else {
        Timber.e(e)
      }
    }
  }

  private fun onCreateClusterManuallyButtonClicked() {
    // Navigation is launched in a coroutine, so the tracking event below is sent without waiting
    // for it.
    viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
      val navDirections = PhotoClustersOverviewFragmentDirections.actionPhotoClustersFragmentToPhotoClusterEditDialog()

      // The request code lets onNavigationResult recognise this dialog's result.
      navigateWithResult(navDirections, REQ_MANUALLY_CREATE_CLUSTER)
    }
    val trackingIdentifier =
      if (viewModel.screenState.value == PhotoClustersOverviewScreenState.INITIAL_EMPTY) {
        "geotag_detailscreen_manual_start"
      } else {
        "geotag_resultscreen_manual_start"
      }
    tracking.tools.event(trackingIdentifier = trackingIdentifier)
  }

  private fun onEditClusterClick(cluster: PhotoCluster) {
    // This opens the same dialog as manual creation, but with the cluster and without a request
    // code, so onNavigationResult does not apply its success handling.
    val action = PhotoClustersOverviewFragmentDirections.actionPhotoClustersFragmentToPhotoClusterEditDialog(cluster)
    navigate(action)
  }

  companion object {
    /**
     * onNavigationResult compares this value with the request code passed to navigateWithResult.
     */
    const val REQ_MANUALLY_CREATE_CLUSTER = 1
  }
}
