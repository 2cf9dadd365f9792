/*
 * Shows a drawer of frame categories beside a staggered grid of frame thumbnails, with banner and
 * interstitial ads for users who lack the premium preference. Once the activity exists,
 * FetchDataTask seeds stored data from a bundled JSON asset if none is stored yet, then picks a
 * random mirror file and checks that its host answers. The server request then runs on that URL,
 * or on the backup URL when the check fails. A JSON reply is parsed by SetDataTask into a category
 * list and a flat thumbnail list, which are stored through Utils and handed to setData; a failed
 * request or no network loads the stored lists through SetDataTaskOffline instead. framelist,
 * mAdapter and useBackupServer are shared between these tasks, the drawer click handler and the
 * menu.
 */
package com.melmetro.fragments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetro.R;
import com.melmetro.adapter.CategoryListAdapter;
import com.melmetro.adapter.SimpleAdapter;
import com.melmetro.circularprogress.CircularProgressHelper;
import com.melmetro.model.FrameCollection;
import com.melmetro.model.StaggeredModel;
import com.melmetro.util_classes.AppSingleton;
import com.melmetro.util_classes.MelmetroInterstitialAd;
import com.melmetro.util_classes.SharedPreferenceHelper;
import com.melmetro.util_classes.SimpleDividerItemDecoration;
import com.melmetro.util_classes.SpacesItemDecoration;
import com.melmetro.util_classes.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameCollectionFragment extends BaseFragment {

    /**
     * Asset path of the bundled category list, read only when Utils reports no stored frame data.
     */
    private static final String FRAME_JSON = "jsondata/melmetro.json";
    @Bind(R.id.list_frameCollections)
    RecyclerView list_frameCollections;

    @Bind(R.id.adView)
    AdView adView;

    @Bind(R.id.categoryRecycler)
    RecyclerView mCategoryRecycler;

    @Bind(R.id.blurView)
    BlurView blurView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private MenuItem grid_toggle;

    MelmetroInterstitialAd mInterstitialAd;

    private CircularProgressHelper mProgresshelper;


    /**
     * Backup data file pattern; %d receives a file number from 1 to 10 in fetchDataFromServer.
     */
    private String BackupURL = "https://s3.amazonaws.com/melmetro/FNF/Path/Melmetro_%d.txt";
    /**
     * Thumbnail template in which String.replace swaps the words FrameName and index for the
     * category name and the 1-based frame number.
     */
    private String BackupImgURL = "https://s3.amazonaws.com/melmetro/FNF/FrameName/Frame_Thumb_index.jpeg";

    /**
     * Mirror data file patterns; FetchDataTask picks one at random for each fetch.
     */
    private String URL[] = {"http://www.mirror-one.example/A/B/C/D/E/FNF/Path/Melmetro_%d.txt", "http://www.mirror-two.example/A/B/C/D/E/FNF/Path/Melmetro_%d.txt"};

    /**
     * Mirror thumbnail templates, picked at random per thumbnail, so the thumbnails of one list
     * are spread over both hosts.
     */
    private String mImgurl[] = {"http://www.mirror-one.example/A/B/C/D/E/FNF/FrameName/Frame_Thumb_index.jpeg", "http://www.mirror-two.example/A/B/C/D/E/FNF/FrameName/Frame_Thumb_index.jpeg"};
    /**
     * Set to true when fetchDataFromServer falls back to BackupURL. From then on both list
     * builders use BackupImgURL for every thumbnail, and nothing in this class sets it back to
     * false.
     */
    private boolean useBackupServer = false;

    private Random random = new Random();

    /**
     * Category list read by the drawer click handler and filled or replaced by the tasks on
     * background threads. SetDataTaskOffline assigns whatever Utils.getCategoryData returns, so it
     * can become null there, which is why onPostExecute checks it.
     */
    private ArrayList<FrameCollection> framelist = new ArrayList<>();
    private CategoryListAdapter mCategoryListAdapter;

    /**
     * Blur radius for blurView, which blurs the content of the frame grid.
     */
    final float radius = 4f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_framecollections, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initNavigationBar and initToolbar use the bound views.
        ButterKnife.bind(this, view);
        initNavigationBar();
        initToolbar();

        // Premium users get no banner and no interstitial; mInterstitialAd then stays null, and
        // every show call below checks for that.
        if (!SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false)) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            mInterstitialAd = new MelmetroInterstitialAd(getActivity());
        } else {
            adView.setVisibility(View.GONE);
        }

        // Created here but shown only by fetchDataFromServer, which runs later, after
        // FetchDataTask finishes.
        mProgresshelper = new CircularProgressHelper(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts at three spans to match the initial GRID_COUNT, which onOptionsItemSelected
        // cycles.
        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        list_frameCollections.setLayoutManager(mLayoutManager);
        list_frameCollections.addItemDecoration(new SpacesItemDecoration(5));
    }

    @Override
    public void removeAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the bound toolbar as the activity's action bar and links a drawer toggle to
     * mDrawerLayout, so the home button opens and closes the drawer. The casts require the host
     * activity to be an AppCompatActivity. syncState sets the toggle icon to the drawer's current
     * state.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), mDrawerLayout, mToolbar, 0, 0);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerToggle.syncState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables the grid toggle menu and starts the load chain: FetchDataTask, then the server
        // request, then SetDataTask or SetDataTaskOffline.
        setHasOptionsMenu(true);
        new FetchDataTask().execute();
    }

    private void setHolidayData(){
        // Sets the holiday notification flag to false through AppSingleton; both data tasks call
        // this from doInBackground before building their lists.
        AppSingleton.getInstance().setHolidaysNotification(getActivity(), false);
    }

    private void initNavigationBar() {
        View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        // The grid's own background serves as the blur's window background, so blurView draws the
        // grid content behind it, blurred.
        Drawable windowBackground = list_frameCollections.getBackground();
        blurView.setupWith(list_frameCollections)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(getActivity(), true))
                .blurRadius(radius);
        // The category adapter starts empty; setData gives it the category list once one is
        // loaded.
        mCategoryListAdapter = new CategoryListAdapter();

        mCategoryRecycler.setAdapter(mCategoryListAdapter);
        mCategoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mCategoryRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mCategoryListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes framelist, which is the same list setData gave the category
                // adapter. A click past the end of a list replaced in the meantime is ignored.
                if (framelist != null && position<framelist.size()) {
                    mAdapter.setSelected_cat(position, framelist.get(position).getName());
                    mCategoryListAdapter.setCur_selected(position);
                    mAdapter.notifyDataSetChanged();
                    // The drawer closes 300 ms after the click, once the grid adapter has been
                    // told to redraw for the new category.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(Gravity.START);
                        }
                    }, 300);
                    // The category-click interstitial shows at most once while this AppSingleton
                    // flag stays true. Because the flag lives in the singleton, it is shared by
                    // every instance of this fragment.
                    if(!AppSingleton.getInstance().framecollectionad_cat) {
                        AppSingleton.getInstance().framecollectionad_cat = true;

                        if (mInterstitialAd != null && !SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false)) {
                            mInterstitialAd.show(true);
                        }
                    }
                }
            }
        });
    }

    private SimpleAdapter mAdapter = null;

    /**
     * Called on the main thread from both tasks' onPostExecute. Each call creates a new
     * SimpleAdapter that replaces the previous one, so any earlier category selection is lost.
     * When the list is non-empty, the first category is preselected.
     */
    private void setData(List<FrameCollection> list, List<StaggeredModel> mainlist) {
        mCategoryListAdapter.setDatalist(list);
        mAdapter = new SimpleAdapter(getActivity(), mainlist);
        if (list.size() != 0) {
            mAdapter.setSelected_cat(0, list.get(0).getName());
        }
        list_frameCollections.setAdapter(mAdapter);
    }

    private StaggeredGridLayoutManager mLayoutManager;

    /**
     * Current span count, kept in step with mLayoutManager and with the toggle icon.
     */
    private int GRID_COUNT = 3;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clear removes any items added before this call, so only menu_main's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // Kept so onOptionsItemSelected can swap the icon to match the span count.
        grid_toggle = menu.findItem(R.id.grid_toggle);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.grid_toggle) {
            // Same once-only rule as the category click, using a separate AppSingleton flag for
            // the grid toggle.
            if(!AppSingleton.getInstance().framecollectionad_col) {
                AppSingleton.getInstance().framecollectionad_col = true;

                if (mInterstitialAd != null && !SharedPreferenceHelper.getSharedPreferenceBoolean(getActivity(), "pref_premium", false)) {
                    mInterstitialAd.show(true);
                }
            }
            // Cycles the grid through 1, 2 and 3 columns
            if (GRID_COUNT == 1) {
                GRID_COUNT = 2;
                grid_toggle.setIcon(R.drawable.grid2);
                mLayoutManager.setSpanCount(2);
            } else if (GRID_COUNT == 2) {
                GRID_COUNT = 3;
                grid_toggle.setIcon(R.drawable.grid3);
                mLayoutManager.setSpanCount(3);
            } else {
                GRID_COUNT = 1;
                grid_toggle.setIcon(R.drawable.grid1);
                mLayoutManager.setSpanCount(1);
            }
        }
        // The base class still receives every item, including the grid toggle.
        return super.onOptionsItemSelected(item);
    }

    public boolean isInternetAvailable() {
        // Any resolution failure, such as no connection, ends in the catch and returns false.
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An unreachable host, or any exception from the lookup, returns false, which sends
     * fetchDataFromServer to the backup URL.
     */
    private boolean isDefaultServersReachable(String dname) {

        try {
            InetAddress ipAddr = InetAddress.getByName(dname);

            // isReachable can block for up to 5000 ms, so this must run off the main thread, as it
            // does from FetchDataTask.doInBackground.
            return ipAddr.isReachable(5000);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on FetchDataTask's background thread. It builds the same flat list as SetDataTask but
     * from the bundled JSON, and it returns early when frame data is already stored, so assets
     * never overwrite data saved from the server.
     */
    private void setDataFromAssets() {
        try {
            if (Utils.isFrameDataExisits(getActivity())) return;
            String json = IOUtils.toString(getActivity().getAssets().open(FRAME_JSON));
            Type type = new TypeToken<List<FrameCollection>>() {
            }.getType();
            List<FrameCollection> list = new Gson().fromJson(json, type);
            framelist.clear();
            framelist.addAll(list);

            ArrayList<StaggeredModel> mMainlist = new ArrayList<>();


            try {
                // Names of thumbnails bundled under ACCache. A name that matches gives the model a
                // local cache URL in addition to its remote one.
                String ACCacheFrames[] = getActivity().getAssets().list("ACCache");
                List<String> fileList = Arrays.asList(ACCacheFrames);

                // Running position of each category header in the flat list
                int framecount = 0;

                for (FrameCollection model : framelist) {
                    // Each category first adds a header entry with frame index 0, then one entry
                    // for each size.
                    StaggeredModel mModel = new StaggeredModel();
                    mModel.setmFrametype(model.getName());
                    mModel.setmFrametypeCount(framecount);
                    mModel.setmFrameindex(0);
                    mMainlist.add(mModel);

                    int frameindex = 0;
                    // Only the number of sizes matters here; each size yields one thumbnail entry.
                    for (String size : model.getSize()) {
                        mModel = new StaggeredModel();
                        mModel.setmFrametype(model.getName());
                        mModel.setmFrametypeCount(framecount);
                        mModel.setmFrameindex(frameindex);

                        // frameindex is stored 0-based, but the file number is 1-based: for a
                        // category named A, the first entry stores index 0 and looks for
                        // A-Frame_Thumb_1.jpeg.
                        String frame = String.format("%s-Frame_Thumb_%d.jpeg", model.getName(), ++frameindex);
                        if (fileList.contains(frame)) {
                            String url = "assets://ACCache/" + frame;
                            mModel.setmImgCacheurl(url);
                        }

                        // Example: for category A at file number 2, the chosen template gets A in
                        // place of FrameName and 2 in place of index.
                        String img = mImgurl[random.nextInt(mImgurl.length)];
                        img = img.replace("FrameName", model.getName());
                        img = img.replace("index", String.valueOf(frameindex));


                        if(useBackupServer){
                            img = BackupImgURL;
                            img = img.replace("FrameName", model.getName());
                            img = img.replace("index", String.valueOf(frameindex));
                        }

                        mModel.setmImgurl(img);

                        mMainlist.add(mModel);
                    }
                    // A category with 4 sizes takes 5 positions, one header plus 4 thumbnails, so
                    // header counts run 0, 5, and so on.
                    framecount += model.getSize().size() + 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stores only while the view is still bound; after unbind the field is null and
            // nothing is written.
            if (list_frameCollections != null) {
                Utils.setFrameData(getActivity(), mMainlist);
                Utils.setCategoryData(getActivity(), framelist);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finaleURL is the mirror list that FetchDataTask picked and found reachable, or null.
     */
    private void fetchDataFromServer(String finaleURL) {
        // Without a network the request is skipped and the stored lists are shown straight away.
        if (AppSingleton.getInstance().isNetworkAvailable(getActivity())) {
            mProgresshelper.show();
            AsyncHttpClient client = new AsyncHttpClient();

            // A null URL means the chosen mirror host did not answer. The backup file number is
            // drawn from 1 to 10, as for the mirrors, and the flag switches thumbnails to
            // BackupImgURL.
            if (finaleURL == null) {
                useBackupServer = true;
                finaleURL = String.format(BackupURL, random.nextInt(10) + 1);
            }

            client.get(getActivity(), finaleURL, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Parsing and list building move to a background task; the progress indicator
                    // is dismissed in that task's onPostExecute.
                    new SetDataTask().execute(response);
                }

                // Any failure shows the stored data instead.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    mProgresshelper.dismiss();
                    new SetDataTaskOffline().execute();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    // Passes a null body so array and text failures reach the single JSONObject
                    // handler above.
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }
            });
        } else {
            new SetDataTaskOffline().execute();
        }
    }

    /**
     * Shows the lists last written through Utils, with no parsing; doInBackground replaces
     * framelist with the stored category list.
     */
    private class SetDataTaskOffline extends AsyncTask<JSONObject, Integer, ArrayList<StaggeredModel>> {

        @Override
        protected ArrayList<StaggeredModel> doInBackground(JSONObject... params) {
            setHolidayData();
            framelist = Utils.getCategoryData(getActivity());
            return Utils.getFrameData(getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<StaggeredModel> mMainlist) {
            super.onPostExecute(mMainlist);
            if (framelist != null && mMainlist != null) {
                setData(framelist, mMainlist);
            }
        }
    }

    /**
     * Turns a server reply whose frames array holds categories into the flat thumbnail list,
     * stores both lists, and shows them.
     */
    private class SetDataTask extends AsyncTask<JSONObject, Integer, ArrayList<StaggeredModel>> {

        @Override
        protected ArrayList<StaggeredModel> doInBackground(JSONObject... params) {
            try {
                JSONObject response = params[0];
                setHolidayData();
                System.out.println("FrameCollectionFragment.onSuccess" + response);
                Type type = new TypeToken<List<FrameCollection>>() {
                }.getType();
                // A reply without a frames array throws JSONException. framelist then keeps what
                // it held before, and the flat list is rebuilt from that.
                List<FrameCollection> list = new Gson().fromJson(response.getJSONArray("frames").toString(), type);
                // The flavor's category is moved first before framelist is refilled, so the
                // drawer, the grid and the stored data all share this order.
                processCategoryListOrderForFlavor(list);
                framelist.clear();
                framelist.addAll(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<StaggeredModel> mMainlist = new ArrayList<>();


            try {
                String ACCacheFrames[] = getActivity().getAssets().list("ACCache");
                List<String> fileList = Arrays.asList(ACCacheFrames);

                int framecount = 0;

                for (FrameCollection model : framelist) {
                    StaggeredModel mModel = new StaggeredModel();
                    mModel.setmFrametype(model.getName());
                    mModel.setmFrametypeCount(framecount);
                    mModel.setmFrameindex(0);
                    mMainlist.add(mModel);

                    int frameindex = 0;
                    for (String size : model.getSize()) {
                        mModel = new StaggeredModel();
                        mModel.setmFrametype(model.getName());
                        mModel.setmFrametypeCount(framecount);
                        mModel.setmFrameindex(frameindex);

                        String frame = String.format("%s-Frame_Thumb_%d.jpeg", model.getName(), ++frameindex);
                        if (fileList.contains(frame)) {
                            String url = "assets://ACCache/" + frame;
                            mModel.setmImgCacheurl(url);
                        }

                        String img = mImgurl[random.nextInt(mImgurl.length)];
                        img = img.replace("FrameName", model.getName());
                        img = img.replace("index", String.valueOf(frameindex));

                        if(useBackupServer){
                            img = BackupImgURL;
                            img = img.replace("FrameName", model.getName());
                            img = img.replace("index", String.valueOf(frameindex));
                        }

                        mModel.setmImgurl(img);

                        mMainlist.add(mModel);
                    }
                    framecount += model.getSize().size() + 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // As in setDataFromAssets, the lists are stored only while the view is still bound.
            if (list_frameCollections != null) {
                Utils.setFrameData(getActivity(), mMainlist);
                Utils.setCategoryData(getActivity(), framelist);
            }
            return mMainlist;
        }


        @Override
        protected void onPostExecute(ArrayList<StaggeredModel> mMainlist) {
            super.onPostExecute(mMainlist);
            if (framelist != null && mMainlist != null) {
                setData(framelist, mMainlist);
                // The progress indicator stays visible if either list is null.
                mProgresshelper.dismiss();
            }
        }
    }


    /**
     * Order matters: assets are stored first, so the offline path has data to read on first
     * launch. The mirror is checked here too, as Android refuses network lookups on the main
     * thread. The server request starts from onPostExecute on the main thread.
     */
    private class FetchDataTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            setDataFromAssets();
            // Picks a random mirror and a random file number from 1 to 10, e.g. Melmetro_7.txt.
            String finaleURL = URL[random.nextInt(URL.length)];
            finaleURL = String.format(finaleURL, random.nextInt(10) + 1);
            // getHost takes the host part of the chosen URL. An unreachable host returns null,
            // which makes fetchDataFromServer use the backup server.
            return isDefaultServersReachable(Uri.parse(finaleURL).getHost()) ? finaleURL : null;
        }

        @Override
        protected void onPostExecute(String finaleURL) {
            super.onPostExecute(finaleURL);
            fetchDataFromServer(finaleURL);
        }
    }

    class ThreadA extends Thread {
        @Override
        public void run() {
            super.run();
        }
    }

    // Moves the category whose name matches this app flavor to the top of the list
    private void processCategoryListOrderForFlavor(List<FrameCollection> list) {
        if(list == null){
            return;
        }
        FrameCollection collectionToMove = null;
        String app_name = getString(R.string.app_name);
        // lookUp is app_name with the word Frames removed; for example, Birthday Frames gives
        // Birthday, which then matches any category whose name contains it, ignoring case.
        String lookUp = (app_name != null) ? (app_name.replace("Frames", "").trim()) : "";
        for (FrameCollection frameModel : list) {
            // An empty lookUp matches nothing, so the order stays as received; only the first
            // matching category is moved.
            if (!("").equalsIgnoreCase(lookUp) && frameModel.getName().toLowerCase().contains(lookUp.toLowerCase())) {
                collectionToMove = frameModel;
                break;
            }
        }
        if (collectionToMove != null) {
            // Removing the category and adding it at index 0 puts it first while the others keep
            // their relative order.
            list.remove(collectionToMove);
            list.add(0, collectionToMove);
        }
    }
}
