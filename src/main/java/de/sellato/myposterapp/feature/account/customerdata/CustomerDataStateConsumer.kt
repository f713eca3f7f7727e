/*
 * Renders CustomerDataState onto the customer data fragment's views. Each slice (avatar, customer,
 * edit mode) is compared with the previous state, and views change only when that slice changed.
 * Edit mode changes go through two helpers. One swaps the static avatar image for the avatar
 * pager. The other cross-fades the name text with the title and name inputs, using a ValueAnimator
 * that rewrites a shared ConstraintSet on every frame. BIRTHDAY mode opens a date picker that
 * reports to the event handler and dispatches CancelEditMode to the store when dismissed.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.account.CustomerAvatar
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class CustomerDataStateConsumer(
    private val fragment: CustomerDataFragment,
    private val eventHandler: CustomerDataEventHandler,
    private val store: CustomerDataStore,
    private val initialDataManager: InitialDataManager,
    dateFormatUtil: DateFormatUtil,
    private val translations: Translations
) : StateConsumer<CustomerDataState>() {
    /**
     * Read lazily, so the locale comes from the initial data at the time the birthday picker first
     * needs it.
     */
    private val locale by lazy {
        initialDataManager.getInitialData().locale
    }

    /**
     * One ConstraintSet is reused by every animation frame; each frame clones the layout into it
     * first, so no values carry over between frames.
     */
    private val constraintSet by lazy {
        ConstraintSet()
    }

    private val dateFormat = dateFormatUtil.getDateFormat(DateFormat.LONG)

    /**
     * On the first render prevState is null, so every comparison below differs and all views are
     * filled in.
     */
    override fun consume(state: CustomerDataState, prevState: CustomerDataState?) {
        val prevAvatar = prevState?.avatar
        val avatar = state.avatar
        if (avatar != prevAvatar) {
            // The pager's page index is the avatar's position in CustomerAvatar.values().
            fragment.binding.avatarViewPager.currentItem = CustomerAvatar.values()
                .indexOf(avatar)
            fragment.binding.avatarImageView.setImageResource(avatar.resId)
        }

        val prevCustomer = prevState?.customer
        val customer = state.customer
        if (customer != prevCustomer) {
            fragment.binding.nameTextView.text =
                    "${customer.firstName} ${customer.lastName}"
            // With no birthday set, the translated birthday label is shown instead.
            fragment.binding.birthdayTextView.text = customer.birthday?.let(dateFormat::format)
                ?: translations.get("account.customerData.birthday")
            fragment.binding.emailTextView.text = customer.email

            val noTitle = CustomerTitle.NONE
            val title = customer.title
            // NONE shows empty text; any other title builds a key from its lowercased name, so a
            // title named MR looks up "common.mr". The false argument stops the autocomplete from
            // filtering on this programmatic text.
            fragment.binding.titleAutoComplete.setText(
                if (title == noTitle) "" else translations.get("common.${title?.name?.lowercase(Locale.ROOT)}"),
                false
            )
            fragment.binding.firstnameEditText.setText(customer.firstName)
            fragment.binding.lastnameEditText.setText(customer.lastName)

            fragment.binding.passwordGroup.visibility =
                if (customer.hasPassword) View.VISIBLE else View.GONE
        }

        val prevEditMode = prevState?.editMode
        val editMode = state.editMode
        if (editMode != prevEditMode) {
            when (editMode) {
                CustomerDataEditMode.AVATAR -> {
                    toggleAvatarEditMode(true, avatar)
                    toggleNameEditMode(false, true)
                }

                CustomerDataEditMode.NAME -> {
                    toggleAvatarEditMode(false, avatar)
                    // Name inputs animate only when entering from an earlier state; on first
                    // render the duration is zero, so they appear at once.
                    toggleNameEditMode(true, prevState != null)
                }

                CustomerDataEditMode.BIRTHDAY -> {
                    toggleAvatarEditMode(false, avatar)
                    toggleNameEditMode(false, true)

                    val datePicker = SpinnerDatePickerDialog(
                        fragment.requireContext(),
                        translations.get("account.customerData.birthday"),
                        store.currentState.customer.birthday,
                        Date(),
                        locale,
                        translations.get("common.ok"),
                        translations.get("common.cancel"),
                        eventHandler::birthdayChanged
                    )
                    // Any dismissal of the picker dispatches CancelEditMode, so the state leaves
                    // BIRTHDAY mode.
                    datePicker.setOnDismissListener {
                        store.dispatch(CustomerDataStore.Action.CancelEditMode)
                    }
                    datePicker.show()
                }

                null -> {
                    toggleAvatarEditMode(false, avatar)
                    toggleNameEditMode(false, true)
                }
            }
        }

        // Back presses are intercepted only while some edit mode is active; this is rechecked on
        // every consume.
        fragment.backPressedCallback.isEnabled = editMode != null
    }

    private fun toggleAvatarEditMode(visible: Boolean, avatar: CustomerAvatar) {
        // The pager's visibility stands for the current avatar mode, so repeated calls with the
        // same value do nothing.
        if (visible == fragment.binding.avatarViewPager.isVisible) return

        if (visible) {
            fragment.binding.avatarViewPager.toggle(true) {
                fragment.binding.avatarImageView.visibility = View.INVISIBLE
            }
        } else {
            // The image is shown before the pager hides. Once hidden, the pager is reset to the
            // current avatar without a smooth scroll.
            fragment.binding.avatarImageView.visibility = View.VISIBLE
            fragment.binding.avatarViewPager.toggle(false) {
                val pos = CustomerAvatar.values().indexOf(avatar)
                fragment.binding.avatarViewPager.setCurrentItem(pos, false)
            }
        }

        fragment.binding.changeAvatarButton.visibility =
            if (visible) View.INVISIBLE else View.VISIBLE
        fragment.binding.confirmAvatarButton.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun toggleNameEditMode(visible: Boolean, animate: Boolean) {
        // firstnameLayout's visibility stands for the current name mode; doOnEnd leaves the hidden
        // side INVISIBLE, so this check stays accurate.
        if (fragment.binding.firstnameLayout.isVisible == visible) return

        // offset between email and birthday
        val yOffset =
            fragment.binding.emailDivider.top - fragment.binding.birthdayDivider.top

        // The value runs 0 to 1 when showing and 1 to 0 when hiding. At 1 the inputs are opaque
        // and the name text and divider are transparent.
        val startValue = if (visible) 0f else 1f
        val endValue = 1f - startValue

        // The side being faded in is made visible before the animation starts, so the fade can be
        // seen.
        if (visible) {
            with(fragment.binding) {
                titleDropdown.isVisible = true
                firstnameLayout.isVisible = true
                lastnameLayout.isVisible = true
            }
        } else {
            fragment.binding.nameTextView.isInvisible = false
            fragment.binding.nameDivider.isInvisible = false
        }

        ValueAnimator.ofFloat(startValue, endValue).apply {
            // With zero duration the animator jumps to its end value, and doOnEnd still applies
            // the final visibility.
            duration = if (animate) 250 else 0
            interpolator = FastOutSlowInInterpolator()

            addUpdateListener {
                val value = it.animatedValue as Float

                val set = constraintSet
                val layout = fragment.binding.constraintLayout
                set.clone(layout)
                set.setAlpha(R.id.titleDropdown, value)
                set.setAlpha(R.id.firstnameLayout, value)
                set.setAlpha(R.id.lastnameLayout, value)
                set.setAlpha(R.id.nameTextView, 1f - value)
                set.setAlpha(R.id.nameDivider, 1f - value)
                // The top margin of lastnameLayout scales with the value; with yOffset 120 px and
                // value 0.5 the margin is 60 px.
                set.setMargin(
                    R.id.lastnameLayout,
                    ConstraintSet.TOP,
                    (value * yOffset + 0).roundToInt()
                )
                set.applyTo(layout)
            }

            // The faded-out side is set INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            doOnEnd {
                if (visible) {
                    fragment.binding.nameTextView.isInvisible = true
                    fragment.binding.nameDivider.isInvisible = true
                } else {
                    with(fragment.binding) {
                        titleDropdown.isInvisible = true
                        firstnameLayout.isInvisible = true
                        lastnameLayout.isInvisible = true
                    }
                }
            }

            start()
        }

        // The name button icon switches at once and does not wait for the animation to end.
        fragment.nameButtonIcon.toggle(visible)
    }
}
