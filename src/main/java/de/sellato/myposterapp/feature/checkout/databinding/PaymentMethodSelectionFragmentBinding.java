/*
 * Holds typed references to the views of the payment method selection layout, so callers can reach
 * each payment button, the app bar, the container and the scroll view without repeated lookups. A
 * caller gets an instance either from inflate, which inflates
 * R.layout.payment_method_selection_fragment and passes the result on, or from bind, which takes a
 * root that is already inflated. bind looks up each required view by ID in a fixed order and fails
 * on the first one it cannot find, so a returned instance has every field set. All fields are
 * final and are assigned once in the private constructor.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot; apart from that,
 * the public final fields are the only way in.
 */
public final class PaymentMethodSelectionFragmentBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; bind casts the root it receives to LinearLayout before
     * storing it here.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton adyenBancontactButton;

    @NonNull
    public final MaterialButton adyenCreditCardButton;

    @NonNull
    public final MaterialButton adyenGooglePayButton;

    @NonNull
    public final MaterialButton adyenIdealButton;

    @NonNull
    public final MaterialButton adyenKlarnaBonificoButton;

    @NonNull
    public final MaterialButton adyenKlarnaButton;

    @NonNull
    public final MaterialButton adyenPostepayButton;

    @NonNull
    public final MaterialButton adyenRatepayButton;

    @NonNull
    public final MaterialButton adyenSofortButton;

    @NonNull
    public final MaterialButton adyenTransferenciaButton;

    @NonNull
    public final MaterialButton adyenTwintButton;

    /**
     * A nested binding rather than a plain view: bind wraps the view found under R.id.appBarLayout
     * with CheckoutIndicatorAppBarLayoutBinding.bind, so the included layout's own children are
     * reached through this field.
     */
    @NonNull
    public final CheckoutIndicatorAppBarLayoutBinding appBarLayout;

    @NonNull
    public final FrameLayout checkoutContainer;

    @NonNull
    public final MaterialButton klarnaCreditCardButton;

    @NonNull
    public final MaterialButton klarnaDebitButton;

    @NonNull
    public final MaterialButton klarnaInvoiceButton;

    @NonNull
    public final MaterialButton klarnaSofortButton;

    @NonNull
    public final MaterialButton payPalButton;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Private, so bind is the only way to create an instance; it stores the arguments as given and
     * checks nothing, relying on bind having already rejected any missing view.
     */
    private PaymentMethodSelectionFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton adyenBancontactButton,
            @NonNull MaterialButton adyenCreditCardButton,
            @NonNull MaterialButton adyenGooglePayButton,
            @NonNull MaterialButton adyenIdealButton,
            @NonNull MaterialButton adyenKlarnaBonificoButton,
            @NonNull MaterialButton adyenKlarnaButton,
            @NonNull MaterialButton adyenPostepayButton,
            @NonNull MaterialButton adyenRatepayButton,
            @NonNull MaterialButton adyenSofortButton,
            @NonNull MaterialButton adyenTransferenciaButton,
            @NonNull MaterialButton adyenTwintButton,
            @NonNull CheckoutIndicatorAppBarLayoutBinding appBarLayout,
            @NonNull FrameLayout checkoutContainer, @NonNull MaterialButton klarnaCreditCardButton,
            @NonNull MaterialButton klarnaDebitButton, @NonNull MaterialButton klarnaInvoiceButton,
            @NonNull MaterialButton klarnaSofortButton, @NonNull MaterialButton payPalButton,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.adyenBancontactButton = adyenBancontactButton;
        this.adyenCreditCardButton = adyenCreditCardButton;
        this.adyenGooglePayButton = adyenGooglePayButton;
        this.adyenIdealButton = adyenIdealButton;
        this.adyenKlarnaBonificoButton = adyenKlarnaBonificoButton;
        this.adyenKlarnaButton = adyenKlarnaButton;
        this.adyenPostepayButton = adyenPostepayButton;
        this.adyenRatepayButton = adyenRatepayButton;
        this.adyenSofortButton = adyenSofortButton;
        this.adyenTransferenciaButton = adyenTransferenciaButton;
        this.adyenTwintButton = adyenTwintButton;
        this.appBarLayout = appBarLayout;
        this.checkoutContainer = checkoutContainer;
        this.klarnaCreditCardButton = klarnaCreditCardButton;
        this.klarnaDebitButton = klarnaDebitButton;
        this.klarnaInvoiceButton = klarnaInvoiceButton;
        this.klarnaSofortButton = klarnaSofortButton;
        this.payPalButton = payPalButton;
        this.scrollView = scrollView;
    }

    /**
     * Returns the same root view that was passed to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the inflated root gets no layout params from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static PaymentMethodSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step; any missing required view shows up here as the
     * NullPointerException thrown by bind.
     */
    @NonNull
    public static PaymentMethodSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. With true
        // the inflater would return parent instead of the layout root, and bind would then search
        // the wrong view; attaching is done separately below.
        View root = inflater.inflate(R.layout.payment_method_selection_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and builds the binding. Lookups run in field
     * order and stop at the first miss. For example, if adyenBancontactButton is found but
     * adyenCreditCardButton is not, id still holds R.id.adyenCreditCardButton when the block is
     * left, and that ID's name goes into the exception.
     */
    @NonNull
    public static PaymentMethodSelectionFragmentBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, after a break, it names the view that was not
        // found.
        int id;
        // Each failed check breaks out of this labelled block to the shared error path below; the
        // block completes only by returning.
        missingId: {
            id = R.id.adyenBancontactButton;
            MaterialButton adyenBancontactButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenBancontactButton == null) {
                break missingId;
            }

            id = R.id.adyenCreditCardButton;
            MaterialButton adyenCreditCardButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenCreditCardButton == null) {
                break missingId;
            }

            id = R.id.adyenGooglePayButton;
            MaterialButton adyenGooglePayButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenGooglePayButton == null) {
                break missingId;
            }

            id = R.id.adyenIdealButton;
            MaterialButton adyenIdealButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenIdealButton == null) {
                break missingId;
            }

            id = R.id.adyenKlarnaBonificoButton;
            MaterialButton adyenKlarnaBonificoButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenKlarnaBonificoButton == null) {
                break missingId;
            }

            id = R.id.adyenKlarnaButton;
            MaterialButton adyenKlarnaButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenKlarnaButton == null) {
                break missingId;
            }

            id = R.id.adyenPostepayButton;
            MaterialButton adyenPostepayButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenPostepayButton == null) {
                break missingId;
            }

            id = R.id.adyenRatepayButton;
            MaterialButton adyenRatepayButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenRatepayButton == null) {
                break missingId;
            }

            id = R.id.adyenSofortButton;
            MaterialButton adyenSofortButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenSofortButton == null) {
                break missingId;
            }

            id = R.id.adyenTransferenciaButton;
            MaterialButton adyenTransferenciaButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenTransferenciaButton == null) {
                break missingId;
            }

            id = R.id.adyenTwintButton;
            MaterialButton adyenTwintButton = ViewBindings.findChildViewById(rootView, id);
            if (adyenTwintButton == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // The nested bind runs as soon as the include is found, so any exception it throws
            // propagates before checkoutContainer and the later views are looked up.
            CheckoutIndicatorAppBarLayoutBinding binding_appBarLayout = CheckoutIndicatorAppBarLayoutBinding.bind(appBarLayout);

            id = R.id.checkoutContainer;
            FrameLayout checkoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkoutContainer == null) {
                break missingId;
            }

            id = R.id.klarnaCreditCardButton;
            MaterialButton klarnaCreditCardButton = ViewBindings.findChildViewById(rootView, id);
            if (klarnaCreditCardButton == null) {
                break missingId;
            }

            id = R.id.klarnaDebitButton;
            MaterialButton klarnaDebitButton = ViewBindings.findChildViewById(rootView, id);
            if (klarnaDebitButton == null) {
                break missingId;
            }

            id = R.id.klarnaInvoiceButton;
            MaterialButton klarnaInvoiceButton = ViewBindings.findChildViewById(rootView, id);
            if (klarnaInvoiceButton == null) {
                break missingId;
            }

            id = R.id.klarnaSofortButton;
            MaterialButton klarnaSofortButton = ViewBindings.findChildViewById(rootView, id);
            if (klarnaSofortButton == null) {
                break missingId;
            }

            id = R.id.payPalButton;
            MaterialButton payPalButton = ViewBindings.findChildViewById(rootView, id);
            if (payPalButton == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; a root of another type throws
            // ClassCastException here even though every lookup succeeded.
            return new PaymentMethodSelectionFragmentBinding((LinearLayout) rootView, adyenBancontactButton, adyenCreditCardButton, adyenGooglePayButton, adyenIdealButton, adyenKlarnaBonificoButton, adyenKlarnaButton, adyenPostepayButton, adyenRatepayButton, adyenSofortButton, adyenTransferenciaButton, adyenTwintButton, binding_appBarLayout, checkoutContainer, klarnaCreditCardButton, klarnaDebitButton, klarnaInvoiceButton, klarnaSofortButton, payPalButton, scrollView);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its full
        // resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
