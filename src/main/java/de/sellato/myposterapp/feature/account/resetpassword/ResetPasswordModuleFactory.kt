/*
 * Assisted factory that creates a ResetPasswordModule for a given fragment.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import dagger.assisted.AssistedFactory

@AssistedFactory
interface ResetPasswordModuleFactory {
  fun create(fragment: ResetPasswordFragment): ResetPasswordModule
}
