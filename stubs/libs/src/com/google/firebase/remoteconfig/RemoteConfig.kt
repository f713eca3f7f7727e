// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry):
// the Firebase.remoteConfig accessor, giving the single in-app FirebaseRemoteConfig.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
