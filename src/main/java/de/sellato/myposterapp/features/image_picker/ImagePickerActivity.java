/*
 * Runs a tabbed image picker that returns one chosen image link to its caller as the activity
 * result. onCreate binds the views, injects the pager adapter and strings, and links the pager to
 * the tabs. Each page reports how many images it has selected through setSelectedCount, which
 * updates the title and rebuilds the menu. Changing pages resets that count and clears the new
 * page's selection. The forward action asks the current page for its file links, and onImageLoaded
 * finishes with RESULT_OK and the URL, or with RESULT_CANCELED.
 */
package de.sellato.myposterapp.features.image_picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.a.n;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.view.ViewHost;

public class ImagePickerActivity extends BaseActivity implements ViewHost.Callback {

    @Inject
    ImagePickerPagerAdapter pagerAdapter;
    @Inject
    StringProvider strings;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_picker_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.image_picker_view_pager)
    ViewPager viewPager;
    /**
     * Number of images selected on the current page. It decides whether the forward item is shown
     * and which title is used, and it goes back to 0 whenever the page changes.
     */
    private int selectedCount;

    /**
     * The intent has no extras; onImageLoaded later reuses this same intent, via getIntent, to
     * carry the result back.
     */
    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, ImagePickerActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        ButterKnife.bind(this);
        // Injection must come before the toolbar setup below, which already reads strings, and
        // before the adapter is attached.
        DaggerImagePickerComponent
                .builder()
                .appComponent(((SellatoApp) getApplication()).getAppComponent())
                .module(new ImagePickerModule(this))
                .build()
                .inject(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(strings.getString("upload.title"));
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 to 3 must exist, so the adapter must supply at least four pages, and each icon
        // must match the adapter's page order.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_phone_android_white_24dp);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_facebook_white_24dp);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_instagram_white_24dp);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_dropbox_white_24dp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // By the time this runs, viewPager.getCurrentItem is the new position, so the page
                // being cleared is the one just selected, not the one left.
                setSelectedCount(0);
                getCurrentFragment().clearImages();
            }
        });
        initViews();
        initListeners();
    }

    private void initViews() {

    }

    private void initListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // setSelectedCount calls invalidateOptionsMenu, so this runs again on every count change;
        // with a count of 0 the menu stays empty but is still shown.
        if (selectedCount > 0) {
            getMenuInflater().inflate(R.menu.forward, menu);
            menu.getItem(0).setTitle(strings.getAction("forward"));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
            finish();
        } else if (id == R.id.action_forward) {
            confirmSelection();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // A true result means the page used the back press itself, so the activity stays open;
        // only false closes it.
        boolean handled = getCurrentFragment().hasSelection();
        if (!handled) {
            finish();
        }
    }

    /**
     * Pages call this when their selection changes; both the title and the menu depend on the new
     * value.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        updateTitle();
        invalidateOptionsMenu();
    }

    private void updateTitle() {
        String title;
        if (selectedCount == 0) {
            title = strings.getString("upload.title");
        } else {
            // For a count of 3, the key is built from "upload.titleSelected" and 3, and then
            // "NUMBER" in the looked-up text is replaced with "3".
            title = strings.getString(StringProvider.pluralKey("upload.titleSelected", selectedCount));
            title = StringProvider.replace(title, new String[]{"NUMBER"}, new String[]{String.valueOf(selectedCount)});
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void confirmSelection() {
        final n<String> imageLinks = getCurrentFragment().getFileLinks();
        // A null result means the page had nothing to forward, so the picker closes as cancelled;
        // otherwise the result goes on to ImageResultConsumer.
        if (imageLinks != null) {
            imageLinks.b(ImageResultConsumer.create(this));
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    void onImageLoaded(String url, Throwable throwable) throws Exception {
        // On success the URL is stored under the key_selected_image extra; any throwable cancels
        // instead, and both paths close the activity.
        if (throwable == null) {
            final Intent intent = getIntent();
            intent.putExtra(getString(R.string.key_selected_image), url);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    // The pager adapter tags its fragments with the pager's view id and the page position.
    private ImagePickerView getCurrentFragment() {
        // findFragmentByTag returns null while the page's fragment does not yet exist, and the
        // cast requires every page fragment to implement ImagePickerView.
        return (ImagePickerView) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.image_picker_view_pager + ":" + viewPager.getCurrentItem());
    }
}
