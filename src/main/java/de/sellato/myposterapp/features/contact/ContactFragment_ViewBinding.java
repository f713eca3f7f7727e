/*
 * Connects ContactFragment's six view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each resource id under the source view, requires that it exists
 * and has the expected type, and assigns it to the target's field. unbind nulls the target
 * reference first and then every field, so a second call fails.
 */
package de.sellato.myposterapp.features.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;

    @UiThread
    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has another type; the quoted field name
        // identifies the binding in that error.
        target.emailButton = Utils.findRequiredViewAsType(source, R.id.contact_email_button, "field 'emailButton'", FloatingActionButton.class);
        target.emailInfo = Utils.findRequiredViewAsType(source, R.id.contact_email_info, "field 'emailInfo'", TextView.class);
        target.emailAddress = Utils.findRequiredViewAsType(source, R.id.contact_email_address, "field 'emailAddress'", TextView.class);
        target.phoneButton = Utils.findRequiredViewAsType(source, R.id.contact_phone_button, "field 'phoneButton'", FloatingActionButton.class);
        target.phoneInfo = Utils.findRequiredViewAsType(source, R.id.contact_phone_info, "field 'phoneInfo'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone_number, "field 'phoneNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactFragment target = this.target;
        // A repeated unbind throws here instead of silently nulling already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields marks this binding as spent even though the
        // fields are nulled afterwards.
        this.target = null;

        target.emailButton = null;
        target.emailInfo = null;
        target.emailAddress = null;
        target.phoneButton = null;
        target.phoneInfo = null;
        target.phoneNumber = null;
    }
}
