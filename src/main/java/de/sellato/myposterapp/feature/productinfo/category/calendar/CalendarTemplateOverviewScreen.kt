/*
 * Collects the store's state only while the lifecycle is at least started and hands it to the
 * overview content. It also maps the content's callbacks onto store actions.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.feature.collage.collage.utils.CalendarTemplateOverviewContent

@Composable
internal fun CalendarTemplateOverviewScreen(
  store: CalendarTemplateOverviewStore,
  color: Color,
  onHomeButtonClick: () -> Unit,
  onDesignGroupClick: (CalendarDesignGroup) -> Unit
) {
  val state = store.state.collectAsStateWithLifecycle().value

  // A picked format type is resolved to the calendar that has the current calendar type and that
  // format; if data is null or nothing matches, the click does nothing.
  CalendarTemplateOverviewContent(
    state,
    color,
    onHomeButtonClick,
    { formatType -> state.data?.calendars?.firstOrNull { it.calendarType == state.calendarType && it.formatType == formatType }?.let(store::onSelectFormat) },
    onDesignGroupClick,
    store::onMountingClick
  )
}
