/*
 * Declares the single method a component implements to inject PhotowallArConfiguratorActivity;
 * Hilt_PhotowallArConfiguratorActivity casts to it.
 */
package de.sellato.myposterapp.feature.photowall.ar;

public interface PhotowallArConfiguratorActivity_GeneratedInjector {
  void injectPhotowallArConfiguratorActivity(PhotowallArConfiguratorActivity photowallArConfiguratorActivity);
}
