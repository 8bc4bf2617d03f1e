/*
 * Hosts a two-page search screen, with a music list at page 0 and a singer grid at page 1, inside
 * a ViewPager. onCreate registers two result receivers, then binds views, builds the pages and
 * attaches listeners. performSearch clears both adapters, shows both loading indicators and starts
 * a SearchTask on a background pool. The receivers then fill the pages through this activity's
 * package-visible fields, hiding each indicator as its results arrive. Tab taps and page swipes
 * both end in resetTabs followed by highlighting one tab.
 */
package com.sysarix.dombira.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.ResourceAdapter;
import com.sysarix.dombira.adapter.SingerGridAdapter;
import com.sysarix.dombira.activity.task.SearchTask;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.util.BannerAdHelper;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.DombiraSearchText;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends CommonActivity implements View.OnClickListener {
    //Back button
	private DombiraTextView backButton;
    //Search button
    private ImageView searchButton;
    private DombiraSearchText keywordInput;
    private LinearLayout musicTab, singerTab;
    //Pager adapter
    private PagerAdapter pagerAdapter;
    //View pager
    ViewPager viewPager;
    //Music and singer tab icons
    ImageButton musicTabImage, singerTabImage;
    //Music and singer tab texts
    TextView musicTabText, singerTabText;
    /**
     * Position in this list is the page index: initPages adds music first (0) and singer second
     * (1), matching the ids onClick passes to setCurrentItem.
     */
    List<View> pageViews = new ArrayList<View>();
    //music adapter
    ResourceAdapter musicAdapter = null;
    //singer adapter
    SingerGridAdapter singerAdapter = null;
    //Singer grid
    private GridView singerGrid = null;
    //Singer loading
    AVLoadingIndicatorView singerLoading = null;
    //Music loading
    AVLoadingIndicatorView musicLoading = null;
    //Music list
    ListView musicList = null;
    /**
     * Set to this activity at the start of onCreate; the adapters and the click listener's toast
     * use it.
     */
    Context activityContext;
    //Singer result receiver
    SingerResultReceiver singerReceiver;
    //Music result receiver
    MusicResultReceiver musicReceiver;
    private int currentTab = 0;
    // singerNoResultText musicNoResultText
    DombiraTextView singerNoResultText, musicNoResultText;
	//SearchResultClickListener
	SearchResultClickListener resultClickListener;
    //Loading animation
    private Animation loadingAnimation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activityContext = this;
        // Receivers are registered before the views exist. This works because their onReceive runs
        // on the main thread, which is busy with onCreate until every field they touch is
        // assigned.
        registerResultReceivers();
        bindViews();
        initPages();
        bindListeners();
    }

    // Registers the singer and music result receivers
    private void registerResultReceivers() {
        singerReceiver = new SingerResultReceiver(this);
        // The action strings are plain text and must equal the action used by whoever sends the
        // results; changing either side silently stops delivery.
        IntentFilter singerFilter = new IntentFilter("com.sysarix.dombira.activity.search.SearchActivity$SingerResultRefreshReceiver");
        this.registerReceiver(singerReceiver, singerFilter);
        musicReceiver = new MusicResultReceiver(this);
        IntentFilter musicFilter = new IntentFilter("com.sysarix.dombira.activity.search.SearchActivity$MusicResultRefreshReceiver");
        this.registerReceiver(musicReceiver, musicFilter);
    }

    //Bind views
    private void bindViews() {
        backButton = (DombiraTextView) findViewById(R.id.top_back);
        backButton.setOnClickListener(this);
        keywordInput = (DombiraSearchText) findViewById(R.id.keyword);
        //Search listener
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(SearchActivity.this));
        //Search button
        searchButton = (ImageView) findViewById(R.id.top_search);
        searchButton.setOnClickListener(this);
        //get views
        viewPager = (ViewPager) findViewById(R.id.search_viewpage);
        musicTab = (LinearLayout) findViewById(R.id.search_tab_music);
        singerTab = (LinearLayout) findViewById(R.id.search_tab_singer);
        musicTabImage = (ImageButton) findViewById(R.id.search_tab_music_img);
        singerTabImage = (ImageButton) findViewById(R.id.search_tab_singer_img);
        musicTabText = (TextView) findViewById(R.id.search_tab_music_text);
        singerTabText = (TextView) findViewById(R.id.search_tab_singer_text);

        //Show banner
        BannerAdHelper.showBanner(this);
    }

    //Bind listeners
    private void bindListeners() {
        musicTab.setOnClickListener(this);
        singerTab.setOnClickListener(this);
        // Add Change Listener
        viewPager.setOnPageChangeListener(new SearchPageChangeListener(SearchActivity.this));
    }

    //Init pages
    private void initPages() {
        LayoutInflater mLi = LayoutInflater.from(this);
        // Inflated with no parent so that SearchPagerAdapter.instantiateItem can later add each
        // page to the ViewPager container.
        View musicPage = mLi.inflate(R.layout.search_tab_music, null);
        View singerPage = mLi.inflate(R.layout.search_tab_singer, null);

        singerNoResultText = (DombiraTextView) singerPage.findViewById(R.id.singer_noresult);
        musicNoResultText = (DombiraTextView) musicPage.findViewById(R.id.music_noresult);

        // The order of these two adds fixes the page positions used everywhere else (0 music, 1
        // singer).
        pageViews.add(musicPage);
        pageViews.add(singerPage);

        //init pages
        initSingerPage(singerPage);
        initMusicPage(musicPage);

        //set pager adapter
        pagerAdapter = new SearchPagerAdapter(this);
        // The adapter is set only after pageViews is filled, because getCount reads its size.
        viewPager.setAdapter(pagerAdapter);
    }

    //Implementation of OnClickListener
    @Override
    public void onClick(View btn) {
        Resources res = getResources();
        switch (btn.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_search:
                //Perf
                performSearch();
                break;
            case R.id.search_tab_music:
                // When the page actually changes, setCurrentItem also fires
                // SearchPageChangeListener.onPageSelected, which applies the same highlight. The
                // explicit highlight here still applies when the tapped tab is already current.
                viewPager.setCurrentItem(0);
                resetTabs();
                musicTabImage.setImageResource(R.drawable.song_pressed);
                musicTabText.setTextColor(res.getColor(R.color.red));
                break;
            case R.id.search_tab_singer:
                viewPager.setCurrentItem(1);
                resetTabs();
                singerTabImage.setImageResource(R.drawable.singer_pressed);
                singerTabText.setTextColor(res.getColor(R.color.red));
                break;
        }
    }

    // Init Singer
    private void initSingerPage(View singerPage) {
        // Singer Loading
        singerLoading = (AVLoadingIndicatorView) singerPage.findViewById(R.id.singerResultLoadingView);
        // Grid
        singerGrid = (GridView) singerPage.findViewById(R.id.singerResultView);
        // Adapter
        singerAdapter = new SingerGridAdapter(activityContext, new ArrayList<>());
        // Bind
        singerGrid.setAdapter(singerAdapter);
    }

    // Init Music
    private void initMusicPage(View musicPage) {
        // Music Loading
        musicLoading = (AVLoadingIndicatorView) musicPage.findViewById(R.id.musicResultLoadingView);
        // list
        musicList = (ListView) musicPage.findViewById(R.id.musicResultView);
        // Adapter
        musicAdapter = new ResourceAdapter(activityContext, new ArrayList<>());
        // Bind
        musicList.setAdapter(musicAdapter);
    }

	//Perf
    final void performSearch(){
        //Keybo
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
        // Both no-result texts are hidden before the keyword is checked, so an old "no result"
        // never stays visible during a new search or after an empty-keyword attempt.
        musicNoResultText.setVisibility(View.GONE); singerNoResultText.setVisibility(View.GONE);
        // Text of the keyword input
	    String keyword = keywordInput.getText().toString();
	    // With an empty or null keyword, no search starts. The hint is replaced with an error
	    // message, the loading indicators stay hidden and old results stay in the adapters.
	    if(StringUtils.isEmptyOrNull(keyword)){
		    // Show error
		    keywordInput.setHint(R.string.keyword_empty);
	    }else{
		    //Start loading
        showLoading(singerLoading); showLoading(musicLoading);
		    //Reset music results
		    musicAdapter.clearResources();
		    // Each clear is followed by a notify so the old rows disappear at once rather than on
		    // the next redraw.
		    musicAdapter.notifyDataSetChanged();
		    //Reset singer results
		    singerAdapter.clearSingers();
		    singerAdapter.notifyDataSetChanged();
		    //Start search
		    ExecutorService pool = Executors.newFixedThreadPool(10);
		    new SearchTask(activityContext, keyword).executeOnExecutor(
				    pool, new Void[]{});
		    pool.shutdown();
		    // Clear focus
		    keywordInput.clearInputFocus();
	    }
    }

    // Reset All Tab Btn
    final void resetTabs(){
        // Puts both tabs back to the unpressed icon and the normal text color; every caller then
        // highlights exactly one tab.
        musicTabImage.setImageResource(R.drawable.song); singerTabImage.setImageResource(R.drawable.singer);
        Resources res = getResources(); musicTabText.setTextColor(res.getColor(R.color.text_color));
        singerTabText.setTextColor(res.getColor(R.color.text_color));
    }

    // On Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so destroying the activity never throws
        // from here.
        try {
            this.unregisterReceiver(singerReceiver);
            this.unregisterReceiver(musicReceiver);
        }
        catch (Exception e) {}
    }

    //Show loading
    public void showLoading(AVLoadingIndicatorView loadingIndicatorView){
        loadingIndicatorView.setVisibility(View.VISIBLE);
    }

    //Hide loading
    public void hideLoading(AVLoadingIndicatorView loadingIndicatorView){
        loadingIndicatorView.setVisibility(View.GONE);
    }

	//Send player command
	protected void sendPlayerCommand(int control, int index, int listType){
		// Broadcasts a command to the player service action. The index is shifted to one-based, so
		// tapping row 2 sends index 3.
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", control);
		intent.putExtra("index", index + 1);
		intent.putExtra("listType", listType);
		this.sendBroadcast(intent);
	}
}
