/*
 * Lists the onboarding permission steps; each constant's toString returns its name with a
 * lowercase first letter.
 */
package de.sellato.myposterapp.core.model.domain

enum class OnboardingType {
    StoragePermission {
        override fun toString() = "storagePermission"
    },
    TrackingPermission {
        override fun toString() = "trackingPermission"
    },
    NotificationPermission {
        override fun toString() = "notificationPermission"
    },
}
