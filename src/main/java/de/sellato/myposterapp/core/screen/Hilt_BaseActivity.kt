/*
 * Injects the activity's dependencies once its context becomes available and routes default
 * view-model creation through Hilt's activity factory. The listener registered in init calls
 * inject(), which reaches generatedComponent() and thereby componentManager(), so the component
 * manager is created on first use. onCreate takes the manager's saved-state handle holder and
 * gives it the default view-model creation extras when it is invalid. onDestroy clears that
 * holder.
 */
package de.sellato.myposterapp.core.screen

import android.content.Context
import android.os.Bundle

import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Volatile so that the unlocked null check in componentManager() sees a manager already
     * published by another thread.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(object : OnContextAvailableListener {
            override fun onContextAvailable(context: Context) {
                inject()
            }
        })
    }

    /**
     * Uses double-checked locking: the second null check inside the lock stops two threads that
     * both passed the first check from each creating a manager.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {

                if (componentManager == null) {

                    componentManager = ActivityComponentManager(this)
                }
            }
        }

        return componentManager!!
    }

    final override fun generatedComponent(): Any {
        return componentManager()
            .generatedComponent()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The injected flag turns repeated calls into no-ops, so members are injected only once. The
     * cast requires the concrete activity to be a BaseActivity.
     */
    open fun inject() {

        if (!injected) {

            injected = true

            val generatedInjector = generatedComponent() as BaseActivity_GeneratedInjector

            generatedInjector.injectBaseActivity(this as BaseActivity)
        }

    }

    @JvmField
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // When the application is not a GeneratedComponentManager, savedStateHandleHolder stays
        // null, and the safe call in onDestroy then does nothing.
        if (application is GeneratedComponentManager<*>) {

            val holder = componentManager().savedStateHandleHolder

            savedStateHandleHolder = holder

            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}
