/*
 * Wraps a checkout fragment and its SDK session for a host activity. The constructor attaches a
 * headless fragment, or reuses one already there, and takes that fragment's SDK instance. destroy
 * then tears both down once.
 */
package com.selviren.checkout;

import sdk.checkout.core.CheckoutFragment;
import sdk.checkout.core.session.SdkInstance;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.security.InvalidParameterException;

public final class KlarnaCheckout {
    public final SdkInstance sdk;
    public final CheckoutFragment checkoutFragment;
    public boolean destroyed;

    public KlarnaCheckout(FragmentActivity activity) throws InvalidParameterException {
        // The tag comes from this object's hash code, so a fragment is reused only if one with
        // exactly that tag is already in the activity's framework fragment manager.
        Fragment existingFragment = activity.getFragmentManager().findFragmentByTag("KlarnaCheckout_" + hashCode());
        if(existingFragment != null) {
            checkoutFragment = (CheckoutFragment) existingFragment;
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("url", "com.example.app://klarna");

            checkoutFragment = new CheckoutFragment(activity);
            checkoutFragment.setArguments(arguments);
            // The fragment is added without a container view. commitAllowingStateLoss lets this
            // run even after the activity has saved its state, though the add may then be lost on
            // restore.
            activity.getFragmentManager().beginTransaction().add(checkoutFragment, "KlarnaCheckout_" + hashCode()).commitAllowingStateLoss();
        }
        sdk = checkoutFragment.sdkInstance;
    }

    public final void destroy() {
        CheckoutFragment fragment;
        // The flag makes repeated calls no-ops. It is set even when the fragment has no activity
        // and so nothing is removed.
        if(!destroyed) {
            sdk.destroy();
            fragment = checkoutFragment;
            Activity activity = fragment.getActivity();

            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            destroyed = true;
        }
    }
}
