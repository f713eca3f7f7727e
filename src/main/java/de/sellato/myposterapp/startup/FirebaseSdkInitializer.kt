/*
 * Initializes the Firebase SDK with the given context through AndroidX App Startup, with no other
 * initializers required beforehand.
 */
package de.sellato.myposterapp.startup

import android.content.Context

import androidx.startup.Initializer

import com.google.firebase.FirebaseApp

class FirebaseSdkInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        FirebaseApp.initializeApp(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
