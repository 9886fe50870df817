/*
 * Pages through images from the launching intent, opening at a chosen index, under a toolbar whose
 * home icon goes back and whose share icon shares the current image. onCreate wires the toolbar,
 * reads the "list", "title" and "selecteIndex" extras, tints the system bars on API 21 and above,
 * then builds the ImagePreviewAdapter. The share listener reads viewPager only when clicked, so it
 * works even though the pager is assigned after initToolbar returns.
 */
package com.norledor.liveindia.bihar;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.adapters.ImagePreviewAdapter;
import com.norledor.liveindia.bihar.common.Constants;
import com.norledor.liveindia.bihar.fragment.GalleryFragment;
import com.norledor.liveindia.bihar.model.ImageData;

import java.util.ArrayList;

public class ImagePreviewScreen extends AppCompatActivity {
    private ViewPager viewPager;
    private ImageButton btnBack, btnFav;
    private TextView txtActionTitle;
    private String[] imagesPath = {"", "", "", "", "", "", ""};
    private String title = "";
    private ArrayList<ImageData> list = null;
    private int oldTheme;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_gallery);
        initToolbar();
        list = (ArrayList<ImageData>) getIntent().getExtras().getSerializable("list");
        title = getIntent().getExtras().getString("title");
        setStatusBarColor();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePreviewAdapter(getSupportFragmentManager(), list, title));
        // getInt returns 0 when "selecteIndex" is absent, so the pager then opens on the first
        // image.
        viewPager.setCurrentItem(getIntent().getExtras().getInt("selecteIndex"));
    }

    void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.imagePreviewToolbar);
        // Zero insets let the toolbar's custom icons sit flush with its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ImageView homeImageView = (ImageView) findViewById(R.id.homeImageView);
        homeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed keeps the activity's normal back handling instead of
                // simply finishing.
                ImagePreviewScreen.this.onBackPressed();
            }
        });
        ImageView shareImageView = (ImageView) findViewById(R.id.shareImageView);
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // The fragment comes from the adapter, and the current pager position tells it
                // which image to share.
                GalleryFragment galleryFragment = ((ImagePreviewAdapter) viewPager.getAdapter()).getFragment();
                galleryFragment.openShareIntent(position);
            }
        });
    }

    /**
     * set status and navigation bar color on API 21 and above
     */
    @TargetApi(21)
    void setStatusBarColor() {
        // The runtime check does the guarding; @TargetApi only tells lint the Lollipop-only window
        // calls are expected here.
        if (Constants.CURRENT_SDK >= 21) {
            Window window = getWindow();

        // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            // The navigation bar gets the same dark primary color as the status bar.
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }


}
