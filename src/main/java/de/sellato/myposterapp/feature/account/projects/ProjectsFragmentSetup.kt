/*
 * Connects the projects screen's views to its store and state consumer in one pass when run is
 * called. Input flows one way: tab selection, swipe-to-refresh, the products button and the
 * adapter's menu and edit callbacks go to the store or to fragment navigation. Rendering happens
 * only through the state consumer subscribed to the store's state. The fragment's binding must
 * exist when run is called, since every step reads it.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.recyclerview.widget.GridLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.addTabListener
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

class ProjectsFragmentSetup(
    private val fragment: ProjectsFragment,
    private val store: ProjectsStore,
    private val stateConsumer: ProjectsStateConsumer,
    private val projectsAdapter: ProjectsAdapter,
) {
    /**
     * Subscribing comes last, so any state delivered on subscription reaches a RecyclerView that
     * already has its adapter and layout manager.
     */
    fun run() {
        setupSwipeRefreshLayout()
        fragment.setupAppBarLayout()
        setupTabLayout()
        setupRecyclerView()
        setTranslations()
        setClickListeners()

        // The subscription is tied to the view lifecycle, not the fragment's, so it ends when the
        // view is destroyed.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
    }

    /**
     * Selecting a tab passes its position to the store as the filter. Reselecting the current tab
     * only scrolls the list back to the top.
     */
    private fun setupTabLayout() =
        fragment.binding.tabLayout.addTabListener(
            onSelect = {
                store.onFilterTabSelected(it.position)
            },
            onReselect = { fragment.binding.recyclerView.smoothScrollToPosition(0) },
        )

    private fun setupSwipeRefreshLayout() {
        fragment.binding.swipeRefreshLayout.setOnRefreshListener { store.updateProjects() }
    }

    private fun setupRecyclerView() =
        with(fragment.binding.recyclerView) {
            setHasFixedSize(true)

            val spanCount = fragment.resources.getInteger(R.integer.orders_columns)
            layoutManager = GridLayoutManager(fragment.requireContext(), spanCount)
            adapter = this@ProjectsFragmentSetup.projectsAdapter

            val spacing = fragment.resources.getDimensionPixelSize(R.dimen.two)
            // The last flag is true only for a multi-column grid; for example, a span count of 1
            // passes false.
            addItemDecoration(GridItemSpacingDecoration(spanCount, spacing, spanCount > 1))
            val bottomSpacing = fragment.resources.getDimensionPixelSize(R.dimen.two)
            addItemDecoration(EndSpacingDecoration(bottomSpacing, 1, EndSpacingDecoration.Position.END, 1))

            setEnableChangeAnimations()
            fragment.applyBottomNavigationInsetPadding(this)
        }

    private fun setTranslations() =
        with(fragment) {
            requireToolbar().setTitle("")
            binding.productsButton.text = translations.get("account.projectsOverview.startNewButton")
        }

    private fun setClickListeners() {
        // Function references let the adapter report clicks without holding the fragment.
        projectsAdapter.menuButtonClickListener = ::onMenuButtonClicked
        projectsAdapter.editButtonClickListener = ::onEditButtonClicked

        // Opens the product category matching the current filter; "All" falls back to photobooks
        fragment.binding.productsButton.setOnClickListener {
            when (store.currentState.selectedFilterMode) {
                ProjectsState.FilterMode.All,
                ProjectsState.FilterMode.Photobook,
                -> fragment.startPhotobookCategoryFragment()
                ProjectsState.FilterMode.Calendar -> fragment.startCalendarCategoryFragment()
                ProjectsState.FilterMode.Card -> fragment.startCardCategoryFragment()
            }
        }
    }

    private fun onMenuButtonClicked(project: CustomerProject, index: Int) {
        // This lookup returns null when the row at that index is not currently laid out. In that
        // case no popup is shown.
        val holder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            fragment.showPopupMenu(
                anchor = holder.itemView.findViewById(R.id.menuButtonAnchor),
                project = project
            )
        }
    }


    private fun onEditButtonClicked(project: CustomerProject) {
        // Each project type emits its own configurator event; a project of any other type emits
        // nothing.
        when (project) {
            is CustomerPhotobook -> store.emitEvent(ProjectsStore.Event.StartPhotobookConfigurator(project))
            is CustomerCalendar -> store.emitEvent(ProjectsStore.Event.StartCalendarConfigurator(project))
            is CustomerCard -> store.emitEvent(ProjectsStore.Event.StartCardConfigurator(project))
        }
    }
}
