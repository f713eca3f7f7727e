package de.sellato.myposterapp.core.ar;

/**
 * The fragment's component must implement this for ArConfiguratorInfoFragment to receive its
 * members.
 */
public interface ArConfiguratorInfoFragment_GeneratedInjector {
  void injectArConfiguratorInfoFragment(ArConfiguratorInfoFragment arConfiguratorInfoFragment);
}
