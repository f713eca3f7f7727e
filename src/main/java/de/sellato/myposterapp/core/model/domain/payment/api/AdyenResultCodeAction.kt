/*
 * Three outcome categories that AdyenResultCode assigns to each result code.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

enum class AdyenResultCodeAction {
  SUCCESS,
  FAILURE,
  REDIRECT
}
