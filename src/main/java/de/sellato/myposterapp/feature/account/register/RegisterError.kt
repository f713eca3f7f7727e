/*
 * Kinds of registration failure. The submit handler checks NO_CONNECTION before starting another
 * reconnect wait.
 */
package de.sellato.myposterapp.feature.account.register

public enum class RegisterError {
  INCOMPLETE,
  INVALID,
  NO_CONNECTION,
  SERVER_ERROR,
}
