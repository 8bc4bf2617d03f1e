/*
 * Shows the games menu: a list of four games, a back button, a button that opens a further games
 * page, and a banner when a network was available at creation. onCreate builds Game entries that
 * each hold a title, a drawable cover and an activity class, then hands them to GameListAdapter.
 * List taps go through GameItemClickListener, which starts an activity chosen by list position.
 * Back and more-games taps arrive at onClick.
 */
package com.sysarix.dombira.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.adapter.GameListAdapter;
import com.sysarix.dombira.data.Game;
import com.sysarix.dombira.game.flappycow.FlappyEagleActivity;
import com.sysarix.dombira.game.g2048.Game2048Activity;
import com.sysarix.dombira.util.BannerAdHelper;
import com.sysarix.dombira.util.FontUtil;
import com.sysarix.dombira.widget.MessageActivity;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends CommonActivity implements View.OnClickListener{
	/**
	 * Maps a tapped row to an activity by its position alone, so the case order must match the
	 * order in which games are added in onCreate. Positions past 3 do nothing.
	 */
	private final class GameItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				startGame(LotteryActivity.class);
				break;
				
			case 1:
				startGame(PuzzleActivity.class);
				break;
				
			case 2:
				startGame(Game2048Activity.class);
				break;
				
			case 3:
				startGame(FlappyEagleActivity.class);
				break;

			default:
				break;
			}
		}
	}
	
	private ImageButton moreButton;
	/**
	 * Static reference to the most recently created instance; it is set in onCreate and later used
	 * as the context in openMoreGames.
	 */
	public static Context activityContext;
	ConnectivityManager connectivityManager;
	Typeface titleTypeface;
	private TextView infoText;
	private TextView backButton;
	private ListView gameList;
	List games;
	private GameItemClickListener itemClickListener;
	boolean online=false;
    /**
     * Prefix for android.resource URIs; appending a drawable name such as glottery_logo addresses
     * that drawable in this package.
     */
    private String coverPrefix = "android.resource://com.sysarix.dombira/drawable/";  
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list);
		activityContext=this;
		connectivityManager= (ConnectivityManager) activityContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checked once, so online only reflects whether an active network existed when the screen
		// was created.
		if (connectivityManager.getActiveNetworkInfo()!=null) {
			online=true;
		}else{
			online=false;
		}
		titleTypeface=FontUtil.getTypeface();
		infoText = (TextView) findViewById(R.id.info);
		infoText.setTypeface(titleTypeface);
		infoText.setTextColor(Color.WHITE);
		infoText.setTextSize(20);
		infoText.setText("ويىن");
		backButton=(TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		gameList=(ListView) findViewById(R.id.game_list);
		
		// The add order fixes each game's list position: 0 lottery, 1 puzzle, 2 2048, 3 eagle.
		games=new ArrayList();
		Game g1=new Game();
		g1.setCover(coverPrefix+"glottery_logo");
		g1.setDesc("");
		g1.setTitle("سىيلىق سۋىرۋ");
		g1.setClazz(LotteryActivity.class);
		games.add(g1);
		Game g2=new Game();
		g2.setCover(coverPrefix+"gpuzzle_logo");
		g2.setDesc("");
		g2.setTitle("سۋرەت قۇراستىرۋ");
		g2.setClazz(PuzzleActivity.class);
		games.add(g2);
		Game g3=new Game();
		g3.setCover(coverPrefix+"logo_2048");
		g3.setDesc("");
		g3.setTitle("2048");
		g3.setClazz(Game2048Activity.class);
		games.add(g3);
		Game g4=new Game();
		g4.setCover(coverPrefix+"eagle");
		g4.setDesc("");
		g4.setTitle("بۇركىت ۇشىرۋ");
		g4.setClazz(FlappyEagleActivity.class);
		games.add(g4);
		
		
		
		GameListAdapter adapter=new GameListAdapter(this, games);
		gameList.setAdapter(adapter);
		itemClickListener = new GameItemClickListener();
		gameList.setOnItemClickListener(itemClickListener);
        
        moreButton=(ImageButton) findViewById(R.id.moreBtn);
        moreButton.setOnClickListener(this);
		// The banner is requested only when a network was found above.
		if (online) {
			BannerAdHelper.showBanner(this);
		}
	}
	
	/**
	 * Starts the given activity class with a plain intent that carries no extras.
	 */
	final void startGame(Class gameClass) {
		Intent intent = new Intent(this, gameClass);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.moreBtn:
			openMoreGames();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the "more games" page in a web view.
	 */
	private void openMoreGames() {
		Intent intent = new Intent(activityContext, MessageActivity.class);
		// The page address and the title are passed as the extras url and title.
		intent.putExtra("url", "http://music.example/index.php?c=game&a=moregame");
		intent.putExtra("title", "ويىن");
		startActivity(intent);
	}
}
