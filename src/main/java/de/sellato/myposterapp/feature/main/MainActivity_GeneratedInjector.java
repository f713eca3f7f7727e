/*
 * Called by Hilt_MainActivity.inject() to fill a MainActivity's fields.
 */
package de.sellato.myposterapp.feature.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
