/*
 * Initializes the Facebook SDK with the app context at startup; its empty dependency list means no
 * other initializer has to run first.
 */
package de.sellato.myposterapp.startup

import android.content.Context
import androidx.startup.Initializer
import com.facebook.FacebookSdk

class FacebookSdkInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        FacebookSdk.sdkInitialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
