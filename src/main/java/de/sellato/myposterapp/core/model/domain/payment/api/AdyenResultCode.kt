/*
 * Maps each serialized result code string to an enum constant and fixes, per constant, whether it
 * counts as success, failure or redirect.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdyenResultCode {
  /**
   * The SerialName must match the incoming string exactly, so "Authorised" decodes to AUTHORISED
   * and thus to SUCCESS.
   */
  @SerialName("Authorised")
  AUTHORISED {
    override val action = AdyenResultCodeAction.SUCCESS
  },
  @SerialName("Pending")
  PENDING {
    override val action = AdyenResultCodeAction.SUCCESS
  },
  @SerialName("Received")
  RECEIVED {
    override val action = AdyenResultCodeAction.SUCCESS
  },
  @SerialName("AuthenticationNotRequired")
  AUTHENTICATION_NOT_REQUIRED {
    override val action = AdyenResultCodeAction.SUCCESS
  },

  /**
   * Error, Refused and Cancelled all resolve to FAILURE.
   */
  @SerialName("Error")
  ERROR {
    override val action = AdyenResultCodeAction.FAILURE
  },
  @SerialName("Refused")
  REFUSED {
    override val action = AdyenResultCodeAction.FAILURE
  },
  @SerialName("Cancelled")
  CANCELLED {
    override val action = AdyenResultCodeAction.FAILURE
  },

  @SerialName("AuthenticationFinished")
  AUTHENTICATION_FINISHED {
    override val action = AdyenResultCodeAction.REDIRECT
  },
  @SerialName("ChallengeShopper")
  CHALLENGE_SHOPPER {
    override val action = AdyenResultCodeAction.REDIRECT
  },
  @SerialName("IdentifyShopper")
  IDENTIFY_SHOPPER {
    override val action = AdyenResultCodeAction.REDIRECT
  },
  @SerialName("RedirectShopper")
  REDIRECT_SHOPPER {
    override val action = AdyenResultCodeAction.REDIRECT
  };

  /**
   * Abstract, so every constant must supply its own action; a new constant without one does not
   * compile.
   */
  abstract val action: AdyenResultCodeAction
}
