/*
 * Lets the user put a photo from the camera or gallery behind a frame image, filter it, add
 * movable text stickers and share the combined picture. onViewCreated loads the frame from
 * mFramemodel into cv_Img and sizes container to match. onActivityResult records
 * mCurrentPhotoPath, shows the photo in bg_img and opens FiltersViewFragment with a small preview.
 * setFiltertoApply reloads the photo, and applyfilter then renders the filter off the UI thread
 * and shows the result. Touches feed three gesture detectors whose listeners act on bg_img or on
 * the selected text sticker. A premium flag in shared preferences hides ads and the watermark, and
 * ShareTask saves container as a PNG and opens a share chooser.
 */
package com.melmetro.fragments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetro.R;
import com.melmetro.activities.LandingActivity;
import com.melmetro.circularprogress.CircularProgressHelper;
import com.melmetro.contants.AppConstants;
import com.melmetro.customviews.ClipArt;
import com.melmetro.gesturedetectors.MoveGestureDetector;
import com.melmetro.gesturedetectors.RotateGestureDetector;
import com.melmetro.model.StaggeredModel;
import com.melmetro.model.StickerViewModel;
import com.melmetro.textonimage.CommonUtils;
import com.melmetro.textonimage.DialogTextMaker;
import com.melmetro.util_classes.MelmetroInterstitialAd;
import com.melmetro.util_classes.GPUImageFilterTools;
import com.melmetro.util_classes.ImageUtils;
import com.melmetro.util_classes.SharedPreferenceHelper;
import com.melmetro.util_classes.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import org.apache.commons.io.FileUtils;

/**
 * Handles the toolbar clicks, routes touches into the gesture detectors, and receives
 * DialogTextMaker callbacks to create text stickers or update the selected one.
 */
public class FullFrameViewFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        DialogTextMaker.OnTextMadeListener {

    /**
     * Matched in onActivityResult for camera captures. Gallery results come back under
     * ImagePicker.IMAGE_PICKER_REQUEST_CODE instead.
     */
    private static final int CAMERA_PIC_REQUEST = 101;

    private static final int GALLERY_PIC_REQUEST = 102;
    /**
     * ShareTask flattens this layout into the shared image. Text stickers are added to it, and it
     * is resized to the frame's dimensions once the frame loads.
     */
    @Bind(R.id.container)
    RelativeLayout container;
    /**
     * Shows the user's photo. Its StickerViewModel tag keeps the move offset and scale between
     * gestures.
     */
    @Bind(R.id.bg_img)
    ImageView bg_img;
    /**
     * Shows the frame image loaded from mFramemodel's URL.
     */
    @Bind(R.id.cv_Img)
    ImageView cv_Img;
    @Bind(R.id.adView)
    AdView adView;
    @Bind(R.id.ll_filter)
    LinearLayout ll_filter;
    @Bind(R.id.ll_camera)
    LinearLayout ll_camera;
    @Bind(R.id.ll_gallery)
    LinearLayout ll_gallery;
    /**
     * Hidden for premium users by setWaterMarkVisibility and removeAdView.
     */
    @Bind(R.id.watermark)
    View watermark;
    @Bind(R.id.logo)
    View logo;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.ll_txtonimg)
    LinearLayout ll_txtonimg;
    /**
     * Visible exactly while edit mode is on, as set by toggleEditMode.
     */
    @Bind(R.id.sticker_done)
    View sticker_done;
    /**
     * Clicking it leaves edit mode for the current sticker.
     */
    @Bind(R.id.ll_done)
    View ll_done;
    /**
     * Set when sharing had to wait behind an interstitial ad. onResume clears it and runs
     * ShareTask once.
     */
    private boolean executeShareTaskOnResume = false;

    /**
     * The null checks let this run before binding or after unbind without failing.
     */
    @Override
    public void removeAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (watermark != null) {
            watermark.setVisibility(View.GONE);
        }

    }

    public void setWaterMarkVisibility() {
        if (watermark == null) {
            return;
        }

        // "pref_premium" defaults to false, so a missing preference counts as not premium. The
        // same default is used everywhere this flag is read.
        boolean ispremium = SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false);
        if (ispremium) {
            watermark.setVisibility(View.GONE);
        } else {
            watermark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be set through setmFramemodel before onViewCreated runs. If it is still null then, no
     * frame is loaded and container keeps its layout size.
     */
    private StaggeredModel mFramemodel = null;

    /**
     * True while a text sticker is selected. While it is true, bg_img cannot be picked as the
     * gesture target, and text scaling and moving take effect.
     */
    private boolean isEditModeOn = false;

    private ImageLoader loader;

    private DisplayImageOptions imageOptions;

    private final Handler handler = new Handler();
    /**
     * Set to true by createImageFile and after a gallery pick. loadfilters clears it.
     */
    private boolean mIsimagenew = false;

    /**
     * applyfilter does nothing while this is null.
     */
    private GPUImageFilterTools.FilterType mFiltertoApply = null;
    private String mCurrentPhotoPath = null;
    /**
     * The file the camera is asked to write; it becomes mCurrentPhotoPath only once the camera
     * returns RESULT_OK.
     */
    private String mCameraPhotoPath = null;
    /**
     * Caps the width of the preview bitmap built by loadfilters.
     */
    private static final int FILTER_IMAGE_MAX_WIDTH = 240;

    private ScaleListener mScaleListener;
    private RotateListener mRotateListener;
    private MoveListener mMoveListener;

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    private float mScaleSpan = 1f;
    /**
     * A single running rotation total for whichever view RotateListener targets.
     * RotateListener.setView does not reset it.
     */
    private float mRotationDegrees = 0.0f;
    private float mFocusX = 0.0f;
    private float mFocusY = 0.0f;
    private float mScaleFactor = 1.0f;
    private DialogTextMaker mDialogtextMaker;


    private String GESTURE_TAG = "GESTURES";
    /**
     * The sticker that edit mode, the EDIT action and OnTextUpdate act on. It is null until the
     * first text is added.
     */
    private ClipArt mCurrentSticker = null;
    /**
     * Shown while the frame loads, a filter renders or a share is saved. onClick turns away input
     * while it is showing.
     */
    private CircularProgressHelper mCircularprogress;
    /**
     * Created only for non-premium users in onViewCreated, so it stays null for premium users.
     */
    private MelmetroInterstitialAd mInterstitialAd;

    /**
     * The images are cached in memory only. The detectors need just the activity context, so they
     * are built here before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = ImageLoader.getInstance();
        // considerExifParams makes the loader honour the EXIF orientation tag, so camera photos
        // display upright.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.color_default)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();

        mScaleListener = new ScaleListener();
        mRotateListener = new RotateListener();
        mMoveListener = new MoveListener();
        // onTouch passes every event to all three detectors, so one gesture can scale, rotate and
        // move the same target at once.
        mScaleDetector = new ScaleGestureDetector(getActivity(), mScaleListener);

        mRotateDetector = new RotateGestureDetector(getActivity(), mRotateListener);
        mMoveDetector = new MoveGestureDetector(getActivity(), mMoveListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullframeview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);
        mDialogtextMaker = new DialogTextMaker(getActivity(), view, this);

        // Non-premium users get a banner request and an interstitial helper. Premium users get
        // neither, so mInterstitialAd stays null.
        if (!SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            mInterstitialAd = new MelmetroInterstitialAd(getActivity());
        } else {
            adView.setVisibility(View.GONE);

        }

        mCircularprogress = new CircularProgressHelper(view);
        ll_filter.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_txtonimg.setOnClickListener(this);
        ll_done.setOnClickListener(this);
        // The move and scale listeners cast this tag to StickerViewModel, so bg_img needs one
        // before any gesture reaches it.
        bg_img.setTag(new StickerViewModel());
        // This listener only chooses gesture targets and returns false. The event stays
        // unconsumed, so it can reach the root view's listener, which runs the detectors.
        bg_img.setOnTouchListener(iMageTouchListener);
        view.setOnTouchListener(this);
        if (mFramemodel != null) {
            // The full-size URL comes from the thumbnail URL by removing "_Thumb" and then
            // replacing ".jpeg" with ".png". For example, "a_Thumb.jpeg" becomes "a.png".
            ImageLoader.getInstance().displayImage(mFramemodel.getmImgurl().replace("_Thumb", "").replace(".jpeg", ".png"), cv_Img, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mCircularprogress.show();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mCircularprogress.dismiss();
                }

                @Override
                public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                    File cachedfile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                    // Posting defers reading cv_Img's width and height to a later message on the
                    // UI thread, after the loaded bitmap has been set.
                    bg_img.post(new Runnable() {
                        @Override
                        public void run() {
                            // size the editing container to match the frame image
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cv_Img.getWidth(), cv_Img.getHeight());
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            container.setLayoutParams(params);
                        }
                    });
                    mCircularprogress.dismiss();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    mCircularprogress.dismiss();
                }
            });
        }
        // Watermark visibility depends on the bound view, so it is set after binding.
        setWaterMarkVisibility();
    }

    @Override
    public void onClick(View v) {
        // While the progress indicator shows, every button only shows this toast.
        if (mCircularprogress.isshowing()) {
            Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
           return;
        }

        switch (v.getId()) {
            case R.id.ll_camera:
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // Also sets mCameraPhotoPath, which onActivityResult reads, because the
                        // camera writes to EXTRA_OUTPUT and returns no path.
                        File photoFile = createImageFile();
                        if (photoFile != null) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".my.package.name.provider", photoFile));
                            startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_gallery:
                // The picker runs its own activity. Its result is handled by the
                // IMAGE_PICKER_REQUEST_CODE branch of onActivityResult.
                new ImagePicker.Builder(getActivity())
                        .mode(ImagePicker.Mode.GALLERY)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .allowMultipleImages(false)
                        .build();
                break;
            case R.id.ll_filter:
                if (!mCircularprogress.isshowing()) {
                    // Filters need a photo, and a null mCurrentPhotoPath means none has been
                    // picked.
                    if (mCurrentPhotoPath != null) {
                        ((LandingActivity) getActivity()).showFragment(FiltersViewFragment.class.getName(), null, null, false, null);

                    } else {
                        Toast.makeText(getActivity(), "Please Select Image First!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ll_txtonimg:
                mDialogtextMaker.show(DialogTextMaker.MODE.ADD, "");
                break;

            case R.id.ll_done:
                // toggleEditMode requires mCurrentSticker to be non-null.
                toggleEditMode(false);
                break;

            case R.id.ll_share:

                // An empty path is refused the same way as a null one.
                if (mCurrentPhotoPath == null || mCurrentPhotoPath.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Select Image First!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sharing is deferred only when show(true) returns true. In that case onResume
                // runs ShareTask later. Premium users, a false return and a missing ad helper all
                // share at once.
                if (mInterstitialAd != null) {
                    boolean ispremium = SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false);
                    if (!ispremium) {
                        boolean shouldShowaAd = mInterstitialAd.show(true);
                        if (shouldShowaAd) {
                            executeShareTaskOnResume = true;
                            return;
                        } else {
                            new ShareTask().execute();
                        }
                    } else {
                        new ShareTask().execute();
                    }
                } else {
                    new ShareTask().execute();
                }
                break;
        }
    }

    /**
     * createTempFile inserts random digits between the prefix and ".jpg", so two captures in the
     * same second still get distinct files. The path is recorded in mCameraPhotoPath before the
     * camera has written anything.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the shared public Pictures directory, which the camera app can write to
        // through the content URI.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The flag is set before the capture result is known, so a cancelled capture still leaves
        // it true.
        mIsimagenew = true;
        mCameraPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The image is read from mCameraPhotoPath; data is not used for camera results.
        if (requestCode == CAMERA_PIC_REQUEST) {
            // A cancelled capture leaves mCurrentPhotoPath unchanged, so the previous photo stays
            // in use.
            if (resultCode == getActivity().RESULT_OK) {
                if (mCameraPhotoPath != null) {
                    mCurrentPhotoPath = mCameraPhotoPath;
                    try {
                        // loadfilters decodes the new path to build the preview and opens
                        // FiltersViewFragment. The full photo is then shown in bg_img.
                        loadfilters();
                        loader.displayImage("file://" + mCurrentPhotoPath, bg_img);
                        setWaterMarkVisibility();
                        logo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        // result of the gallery image picker
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            if (getActivity().RESULT_OK == resultCode) {
                // Only the first path is used. Picking is limited to one image by
                // allowMultipleImages(false).
                List<String> mPaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                if (mPaths != null && mPaths.size() > 0) {
                    mCurrentPhotoPath = mPaths.get(0);


                    loadfilters();
                    mIsimagenew = true;
                    loader.displayImage("file://" + mCurrentPhotoPath, bg_img);
                    setWaterMarkVisibility();
                    logo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Has to be called before the view is created for the frame to load.
     */
    public void setmFramemodel(StaggeredModel mFramemodel) {
        this.mFramemodel = mFramemodel;
    }

    /**
     * Reloads the unfiltered photo from mCurrentPhotoPath into bg_img before filtering, so each
     * filter starts from the original rather than from an earlier result.
     * imagetofilterloadlistener calls applyfilter once loading completes. Non-premium users also
     * get an interstitial, and this method does not wait for it.
     */
    public void setFiltertoApply(GPUImageFilterTools.FilterType mFiltertoApply) {
        if (mInterstitialAd != null) {
            boolean ispremium = SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false);
            if (!ispremium) {
                mInterstitialAd.show(true);
            }
        }

        this.mFiltertoApply = mFiltertoApply;
        loader.displayImage("file://" + mCurrentPhotoPath, bg_img, imagetofilterloadlistener);
    }

    /**
     * Captures what bg_img currently draws on the UI thread, because views must be read there.
     * GPUImage then renders the filter in the background through Utils.saveToPicture. The output
     * file is moved into AppConstants.APP_SD_DIR, stale cache entries for that path are removed,
     * and the file is displayed.
     */
    private void applyfilter() {
        if (mFiltertoApply == null) {
            return;
        }
        final GPUImage mGPUImage = new GPUImage(getActivity());
        Bitmap drawingCache = null;
        if (bg_img != null) {
            drawingCache = ImageUtils.getDrawingCache(bg_img);
        }
        mGPUImage.setFilter(GPUImageFilterTools.createFilterForType(getActivity(), mFiltertoApply));
        mGPUImage.setImage(drawingCache);


        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mCircularprogress.show();
            }

            @Override
            protected String doInBackground(String... params) {
                return Utils.saveToPicture(getContext(), mGPUImage, "filtered_main");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mCircularprogress.dismiss();
                File dst = null;
                try {
                    File src = new File(s);
                    File appfolder = new File(AppConstants.APP_SD_DIR);
                    // mkdir creates only the last directory level. Its false return when the
                    // folder already exists is ignored.
                    appfolder.mkdir();
                    dst = new File(AppConstants.APP_SD_DIR, src.getName());
                    FileUtils.copyFile(src, dst);
                    src.delete();
                    // If an earlier image was cached under the same URI, removing it from both
                    // caches makes displayImage decode the new file instead.
                    MemoryCacheUtils.removeFromCache("file://" + dst.getAbsolutePath(), loader.getMemoryCache());
                    DiskCacheUtils.removeFromCache("file://" + dst.getAbsolutePath(), loader.getDiskCache());
                    loader.displayImage("file://" + dst.getAbsolutePath(), bg_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Flattens the container (photo, frame and stickers) into one bitmap, saves it under
     * /Melmetro/, registers it with MediaStore and opens a share chooser. Returns the saved path,
     * or null on any failure.
     */
    class ShareTask extends AsyncTask<String, Long, String> {
        // Views are drawn on the UI thread, before the background work starts.
        private Bitmap drawingCache;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCircularprogress.show();
            drawingCache = ImageUtils.getDrawingCache(container);
        }

        @Override
        protected String doInBackground(String... strings) {
            Uri uri = null;

            try {
                // The name is timestamped to the second, so two shares within the same second
                // write to the same file and the second overwrites the first.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageFileName = "melmetro_share_" + timeStamp + "_";
                File storageDir = new File(Environment.getExternalStorageDirectory()
                        + "/Melmetro/");
                // Only the last directory level is created.
                if (!storageDir.exists())
                    storageDir.mkdir();
                File image = new File(storageDir + File.separator + imageFileName + ".png");
                String savePath = storageDir.getAbsolutePath()
                        + File.separator + imageFileName + ".png";
                FileOutputStream outStream = new FileOutputStream(savePath);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();

                // Inserting a MediaStore row lets gallery apps list the saved file.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, savePath);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                ContentResolver contentResolver = getActivity().getContentResolver();
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", new File(savePath));
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, ""));
                return savePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mCircularprogress.dismiss();
            // Nothing was saved: the user is told so and the share is not counted.
            if (s == null) {
                if (container != null) {
                    Toast.makeText(container.getContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // The count defaults to 1 and goes up by one after each successful share. The first
            // share reads 1, shows no dialog and stores 2. The second share reads 2, shows the
            // rate dialog unless "pref_rated" is set, and stores 3.
            int count = SharedPreferenceHelper.getSharedPreferenceInt(getActivity(), "pref_save_limit", 1);

            boolean rated = SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_rated", false);
            if (!rated && count >= 2) {
                ((LandingActivity) getActivity()).showRateDialog(false);
            }
            SharedPreferenceHelper.setSharedPreferenceInt(getActivity(), "pref_save_limit", ++count);
            if (container != null) {
                Toast.makeText(container.getContext(), "Image Saved in Gallery", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only completion matters here. applyfilter is posted so the drawing cache is taken in a later
     * UI message, after the reloaded bitmap has been set. On failure or cancellation no filter is
     * applied.
     */
    private ImageLoadingListener imagetofilterloadlistener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            bg_img.post(new Runnable() {
                @Override
                public void run() {
                    applyfilter();
                }
            });
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Returning true consumes every event that reaches this listener. That keeps the later events
     * of a gesture arriving here. Exceptions thrown by the detectors are swallowed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            mScaleDetector.onTouchEvent(event);
            mRotateDetector.onTouchEvent(event);
            mMoveDetector.onTouchEvent(event);
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Builds a ClipArt text sticker sized dp200 by dp150 and centred in container, then selects it
     * and turns on edit mode. Both the sticker and its TextView get a StickerViewModel tag. Moving
     * uses the sticker's tag and scaling uses the TextView's tag.
     */
    @Override
    public void OnTextMade(int color, String typeface, String text, float fontsize) {
        if (getActivity() == null)
            return;
        final ClipArt clipArt = new ClipArt(getActivity());
        final TextView textView = clipArt.getTextView();
        textView.setTextColor(color);
        textView.setText(text);
        textView.setTextSize(fontsize);
        CommonUtils.setTypeFace(getActivity(), typeface, textView);
        int width = getResources().getDimensionPixelSize(R.dimen.dp200);
        int height = getResources().getDimensionPixelSize(R.dimen.dp150);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(clipArt, layoutParams);
        clipArt.setTag(new StickerViewModel());
        textView.setTag(new StickerViewModel());
        mCurrentSticker = clipArt;
        toggleEditMode(true);
        // A touched sticker becomes current when not editing, when none is selected, or when it is
        // already current. Touching a different sticker during an edit changes nothing. Scaling
        // targets the text size, moving targets the sticker, and rotation targets nothing.
        clipArt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isEditModeOn || mCurrentSticker == null || v == mCurrentSticker) {
                    mCurrentSticker = (ClipArt) v;
                    mScaleListener.setView(textView, SCALE_TYPE.TEXT);
                    mMoveListener.setView(v, SCALE_TYPE.TEXT);
                    // With a null view, onRotate still changes mRotationDegrees but rotates
                    // nothing.
                    mRotateListener.setView(null);
                    toggleEditMode(true);
                    return false;
                }
                return false;
            }
        });
        clipArt.setOnActionClickListener(new ClipArt.OnActionClickListener() {
            @Override
            public void onActionClicked(ClipArt.CLIPACTION action) {
                switch (action) {
                    // Here DELETE only turns edit mode off.
                    case DELETE:
                        toggleEditMode(false);
                        break;
                    case EDIT:
                        // Opens the dialog in UPDATE mode, prefilled with the current text. The
                        // result comes back through OnTextUpdate.
                        if (mCurrentSticker != null)
                            mDialogtextMaker.show(DialogTextMaker.MODE.UPDATE, mCurrentSticker.getTextView().getText().toString());
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when no sticker is selected. setTextSize(float) uses sp units, so an update
     * replaces any size set by pinching with the dialog's size.
     */
    @Override
    public void OnTextUpdate(int color, String typeface, String text, float fontsize) {
        if (mCurrentSticker != null) {
            TextView textView = mCurrentSticker.getTextView();
            textView.setTextColor(color);
            textView.setText(text);
            textView.setTextSize(fontsize);
            CommonUtils.setTypeFace(getActivity(), typeface, textView);
        }
    }


    /**
     * Decodes mCurrentPhotoPath and scales it to at most FILTER_IMAGE_MAX_WIDTH wide, keeping the
     * aspect ratio. The result is passed to FiltersViewFragment. For example, a 1000×750 image
     * becomes 240 by (int)(240×0.75)=180, and a 200×300 image stays 200×300. A null decode skips
     * everything.
     */
    private void loadfilters() {

        Bitmap mCapturedImagepreview = ImageUtils.getBitmap(getActivity(), mCurrentPhotoPath);
        if (mCapturedImagepreview != null) {
            Utils.getscreendimen(getActivity());
            int previewWidth = FILTER_IMAGE_MAX_WIDTH;

            if (mCapturedImagepreview.getWidth() <= previewWidth) {
                previewWidth = mCapturedImagepreview.getWidth();
            }
            int previewHeight = (int) (previewWidth * ((float) mCapturedImagepreview.getHeight() / mCapturedImagepreview.getWidth()));
            mCapturedImagepreview = ThumbnailUtils.extractThumbnail(mCapturedImagepreview, previewWidth, previewHeight);
            ((LandingActivity) getActivity()).showFragment(FiltersViewFragment.class.getName(), null, mCapturedImagepreview, true, null);
            if (mIsimagenew) {
                mIsimagenew = false;
            }
        }
    }


    private ImageLoadingListener mOnThumbloadedlistener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ((LandingActivity) getActivity()).showFragment(FiltersViewFragment.class.getName(), null, loadedImage, mIsimagenew, null);
            if (mIsimagenew) {
                mIsimagenew = false;
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    /**
     * When not editing, touching bg_img makes it the target of all three gestures. setView resets
     * each listener's local state, but the offset and scale totals live in bg_img's tag and carry
     * over.
     */
    private View.OnTouchListener iMageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!isEditModeOn) {
                mMoveListener.setView(v, SCALE_TYPE.VIEW);
                mScaleListener.setView(v, SCALE_TYPE.VIEW);
                mRotateListener.setView(v);
            }
            return false;
        }
    };


    /**
     * The running scale is kept in the target view's StickerViewModel tag, so every target needs
     * such a tag. Each step multiplies it: a stored 1.0 with a step of 1.1 gives 1.1, and a second
     * 1.1 step gives 1.21. For TEXT targets the stored factor is updated even outside edit mode,
     * but the font only changes while editing.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private float mScaleFactor = 1.0f;
        private View view;
        private SCALE_TYPE type;

        public void setView(View view, SCALE_TYPE type) {
            this.view = view;
            this.type = type;
            this.mScaleFactor = 1.0f;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (view != null) {
                StickerViewModel tag = (StickerViewModel) view.getTag();
                mScaleFactor = tag.getmScaleFactor();
                mScaleFactor *= detector.getScaleFactor();
                tag.setmScaleFactor(mScaleFactor);
                view.setTag(tag);
                if (type == SCALE_TYPE.VIEW) {
                    view.setScaleX(mScaleFactor);
                    view.setScaleY(mScaleFactor);
                } else if (isEditModeOn) {
                    // The text's size, chosen in the dialog, grows in pixels by this step's factor.
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * detector.getScaleFactor());
                }
            }
            return true;
        }
    }

    /**
     * VIEW targets always get the scale and translation applied as view transforms. TEXT targets
     * change font size and position only while edit mode is on.
     */
    enum SCALE_TYPE {VIEW, TEXT}


    /**
     * Rotation sets an absolute angle from the fragment's shared total. A newly chosen view
     * therefore jumps to that total on its first rotate step.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        View view;

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();

            if (view != null)
                view.setRotation(mRotationDegrees);

            return true;
        }
    }

    /**
     * The offset is kept in the target's StickerViewModel tag and grows by each focus delta. For
     * example, a stored (10, 0) plus a delta of (5, -3) gives a translation of (15, -3). TEXT
     * targets only move while edit mode is on.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        private float mFocusX = 0.0f;
        private float mFocusY = 0.0f;
        private SCALE_TYPE scale_type;
        View view;

        public void setView(View view, SCALE_TYPE type) {
            this.scale_type = type;
            this.mFocusX = 0.0f;
            this.mFocusY = 0.0f;
            this.view = view;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            if (view != null) {
                StickerViewModel tag = (StickerViewModel) view.getTag();
                mFocusX = tag.getmFocusX();
                mFocusY = tag.getmFocusY();
                mFocusX += d.x;
                mFocusY += d.y;
                tag.setmFocusX(mFocusX);
                tag.setmFocusY(mFocusY);
                view.setTag(tag);
                if (scale_type == SCALE_TYPE.VIEW) {
                    view.setTranslationX(mFocusX);
                    view.setTranslationY(mFocusY);
                } else if (isEditModeOn) {
                    view.setTranslationX(mFocusX);
                    view.setTranslationY(mFocusY);
                }
            }
            return true;
        }
    }

    /**
     * Requires mCurrentSticker to be set. The sticker's own edit state, isEditModeOn and the
     * visibility of sticker_done are changed together.
     */
    private void toggleEditMode(boolean toggle) {
        mCurrentSticker.toggleEditMode(toggle);
        isEditModeOn = toggle;
        if (toggle) {
            sticker_done.setVisibility(View.VISIBLE);
        } else {
            sticker_done.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the task starts, so the deferred share runs only once.
        if (executeShareTaskOnResume) {
            executeShareTaskOnResume = false;
            new ShareTask().execute();
        }
    }
}
