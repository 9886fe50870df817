package com.norledor.liveindia.bihar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.norledor.liveindia.bihar.fragment.GalleryFragment;
import com.norledor.liveindia.bihar.model.ImageData;

import java.util.ArrayList;

/**
 * One GalleryFragment page per image.
 */
public class ImagePreviewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImageData> list;
    private String title;
    private GalleryFragment currentFragment;

    public ImagePreviewAdapter(FragmentManager fm, ArrayList<ImageData> list, String title) {
        super(fm);
        this.list = list;
        this.title = title;
    }

    @Override
    public Fragment getItem(int pos) {
        return GalleryFragment.newInstance(pos, list.get(pos), list.size(), title);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (GalleryFragment) object;
    }

    /**
     * The page shown.
     */
    public GalleryFragment getFragment() {
        return currentFragment;
    }
}
