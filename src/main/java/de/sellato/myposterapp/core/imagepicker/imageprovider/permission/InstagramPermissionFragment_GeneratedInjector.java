/*
 * Declares the one call that fills InstagramPermissionFragment's injected fields from a component.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission;

public interface InstagramPermissionFragment_GeneratedInjector {
  void injectInstagramPermissionFragment(InstagramPermissionFragment instagramPermissionFragment);
}
