/*
 * Builds the more page shown inside the main screen. In onCreate it injects a string provider and
 * an app component. onCreateView inflates and binds the layout, fills every label with translated
 * strings and sets the title on the host activity. onResume attaches click handlers that open the
 * imprint web page, the store listing, a share action or a feedback email. The bindings kept in
 * unbinder are released in onDestroyView, so the view fields are valid only between onCreateView
 * and onDestroyView.
 */
package de.sellato.myposterapp.features.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.features.webview.WebViewActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.model.PageLink;
import de.sellato.myposterapp.shared.util.ActivityHelper;
import de.sellato.myposterapp.shared.util.ItemUtils;
import de.sellato.myposterapp.shared.util.ViewUtils;

import javax.inject.Inject;

public class MoreFragment extends Fragment {
  /**
   * ButterKnife.bind fills these fields in onCreateView, and the unbinder sets them back to null
   * in onDestroyView.
   */
  @BindView(R.id.more_social)TextView socialText;
  @BindView(R.id.more_rate)View rate;
  @BindView(R.id.more_rate_text)TextView rateText;
  @BindView(R.id.more_share)View share;
  @BindView(R.id.more_share_text)TextView shareText;
  @BindView(R.id.more_feedback)View feedback;
  @BindView(R.id.more_feedback_text)TextView feedbackText;
  @BindView(R.id.more_legal)TextView legalText;
  @BindView(R.id.more_imprint)View imprint;
  @BindView(R.id.more_imprint_text)TextView imprintText;
  @BindView(R.id.more_app_version)TextView appVersion;

  /**
   * The Dagger component sets these in onCreate; both are null until then.
   */
  @Inject StringProvider translations;
  @Inject AppComponent appComponent;

  private Unbinder unbinder;

  public static MoreFragment newInstance() {
    Bundle args = new Bundle();
    MoreFragment fragment = new MoreFragment();

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to happen here, before onCreateView reads translations in populateTexts. The
    // host activity's application must be a SellatoApp.
    DaggerMoreComponent.builder()
        .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
        .build()
        .inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_more, container, false);

    // The Unbinder is kept so onDestroyView can release exactly these bindings.
    unbinder = ButterKnife.bind(this, view);
    populateTexts();

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view fields when the view goes away, while the fragment itself may live on.
    // Calling this again without a new bind would throw.
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Listeners are set again on every resume. Each setOnClickListener replaces the previous
    // listener, so repeated resumes do not stack handlers.
    bindClickListeners();
  }

  private void populateTexts() {
    ((MainActivity) getActivity()).showTitle(translations.getString("page.title"));

    socialText.setText(translations.getString("share.title"));
    rateText.setText(translations.getString("share.appRating"));
    shareText.setText(translations.getString("share.friends"));
    feedbackText.setText(translations.getString("share.feedback"));

    legalText.setText(translations.getString("legal.title"));
    imprintText.setText(translations.getString("legal.imprint"));

    // The same version literal is passed as the NUMBER value in the feedback text, so both places
    // must change together.
    appVersion.setText("1.3.2");
  }

  private void bindClickListeners() {
    imprint.setOnClickListener(this::onImprintClicked);
    rate.setOnClickListener(this::onRateClicked);
    share.setOnClickListener(this::onShareClicked);
    feedback.setOnClickListener(this::onFeedbackClicked);
  }

  void onImprintClicked(View view) {
    openImprint();
  }

  void onRateClicked(View view) {
    openAppStore();
  }

  void onShareClicked(View view) {
    shareApp();
  }

  void onFeedbackClicked(View view) {
    sendFeedbackEmail();
  }

  private void openImprint() {
    // Look up the imprint page among the known page links by its path
    PageLink pageLink = ItemUtils.findFirst(appComponent.getPageLinks(),
        link -> link.getPath().equals("/impressum-app"));
    FragmentActivity activity = getActivity();

    if (pageLink != null) {
      startActivity(
          WebViewActivity.createIntent(activity, translations.getString("legal.imprint"), pageLink.getUrl(), true));
      // Runs only when the web view activity was actually started from this activity.
      ViewUtils.applyOpenTransition(activity);
    }
  }

  private void openAppStore() {
    ActivityHelper.openStoreListing(getActivity());
  }

  private void shareApp() {
    ActivityHelper.shareApp(getContext(), translations);
  }

  private void sendFeedbackEmail() {
    // ACTION_SENDTO with a mailto URI targets email handlers, using the support address from the
    // translations as recipient.
    Intent intent = new Intent(Intent.ACTION_SENDTO,
        Uri.parse("mailto:" + translations.getString("contact.supportEmailAddress")));
    intent.putExtra(Intent.EXTRA_SUBJECT, translations.getString("share.feedbackSubject"));
    intent.putExtra(Intent.EXTRA_TEXT,
        StringProvider.replacePlaceholders(translations.getString("share.feedbackCopy"), new String[] {"NUMBER"},
            new String[] {"1.3.2"}));

    // startActivity throws ActivityNotFoundException when no app handles the intent, so the intent
    // is sent only when canHandleIntent reports a handler.
    if (ActivityHelper.canHandleIntent(getContext(), intent)) {
      startActivity(intent);
    }
  }
}
