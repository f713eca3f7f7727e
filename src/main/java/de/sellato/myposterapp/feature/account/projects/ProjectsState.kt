/*
 * Holds the projects screen's parcelable state: three project lists, the filter choice, a loading
 * flag and one optional project per pending action. Derived getters choose lists by the selected
 * filter.
 */
package de.sellato.myposterapp.feature.account.projects

import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProjectsState(
	val photobooks: List<CustomerPhotobook>,
	val calendars: List<CustomerCalendar>,
	val cards: List<CustomerCard>,
	val filterModes: List<FilterMode>,
	val selectedFilterMode: FilterMode,
	val loading: Boolean,
	val addToCartProject: CustomerProject?,
	val changeNameProject: CustomerProject?,
	val currentlyDeletingProject: CustomerProject?,
	val editProject: CustomerProject?,
) : Parcelable {
	// Projects matching the selected filter, sorted
	val projects: List<CustomerProject>
		get() = (
			when (selectedFilterMode) {
				// All joins the three lists before sort() runs, so 2 photobooks, 1 calendar and 3
				// cards give 6 projects; the getter recomputes on every read.
				FilterMode.All -> photobooks + calendars + cards
				FilterMode.Photobook -> photobooks
				FilterMode.Calendar -> calendars
				FilterMode.Card -> cards
			}
		).sort()

	val isEmpty: Boolean
		get() = when (selectedFilterMode) {
			// Checks the raw lists directly, without building or sorting the combined projects
			// list.
			FilterMode.All -> photobooks.isEmpty() && calendars.isEmpty() && cards.isEmpty()
			FilterMode.Photobook -> photobooks.isEmpty()
			FilterMode.Calendar -> calendars.isEmpty()
			FilterMode.Card -> cards.isEmpty()
		}

	enum class FilterMode {
		All,
		Photobook,
		Calendar,
		Card,
	}
}
