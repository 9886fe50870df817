/*
 * Builds and drives the app's navigation drawer: it fetches the menu categories from a web
 * service, shows them in one list, and shows a category's subcategories in a second list.
 * onActivityCreated starts the request, and onSuccess turns the JSON reply into the category list
 * and adapter. onCreateView wires two click handlers that route each tapped entry, by its type
 * string, to a fragment added to R.id.container or to a new activity. Both handlers share
 * listNewsCat, whose checked flags and mCurrentSelectedPosition mark the highlighted row, and the
 * static lastSelected. setUp must run before the drawer can open, close or react to configuration
 * changes.
 */
package com.norledor.liveindia.bihar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.adapters.DrawerMainMenuAdapter;
import com.norledor.liveindia.bihar.adapters.DrawerSubMenuAdapter;
import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.fragment.BreakingNewsFragment;
import com.norledor.liveindia.bihar.fragment.GalleryListFragment;
import com.norledor.liveindia.bihar.fragment.GalleryListFragmentNew;
import com.norledor.liveindia.bihar.fragment.NewsListFragment;
import com.norledor.liveindia.bihar.fragment.OtherAppFragment;
import com.norledor.liveindia.bihar.fragment.VideoListFragment;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.model.NewsCategoryData;
import com.norledor.liveindia.bihar.model.NewsSubCategory;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.utils.Utils;
import com.norledor.liveindia.bihar.views.MyTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
@SuppressLint("NewApi")
public class NavigationDrawerFragment extends Fragment implements Requestlistener {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference tracking whether the user has learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Null until setUp runs; every close call and isDrawerOpen check this first.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Top-level category list; its rows index directly into listNewsCat.
     */
    private ListView mListViewNewsCat;
    /**
     * Subcategory list, shown only while a category with subcategories is chosen and hidden again
     * by every other path.
     */
    private ListView mListViewNewsSubCat;
    /**
     * The drawer's own view inside the host layout, passed to every open and close call on
     * mDrawerLayout.
     */
    private View mFragmentContainerView;

    /**
     * Index into listNewsCat of the highlighted category, restored from the saved state and read
     * by the subcategory handler to find which category's subcategories were tapped.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Static, so its value is shared by every instance of this fragment and survives the fragment
     * being recreated while the process lives.
     */
    private static int lastSelected = 0;
    /**
     * True when the fragment is being recreated, which stops setUp from opening the drawer on its
     * own.
     */
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;
    /**
     * Null until onSuccess parses the reply; the click handlers, makeDrawerUnselected and the
     * selection helpers all index into it.
     */
    private ArrayList<NewsCategoryData> listNewsCat;
    private MyTextView mActionBarTitle;
    /**
     * Request id returned by NetworManager for the menu request, kept so onSuccess can tell that
     * reply from other requests' replies; -1 until the request is sent.
     */
    private int categoryId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in the flag indicating whether or not the user has demonstrated
        // awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);
        // A non-null bundle means the fragment is being recreated, so the saved highlight is
        // restored instead of defaulting to row 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState
                    .getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    /**
     * Registers this fragment as a NetworManager listener and sends a GET for the menu; the reply
     * comes back through onSuccess with the id stored in categoryId.
     */
    private void fillCategoryListFromWebService() {
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(false);
        networManager.addListener(this);
        // The request carries no extra headers.
        HashMap<String, String> header = new HashMap<>();
        categoryId = networManager.addRequest(header, RequestMethod.GET, getActivity(), "?get_menu.php");
        // Logs the returned request id so it can be matched against onSuccess calls.
        Log.e("returned_categoryId", categoryId + "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sent here rather than in onCreate because addRequest is given getActivity().
        fillCategoryListFromWebService();
        // Indicate that this fragment would like to influence the set of
        // actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout holds both lists; the click listeners below assume listNewsCat has been
        // filled by onSuccess before any tap.
        View mView = inflater.inflate(R.layout.fragment_navigation_drawer,
                container, false);
        mListViewNewsCat = (ListView) mView.findViewById(R.id.listView1);
        mListViewNewsSubCat = (ListView) mView.findViewById(R.id.listView2);
        // Routes a tap on a category: a category with no subcategories opens its screen and closes
        // the drawer, while one with subcategories opens the subcategory list and leaves the
        // drawer open.
        mListViewNewsCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View view, final int position, final long id) {

                ((DrawerMainMenuAdapter) mListViewNewsCat.getAdapter())
                        .notifyDataSetChanged();
                // Highlights the tapped row, clears all subcategory checks and stores the index in
                // mCurrentSelectedPosition, which the subcategory handler later reads.
                setSelectedPosition(position);
                // Set before routing; the repeated-tap branch below resets it to false.
                MainActivity.removeSetting = true;
                if (listNewsCat.get(position).getSubCatList().size() <= 0) {
                    // A different row than lastSelected: the tapped category's type string picks
                    // the screen.
                    if (lastSelected != position) {
                        if (listNewsCat.get(position).getType().equals("4")) {
                            // When more than one fragment is registered, the top back-stack entry
                            // is popped first so the new screen takes its place instead of piling
                            // on top of it.
                            if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            // Type "4" opens GalleryListFragmentNew with the category name and
                            // type.
                            GalleryListFragmentNew mFragment = new GalleryListFragmentNew();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", listNewsCat.get(position).getName());
                            mBundle.putString("type", listNewsCat.get(position).getType());
                            mFragment.setArguments(mBundle);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            // Added on top of the container and put on the back stack under the
                            // class's toString, so Back returns to the previous screen.
                            fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(mFragment.getClass().toString()).commit();

                        }
                        // Type "5" starts LiveStreamingActivity with the category name as its
                        // title after popping the top entry.
                        if (listNewsCat.get(position).getType().equals("5")) {
                            if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            Intent intent = new Intent(getActivity(), LiveStreamingActivity.class);
                            intent.putExtra("title", listNewsCat.get(position).getName());
                            startActivity(intent);
                        }

                        // This check starts a new if chain, so types "4" and "5" also pass through
                        // the "6", "1" and "8" tests without matching any of them.
                        if (listNewsCat.get(position).getType().equals("6")) {
                            if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            OtherAppFragment mFragment = new OtherAppFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", listNewsCat.get(position).getName());
                            mFragment.setArguments(mBundle);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(mFragment.getClass().toString()).commit();
                        } else if (listNewsCat.get(position).getType().equals("1")) {
                            if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            NewsListFragment mFragment = new NewsListFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", listNewsCat.get(position).getName());
                            mBundle.putString("tid", listNewsCat.get(position).getMlid());
                            mFragment.setArguments(mBundle);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(mFragment.getClass().toString()).commit();
                        } else if (listNewsCat.get(position).getType().equals("8")) {
                            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                            intent.putExtra("from", "news");
                            intent.putExtra("nid", listNewsCat.get(position).getMlid());
                            startActivity(intent);
                        }
                    } else {
                        // The tapped row equals lastSelected; both flags are reset before choosing
                        // between going home and reloading the list.
                        Variables.isDrawerMenuSelected = false;
                        MainActivity.removeSetting = false;
                        // Tapping row 0 again while row 0 is current pops one entry when more than
                        // one fragment exists and closes the drawer.
                        if (lastSelected == 0 && position == 0) {

                            if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawer(mFragmentContainerView);
                            }

                        } else if (lastSelected != 0 && position == 0) {
                            lastSelected = 0;
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            // Opens a NewsListFragment carrying only the title; it is added to the
                            // back stack when coming from row 0 and replaces the container's
                            // content otherwise.
                            NewsListFragment mFragment = new NewsListFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", listNewsCat.get(position).getName());
                            mFragment.setArguments(mBundle);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            if (lastSelected == 0) {
                                fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(NewsListFragment.class.getName()).commit();
                            } else {
                                fragmentManager.beginTransaction().replace(R.id.container, mFragment).commit();
                            }
                        }
                        lastSelected = position;
                    }
                    // Every tap on a category without subcategories ends here: the drawer closes,
                    // the host's toggleDrawer runs and the subcategory list is hidden.
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(mFragmentContainerView);
                    }
                    ((MainActivity) getActivity()).toggleDrawer();
                    mListViewNewsSubCat.setVisibility(View.GONE);
                } else {
                    if (listNewsCat.get(position).getSubCatList().size() > 0) {
                        // Fills the second list with this category's subcategories and unchecks
                        // every row of the main ListView, so the chosen category is no longer
                        // shown as highlighted there.
                        mListViewNewsSubCat.setVisibility(View.VISIBLE);
                        mListViewNewsSubCat
                                .setAdapter(new DrawerSubMenuAdapter(
                                        getActivity(), listNewsCat.get(
                                        position).getSubCatList()));
                        for (int i = 0; i < mListViewNewsCat.getCount(); i++) {
                            mListViewNewsCat.setItemChecked(i, false);
                        }
                    } else {
                        mListViewNewsSubCat.setVisibility(View.GONE);
                        selectItem(position, mListViewNewsCat);
                    }
                }
            }
        });
        // Routes a tap on a subcategory of the category at mCurrentSelectedPosition, which the
        // category handler set when it showed this list.
        mListViewNewsSubCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View view, final int position, final long id) {
                // Marks only the tapped subcategory as checked; for example, with three
                // subcategories and a tap on index 1, only index 1 ends up true.
                for (int i = 0; i < listNewsCat.get(mCurrentSelectedPosition)
                        .getSubCatList().size(); i++) {
                    if (i == position) {
                        listNewsCat.get(mCurrentSelectedPosition)
                                .getSubCatList().get(i).setChecked(true);
                    } else {
                        listNewsCat.get(mCurrentSelectedPosition)
                                .getSubCatList().get(i).setChecked(false);
                    }
                }
                // Closes the drawer; the callback in selectItem never fires here because the list
                // passed in is not the main list.
                selectItem(position, mListViewNewsSubCat);
                if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                NewsSubCategory mSubCategory = listNewsCat.get(
                        mCurrentSelectedPosition).getSubCatList()
                        .get(position);
                // The subcategory's type string picks the screen, and its tid is passed to the new
                // screen.
                if (mSubCategory.getType().equals("1")) {
                    NewsListFragment mFragment = new NewsListFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mSubCategory.getName());
                    mBundle.putString("tid", mSubCategory.getTid());
                    mFragment.setArguments(mBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(NewsListFragment.class.getName()).commit();
                    // Only type "1" sets this flag; the category handler's repeated-tap branch
                    // resets it.
                    Variables.isDrawerMenuSelected = true;
                } else if (mSubCategory.getType().equals("2")) {
                    GalleryListFragment mFragment = new GalleryListFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mSubCategory.getName());
                    mBundle.putString("tid", mSubCategory.getTid());
                    mBundle.putString("type", mSubCategory.getType());
                    mFragment.setArguments(mBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(mFragment.getClass().toString()).commit();
                } else if (mSubCategory.getType().equals("3")) {
                    VideoListFragment mFragment = new VideoListFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mSubCategory.getName());
                    mBundle.putString("tid", mSubCategory.getTid());
                    mFragment.setArguments(mBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(NewsListFragment.class.getName()).commit();
                } else if (mSubCategory.getType().equals("7")) {
                    BreakingNewsFragment mFragment = new BreakingNewsFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mSubCategory.getName());
                    mBundle.putString("tid", mSubCategory.getTid());
                    mFragment.setArguments(mBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(BreakingNewsFragment.class.getName()).commit();
                } else if (mSubCategory.getType().equals("8")) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("from", "news");
                    intent.putExtra("nid", mSubCategory.getTid());
                    startActivity(intent);
                } else if (mSubCategory.getType().equals("4")) {
                    if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    GalleryListFragment mFragment = new GalleryListFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", mSubCategory.getName());
                    mBundle.putString("type", mSubCategory.getType());
                    mBundle.putString("tid", mSubCategory.getTid());
                    mFragment.setArguments(mBundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, mFragment).addToBackStack(mFragment.getClass().toString()).commit();
                }
                ((MainActivity) getActivity()).toggleDrawer();
                // setSelectedPosition(0) inside this call clears every subcategory check,
                // including the one set above.
                makeDrawerUnselected();
            }
        });

        return mView;
    }

    /**
     * Resets the selection after a subcategory screen opens: setSelectedPosition(0) checks row 0,
     * then that check is removed, so no category stays highlighted. Requires listNewsCat to be
     * non-null and non-empty.
     */
    void makeDrawerUnselected() {
        setSelectedPosition(0);
        mListViewNewsSubCat.setVisibility(View.GONE);
        listNewsCat.get(0).setChecked(false);
    }

    /**
     * Lets the host mark the home row as current, for example after returning home; it resets the
     * static lastSelected so the next tap on row 0 is treated as a repeated tap.
     */
    public void setHomeOptionSelected() {
        lastSelected = 0;
        setSelectedPosition(0);
        mListViewNewsSubCat.setVisibility(View.GONE);
    }

    /**
     * Sets mCurrentSelectedPosition to the first checked category; when none is checked the
     * earlier value, restored or 0, is kept.
     */
    private void getSelectedPosition() {
        for (int i = 0; i < listNewsCat.size(); i++) {
            if (listNewsCat.get(i).isChecked()) {
                mCurrentSelectedPosition = i;
                break;
            }
        }
    }

    /**
     * Checks only the given category and clears every subcategory check in every category; for
     * example, position 2 among four categories leaves only index 2 checked. A position outside
     * the list clears all checks and leaves mCurrentSelectedPosition unchanged.
     */
    private void setSelectedPosition(int position) {
        for (int i = 0; i < listNewsCat.size(); i++) {
            if (i == position) {
                mCurrentSelectedPosition = i;
                listNewsCat.get(i).setChecked(true);
            } else {
                listNewsCat.get(i).setChecked(false);
            }
            for (int j = 0; j < listNewsCat.get(i).getSubCatList().size(); j++) {
                listNewsCat.get(i).getSubCatList().get(j).setChecked(false);
            }
        }
    }

    private void fillList() {
        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = getActivity().getAssets().open(
                    "files/NewsCategory.txt");
            BufferedReader in = new BufferedReader(new InputStreamReader(json,
                    "UTF-8"));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            json.close();
            if (!Utils.isEmpty(buf.toString())) {
                listNewsCat = new ArrayList<NewsCategoryData>();
                JSONArray jArray = new JSONArray(buf.toString());
                for (int i = 0; i < jArray.length(); i++) {
                }
                if (lastSelected == 0) {
                    listNewsCat.get(0).setChecked(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties this fragment to the host's drawer: the fragment's view is the drawer, the action bar's
     * home button opens it, and it opens by itself until the user has opened it once.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The drawer view is looked up in the host's layout, so the host must have its content
        // view set before calling this.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The toggle draws the drawer icon in the action bar and uses the two strings as open and
        // close descriptions.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The first time the drawer opens, the learned flag is stored so later launches
                // don't open it on their own; commit writes it synchronously.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                            .putBoolean(PREF_USER_LEARNED_DRAWER, true).commit();
                }
            }
        };
        // Opens the drawer on its own only on a fresh start for a user who has never opened it.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Returns false until setUp has given the fragment a drawer layout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Closes the drawer and tells the host about a selection only when it comes from the main list
     * at row 0, so the host hears only about the home row.
     */
    private void selectItem(int position, ListView listView) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null && listView == mListViewNewsCat && position == 0) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NavigationDrawerCallbacks; any other host makes
            // attaching fail with the rethrown ClassCastException.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are cleared so a late network reply or selection can't reach a host that is gone.
        mCallbacks = null;
        NetworManager.getInstance().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, which then also stops the drawer from opening on its own.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than
     * just what's in the current screen.
     */
    private void showGlobalContextActionBar() {
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    private ActionBar getActionBar() {
        // Requires the host to be an ActionBarActivity; any other host throws ClassCastException
        // here.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onSuccess(int id, String response) {

        // Replies to other requests that reach this listener are ignored.
        if (id == categoryId) {
            JSONObject jsonObject = null;
            Log.e("Get Category :", response);
            try {
                jsonObject = new JSONObject(response);
                // A status other than 1 shows the server's status_message and leaves the lists as
                // they were; a body that can't be parsed is logged and ignored.
                if (jsonObject.getInt("status") != 1) {
                    Toast.makeText(getActivity(), jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                Gson gson = new Gson();
                // Gson maps the "data" array straight into NewsCategoryData objects, replacing any
                // earlier list.
                listNewsCat = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NewsCategoryData>>() {
                }.getType());
                // A theme_color of 0 or 1 gives a white background; any other value gives a
                // different color.
                if (ConstantData.theme_color == 1) {
                    mListViewNewsCat.setBackgroundColor(Color.parseColor("#ffffff"));
                } else if (ConstantData.theme_color == 0) {
                    mListViewNewsCat.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mListViewNewsCat.setBackgroundColor(Color.parseColor("#323232"));
                }
                mListViewNewsCat.setAdapter(new DrawerMainMenuAdapter(getActivity(), listNewsCat));
                // Finds the first checked category, then closes the drawer and, when that index is
                // 0, notifies the host through selectItem.
                getSelectedPosition();
                selectItem(mCurrentSelectedPosition, mListViewNewsCat);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onError(int id, String message) {

    }
}
