// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served by the
// registry). No campaign server here, so no message ever arrives: the display component is kept but
// never called.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

class FirebaseInAppMessaging private constructor() {

    private var displayComponent: FirebaseInAppMessagingDisplay? = null
    private var messagesSuppressed = false

    fun setMessageDisplayComponent(messageDisplay: FirebaseInAppMessagingDisplay?) {
        displayComponent = messageDisplay
    }

    fun setMessagesSuppressed(areMessagesSuppressed: Boolean) {
        messagesSuppressed = areMessagesSuppressed
    }

    /** Test hook: a campaign's message arrives; it goes to the display component unless messages are suppressed. */
    fun receive(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        if (!messagesSuppressed) displayComponent?.displayMessage(message, callbacks)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = sharedInstance
    }
}
