/*
 * Declares the one method through which a PhotobookConfiguratorFragment gets its members injected.
 */
package de.sellato.myposterapp.feature.photobook.configurator;

public interface PhotobookConfiguratorFragment_GeneratedInjector {
  void injectPhotobookConfiguratorFragment(
      PhotobookConfiguratorFragment photobookConfiguratorFragment);
}
