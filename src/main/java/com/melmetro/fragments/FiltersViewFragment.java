/*
 * Runs the held bitmap through each filter in GPUImageFilterTools.FILTERS, one at a time, and
 * shows the results in a three-column grid. onViewCreated binds the views, shows or hides the ad
 * according to the premium preference, builds an empty adapter and starts the chain at index 0;
 * reprocess empties the grid and starts the chain again. Each step renders on a background task,
 * copies the saved file into the app directory, drops its media-store row and image-loader cache
 * entries, adds the filter to the adapter, and then starts the next index. The chain reads
 * whichever bitmap setmImagetoLoad last stored.
 */
package com.melmetro.fragments;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melmetro.R;
import com.melmetro.adapter.FilterViewAdapter;
import com.melmetro.circularprogress.CircularProgressHelper;
import com.melmetro.contants.AppConstants;
import com.melmetro.model.StaggeredModel;
import com.melmetro.util_classes.GPUImageFilterTools;
import com.melmetro.util_classes.SharedPreferenceHelper;
import com.melmetro.util_classes.SpacesItemDecoration;
import com.melmetro.util_classes.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.apache.commons.io.FileUtils;

public class FiltersViewFragment extends BaseFragment implements View.OnClickListener {

  /**
   * The generated binder assigns these fields, so they are package-visible; they are null before
   * binding and after unbind.
   */
  RecyclerView mFilterGrid;
  AdView adView;

  private String mCurrentPhotoPath;


  /**
   * Shown while index 0 renders; dismissed when that step finishes or when setting up a step
   * fails.
   */
  CircularProgressHelper mProgresshelper;


  private FilterViewAdapter mAdapter;

  private static final int CAMERA_PIC_REQUEST = 101;
  private static final int GALLERY_PIC_REQUEST = 102;

  private StaggeredModel mFramemodel = null;

  private boolean mIsimagechanged = false;

  /**
   * The bitmap that every filter is applied to. It is also handed to the adapter when the view is
   * created.
   */
  private Bitmap mImagetoLoad;

  /**
   * Its caches are cleared for each copied file, so the grid loads the new output and not a cached
   * image stored under the same path.
   */
  private ImageLoader loader;

  /**
   * Raised by reprocess, so a chain started for an earlier image stops instead of adding to the
   * cleared grid.
   */
  private int mProcessRun = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loader = ImageLoader.getInstance();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_filtersview, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Ads load only when pref_premium is false or has never been set.
    if (!SharedPreferenceHelper
        .getSharedPreferenceBoolean(getActivity(), "pref_premium", false)) {
      AdRequest request = new AdRequest.Builder()
          .build();

      adView.loadAd(request);
      adView.setVisibility(View.VISIBLE);
    } else {
      adView.setVisibility(View.GONE);
    }

    mProgresshelper = new CircularProgressHelper(view);

    GridLayoutManager gridlayout = new GridLayoutManager(getActivity(), 3);
    mFilterGrid.setLayoutManager(gridlayout);

    mFilterGrid.addItemDecoration(new SpacesItemDecoration(5));

    // The adapter starts empty; entries arrive one by one as each render completes.
    mAdapter = new FilterViewAdapter(
        getActivity(),
        new ArrayList<>(), mImagetoLoad);
    mFilterGrid.setAdapter(mAdapter);
    mProgresshelper.show();
    processImage(0);
  }


  @Override
  public void onClick(View v) {
  }

  public void setmImagetoLoad(Bitmap mImagetoLoad) {
    try {
      // Frees the old bitmap's pixels before the new one is stored. Any exception thrown here is
      // swallowed, so the assignment below still happens.
      if (this.mImagetoLoad != null && !this.mImagetoLoad.isRecycled()) {
        this.mImagetoLoad.recycle();
      }
      this.mImagetoLoad = null;
    } catch (Exception e) {
    }

    this.mImagetoLoad = mImagetoLoad;


  }

  public void reprocess(boolean recreate) {

    // Has no effect unless recreate is true and the view is bound.
    if (mFilterGrid != null && recreate) {
      mProgresshelper.show();
      mAdapter.removeall();
      // The counter goes up before the restart, so the new chain captures the new value at index
      // 0.
      mProcessRun++;
      processImage(0);
    }


  }

  // Renders the filter at the given index, then chains on to the next one
  private void processImage(final int count) {
    // Records which run this step belongs to; onPostExecute compares it with mProcessRun.
    final int run = mProcessRun;
    try {
      final GPUImage mGPUImage = new GPUImage(getActivity());
      mGPUImage.setFilter(GPUImageFilterTools.createFilterForType(getActivity(),
          GPUImageFilterTools.FILTERS[count]));
      mGPUImage.setImage(mImagetoLoad);

      new AsyncTask<String, String, String>() {

        @Override
        protected void onPreExecute() {
          super.onPreExecute();



        }

        @Override
        protected String doInBackground(String... arg0) {

          // Runs on a worker thread. The name comes from the index, so filter 3 is saved as
          // filtered_3.
          return Utils.saveToPicture(getContext(), mGPUImage, "filtered_" + count);

        }

        @Override
        protected void onPostExecute(String filepath) {

          super.onPostExecute(filepath);
          if (run != mProcessRun) {
            return;
          }

          try {

            // A null filepath throws here and falls into the catch, so that filter gets no grid
            // entry.
            File file = new File(filepath);
            File dir = new File(AppConstants.APP_SD_DIR);
            // The return value of mkdir is ignored. It creates only the last directory level.
            dir.mkdir();
            File myFile = new File(AppConstants.APP_SD_DIR, file.getName());

            FileUtils.copyFile(file, myFile);
            deleteFileFromMediaStore(getActivity().getContentResolver(), file);

            MemoryCacheUtils.removeFromCache("file://"+myFile.getAbsolutePath(),
                loader.getMemoryCache());
            DiskCacheUtils.removeFromCache("file://"+myFile.getAbsolutePath(),
                loader.getDiskCache());

            mAdapter.add(GPUImageFilterTools.FILTERS[count], count);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // A filter whose file failed is left out; the chain goes on.
          if (count + 1 < GPUImageFilterTools.FILTERS.length) {
            processImage(count + 1);
          }

          // The spinner closes after the first result; later filters keep being added behind it.
          if (count == 0) {
            mProgresshelper.dismiss();
          }
        }
      }.execute();
    } catch (Exception e) {
      // A failure while creating the GPUImage or the filter ends the chain at this index.
      e.printStackTrace();
      mProgresshelper.dismiss();
    }
  }

  /**
   * Deletes rows in the external Files table whose DATA column equals the file's path. It tries
   * the canonical path first, and tries the absolute path only if nothing was deleted and the two
   * paths differ.
   */
  private void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
    String canonicalPath;
    try {
      canonicalPath = file.getCanonicalPath();
    } catch ( IOException e) {
      canonicalPath = file.getAbsolutePath();
    }
    final Uri uri = MediaStore.Files.getContentUri("external");
    final int result = contentResolver.delete(uri,
        MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
    if (result == 0) {
      final String absolutePath = file.getAbsolutePath();
      if (!absolutePath.equals(canonicalPath)) {
        contentResolver
            .delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
      }
    }
  }

  @Override
  public void removeAdView() {
    // adView is null after unbind.
    if (adView != null) {
      adView.setVisibility(View.GONE);
    }
  }

}
