/*
 * Wires up the start fragment's view in a single pass. It sets up the toolbar and the draft label,
 * routes adapter and button taps to the event handler, and configures the grid recycler view. Only
 * then does it start loading shared albums and subscribe the state consumer to the store. run must
 * be called once the fragment's view exists, because every step uses requireView. The subscription
 * is bound to viewLifecycleOwner, and the adapter is attached before that subscription is made.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.MaterialToolbar
import de.sellato.myposterapp.core.util.getInt
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.feature.productinfo.R

class StartFragmentSetup(
  private val fragment: StartFragment,
  private val store: StartStore,
  private val stateConsumer: StartStateConsumer,
  private val eventHandler: StartEventHandler,
  private val interactor: StartInteractor,
  private val router: StartRouter,
  private val startAdapter: StartAdapter,
  private val translations: Translations
) {

  /**
   * The column count is read lazily on first use, which requires the fragment to be attached to a
   * context. That one value is then reused by the layout manager, the span lookup and the spacing
   * decoration.
   */
  private val columns by lazy { fragment.requireContext().getInt(R.integer.start_columns) }

  fun run() {
    // fragment.run makes the fragment the receiver, so setupAppBarLayout and viewLifecycleOwner
    // resolve against it.
    fragment.run {
      setupAppBarLayout(showBackButton = false,
          toolbar = requireView().findViewById<MaterialToolbar>(R.id.sellatoLogoToolbar))
      setTranslations()
      setClickListeners()
      setupRecyclerView()
      interactor.loadSharedAlbums()
      store.subscribe(viewLifecycleOwner, stateConsumer)
    }
  }

  private fun setTranslations() {
    fragment.requireView().findViewById<TextView>(R.id.draftButtonText).run {
      // The label text is looked up in translations by the key "common.draft".
      text = translations["common.draft"]
    }
  }

  private fun setClickListeners() {
    startAdapter.run {
      // Method references hand each adapter callback straight to the matching event handler
      // method.
      setProductClickListener(eventHandler::productClicked)
      setTeaserClickListener(eventHandler::teaserClicked)
      setNotificationsClickListener(eventHandler::notificationsClicked)
      setSharedAlbumsClickListener(eventHandler::sharedAlbumsClicked)
      setSharedAlbumClickListener(eventHandler::sharedAlbumClicked)
      setSharedAlbumsErrorButtonClickListener(eventHandler::sharedAlbumErrorButtonClicked)
    }
    fragment.requireView().findViewById<ConstraintLayout>(R.id.draftButton).setOnClickListener {
      eventHandler.draftButtonClicked()
    }
    fragment.requireView().findViewById<ImageButton>(R.id.clearDraftButton).setOnClickListener {
      eventHandler.clearDraftButtonClicked()
    }
  }

  private fun setupRecyclerView() {
    fragment.run {
      // The flag is reset immediately, so a later setup that was not preceded by a new
      // product-detail navigation does not postpone the enter transition again.
      if (router.productDetailStarted) {
        router.productDetailStarted = false
        postponeEnterTransition()
      }
      val gridLayoutManager = GridLayoutManager(requireContext(), columns)
      val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Span sizes come from the adapter per position and column count. The same lookup object
        // is passed to the spacing decoration so that spacing follows the same spans as the
        // layout.
        override fun getSpanSize(position: Int): Int = startAdapter.getSpanSize(position, columns)
      }
      gridLayoutManager.spanSizeLookup = spanSizeLookup

      requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).run {
        layoutManager = gridLayoutManager
        // Tells RecyclerView that adapter content changes do not change its own size.
        setHasFixedSize(true)
        adapter = startAdapter
        // The decoration receives the column count, the spacing in pixels, the tablet flag, the
        // shared span lookup, and a set of two view types: InformationBarController.VIEW_TYPE and
        // 1.
        addItemDecoration(GridItemSpacingDecoration(
            columns,
            resources.getDimensionPixelSize(R.dimen.start_item_spacing),
            resources.getBoolean(R.bool.is_tablet),
            spanSizeLookup,
            setOf(InformationBarController.VIEW_TYPE, 1)
        ))
      }
    }
  }
}
