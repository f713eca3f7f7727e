/*
 * Account question card that asks for the customer's birthday. The displayed date comes from the
 * stored BIRTHDAY answer, parsed with the app date format. It is shown in the default medium date
 * style, or as the translated birthday label when no answer exists. The edit button opens a
 * spinner date picker capped at the current time. A picked date is saved as the answer and on the
 * stored customer, redisplayed, and reported to the event handler. Account store updates also
 * rewrite the text.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.type.domain.account.AccountQuestion
import de.sellato.myposterapp.feature.account.R
import de.sellato.myposterapp.feature.account.customerdata.SpinnerDatePickerDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BirthdayAccountQuestionFragment : AccountQuestionFragment() {
    /**
     * Locale taken from the initial data and passed to the date picker, read once on first use.
     */
    private val locale: Locale by lazy { appModule.dataModule.initialDataManager.initialData.locale }

    private val args: BirthdayAccountQuestionArgs by lazy {
        arguments!!.getParcelable<BirthdayAccountQuestionArgs>(BirthdayAccountQuestionArgs::class.java.canonicalName)!!
    }

    /**
     * Works only while the parent fragment is an AccountFragment; otherwise the cast throws.
     */
    private val module: AccountModule get() = (requireParentFragment() as AccountFragment).module
    private val eventHandler: AccountEventHandler get() = module.accountEventHandler
    private val customerDataStorage: CustomerDataStorage get() = appModule.storageModule.customerDataStorage

    private val dateFormat: SimpleDateFormat get() = appModule.utilModule.dateFormat
    /**
     * Re-resolved from the args' color resource on every read.
     */
    override val backgroundColor: Int get() = ContextCompat.getColor(requireContext(), args.backgroundColorRes)
    override val text: String get() = appModule.domainModule.translations["account.questions.question2Headline"]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_birthday_account_question, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shows the stored answer at once, before any store state arrives.
        setBirthdayText(birthDate)
        view!!.findViewById<ImageButton>(R.id.editButton).setOnClickListener {
            val title = translations["account.customerData.birthday"]
            val date = birthDate
            // The picker's maximum is this moment, so future dates cannot be chosen.
            val maxDate = Date()
            val positiveText = translations["common.ok"]
            val negativeText = translations["common.cancel"]
            SpinnerDatePickerDialog(
                context = requireContext(),
                title = title,
                locale = locale,
                date = date,
                maxDate = maxDate,
                positiveText = positiveText,
                negativeText = negativeText,
                onDateSet = this::birthdayChanged
            ).show()
        }
        // Store updates display the customer's birthday, not the stored answer, so the text
        // follows whichever source changed last.
        module.accountStore.subscribe(this) { state -> setBirthdayText(state.customer.birthday) }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored answer on each resume, replacing whatever the store subscription
        // last displayed.
        setBirthdayText(birthDate)
    }

    private fun birthdayChanged(date: Date) {
        // The answer is written before setBirthdayText re-reads it, so the new date appears. When
        // no customer is stored, null is passed to persistCustomer.
        customerDataStorage.persistAnswer(AccountQuestion.BIRTHDAY, dateFormat.format(date))
        val customer = customerDataStorage.customer
        customerDataStorage.persistCustomer(customer?.copy(birthday = date))
        setBirthdayText(birthDate)

        eventHandler.birthdayQuestionAnswered(date)
    }

    private val birthDate: Date?
        get() {
            val answer = customerDataStorage.getAnswer(AccountQuestion.BIRTHDAY)
            // The answer string was written with the same dateFormat in birthdayChanged.
            // SimpleDateFormat.parse throws ParseException if the string does not match that
            // pattern.
            return if (answer != null) dateFormat.parse(answer)
            else null
        }

    private fun setBirthdayText(birthDate: Date?) {
        view!!.findViewById<TextView>(R.id.birthdayTextView).text = if (birthDate == null) {
            translations["account.customerData.birthday"]
        } else {
            getBirthDateString(birthDate)
        }
    }

    private fun getBirthDateString(birthDate: Date): String {
        // Uses the default locale's medium style; in an English default locale, for example, a
        // date can read as Jan 5, 1990.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(birthDate)
    }
}
