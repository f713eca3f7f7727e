/*
 * Reads and sets two onboarding flags, started and completed, which are only ever set.
 */
package de.sellato.myposterapp.core.data.settings

interface OnboardingSettings {
    suspend fun isOnboardingCompleted(): Boolean
    suspend fun isOnboardingStarted(): Boolean
    suspend fun setOnboardingCompleted()
    suspend fun setOnboardingStarted()
}
