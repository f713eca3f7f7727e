/*
 * Declares the single method through which a CardConfiguratorFragment receives its dependencies.
 */
package de.sellato.myposterapp.feature.card.configurator;

public interface CardConfiguratorFragment_GeneratedInjector {
  void injectCardConfiguratorFragment(CardConfiguratorFragment cardConfiguratorFragment);
}
