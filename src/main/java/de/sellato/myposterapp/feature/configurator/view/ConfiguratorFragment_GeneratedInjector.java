/*
 * Declares one method that takes a ConfiguratorFragment, the hook for injecting it.
 */
package de.sellato.myposterapp.feature.configurator.view;

public interface ConfiguratorFragment_GeneratedInjector {
  void injectConfiguratorFragment(ConfiguratorFragment configuratorFragment);
}
