/*
 * Shows a customer's saved photobook, calendar and card projects in a RecyclerView, using one row
 * layout for all three kinds. GenericDiffItemCallback is given a project-id comparison, and the
 * same id serves as the stable item id. Each bind fills the title, three text lines, the last-save
 * date and the cover from Translations keys built out of project fields. setLoadingState then
 * switches the buttons and spinners from the item's flags. Taps on the edit and menu buttons go
 * out through two nullable listener properties, which callers set after construction.
 */
package de.sellato.myposterapp.feature.account.projects

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.feature.account.databinding.ProjectItemBinding
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import java.text.SimpleDateFormat

class ProjectsAdapter(
    val translations: Translations,
    initialDataManager: InitialDataManager,
) :
    ListAdapter<ProjectsAdapter.Item, RecyclerView.ViewHolder>(
        GenericDiffItemCallback { first, second -> first.project.id == second.project.id }
    ) {

    init {
        // Stable ids come from getItemId, which returns the project id, so two items sharing a
        // project id in one list would break the stable-id contract.
        setHasStableIds(true)
    }

    // The pattern gives day, full month name, four-digit year and 24-hour time, with month names
    // in the locale taken from the initial data.
    private val dateFormat = SimpleDateFormat(
        "dd. MMMM yyyy, HH:mm",
        initialDataManager.initialData.locale
    )

    var editButtonClickListener: ((project: CustomerProject) -> Unit)? = null
    // The position is read from bindingAdapterPosition at tap time, so it reflects moves since
    // binding and can be RecyclerView.NO_POSITION if the row is being removed.
    var menuButtonClickListener: ((project: CustomerProject, position: Int) -> Unit)? = null

    override fun getItemId(position: Int): Long {
        return getItem(position).project.id
    }

    // onCreateViewHolder ignores the type and inflates the same layout for all three, so these
    // numbers only keep recycled holders in a separate pool per project kind.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.PhotobookProject -> 1
            is Item.CalendarProject -> 2
            is Item.CardProject -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ProjectItemBinding.inflate(parent.inflater))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).run {
            val item = getItem(position)
            // The trailing .let {} makes this when an expression, so the compiler requires a
            // branch for every Item subclass.
            when (item) {
                is Item.PhotobookProject -> binding.run {
                    title.text = item.project.name
                    line1.text = item.project.photobook.run {
                        translations.photobook(
                            printing = printing,
                            cover = cover,
                            paper = null,
                            format = null,
                        )
                    }
                    // The key is built from the raw format value, so a format X looks up
                    // "photobookFormat.X".
                    line2.text = translations.get("photobookFormat.${item.project.photobook.format}")
                    // The translated text carries a [NUMBER] placeholder; a project with 24 inner
                    // pages yields that text with 24 in its place.
                    line3.text = translations.get("common.pages")
                        .replace(
                            "[NUMBER]",
                            item.project.pageCountWithoutCover
                                .toString()
                        )
                    lastChangeDate.text = dateFormat.format(item.project.dateLastSaved)
                    setLoadingState(item)
                    // While the edit spinner shows, the icon is cleared so only the spinner is
                    // seen; the else branch restores it because recycled rows keep the previous
                    // drawable.
                    if (item.showEditButtonProgressBar) {
                        editButton.setImageDrawable(null)
                    } else {
                        editButton.setImageResource(R.drawable.ic_edit_black_24dp)
                    }
                    // Elevation is set on every bind because a recycled holder may carry the flat
                    // value from a calendar row.
                    coverImage.elevation = coverImage.context.getDimenF(R.dimen.section_elevation)
                    loadCoverImage(item.project.previewSrc)
                }
                is Item.CalendarProject -> binding.run {
                    title.text = item.project.name
                    // The material type and size translations are joined with one space.
                    line1.text = "${
                        translations.get("material.type.${item.project.calendarType}")
                    } ${translations.get("calendar.size.${item.project.formatType}")}"
                    line2.text = translations.get(
                        "calendar.mountingType.${
                            item.project.mountingType.ifEmpty { item.project.accessoryTypes.firstOrNull() }
                        }"
                    )
                    line3.text =
                        translations.get("calendar.paper.${item.project.paperType}")
                    lastChangeDate.text = dateFormat.format(item.project.dateLastSaved)

                    setLoadingState(item)

                    if (item.showEditButtonProgressBar) {
                        editButton.setImageDrawable(null)
                    } else {
                        editButton.setImageResource(R.drawable.ic_edit_black_24dp)
                    }
                    coverImage.elevation = 0f

                    loadCoverImage(item.project.previewSrc)
                }
                is Item.CardProject -> binding.run {
                    title.text = item.project.name
                    line1.text = translations.get("card.cardType.${item.project.cardType}")
                    line2.text =
                        translations.get("cards.paper.${item.project.paperType}")
                    line3.run {
                        // The refinement line appears only when the refinement type is
                        // displayable; otherwise it is removed with GONE and its old text stays
                        // unseen.
                        visibility = if (item.project.refinementType.isDisplayed) {
                            text =
                                "${translations.get("calendar.refinementType.headline")} ${
                                    translations.get("calendar.refinementType.${item.project.refinementType}")
                                }"
                            VISIBLE
                        } else {
                            GONE
                        }
                    }
                    lastChangeDate.text = dateFormat.format(item.project.dateLastSaved)

                    setLoadingState(item)

                    if (item.showEditButtonProgressBar) {
                        editButton.setImageDrawable(null)
                    } else {
                        editButton.setImageResource(R.drawable.ic_edit_black_24dp)
                    }

                    loadCoverImage(item.project.previewSrc)
                }
            }.let {}

            // Listeners are set again on each bind so the lambdas capture this row's current item
            // rather than one from an earlier bind of the recycled holder.
            binding.menuButton.setOnClickListener {
                menuButtonClickListener?.invoke(item.project, holder.bindingAdapterPosition)
            }

            binding.editButton.setOnClickListener {
                editButtonClickListener?.invoke(item.project)
            }
        }
    }

    class ViewHolder(val binding: ProjectItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Each Item pairs a project with UI flags; as data classes, a change in a flag alone makes two
    // items with the same project unequal.
    sealed class Item {
        abstract val project: CustomerProject
        abstract val showMenuProgressBar: Boolean
        abstract val showEditButtonProgressBar: Boolean
        abstract val isEditable: Boolean

        data class PhotobookProject(
            override val project: CustomerPhotobook,
            override val showMenuProgressBar: Boolean,
            override val showEditButtonProgressBar: Boolean,
        ) : Item() {
            override val isEditable
                get() = true
        }

        data class CalendarProject(
            override val project: CustomerCalendar,
            override val showMenuProgressBar: Boolean,
            override val showEditButtonProgressBar: Boolean,
        ) : Item() {
            override val isEditable
                get() = true
        }

        data class CardProject(
            override val project: CustomerCard,
            override val showMenuProgressBar: Boolean,
            override val showEditButtonProgressBar: Boolean,
        ) : Item() {
            /**
             * Only cards ask their project whether they can be edited; photobooks and calendars
             * always can.
             */
            override val isEditable
                get() = project.isEditable()
        }
    }

    companion object {
        /**
         * Runs the request asynchronously on Coil's shared loader and scales the image to a square
         * of the project_cover_image_size dimension. Because the target is the view, Coil replaces
         * any earlier request still pending for the same ImageView.
         */
        fun ViewHolder.loadCoverImage(src: String) {
            val loader = Coil.imageLoader(binding.coverImage.context)
            val request = ImageRequest.Builder(binding.coverImage.context).apply {
                data(src)
                target(binding.coverImage)
                val size = binding.coverImage.context.getDimen(R.dimen.project_cover_image_size)
                transformations(ResizeTransformation(targetWidth = size, targetHeight = size))
                crossfade(true)
            }.build()
            loader.enqueue(request)
        }

        fun ViewHolder.setLoadingState(item: Item) {
            binding.run {
                // INVISIBLE keeps the menu button's space so the row does not shift while its
                // spinner is shown.
                menuButton.visibility =
                    if (item.showMenuProgressBar) INVISIBLE else VISIBLE
                menuProgressBar.visibility =
                    if (item.showMenuProgressBar) VISIBLE else GONE
                editProgressBar.visibility =
                    if (item.showEditButtonProgressBar) VISIBLE else GONE
                // Editability decides the button's visibility on its own; the edit-progress flag
                // only swaps its icon in onBindViewHolder.
                editButton.visibility = if (item.isEditable) VISIBLE else GONE
            }
        }
    }
}
