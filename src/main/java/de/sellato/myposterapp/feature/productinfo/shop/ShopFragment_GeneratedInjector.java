/*
 * Declares the single method a component implements to inject a ShopFragment.
 */
package de.sellato.myposterapp.feature.productinfo.shop;

public interface ShopFragment_GeneratedInjector {
    void injectShopFragment(ShopFragment shopFragment);
}
