/*
 * Declares the single method that injects a MaterialDetailFragment's fields.
 */
package de.sellato.myposterapp.feature.productinfo.detail.material;

public interface MaterialDetailFragment_GeneratedInjector {
    void injectMaterialDetailFragment(MaterialDetailFragment materialDetailFragment);
}
