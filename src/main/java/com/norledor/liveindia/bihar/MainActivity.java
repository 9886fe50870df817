package com.norledor.liveindia.bihar;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norledor.liveindia.bihar.common.Variables;
import com.norledor.liveindia.bihar.fragment.NewsListFragment;
import com.norledor.liveindia.bihar.fragment.SelectedNewListFragment;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.utils.Utils;

/**
 * The main screen: the drawer of categories beside R.id.container, which shows the home feed first.
 * A notification's "nid" extra opens that story.
 */
public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    public static boolean removeSetting = false;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConstantData.theme_color = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("list_preference", "1"));
        setTheme(ConstantData.theme_color == 2 ? R.style.HoloCustom : R.style.HoloLightCustom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
        if (savedInstanceState == null) {
            displayView(0, false);
        }
        openStory(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openStory(intent);
    }

    private void openStory(Intent intent) {
        String nid = intent.getStringExtra("nid");
        if (!Utils.isEmpty(nid)) {
            Intent newsDetailIntent = new Intent(this, NewsDetailActivity.class);
            newsDetailIntent.putExtra("from", "news");
            newsDetailIntent.putExtra("nid", nid);
            newsDetailIntent.putExtra("title", intent.getStringExtra("title"));
            startActivity(newsDetailIntent);
        }
    }

    /**
     * 0: the home feed in place of what the container shows; 1: the list of the home header picked
     * last.
     */
    public void displayView(int position, boolean addToBackStack) {
        Fragment fragment = position == 1 ? new SelectedNewListFragment() : new NewsListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            displayView(position, false);
        }
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void setHomeIcon() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    public void setBackIcon() {
        getSupportActionBar().setHomeAsUpIndicator(0);
        if (Variables.lstSelectedNewsType != null) {
            getSupportActionBar().setTitle(Variables.lstSelectedNewsType.getNewsType());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (Variables.SelectedFragmentIndex == 1) {
                    onBackPressed();
                } else {
                    toggleDrawer();
                }
                return true;
            case R.id.menuSetting:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
