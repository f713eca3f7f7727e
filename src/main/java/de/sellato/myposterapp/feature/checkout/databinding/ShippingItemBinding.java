package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps views the caller has already found. It has no inflate or bind, so nothing here checks the
 * ids or that the views belong to one layout.
 */
public final class ShippingItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView deliveryDate;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    /**
     * The arguments are stored without any check, and getRoot returns whatever root is passed in.
     */
    public ShippingItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deliveryDate,
            @NonNull TextView description, @NonNull TextView name, @NonNull TextView price) {
        this.rootView = rootView;
        this.deliveryDate = deliveryDate;
        this.description = description;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
