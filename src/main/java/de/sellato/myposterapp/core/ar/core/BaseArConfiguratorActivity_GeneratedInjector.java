/*
 * Declares the one method a component uses to inject a BaseArConfiguratorActivity.
 */
package de.sellato.myposterapp.core.ar.core;

public interface BaseArConfiguratorActivity_GeneratedInjector {
  void injectBaseArConfiguratorActivity(BaseArConfiguratorActivity baseArConfiguratorActivity);
}
