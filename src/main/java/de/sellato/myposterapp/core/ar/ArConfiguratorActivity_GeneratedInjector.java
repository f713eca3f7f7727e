package de.sellato.myposterapp.core.ar;

/**
 * The activity's component must implement this so that Hilt_ArConfiguratorActivity can cast it.
 */
public interface ArConfiguratorActivity_GeneratedInjector {
  void injectArConfiguratorActivity(ArConfiguratorActivity arConfiguratorActivity);
}
