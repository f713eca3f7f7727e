/*
 * Declares the single method a component implements to inject this dialog.
 */
package de.sellato.myposterapp.feature.productinfo.samplecardsinfo;

public interface SampleCardsInfoDialog_GeneratedInjector {
    void injectSampleCardsInfoDialog(SampleCardsInfoDialog sampleCardsInfoDialog);
}
