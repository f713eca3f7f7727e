// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served by the
// registry): the callbacks a display component reports impressions, clicks and dismissals to.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action

interface FirebaseInAppMessagingDisplayCallbacks {
    fun impressionDetected()

    fun messageDismissed(dismissType: InAppMessagingDismissType)

    fun messageClicked(action: Action)

    enum class InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }
}
