/*
 * Sets up the photo clusters screen. It wires the fragment's app bar, list and feedback button,
 * starts loading through the interactor when needed, then redraws from each store state. The store
 * drives render, which fills the adapter, shows or hides the progress bar and toggles the feedback
 * button. run reads view!! and viewLifecycleOwner, so it must be called after the fragment's view
 * exists.
 */
package de.sellato.myposterapp.core.photoclusters

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.toast
import de.sellato.myposterapp.core.util.extension.toggle
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

class PhotoClustersFragmentSetup(
    private val fragment: PhotoClustersFragment,
    private val store: PhotoClustersStore,
    private val photoClustersAdapter: PhotoClustersAdapter,
    private val interactor: PhotoClustersInteractor
) {
    fun run() {
        with(fragment) {
            setupAppBarLayout(translations.get("tbd", "Deine Foto-Alben"))
            setupRecyclerView()
            setupFeedbackButton()

            // Load on first start, or again if any cluster still lacks a configuration
            val alreadyTriggered =
                store.state.clusters.isNotEmpty() || store.state.loadingState != PhotoClustersState.LoadingState.INITIAL
            // Loading is skipped only when clusters are already present or loading has left
            // INITIAL, and every cluster has a non-null second value. For example, on a return
            // visit where one cluster's second is still null, clusters are loaded again.
            if (!alreadyTriggered || store.state.clusters.any { it.second == null }) interactor.loadClusters()

            store.subscribe(viewLifecycleOwner, ::render)
            // Any event, whatever its value, shows the error toast and leaves the screen.
            store.events.observe(this.viewLifecycleOwner) {
                requireContext().toast("Fotobücher konnten nicht geladen werden.")
                findNavController().popBackStack()
            }
        }
    }

    private fun PhotoClustersFragment.setupRecyclerView() {
        with(view!!.findViewById<EnhancedRecyclerView>(R.id.recyclerView)) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // With change animations off, items that change when render submits a new list are not
            // cross-faded.
            setEnableChangeAnimations(false)
            addItemDecoration(ItemSpacingDecoration(context, R.dimen.three, 1))
            adapter = photoClustersAdapter
        }
        // The clicked value is passed straight into the navigation action to the image selection
        // screen.
        photoClustersAdapter.itemClickListener = {
            val action = PhotoClustersFragmentDirections
                .actionPhotoClustersFragmentToPhotoClusterImageSelectionFragment(it)
            navigate(action)
        }
    }

    private fun PhotoClustersFragment.setupFeedbackButton() {
        val feedbackButton = view!!.findViewById<ExtendedFloatingActionButton>(R.id.feedbackButton)
        feedbackButton.text = "Jetzt Feedback abgeben"
        feedbackButton.setOnClickListener {
            // requestId is read at click time, so a click before the store has one does nothing.
            val requestId = store.state.requestId
            if (requestId != null) {
                CustomTabsIntent.Builder()
                    .build()
                    .launchUrl(
                        requireContext(),
                        Uri.parse(getString(R.string.photo_clusters_survey_url, requestId))
                    )
            }
        }
    }

    private fun render(state: PhotoClustersState) {
        photoClustersAdapter.submitList(
            state.clusters.sortedByDescending { it.first.fromDate }.map {
                PhotoClustersAdapter.Item(it.first, it.second)
            }
        )
        val progressBar = fragment.view!!.findViewById<ProgressBar>(R.id.progressBar)
        // The progress bar shows only in LOADING. INITIAL and every other state hide it.
        progressBar.visibility =
            if (state.loadingState == PhotoClustersState.LoadingState.LOADING) View.VISIBLE else View.GONE
        val feedbackButton = fragment.view!!.findViewById<ExtendedFloatingActionButton>(R.id.feedbackButton)
        feedbackButton.toggle(state.requestId != null)
    }
}
