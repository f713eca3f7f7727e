/*
 * Entry point a component implements to fill a TrackingSettingsFragment's fields.
 */
package de.sellato.myposterapp.feature.more;

public interface TrackingSettingsFragment_GeneratedInjector {
  void injectTrackingSettingsFragment(TrackingSettingsFragment trackingSettingsFragment);
}
