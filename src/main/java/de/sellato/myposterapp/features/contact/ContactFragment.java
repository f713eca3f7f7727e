/*
 * Shows a contact screen with an email entry and a phone entry, each reachable through a button
 * and two text views, and turns a tap into a mail or dial intent. onCreate injects the
 * StringProvider. onCreateView inflates the layout, binds the views and fills in their texts and
 * the activity title. onResume then attaches click listeners to those bound views, and
 * onDestroyView releases them. Before starting an intent, the fragment asks whether any app can
 * handle it, and otherwise shows a dialog.
 */
package de.sellato.myposterapp.features.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.util.ActivityHelper;

public class ContactFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView; the view fields below are only valid
     * between those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.contact_email_button)
    FloatingActionButton emailButton;
    @BindView(R.id.contact_email_info)
    TextView emailInfo;
    @BindView(R.id.contact_email_address)
    TextView emailAddress;
    @BindView(R.id.contact_phone_button)
    FloatingActionButton phoneButton;
    @BindView(R.id.contact_phone_info)
    TextView phoneInfo;
    @BindView(R.id.contact_phone_number)
    TextView phoneNumber;

    @Inject
    StringProvider textProvider;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView, because bindTexts reads textProvider;
        // the cast assumes the application class is SellatoApp.
        SellatoApp sellatoApp = (SellatoApp) getActivity().getApplication();

        ContactComponent
                .builder()
                .appComponent(sellatoApp.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but setOnClickListener replaces any earlier listener, so listeners
        // never stack.
        bindClickListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        // Must run before bindTexts, which writes into the bound fields.
        unbinder = ButterKnife.bind(this, view);

        bindTexts();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Casts the host activity to MainActivity to set its title, so this fragment assumes it is
     * hosted there.
     */
    private void bindTexts() {
        ((MainActivity) getActivity()).showTitle(textProvider.getScreenText("title"));

        emailInfo.setText(textProvider.getText("contact.mail"));
        emailAddress.setText(textProvider.getText("contact.supportEmailAddress"));

        phoneInfo.setText(textProvider.getText("contact.phone"));
        // The shown text comes from servicePhoneText, while dialPhone dials servicePhoneLink, so
        // the displayed number may be formatted differently from the dialed one.
        phoneNumber.setText(textProvider.getText("contact.servicePhoneText"));
    }

    private void bindClickListeners() {
        // All three email views lead to sendEmail and all three phone views lead to dialPhone, so
        // a tap on any part of an entry acts the same.
        emailButton.setOnClickListener(this::onEmailButtonClick);
        emailInfo.setOnClickListener(this::onEmailInfoClick);
        emailAddress.setOnClickListener(this::onEmailAddressClick);

        phoneButton.setOnClickListener(this::onPhoneButtonClick);
        phoneInfo.setOnClickListener(this::onPhoneInfoClick);
        phoneNumber.setOnClickListener(this::onPhoneNumberClick);
    }

    void onEmailButtonClick(View view) {
        sendEmail();
    }

    void onEmailInfoClick(View view) {
        sendEmail();
    }

    void onEmailAddressClick(View view) {
        sendEmail();
    }

    void onPhoneButtonClick(View view) {
        dialPhone();
    }

    void onPhoneInfoClick(View view) {
        dialPhone();
    }

    void onPhoneNumberClick(View view) {
        dialPhone();
    }

    private void sendEmail() {
        // ACTION_SENDTO with a mailto URI is meant for email apps; the address is the same one
        // shown in emailAddress.
        Intent sendToIntent = new Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + textProvider.getText("contact.supportEmailAddress"))
        );

        // Starts the intent only when canHandleIntent reports a handler; otherwise the dialog
        // explains why nothing opened.
        if (ActivityHelper.canHandleIntent(getActivity(), sendToIntent))
            startActivity(sendToIntent);
        else
            showNoAppDialog();
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent dialIntent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + textProvider.getText("contact.servicePhoneLink"))
        );

        if (ActivityHelper.canHandleIntent(getContext(), dialIntent))
            startActivity(dialIntent);
        else
            showNoAppDialog();
    }

    // Shown when no installed app can handle the mail or phone intent
    private void showNoAppDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(textProvider.getDialogText("device.title"))
                .setMessage(textProvider.getDialogText("device.info"))
                .setPositiveButton(textProvider.getButtonText("ok"), null)
                .create()
                .show();
    }
}
