/*
 * Hosts one ImagePickerFragment and hands it the menu and back-press events. onCreate reads the
 * ImagePickerArgs extra, reuses a fragment already registered under TAG or builds a new one from
 * those args, and places it in the container.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentContainerView
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import de.sellato.myposterapp.core.util.extension.applyStatusBarInsetMargin
import de.sellato.myposterapp.core.util.extension.setupDrawBehindSystemBars

class ImagePickerActivity : BaseActivity() {

    private lateinit var internalFragment: ImagePickerFragment

    override val screenName get() = getString(R.string.screen_image_picker)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_picker)
        setupDrawBehindSystemBars()

        findViewById<FragmentContainerView>(R.id.container).applyStatusBarInsetMargin()

        val existingFragment =
            supportFragmentManager.findFragmentByTag(TAG) as? ImagePickerFragment

        // The extra is keyed by the args class's canonical name, and the !! throws when the
        // starting intent lacks it.
        val args = intent.getParcelableExtra<ImagePickerArgs>(ImagePickerArgs::class.java.canonicalName)!!

        // After recreation the fragment manager already holds the fragment, so reusing it keeps
        // its state instead of building a fresh one.
        internalFragment = existingFragment ?: ImagePickerFragment().apply {
            arguments = ImagePickerFragmentArgs(args).toBundle()
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, internalFragment, TAG)
            .commitAllowingStateLoss()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.forward, menu)
        // The first menu item's title comes from translations instead of the menu resource.
        menu?.getItem(0)?.title = translations["common.forward"]
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return internalFragment.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The fragment returns true when it consumed the back press; only otherwise does the
        // default back handling run.
        if (!internalFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    companion object {

        private const val TAG = "TAG_INTERNAL_FRAGMENT"
    }
}
