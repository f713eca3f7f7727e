/*
 * Declares the single method Hilt_TimeCountdownView calls to inject a TimeCountdownView.
 */
package de.sellato.myposterapp.core.ui.view;

public interface TimeCountdownView_GeneratedInjector {
  void injectTimeCountdownView(TimeCountdownView timeCountdownView);
}
