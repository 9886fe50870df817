/*
 * Shows the images passed in by the launching intent in a swipeable pager, with a window action
 * bar whose custom title closes the screen. onCreate reads the "list" and "title" extras, then
 * builds the action bar, then hands both values to ImagePreviewAdapter. The title must be read
 * before initActionBar runs, because that method copies it into the bar's text view.
 */
package com.norledor.liveindia.bihar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norledor.liveindia.bihar.adapters.ImagePreviewAdapter;
import com.norledor.liveindia.bihar.model.ImageData;
import com.norledor.liveindia.bihar.views.MyTextView;

import java.util.ArrayList;

public class GalleryImagePreviewScreen extends ActionBarActivity{
	private ViewPager viewPager;
	private ImageButton btnBack,btnFav;
	private TextView txtActionTitle;
	private String[] imagesPath = {"","","","","","",""};
	private String title="";
	private ArrayList<ImageData> list=null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.image_preview_gallery);
		// The layout's own bar is ImagePreviewScreen's; this screen uses the window's action bar.
		findViewById(R.id.imagePreviewBar).setVisibility(View.GONE);
		// The launching intent must carry extras, and "list" must hold an ArrayList of ImageData,
		// or the cast fails.
		list=(ArrayList<ImageData>) getIntent().getExtras().getSerializable("list");
		title = getIntent().getExtras().getString("title");
		initActionBar();
		viewPager = (ViewPager) findViewById(R.id.viewPager);	
		// No starting page is set, so the pager opens on the first image.
		viewPager.setAdapter(new ImagePreviewAdapter(getSupportFragmentManager(), list, title));
	}



	private void initActionBar() {
		ActionBar actionBar=getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The up affordance is enabled while the home icon itself is hidden, leaving the custom
		// view as the bar's content.
		actionBar.setHomeButtonEnabled(false);	
		actionBar.setDisplayShowHomeEnabled(false);
		
		View mActionBarView=getLayoutInflater().inflate(R.layout.custom_action_field, null);
		
		// This view comes from the inflated custom bar, not the activity layout, so it is looked
		// up on mActionBarView.
		final MyTextView mActionBarTitle=(MyTextView)mActionBarView.findViewById(R.id.txtActionBarTitle);
		mActionBarTitle.setGravity(Gravity.LEFT|Gravity.CENTER);
		mActionBarTitle.setText(title);
		mActionBarTitle.setSingleLine(true);
		
		actionBar.setTitle("");
		actionBar.setCustomView(mActionBarView,new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		// Tapping the title closes the screen as an extra way back.
		mActionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
		
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item){
    	
    	boolean callSuper=true;
    	
        switch (item.getItemId()){         
            case android.R.id.home:            	
            	finish();            	
            	// Returning true marks the home item as handled after finishing; any other item is
            	// decided by the superclass.
            	callSuper=true;
                break;
            default:
                callSuper= super.onOptionsItemSelected(item);
        }
        
		return callSuper;
    }	
}
