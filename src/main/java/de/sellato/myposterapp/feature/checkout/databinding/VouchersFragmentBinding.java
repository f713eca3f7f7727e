/*
 * Holds the views of the voucher screen: a text field with its input layout, a submit floating
 * action button, a progress indicator, a container for redeemed vouchers, and the enclosing scroll
 * and constraint layouts. inflate loads R.layout.vouchers_fragment and delegates to bind. bind
 * finds each required view by ID in declaration order and throws on the first one missing, so a
 * returned instance has all seven views set. The root is kept private and exposed through getRoot.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;

public final class VouchersFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied root to CoordinatorLayout before it is stored
     * here.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * The edit field and its surrounding inputLayout are separate references, each looked up under
     * its own ID.
     */
    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final LinearLayout redeemedVouchersContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FloatingActionButton submitButton;

    /**
     * Private; reached only from bind once every lookup has returned a non-null view.
     */
    private VouchersFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextInputEditText editText,
            @NonNull TextInputLayout inputLayout,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull LinearLayout redeemedVouchersContainer, @NonNull ScrollView scrollView,
            @NonNull FloatingActionButton submitButton) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.redeemedVouchersContainer = redeemedVouchersContainer;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root gets no parent layout params and is left detached.
     */
    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VouchersFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view the layout root for bind; with true the
        // inflater would hand back parent.
        View root = inflater.inflate(R.layout.vouchers_fragment, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks constraintLayout through submitButton in order and stops at the first miss. For
     * instance, if progressBar is absent, the break leaves id at R.id.progressBar, and
     * redeemedVouchersContainer and the later views are never looked up.
     */
    @NonNull
    public static VouchersFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.redeemedVouchersContainer;
            LinearLayout redeemedVouchersContainer = ViewBindings.findChildViewById(rootView, id);
            if (redeemedVouchersContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            FloatingActionButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast requires a CoordinatorLayout root; any other root type throws
            // ClassCastException here.
            return new VouchersFragmentBinding((CoordinatorLayout) rootView, constraintLayout, editText, inputLayout, progressBar, redeemedVouchersContainer, scrollView, submitButton);
        }
        // Reached only through a break; the resource name of the failed ID makes the
        // NullPointerException message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
