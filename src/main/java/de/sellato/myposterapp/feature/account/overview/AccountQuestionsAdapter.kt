/*
 * Shows the account survey as a RecyclerView list: one card per AccountQuestion, then a closing
 * card. getItemViewType maps each Item to a layout, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder restores the stored answer from customerDataStorage before it
 * wires the click handlers. Each answer click stores the choice, sends tracking through
 * eventHandler and dispatches the answered action. The birthday answer also updates the stored
 * customer and dispatches a customer update through the API store. Card colors and headline keys
 * come from the question's enum index, so the adapter depends on the declaration order of
 * AccountQuestion.
 */
package de.sellato.myposterapp.feature.account.overview

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindThemeColor
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.domain.account.AccountQuestion
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater
import de.sellato.myposterapp.feature.account.customerdata.SpinnerDatePickerDialog
import de.sellato.myposterapp.feature.account.databinding.AccountQuestionsDoneFragmentBinding
import de.sellato.myposterapp.feature.account.databinding.BirthdayAccountQuestionFragmentBinding
import de.sellato.myposterapp.feature.account.databinding.QuestionAnswerButtonBinding
import de.sellato.myposterapp.feature.account.databinding.SimpleAccountQuestionFragmentBinding
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Two date formats are in play: dateFormat reads and writes the stored birthday answer, while
 * dates on screen use the default medium date format. Items are diffed by equality, so a data
 * class item for the same question counts as unchanged.
 */
class AccountQuestionsAdapter(
        private val eventHandler: AccountEventHandler,
        private val translations: Translations,
        private val customerDataStorage: CustomerDataStorage,
        private val dateFormat: DateFormat,
        private val locale: Locale
) : ListAdapter<AccountQuestionsAdapter.Item, RecyclerView.ViewHolder>(GenericDiffItemCallback<Item> { oldItem, newItem -> oldItem == newItem }) {
    // Any view type other than the two question types, which means DONE, gets the closing card
    // layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SIMPLE_QUESTION -> {
                val binding = SimpleAccountQuestionFragmentBinding.inflate(parent.inflater, parent, false)
                ViewHolder.SimpleAccountQuestion(binding)
            }
            BIRTHDAY_QUESTION -> {
                val binding = BirthdayAccountQuestionFragmentBinding.inflate(parent.inflater, parent, false)
                ViewHolder.BirthdayAccountQuestion(binding)
            }
            else -> {
                val binding = AccountQuestionsDoneFragmentBinding.inflate(parent.inflater, parent, false)
                ViewHolder.AccountQuestionsDone(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled, so every branch sets all visible state and replaces the click
        // listeners instead of relying on what the view showed before.
        when (val item = getItem(position)) {
            is Item.AccountQuestionItem -> when (val question = item.question) {
                // Icons go to buttons A and B in that order. The cast holds because
                // getItemViewType gives every question except BIRTHDAY the simple layout.
                AccountQuestion.TIME -> bindSimpleQuestion(holder as ViewHolder.SimpleAccountQuestion, question, answerAIcon = R.drawable.ic_answer_owl, answerBIcon = R.drawable.ic_answer_sun)
                AccountQuestion.VACATION -> bindSimpleQuestion(holder as ViewHolder.SimpleAccountQuestion, question, answerAIcon = R.drawable.ic_answer_beach, answerBIcon = R.drawable.ic_answer_city)
                AccountQuestion.RECREATION -> bindSimpleQuestion(holder as ViewHolder.SimpleAccountQuestion, question, answerAIcon = R.drawable.ic_answer_sports, answerBIcon = R.drawable.ic_answer_friends)
                AccountQuestion.PETS -> bindSimpleQuestion(holder as ViewHolder.SimpleAccountQuestion, question, answerAIcon = R.drawable.ic_answer_dog, answerBIcon = R.drawable.ic_answer_cat)
                // FAMILY uses text labels instead of icons, and setButtonState shows text only
                // when no icon is given.
                AccountQuestion.FAMILY -> bindSimpleQuestion(holder as ViewHolder.SimpleAccountQuestion, question, translations["common.yes"], translations["common.no"])
                AccountQuestion.BIRTHDAY -> {
                    holder as ViewHolder.BirthdayAccountQuestion
                    bindQuestion(holder, item.question)

                    val answer = customerDataStorage.getAnswer(item.question)

                    // When no answer is stored, date stays null, so the card shows the generic
                    // birthday label and the picker opens with no preset date.
                    val date = answer?.let(dateFormat::parse)

                    holder.binding.birthdayTextView.text = if (date != null) {
                        DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
                    } else {
                        translations["account.customerData.birthday"]
                    }

                    // The listener captures this variable, so reopening the picker on this card
                    // starts at the last picked date even before the list rebinds.
                    var selectedDate = date
                    holder.binding.editButton.setOnClickListener {
                        // maxDate is set to Date() when the button is clicked, which caps the
                        // picker at the current moment.
                        SpinnerDatePickerDialog(
                            holder.itemView.context,
                            title = translations["account.customerData.birthday"],
                            currentDate = selectedDate,
                            maxDate = Date(),
                            locale = locale,
                            positiveLabel = translations["common.ok"],
                            negativeLabel = translations["common.cancel"]
                        ) { newDate ->
                            selectedDate = newDate
                            val formattedDate = dateFormat.format(newDate)
                            // The answer is stored as a dateFormat string, the same format that
                            // the bind step parses back.
                            customerDataStorage.persistAnswer(item.question, formattedDate)
                            val customer = customerDataStorage.getCustomer()
                            // copy changes only the birthday and keeps the other customer fields.
                            // When no customer is stored, the value passed on is null.
                            customerDataStorage.persistCustomer(customer?.copy(birthday = newDate))
                            // Refreshes the label in place with the same medium format that
                            // binding uses.
                            holder.binding.birthdayTextView.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(newDate)

                            // Tracking uses the event handler's own date format
                            val trackedDate = eventHandler.dateFormat.format(newDate)
                            eventHandler.tracking.tools.setUserProperty(item.question.trackingName, trackedDate)
                            eventHandler.tracking.tools.event(bundleOf("option" to trackedDate), item.question.trackingName)
                            eventHandler.dispatchAccountQuestionsAnsweredAction()

                            // Only the birthday is set here; email, gender and phone are passed as
                            // null.
                            eventHandler.apiInteractor.store.dispatch(
                                eventHandler.apiInteractor.updateCustomerMiddleware,
                                AccountUpdateCustomerMiddleware.Parameters(
                                    email = null,
                                    gender = null,
                                    phone = null,
                                    birthday = newDate
                                )
                            )
                        }.show()
                    }
                }
            }
            else -> {
                holder as ViewHolder.AccountQuestionsDone

                with(holder.binding) {
                    // The index equals the number of questions, so the closing card takes the
                    // color slot one past the last question. For example, with six questions and
                    // four colors it uses 6 % 4 = 2.
                    card.setCardBackgroundColor(
                        holder.itemView.context.getColor(
                            cardColorResources[AccountQuestion.values().size % cardColorResources.size]
                        )
                    )

                    headline.text = translations["account.questions.doneHeadline"]
                    info.text = translations["account.questions.doneInfo"]
                }
            }
        }
    }

    // Only BIRTHDAY gets its own layout; every other question shares the two-button simple layout.
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is Item.AccountQuestionItem -> if (item.question == AccountQuestion.BIRTHDAY) BIRTHDAY_QUESTION else SIMPLE_QUESTION
        Item.Done -> DONE
    }

    private fun bindQuestion(holder: ViewHolder, question: AccountQuestion) {
        // The question's position in the enum, not its position in the adapter list, drives both
        // the color and the headline key, so reordering the enum changes both.
        val questionIndex = AccountQuestion.values().indexOf(question)

        // Card colors cycle through the available color resources per question
        with(holder.itemView) {
            // Views are looked up by id because the simple and birthday layouts are different
            // binding classes. Both layouts must contain views with the ids card and question.
            findViewById<MaterialCardView>(R.id.card).setCardBackgroundColor(context.getColor(cardColorResources[questionIndex % cardColorResources.size]))
            // Headline keys are one-based: the question at enum index 2 reads
            // account.questions.question3Headline.
            findViewById<TextView>(R.id.question).text = translations["account.questions.question${questionIndex + 1}Headline"]
        }
    }

    // "A" and "B" are the fixed answer codes that go both to customerDataStorage and to tracking.
    // Any other stored value counts as unanswered.
    private fun bindSimpleQuestion(holder: ViewHolder.SimpleAccountQuestion, question: AccountQuestion, answerAText: String? = null, answerBText: String? = null, @DrawableRes answerAIcon: Int? = null, @DrawableRes answerBIcon: Int? = null) {
        bindQuestion(holder, question)

        holder.binding.run {
            // The tracking property and the event both use the question's trackingName, with the
            // chosen letter as the value.
            answerButtonA.root.setOnClickListener {
                customerDataStorage.persistAnswer(question, "A")
                eventHandler.tracking.tools.setUserProperty(question.trackingName, "A")
                eventHandler.tracking.tools.event(bundleOf("option" to "A"), question.trackingName)
                eventHandler.dispatchAccountQuestionsAnsweredAction()

                // Restyles both buttons at once, so the choice shows without a rebind.
                setButtonState(answerButtonA, answerAIcon, answerAText, true)
                setButtonState(answerButtonB, answerBIcon, answerBText, false)
            }

            answerButtonB.root.setOnClickListener {
                customerDataStorage.persistAnswer(question, "B")
                eventHandler.tracking.tools.setUserProperty(question.trackingName, "B")
                eventHandler.tracking.tools.event(bundleOf("option" to "B"), question.trackingName)
                eventHandler.dispatchAccountQuestionsAnsweredAction()

                setButtonState(answerButtonA, answerAIcon, answerAText, false)
                setButtonState(answerButtonB, answerBIcon, answerBText, true)
            }

            val answer = customerDataStorage.getAnswer(question)

            // Restores the stored choice. A null or unknown value leaves both buttons neutral.
            when (answer) {
                "A" -> {
                    setButtonState(answerButtonA, answerAIcon, answerAText, true)
                    setButtonState(answerButtonB, answerBIcon, answerBText, false)
                }
                "B" -> {
                    setButtonState(answerButtonA, answerAIcon, answerAText, false)
                    setButtonState(answerButtonB, answerBIcon, answerBText, true)
                }
                else -> {
                    setButtonState(answerButtonA, answerAIcon, answerAText, null)
                    setButtonState(answerButtonB, answerBIcon, answerBText, null)
                }
            }
        }
    }

    companion object {
        private const val SIMPLE_QUESTION = 1
        private const val BIRTHDAY_QUESTION = 2
        private const val DONE = 3

        /**
         * isSelected has three states. true marks the button as selected. false greys the text and
         * icon with the tertiary color. null shows both buttons in the primary color, as
         * unanswered.
         */
        private fun setButtonState(buttonBinding: QuestionAnswerButtonBinding, @DrawableRes answerIcon: Int?, answerText: String?, isSelected: Boolean?) {
            val text = buttonBinding.answerButtonText
            val icon = buttonBinding.answerButtonIcon

            // An icon takes priority over text: when an icon is given the text is cleared, so a
            // button shows one or the other.
            if (answerIcon != null) {
                icon.setImageResource(answerIcon)
                text.text = null
            } else {
                icon.setImageDrawable(null)
                text.text = answerText
            }

            val textAndIconPrimaryColor = buttonBinding.root.context.bindThemeColor(android.R.attr.textColorPrimary)
            val iconDeselectedColor = buttonBinding.root.context.bindThemeColor(android.R.attr.textColorTertiary)

            // A null state maps to not selected, the same as false.
            buttonBinding.root.isSelected = isSelected == true
            text.setTextColor(if (isSelected == false) iconDeselectedColor.value else textAndIconPrimaryColor.value)

            if (isSelected == false) {
                icon.setTint(iconDeselectedColor.value)
            } else {
                // Removes any color filter left on the icon, so a recycled icon shows its own
                // colors again.
                icon.setColorFilter(null)
            }
        }
    }

    // Every layout root is a FrameLayout. The sealed base type lets bindQuestion accept both kinds
    // of question holder.
    sealed class ViewHolder(root: FrameLayout) : RecyclerView.ViewHolder(root) {
        class SimpleAccountQuestion(val binding: SimpleAccountQuestionFragmentBinding) : ViewHolder(binding.root)
        class BirthdayAccountQuestion(val binding: BirthdayAccountQuestionFragmentBinding) : ViewHolder(binding.root)
        class AccountQuestionsDone(val binding: AccountQuestionsDoneFragmentBinding) : ViewHolder(binding.root)
    }

    // Done is a single object, so the closing card compares equal across list updates.
    sealed class Item {
        data class AccountQuestionItem(val question: AccountQuestion) : Item()
        object Done : Item()
    }
}
