// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served by the
// registry): the interface of a component that shows messages (none arrive here).
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, cb: FirebaseInAppMessagingDisplayCallbacks)
}
