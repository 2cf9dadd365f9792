/*
 * Single activity whose one container holds every screen as a fragment tagged with its class name.
 * onCreate adds the frame collection only on a fresh start. showFragment is how the adapters open
 * the editor and the filter grid: it finds or creates the fragment, hands it a model or a bitmap,
 * hides every visible fragment and shows the target in one back-stack transaction.
 * onActivityResult finds the editor by the same tag to pass it gallery-picker results.
 */
package com.melmetro.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.melmetro.R;
import com.melmetro.fragments.FiltersViewFragment;
import com.melmetro.fragments.FrameCollectionFragment;
import com.melmetro.fragments.FullFrameViewFragment;
import com.melmetro.model.StaggeredModel;
import com.melmetro.util_classes.AppSingleton;
import com.melmetro.util_classes.SharedPreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.alhazmy13.mediapicker.Image.ImagePicker;

/**
 * Hosts every screen in one container: the frame collection first, then the editor and the filter
 * grid over it.
 */
public class LandingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // A second init is ignored by the loader, so recreating the activity does no harm.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        AppSingleton.getInstance().initAdPreferences();
        // After recreation the fragment manager restores the existing fragments, so adding here
        // again would put a second frame collection with the same tag under the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FrameCollectionFragment(), FrameCollectionFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Shows a screen over the current one on the back stack; Back hides it again. A screen, once
     * made, stays in the fragment manager and is found by its class name, so it reopens as it was,
     * except that a frame model always opens a new editor.
     */
    public void showFragment(String fragmentClassName, Bundle args, Bitmap bitmap, boolean recreate, StaggeredModel model) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(fragmentClassName);
        // commitNow removes the old editor synchronously, before a new one is created, so the tag
        // lookups below cannot return the discarded fragment. Tapping a second frame while an
        // editor exists therefore drops the first editor and its state.
        if (fragment != null && model != null) {
            manager.beginTransaction().remove(fragment).commitNow();
            fragment = null;
        }
        // isnew is taken before the setters below run, so the setters act on new and reused
        // fragments alike, and only new ones are added.
        boolean isnew = fragment == null;
        if (isnew) {
            fragment = Fragment.instantiate(this, fragmentClassName, args);
        }
        // The casts require the caller to pair a model only with FullFrameViewFragment's class
        // name and a bitmap only with FiltersViewFragment's. Any other pairing throws
        // ClassCastException.
        if (model != null) {
            ((FullFrameViewFragment) fragment).setmFramemodel(model);
        }
        // For a new fragment, setmImagetoLoad and reprocess(recreate) run before it is added to
        // the manager.
        if (bitmap != null) {
            ((FiltersViewFragment) fragment).setmImagetoLoad(bitmap);
            ((FiltersViewFragment) fragment).reprocess(recreate);
        }
        if (isnew) {
            // Adding the fragment hidden and committing at once puts it in getFragments() as
            // hidden. The loop below then skips it, and the final show makes it the only visible
            // screen.
            manager.beginTransaction().add(R.id.fragment_container, fragment, fragmentClassName).hide(fragment).commitNow();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The hides and the show go into one back-stack entry, so Back reverses both: the target
        // is hidden again and the screens it covered reappear.
        for (Fragment shown : manager.getFragments()) {
            if (!shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        // This last commit is asynchronous, unlike the commitNow calls above.
        transaction.show(fragment).addToBackStack(fragmentClassName).commit();
    }

    /**
     * Offers to rate the app. Rating opens its store page and is remembered in "pref_rated".
     */
    public void showRateDialog(boolean cancelable) {
        // cancelable decides whether Back or a tap outside can close the dialog. The later button
        // only closes it, through its null listener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating counts as done as soon as the button is pressed, before the
                        // store page is launched.
                        SharedPreferenceHelper.setSharedPreferenceBoolean(LandingActivity.this, "pref_rated", true);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }

    /**
     * The gallery picker reports to the activity (request 42141), so its result is handed on to
     * the editor. The camera's result reaches the editor by itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup uses the tag that showFragment gives the editor, so the editor is found even
        // while it is hidden behind the filter grid. If no editor was ever opened, the result goes
        // no further.
        Fragment editor = getSupportFragmentManager().findFragmentByTag(FullFrameViewFragment.class.getName());
        // Every other request code is left to super, which dispatches results of requests that a
        // fragment started itself.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && editor != null) {
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
