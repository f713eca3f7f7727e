/*
 * Names screens for Datadog RUM view tracking from navigation destinations. Every destination is
 * accepted. Fragment and dialog destinations are named by their short class name, and any other
 * kind by its own class.
 */
package de.sellato.myposterapp.core.util.logging

import androidx.navigation.NavDestination
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

import com.datadog.android.rum.tracking.ComponentPredicate

class SellatoNavigationViewTrackingComponentPredicate : ComponentPredicate<NavDestination> {
  /**
   * Returning true means no destination is filtered out of view tracking.
   */
  override fun accept(component: NavDestination): Boolean = true

  override fun getViewName(component: NavDestination): String? {
    return when (component) {
      is FragmentNavigator.Destination -> {
        val destinationName = component.className
        // Keeps the text after the last dot, so "a.b.HomeFragment" becomes "HomeFragment"; a name
        // with no dot is returned whole because it is also the fallback.
        destinationName.substringAfterLast(".", destinationName)
      }
      is DialogFragmentNavigator.Destination -> {
        val destinationName = component.className
        destinationName.substringAfterLast(".", destinationName)
      }
      else -> {
        // canonicalName is null for local or anonymous classes, so simpleName is used then.
        component::class.java.canonicalName ?: component::class.java.simpleName
      }
    }
  }
}
