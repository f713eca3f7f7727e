/*
 * Declares the single method a component implements to inject a LocalStoragePermissionFragment's
 * dependencies.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

public interface LocalStoragePermissionFragment_GeneratedInjector {
  void injectLocalStoragePermissionFragment(LocalStoragePermissionFragment fragment);
}
