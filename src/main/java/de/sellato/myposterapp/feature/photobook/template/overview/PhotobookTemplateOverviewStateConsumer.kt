/*
 * Renders each overview state into the fragment's views: a progress bar until data arrives, the
 * adapter's item list and the category tabs. The list is resubmitted only when the filtered
 * templates or the highlighted group change, and is framed by orientation and continue buttons
 * unless return-result mode is on or an entry photobook id is given. The selected category is
 * written to the fragment's saved values so the next call can detect a change. Tabs are rebuilt
 * when categories change, and the matching tab is selected once the tab layout is laid out.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.view.View

import de.sellato.myposterapp.core.common.util.functions.capitalize
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

import java.util.Locale

class PhotobookTemplateOverviewStateConsumer(
    private val translations: Translations,
    private val argsData: PhotobookTemplateOverviewFragmentArgsData,
    private val templateOverviewAdapter: PhotobookTemplateOverviewAdapter,
    private val fragment: PhotobookTemplateOverviewFragment
) : StateConsumer<PhotobookTemplateOverviewState>() {

    override fun consume(nextState: PhotobookTemplateOverviewState, previousState: PhotobookTemplateOverviewState?) {
        fragment.binding.progressBar.visibility = if (nextState.data == null) View.VISIBLE else View.GONE

        // The category stored on the previous call is read before being overwritten, so the change
        // check spans consecutive calls.
        val previousCategory = fragment.savedValues.getString("KEY_SELECTED_CATEGORY")
        val selectedCategoryChanged = nextState.selectedCategory != previousCategory
        fragment.savedValues.putString("KEY_SELECTED_CATEGORY", nextState.selectedCategory)

        // Taken from the first orientation-filtered template; null when there are none.
        val orientation = nextState.templateInfos.firstOrNull()?.orientation

        val data = nextState.data

        if (data != null) {
            // On the first call previousState is null, so the list is always submitted then.
            if ((previousState?.filteredTemplateInfos != nextState.filteredTemplateInfos) ||
                previousState?.templateGroupId != nextState.templateGroupId
            ) {
                templateOverviewAdapter.submitList(
                    (if (argsData.isReturnResultMode || argsData.entryModePhotobookId != null) emptyList() else {
                        listOf(PhotobookTemplateOverviewAdapter.Item.OrientationButtons(orientation))
                    }) + nextState.filteredTemplateInfos.map {
                        // A template is highlighted only when a group id is set and equals its id.
                        PhotobookTemplateOverviewAdapter.Item.Template(
                            it,
                            nextState.templateGroupId != null && it.id == nextState.templateGroupId,
                            nextState.refinementType
                        )
                    } + if (argsData.isReturnResultMode || argsData.entryModePhotobookId != null) emptyList() else {
                        listOf(PhotobookTemplateOverviewAdapter.Item.ContinueButton)
                    }
                )

                if (selectedCategoryChanged) {
                    with(fragment.binding.recyclerView) {
                        // Decorations refresh halfway through the change animation, e.g. after 125
                        // ms for a 250 ms duration, or with no delay when there is no animator.
                        postDelayedWithLifecycle((itemAnimator?.changeDuration ?: 0L) / 2) {
                            invalidateItemDecorations()
                        }
                        scrollToPosition(0)
                    }
                }
            }
        }

        val categoriesChanged = previousState?.categories != nextState.categories

        if (categoriesChanged && data != null) {
            with(fragment.binding.tabLayout) {
                removeAllTabs()
                // Tab 0 is always the "all" entry, and the category tabs follow in state order
                // with translation keys built from the capitalized category.
                addTab(newTab().apply { text = translations.get("configurator.design.categoryAll") })
                nextState.categories.forEach {
                    addTab(newTab().apply {
                        text = translations.get("photobook.templates.filterTopics${it.capitalize(Locale.ROOT)}")
                    })
                }
            }
        }

        // The first tab is "all", so category tabs are shifted by one
        if (nextState.categories.getOrNull(fragment.binding.tabLayout.selectedTabPosition - 1) != nextState.selectedCategory || categoriesChanged) {
            fragment.binding.tabLayout.run {
                // Before layout, selection is deferred to the next layout pass, and the listener
                // removes itself so it runs only once.
                if (isLaidOut && !isLayoutRequested) {
                    // indexOf gives -1 for a null or unlisted category, which maps to the "all"
                    // tab at 0.
                    getTabAt(nextState.categories.indexOf(nextState.selectedCategory) + 1)?.selectIfNotSelected()
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            fragment.binding.tabLayout.getTabAt(nextState.categories.indexOf(nextState.selectedCategory) + 1)?.selectIfNotSelected()
                        }
                    })
                }
            }
        }
    }
}
