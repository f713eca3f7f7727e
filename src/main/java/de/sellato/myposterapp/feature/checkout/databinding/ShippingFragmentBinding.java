/*
 * Gives the shipping screen typed access to its views: the app bar include, a background view, the
 * country picker input, the delivery text fields, a progress indicator and a SellatoRecyclerView.
 * inflate inflates R.layout.shipping_fragment and hands the root to bind. bind resolves each
 * required view by ID, in the order the fields are declared, and either returns a fully populated
 * instance or throws, naming the first missing ID. The instance keeps its references unchanged
 * afterwards.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.databinding.AppBarLayoutBinding;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ShippingFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root it receives to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Wraps the included app bar, so its children are reached through AppBarLayoutBinding rather
     * than through this class.
     */
    @NonNull
    public final AppBarLayoutBinding appBarLayout;

    /**
     * Typed as plain View, so any view class under this ID satisfies the lookup.
     */
    @NonNull
    public final View background;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AutoCompleteTextView countryAutoComplete;

    @NonNull
    public final TextInputLayout countryInput;

    @NonNull
    public final TextView deliveryCountry;

    @NonNull
    public final TextView deliveryInfo;

    @NonNull
    public final TextView deliveryType;

    @NonNull
    public final TextView expressShippingInfo;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final SellatoRecyclerView recyclerView;

    /**
     * Private; only bind calls it, and only after every reference has been found non-null.
     */
    private ShippingFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayoutBinding appBarLayout, @NonNull View background,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull AutoCompleteTextView countryAutoComplete,
            @NonNull TextInputLayout countryInput, @NonNull TextView deliveryCountry,
            @NonNull TextView deliveryInfo, @NonNull TextView deliveryType,
            @NonNull TextView expressShippingInfo,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull SellatoRecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.background = background;
        this.constraintLayout = constraintLayout;
        this.countryAutoComplete = countryAutoComplete;
        this.countryInput = countryInput;
        this.deliveryCountry = deliveryCountry;
        this.deliveryInfo = deliveryInfo;
        this.deliveryType = deliveryType;
        this.expressShippingInfo = expressShippingInfo;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent layout params and stays detached.
     */
    @NonNull
    public static ShippingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShippingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind needs; with true the
        // inflater would return parent instead.
        View root = inflater.inflate(R.layout.shipping_fragment, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the required IDs from appBarLayout to recyclerView. For example, if every view up to
     * countryInput exists but deliveryCountry does not, the break leaves id at
     * R.id.deliveryCountry, and the exception message carries that ID's resource name.
     */
    @NonNull
    public static ShippingFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // Binding the include right away means an exception from AppBarLayoutBinding.bind
            // propagates before background and the other views are checked.
            AppBarLayoutBinding binding_appBarLayout = AppBarLayoutBinding.bind(appBarLayout);

            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.countryAutoComplete;
            AutoCompleteTextView countryAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (countryAutoComplete == null) {
                break missingId;
            }

            id = R.id.countryInput;
            TextInputLayout countryInput = ViewBindings.findChildViewById(rootView, id);
            if (countryInput == null) {
                break missingId;
            }

            id = R.id.deliveryCountry;
            TextView deliveryCountry = ViewBindings.findChildViewById(rootView, id);
            if (deliveryCountry == null) {
                break missingId;
            }

            id = R.id.deliveryInfo;
            TextView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
            if (deliveryInfo == null) {
                break missingId;
            }

            id = R.id.deliveryType;
            TextView deliveryType = ViewBindings.findChildViewById(rootView, id);
            if (deliveryType == null) {
                break missingId;
            }

            id = R.id.expressShippingInfo;
            TextView expressShippingInfo = ViewBindings.findChildViewById(rootView, id);
            if (expressShippingInfo == null) {
                break missingId;
            }

            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException after
            // all lookups have passed.
            return new ShippingFragmentBinding((CoordinatorLayout) rootView, binding_appBarLayout, background, constraintLayout, countryAutoComplete, countryInput, deliveryCountry, deliveryInfo, deliveryType, expressShippingInfo, progressBar, recyclerView);
        }
        // Reached only through a break; id still holds the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
