// Stand-in for Firebase Remote Config KTX (com.google.firebase:firebase-config-ktx, not served by the
// registry): the ktx Firebase.remoteConfig accessor, giving the single in-app FirebaseRemoteConfig.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
