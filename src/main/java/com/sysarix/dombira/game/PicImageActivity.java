/*
 * Screen for choosing the puzzle picture. onCreate checks network state to decide on the banner,
 * styles the header and shows a fixed in-memory star list through PicImageAdapter, which reads
 * starList directly. A tapped picture comes back through selectPicture. That method restarts the
 * layout PuzzleActivity holds in a static field with the chosen drawable and then closes this
 * screen.
 */
package com.sysarix.dombira.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.util.BannerAdHelper;
import com.sysarix.dombira.util.FontUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicImageActivity extends CommonActivity implements View.OnClickListener{

	Context context;
	ConnectivityManager connectivityManager;
	boolean networkAvailable;
	
	Typeface typeface;
	private ListView starListView;
	
	private TextView backView;
	private TextView infoView;
	
	/**
	 * Raw list of maps keyed starPic (a drawable id) and name. PicImageAdapter reads it by
	 * position, so it is built before the adapter is set.
	 */
	List starList;
	private GamePintuLayout puzzleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picimg);
		
		context = this;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		// Any active network info counts as available, and this flag only decides whether the
		// banner below is shown.
		if(connectivityManager.getActiveNetworkInfo()!=null){
			 networkAvailable = true;
		 }else{
			 networkAvailable = false;
		 }
		
		typeface = FontUtil.getTypeface();
		
		infoView = (TextView) findViewById(R.id.info);
		infoView.setTypeface(typeface);
		infoView.setTextColor(Color.WHITE);
		infoView.setTextSize(20);
		infoView.setText("\u0621\u0627\u0646\u0634\u0649 \u0631\u0627\u0633\u0649\u0645\u0649\u0646 \u062a\u0627\u0644\u062f\u0627\u06cb");
		
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		
		if(networkAvailable){
			BannerAdHelper.showBanner(this);
		}
		
		starListView = (ListView)findViewById(R.id.listView);
		
		// populate the list
		starList = buildStarList();
		
		PicImageAdapter adapter = new PicImageAdapter(this,this);
		starListView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

	/**
	 * Needs PuzzleActivity.puzzleLayout to have been set by a PuzzleActivity created earlier,
	 * since that is the layout being restarted.
	 */
	final void selectPicture(Integer picRes) {
		puzzleLayout = PuzzleActivity.puzzleLayout;
		puzzleLayout.restartWithResource(picRes);	
		finish();
	}



	/**
	 * Builds four entries in display order. Each entry gets a fresh HashMap, so earlier entries
	 * are not overwritten.
	 */
	private List buildStarList() {

		List starList = new ArrayList();

		Map temp = new HashMap();
		temp.put("starPic", R.drawable.madynasadwahaseva);
		temp.put("name", "\u0645\u0627\u062f\u064a\u0646\u0627 \u0633\u0627\u062f\u06cb\u0627\u0642\u0627\u0633\u0648\u06c6\u0627");
		starList.add(temp);
		
		temp = new HashMap();
		temp.put("starPic", R.drawable.hayratnurtas);
		temp.put("name", "\u0642\u0627\u064a\u0631\u0627\u062a \u0646\u06c7\u0631\u062a\u0627\u0633");
		starList.add(temp);

		temp = new HashMap();
		temp.put("starPic",R.drawable.danamahanbaeyva);
		temp.put("name", "\u062f\u0627\u0646\u0627 \u0645\u0627\u0642\u0627\u0646\u0628\u0627\u064a\u06d5\u06c6\u0627");
		starList.add(temp);

		temp = new HashMap();
		temp.put("starPic", R.drawable.ayhentolepbergenov);
		temp.put("name", "\u0627\u064a\u0642\u0649\u0646 \u062a\u0648\u0644\u06d5\u067e\u0628\u06d5\u0631\u06af\u06d5\u0646\u0648\u06c6");
		starList.add(temp);
		


		return starList;

	}
	
}
