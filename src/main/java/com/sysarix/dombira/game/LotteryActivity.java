/*
 * Lottery screen with a back button, a LuckyPanView and a start button, plus a banner when a
 * network was found at creation. Taps on the start button go to a LotteryClickListener. Two
 * handlers are built, one on LotteryMessageHandler and one on LotteryResultHandler, and the first
 * is kept in the static resultHandler.
 */
package com.sysarix.dombira.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.game.widget.LuckyPanView;
import com.sysarix.dombira.util.BannerAdHelper;
import com.sysarix.dombira.util.FontUtil;

public class LotteryActivity extends CommonActivity implements
		View.OnClickListener {

	LuckyPanView luckyPan;
	ImageView startButton;
	public static Handler resultHandler;
	Context context;
	boolean online = false;
	ConnectivityManager connectivityManager;
	Vibrator vibrator;
	Typeface typeface;
	private TextView infoText;
	private TextView backButton;
	int lastIndex = -1;
	/**
	 * urls and labels are parallel arrays by index, with index 0 left empty in both, so index 1
	 * pairs the first address with the first label.
	 */
	static String[] urls = {"", "http://music.example/index.php?c=appgame&a=anxeane", "http://music.example/index.php?c=appgame&a=kul", "http://music.example/index.php?c=appgame&a=ahlya", "http://music.example/index.php?c=appgame&a=adeby", "http://music.example/index.php?c=appgame&a=news"};
	static String[] labels = {"", "ءانشى", "كۇلدىرگى", "مادەنيەت", "ادەبي شىعارما", "جاڭالىقتار"};
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		context = this;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// online is decided once, here, and the banner below is requested only when it is true.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			online = true;
		} else {
			online = false;
		}
		typeface=FontUtil.getTypeface();
		infoText = (TextView) findViewById(R.id.info);
		infoText.setTypeface(typeface);
		infoText.setTextColor(Color.WHITE);
		infoText.setTextSize(20);
		infoText.setText("سىيلىق سۋىرۋ");
		backButton=(TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// resultHandler is static, so it always refers to the handler of the most recently created
		// instance.
		resultHandler=new Handler(new LotteryMessageHandler(this));
		if (online) {
			BannerAdHelper.showBanner(this);
		}
        luckyPan = (LuckyPanView) findViewById(R.id.id_luckypan);  
		startButton = (ImageView) findViewById(R.id.id_start_btn);  
		// The start button has its own listener; onClick handles only the back button.
		startButton.setOnClickListener(new LotteryClickListener(this));  
		handler=new Handler(new LotteryResultHandler(this));
		
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Any vibration is cancelled only when a Vibrator has been set, and then the screen
			// closes.
			if(vibrator!=null){
				vibrator.cancel();
			}
			finish();
			break;
		default:
			break;
		}
	}
}
