/*
 * Declares the single method a component implements to inject a GooglePermissionFragment's
 * dependencies.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

public interface GooglePermissionFragment_GeneratedInjector {
  void injectGooglePermissionFragment(GooglePermissionFragment fragment);
}
