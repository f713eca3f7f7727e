/*
 * Declares the single method that injects a CooperationDetailFragment's fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation;

public interface CooperationDetailFragment_GeneratedInjector {
    void injectCooperationDetailFragment(CooperationDetailFragment cooperationDetailFragment);
}
