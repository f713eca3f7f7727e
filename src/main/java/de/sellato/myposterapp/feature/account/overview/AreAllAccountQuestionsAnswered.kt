/*
 * Reports whether every AccountQuestion has a stored answer. It walks the enum values in order and
 * returns false at the first unanswered one.
 */
package de.sellato.myposterapp.feature.account.overview

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.model.domain.account.AccountQuestion
import de.sellato.myposterapp.core.model.domain.account.Customer

fun areAllAccountQuestionsAnswered(customerDataStorage: CustomerDataStorage, customer: Customer): Boolean {
    for (question in AccountQuestion.values()) {
        val answer = customerDataStorage.getAnswer(question)
        // The birthday question also counts as answered when the customer already has a birthday
        if (
            answer == null &&
                !(question == AccountQuestion.BIRTHDAY && customer.birthday != null)
        ) {
            // Example: with no stored BIRTHDAY answer and customer.birthday null, the function
            // returns false here.
            return false
        }
    }

    return true
}
