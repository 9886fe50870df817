/*
 * One page of an image gallery: a zoomable image with a position counter. newInstance packs
 * position, total count, title and image data into arguments. onCreate reads them back, taking
 * saved state first. onCreateView loads the large image through Universal Image Loader, with a
 * default picture while loading, for an empty address and on failure. openShareIntent shares the
 * image's name and large-image URL as plain text through a chooser.
 */
package com.norledor.liveindia.bihar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norledor.liveindia.bihar.R;
import com.norledor.liveindia.bihar.model.ImageData;
import com.norledor.liveindia.bihar.pinch_zoom.GestureImageView;

public class GalleryFragment extends Fragment implements View.OnClickListener {

    private ImageData imageData;
    private GestureImageView imgPhoto;
    private TextView txtTitle;
    private TextView txtDescription;
    private RelativeLayout btnComment;
    private String nid = "";
    private ImageLoader imageLoader;
    private String title = "";
    private int selectedPos = 0;
    private int size;
    private DisplayImageOptions defaultOptions = null;

    /**
     * Builds a page for position pos of size images. The position is zero-based, and the counter
     * shows it plus one.
     */
    public static GalleryFragment newInstance(int pos, ImageData imageData, int size, String title) {

        GalleryFragment pageFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("size", size);
        bundle.putString("title", title);
        bundle.putSerializable("data", imageData);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }


    public GalleryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is checked before arguments, so a recreated page keeps its image, position
        // and count.
        if (savedInstanceState != null) {
            imageData = (ImageData) savedInstanceState.getSerializable("data");
            selectedPos = savedInstanceState.getInt("pos");
            size = savedInstanceState.getInt("size");
            nid = savedInstanceState.getString("nid");
            title = savedInstanceState.getString("title");
        } else if (getArguments() != null) {
            imageData = (ImageData) getArguments().getSerializable("data");
            selectedPos = getArguments().getInt("pos");
            size = getArguments().getInt("size");
            nid = getArguments().getString("nid");
            title = getArguments().getString("title");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("data", imageData);
        outState.putInt("pos", selectedPos);
        outState.putInt("size", size);
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_gallery_row, container, false);
        imgPhoto = (GestureImageView) rootView.findViewById(R.id.imgPhoto);
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);




        imageLoader = ImageLoader.getInstance();
        // Options in use: EXIF orientation is applied, default_image is shown while loading, for
        // an empty URI and on failure, results are cached in memory and on disk, and decoding is
        // scaled down by whole-number factors.
        defaultOptions = new DisplayImageOptions.Builder().considerExifParams(true)
                .showStubImage(R.drawable.default_image)

                .showImageForEmptyUri(R.drawable.default_image)

                .showImageOnFail(R.drawable.default_image).cacheInMemory(true)

                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // The second setText replaces the first, so only the counter appears; with selectedPos 0
        // and size 5 the text is " (1/5)".
        txtTitle.setText(title + " (" + (selectedPos + 1) + "/" + size + ")");
        txtTitle.setText(" (" + (selectedPos + 1) + "/" + size + ")");
        // Loads the large-image URL into the pinch-zoom view with the options above.
        imageLoader.displayImage(imageData.getLarge_image(), imgPhoto, defaultOptions);
        return rootView;
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * The subject is this image's name and the text its large image URL. The chooser is started
     * here, and the same intent is also returned.
     */
    public Intent openShareIntent(int selectedPos) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // This flag removes the chosen share activity from the task when the task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Live Bihar : " + imageData.getName() + "\n");
        // The text is the image URL itself, so the receiving app gets a link and not the picture.
        share.putExtra(Intent.EXTRA_TEXT, imageData.getLarge_image());

        startActivity(Intent.createChooser(share, "Share link!"));
        return share;
    }



}
