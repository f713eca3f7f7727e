/*
 * Input fields of the account forms that validation can flag as incomplete.
 */
package de.sellato.myposterapp.feature.account.register

public enum class AccountInputField {
  FIRST_NAME,
  LAST_NAME,
  EMAIL,
  PASSWORD,
  NEW_PASSWORD,
}
