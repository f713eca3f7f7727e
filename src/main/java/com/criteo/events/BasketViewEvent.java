/*
 * Basket-view event holding a currency and its own list of basket products.
 */
package com.criteo.events;

import com.criteo.events.product.BasketProduct;

import java.util.ArrayList;
import java.util.Currency;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BasketViewEvent extends Event {
    public final AtomicReference<Currency> currency = new AtomicReference<>() ;
    public CopyOnWriteArrayList<BasketProduct> basketProductList = new CopyOnWriteArrayList <>();

    /**
     * Each BasketProduct is rebuilt from its product id, price and quantity, so the list holds new
     * objects rather than the caller's; a null basketList throws NullPointerException here.
     */
    public BasketViewEvent(ArrayList<BasketProduct> basketList){
        super();
        CopyOnWriteArrayList<BasketProduct> basketProducts = new CopyOnWriteArrayList<>();
        for (BasketProduct basketProduct: basketList) {
            basketProducts.add(new BasketProduct(basketProduct.product.productId,basketProduct.product.price,basketProduct.quantity));
        }
        this.basketProductList = basketProducts ;
    }
}
