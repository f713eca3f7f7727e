/*
 * Transaction confirmation event holding an id, a currency, a new-customer flag and its own list
 * of basket products.
 */
package com.criteo.events;

import com.criteo.events.product.BasketProduct;

import java.util.ArrayList;
import java.util.Currency;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class TransactionConfirmationEvent extends Event {
    public final AtomicReference<String> transactionId = new AtomicReference<>();
    public final AtomicReference<Currency> currency = new AtomicReference<>();
    /**
     * Package-private and false until set elsewhere.
     */
    final AtomicBoolean isNewCustomer = new AtomicBoolean();
    public CopyOnWriteArrayList<BasketProduct> basketProductList = new CopyOnWriteArrayList <>();

    public TransactionConfirmationEvent(String transactionId,ArrayList<BasketProduct> basketList){
        super();
        // A null id is only logged; construction goes on and stores null.
        if(transactionId == null){
            CRTOLog.e("Argument " + "transactionId" + " must not be null");
        }
        this.transactionId.set(transactionId);
        CopyOnWriteArrayList<BasketProduct> basketProducts = new CopyOnWriteArrayList<>();
        // Each BasketProduct is rebuilt from its product id, price and quantity, so later changes
        // to the caller's list do not reach this event; a null basketList throws
        // NullPointerException here.
        for (BasketProduct basketProduct: basketList) {
            basketProducts.add(new BasketProduct(basketProduct.product.productId,basketProduct.product.price,basketProduct.quantity));
        }
        this.basketProductList = basketProducts ;
    }
}
