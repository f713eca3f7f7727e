package androidx.work.impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// The app's access to Remote Config, which its callers import from this package.
fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

@get:JvmName("remoteConfig")
val remoteConfig: FirebaseRemoteConfig
    get() = getRemoteConfig()
