/*
 * Full-screen player with three swipeable pages in a ViewPager: track list, cover with playback
 * controls, and lyrics. It is kept in step with PlayerService through broadcasts. User actions go
 * out as broadcasts (seek, next, previous) or as control codes to the player service.
 * MusicActivity$MusicReceiver and the handler classes feed track changes back into currentIndex,
 * the title views and the position loader. Server-side actions mostly require a server list type,
 * an http: mp3 path and a network connection. Background work runs on one-off executors plus a
 * Timer for lyric scrolling, and finish and onDestroy cancel the timer, clear isActive and drop
 * pending handler work.
 */
package com.sysarix.dombira.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.MusicAdapter;
import com.sysarix.dombira.data.CoverList;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.ResourceLoved;
import com.sysarix.dombira.data.Statics;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.util.NetworkUtil;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.util.http.HttpPostRequest;
import com.sysarix.dombira.util.http.HttpRequester;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.DombiraToggleButton;
import com.sysarix.dombira.widget.MessageActivity;
import com.sysarix.dombira.widget.SharePopupWindow;
import com.sysarix.dombira.widget.ToastUtils;
import com.sysarix.dombira.widget.lrcview.ILrcView;
import com.sysarix.dombira.widget.lrcview.LrcParser;
import com.sysarix.dombira.widget.lrcview.LrcView;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全屏播放界面Activity
 *
 */
@SuppressLint("HandlerLeak")
public class MusicActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These fields are package-private because the receivers, handlers and listeners in this
     * package read and update them directly.
     */
    ImageView albumImage, coverDot, lyricDot, listDot, loveButton, playButton;
    // 歌曲名称，作者，点赞动画文本
    TextView titleText, singerText, animationText;
    private ImageView backButton, feedbackButton, playStateButton, prevButton, nextButton, commentButton,
            shareButton, downloadButton, likeButton;

    ILrcView lrcView;
    SeekBar seekBar;
    private ListView musicListView;
    TextView durationText, progressText;
    private View musicListTab;
    private Button zoomInButton, zoomOutButton, editLyricButton;

    /**
     * Raw list of the current play queue. Its positions are the indexes used by currentIndex and
     * PlayerService.index, and initMusicList replaces it.
     */
    List musicList;

    LinearLayout topLayout;
    private DombiraToggleButton lyricSwitch;
    Context context;
    private Animation likeAnimation;
    Picasso picasso;
    private PhoneStateReceiver phoneStateReceiver;
    private MusicActivity$MusicReceiver musicReceiver;
    private PlayerStateReceiver pauseReceiver;
    private TrackItemClickListener itemClickListener;
    /**
     * Position in musicList of the track on screen. It is copied from PlayerService.index in
     * initViews and on every player broadcast.
     */
    int currentIndex;

    /**
     * Assigned elsewhere; onDestroy removes whatever runnable it holds from lrcHandler.
     */
    CoverLoadRunnable lrcRunnable;
    private TrackLoadRunnable positionRunnable;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Index 0 is shown when PlayerService.repeat is false and index 1 when it is true. initViews
     * and toggleLoop keep to that pairing.
     */
    private int[] playStateIcons = { R.drawable.player_btn_playall, R.drawable.player_btn_loopsingle };
    long lastTime = 0;
    /**
     * Set false on every way out: back button, back key and onDestroy.
     */
    boolean isActive = true;
    // true while this screen is in front; only then its receiver passes next/previous on to the player
    boolean resumed = false;
    // 单一线程池；加载
    private ExecutorService loadExecutor, lrcExecutor;
    // 定时器，定时器任务；更新界面，播放位置
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Period in milliseconds of the lyric timer started by startLyricTimer.
     */
    private int refreshInterval = 1000;
    /**
     * Created during field initialisation, so these handlers are bound to the thread that
     * constructs the activity, the UI thread.
     */
    private Handler positionHandler = new Handler();
    Handler lrcHandler = new Handler();
    // 分享控制
    ShareManager shareManager;
    SharePopupWindow sharePopup;
    // 下载；对话框
    ProgressDialog downloadDialog;

    /**
     * updatePlayButton shows lock_suspend when this is 1 (the image used while playing) and
     * lock_play for any other value.
     */
    int pauseState = 0;
    /**
     * 消息更新：开始，暂停，播放
     */
    Handler playHandler = new MusicInfoHandler(this);
    Handler coverHandler = new CoverPathHandler(this);
    Handler infoHandler = new ResourceInfoHandler(this);
    Handler commentHandler = new ProgressHandler(this);
    /**
     * Filled in initViews in the order list, cover, lyrics, which makes the cover page index 1.
     */
    List tabViews = new ArrayList<View>();
    Map historyMap = new HashMap();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_music);
        // context must be set before findCoverViews, which loads the like animation with it, and
        // before Picasso is obtained.
        context = this;
        picasso = Picasso.with(context);
        // 初始化view
        findCoverViews();
        initViews();
        initPageListener();
        registerReceivers();
        bindClickListeners();

        // currentIndex was taken from PlayerService.index in initViews.
        loadPosition(currentIndex);

        // 启动：刷新界面并发执行
        loadExecutor = Executors.newSingleThreadExecutor();
        // 消息更新
        loadExecutor.execute(new MessageTickThread(this));

        lrcExecutor = Executors.newSingleThreadExecutor();
        lrcExecutor.execute(new CoverSlideshowThread(this));

        // shutdown lets the one submitted task run to the end while refusing new ones, so each
        // pool's thread ends after its task.
        loadExecutor.shutdown();
        lrcExecutor.shutdown();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        musicReceiver = new MusicActivity$MusicReceiver(this);
        // 拖动进度条
        filter.addAction(AppConstants.seekAction);
        // 歌曲切换
        filter.addAction(AppConstants.changeAction);
        // 开始播放
        filter.addAction(AppConstants.playAction);
        // 播放下一首
        filter.addAction(AppConstants.playNextAction);
        // 播放上一首
        filter.addAction(AppConstants.playPreAction);
        // 播放列表更新
        filter.addAction(AppConstants.listChangedAction);

        // Priority only changes delivery order for ordered broadcasts.
        filter.setPriority(800);
        // 注册广播接收器；监听事件，电话呼入，暂停
        phoneStateReceiver = new PhoneStateReceiver(this);
        IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        // The same phone receiver is registered twice, once for call state changes and once for
        // outgoing calls. onDestroy unregisters it once, which removes both registrations.
        IntentFilter filter2 = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
        pauseReceiver = new PlayerStateReceiver(this);
        IntentFilter pauseFilter = new IntentFilter();
        pauseFilter.addAction("com.sysarix.dombira.activity.main.MusicActivity$PlayerPauseReceiver");

        try {
            this.registerReceiver(musicReceiver, filter);
            this.registerReceiver(phoneStateReceiver, phoneFilter);
            this.registerReceiver(phoneStateReceiver, filter2);
            this.registerReceiver(pauseReceiver, pauseFilter);
        } catch (Exception e) {
        }
    }

    /**
     * These views live in the activity layout itself, unlike the page views that initViews
     * inflates.
     */
    private void findCoverViews() {
        // 封面面板
        viewPager = (ViewPager) findViewById(R.id.music_viewpage);
        // 页面指示点
        coverDot = (ImageView) findViewById(R.id.mCoverImg);
        lyricDot = (ImageView) findViewById(R.id.mLyricImg);
        listDot = (ImageView) findViewById(R.id.mMusicListImg);
        // 返回按钮，纠错按钮
        backButton = (ImageView) findViewById(R.id.music_back);
        feedbackButton = (ImageView) findViewById(R.id.correct_feedback);
        // 点赞动画
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_anim);
    }

    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(this);

        // Inflated without a parent; the page views are collected in tabViews for the pager
        // instead of being attached here.
        View coverTab = mInflater.inflate(R.layout.cover_tab, null);
        // Must run before loadPosition in onCreate, which reads currentIndex.
        currentIndex = PlayerService.index;
        Log.i("---MusicActivity", "initview" + currentIndex);
        // 控制条
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        seekBar = (SeekBar) coverTab.findViewById(R.id.seekBar1);
        durationText = (TextView) coverTab.findViewById(R.id.text_duration);
        progressText = (TextView) coverTab.findViewById(R.id.texting);
        playStateButton = (ImageView) coverTab.findViewById(R.id.play_state);
        shareButton = (ImageView) coverTab.findViewById(R.id.share_music);
        downloadButton = (ImageView) coverTab.findViewById(R.id.download);
        likeButton = (ImageView) coverTab.findViewById(R.id.like);
        animationText = (TextView) coverTab.findViewById(R.id.animation_tv);
        loveButton = (ImageView) coverTab.findViewById(R.id.love);

        // The icon reflects the shared static repeat flag that toggleLoop flips.
        if (PlayerService.repeat == true) {
            playStateButton.setImageResource(playStateIcons[1]);
        } else {
            playStateButton.setImageResource(playStateIcons[0]);
        }

        // 播放按钮
        prevButton = (ImageView) coverTab.findViewById(R.id.music_prv);
        playButton = (ImageView) coverTab.findViewById(R.id.music_play);
        // lock_suspend is shown while playing and lock_play while not; togglePlay and the play
        // broadcast use the same pairing.
        if (PlayerService.playing == true)
            playButton.setImageResource(R.drawable.lock_suspend);
        else
            playButton.setImageResource(R.drawable.lock_play);

        nextButton = (ImageView) coverTab.findViewById(R.id.music_next);
        commentButton = (ImageView) coverTab.findViewById(R.id.messages);
        // 音乐的标题，作者
        titleText = (TextView) coverTab.findViewById(R.id.text_title);
        singerText = (TextView) coverTab.findViewById(R.id.text_singer);
        // 背景图片
        albumImage = (ImageView) coverTab.findViewById(R.id.album_img);

        View lyricTab = mInflater.inflate(R.layout.lyric_tab, null);
        // 歌词
        lrcView = (LrcView) lyricTab.findViewById(R.id.lrcView);
        // 字号调节，编辑
        zoomInButton = (Button) lyricTab.findViewById(R.id.zoom_in);
        zoomOutButton = (Button) lyricTab.findViewById(R.id.zoom_out);
        editLyricButton = (Button) lyricTab.findViewById(R.id.edit_lyric);
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        editLyricButton.setOnClickListener(new EditLyricClickListener(this));

        lyricSwitch = (DombiraToggleButton) lyricTab.findViewById(R.id.seekable_switch);
        // The lyric switch always starts in the checked state.
        lyricSwitch.setChecked(true);
        lyricSwitch.setOnCheckedChangeListener(new LrcCheckedListener(this));

        musicListTab = mInflater.inflate(R.layout.music_list_tab, null);

        // This order fixes the page indexes as list 0, cover 1, lyrics 2.
        tabViews.add(musicListTab);
        tabViews.add(coverTab);
        tabViews.add(lyricTab);

        pagerAdapter = new PagerViewAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // 默认显示封面页
        viewPager.setCurrentItem(1);
        // 初始化播放列表
        initMusicList();
    }

    protected void openLyricPage() {
        Resource music = CurrentResource.getCurtrentMusic();
        // List type 0 only gets a toast; any other type opens the page, given a network
        // connection.
        if (CurrentResource.LISTTYPE == 0) {
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showMessageRes(context, R.string.no_net);
                return;
            }
            String id = music.getId();
            UserLoginHelper loginHelper = new UserLoginHelper(context);
            String userid = loginHelper.getUserId();
            // When nobody is logged in, the user id sent to the server is "0".
            if (StringUtils.isEmptyOrNull(userid)) {
                userid = "0";
            }
            String lyricUri = "http://player.example/index.php?c=apptools&a=geci&id=" + id + "&userid=" + userid;
            Intent openLyricIntent = new Intent(context, MessageActivity.class);
            openLyricIntent.putExtra("url", lyricUri);
            openLyricIntent.putExtra("title",
                    "\u0621\u0627\u0646 \u062a\u06d5\u0643\u0649\u0633\u062a\u0649\u0646 \u062c\u0627\u0632\u06cb");
            startActivity(openLyricIntent);
        }
    }

    protected void decreaseLyricFont() {
        // 减小歌词字号
        int currFontSize = lrcView.getCurrFontSize();
        int minFontSize = lrcView.getMinFontSize();
        // Steps of 3 that must stay strictly above the minimum. With a minimum of 18, 24 becomes
        // 21, but 20 stays 20 because 17 is not above 18.
        if ((currFontSize - 3) > minFontSize) {
            lrcView.setFontSize(currFontSize - 3);
            lrcView.setCurrFontSize(currFontSize - 3);
        }
    }

    protected void increaseLyricFont() {
        // 增大歌词字号
        int currFontSize = lrcView.getCurrFontSize();
        int maxFontSize = lrcView.getMaxFontSize();
        // Steps of 3 that must stay strictly below the maximum. With a maximum of 40, 36 becomes
        // 39, but 37 stays 37 because 40 is not below 40.
        if ((currFontSize + 3) < maxFontSize) {
            lrcView.setFontSize(currFontSize + 3);
            lrcView.setCurrFontSize(currFontSize + 3);
        }
    }

    /**
     * Looks up the current track id in the loved-items table. Any stored row selects the loved
     * image. Runs on the play broadcast and from notifyMusicChanged.
     */
    final void refreshLoveState() {
        Resource music = CurrentResource.getCurtrentMusic();
        String id = music.getId();
        ResourceLovedDaoImpl dao = new ResourceLovedDaoImpl(context);
        ResourceLoved lovedItem = (ResourceLoved) dao.get(id);
        if (lovedItem != null) {
            picasso.load(R.drawable.loved).into(loveButton);
        } else {
            picasso.load(R.drawable.love).into(loveButton);
        }
    }

    /**
     * Called from initViews and on the list-changed broadcast. Each call swaps in a fresh list,
     * adapter and click listener.
     */
    final void initMusicList() {
        musicList = ResourceList.getMusicList(ResourceList.LISTTYPE);
        musicListView = (ListView) musicListTab.findViewById(R.id.musicListView);
        MusicAdapter adapter = new MusicAdapter(this, musicList);
        musicListView.setAdapter(adapter);
        itemClickListener = new TrackItemClickListener(this);
        musicListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Uses the same broadcast action as sendPlayerControl, adding the track index and list type to
     * the control code.
     */
    protected void sendPlayIndex(int control, int index, int listType) {
        // 发送指定号码信号，播放
        Intent intent = new Intent();
        // 发给PlayerService的广播
        intent.setAction("com.sysarix.dombira.main.PlayerService");
        intent.putExtra("control", control);
        intent.putExtra("index", index);
        intent.putExtra("listType", listType);
        sendBroadcast(intent);
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
    }

    final void resetDots() {
        listDot.setImageResource(R.drawable.cover_point);
        coverDot.setImageResource(R.drawable.cover_point);
        lyricDot.setImageResource(R.drawable.cover_point);
    }

    /**
     * 绑定监听函数
     */
    private void bindClickListeners() {
        // 上下首
        playStateButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // 评论
        commentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        // 进度条
        seekBar.setOnSeekBarChangeListener(this);
        // 分享事件
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        loveButton.setOnClickListener(this);
        albumImage.setOnClickListener(this);
    }

    /**
     * 加载指定音乐播放条，背景动画
     *
     * @param index
     */
    void loadPosition(int index) {
        // 加载进度条
        positionRunnable = new TrackLoadRunnable(this, index);
        positionHandler.post(positionRunnable);
    }

    void notifyMusicChanged(Resource music) {
        // 音乐播发变化，信息
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("resource", music);
        msg.setData(bundle);
        // sendMessageAtTime takes an uptime-based time, and 100 ms after boot is already past. The
        // message is therefore queued for delivery right away, behind what is already queued.
        playHandler.sendMessageAtTime(msg, 100);
        // 是否爱心音乐
        refreshLoveState();
        loadCover();
    }

    private void loadCover() {
        // Covers are only replaced while PlayerService reports playback.
        if (PlayerService.playing == true) {
            Resource music = CurrentResource.getCurtrentMusic();
            String url = music.getAdv_url();
            String posterUrl = music.getPoster();
            List coverList = new ArrayList<String>();
            // Empty or null URLs are skipped, so the list holds 0, 1 or 2 entries, poster first. A
            // track with only a poster gives a one-item list.
            if (!StringUtils.isEmptyOrNull(posterUrl)) {
                coverList.add(posterUrl);
            }
            if (!StringUtils.isEmptyOrNull(url)) {
                coverList.add(url);
            }

            CoverList.setCoverList(coverList);
        }
    }

    void loadLyric(String url) {
        // With no lyric URL, the bundled default.lrc is parsed and the scrolling timer starts at
        // once.
        if (StringUtils.isEmptyOrNull(url)) {
            // 从assets加载default.lrc
            String def = readAssetFile("default.lrc");
            LrcParser lrcPaser = new LrcParser();
            List lyrics = lrcPaser.parse(def);
            lrcView.setLrc(lyrics);
            startLyricTimer();
        } else {
            LyricLoadTask lyricTask = new LyricLoadTask(this);
            // 最多同时五个任务
            ExecutorService myExecutor = Executors.newFixedThreadPool(5);
            // LyricLoadTask is run on a new pool for each call; shutdown lets the task finish and
            // then releases the pool.
            lyricTask.executeOnExecutor(myExecutor, url);
            myExecutor.shutdown();
        }
    }

    final void startLyricTimer() {
        // Only one timer exists at a time, and repeated calls do nothing until stopLyricTimer
        // clears it. The first run happens at once, then every refreshInterval ms on the timer's
        // own thread, not the UI thread.
        if (timer == null) {
            timer = new Timer();
            // 歌词定时器，滚动
            timerTask = new ProgressTimerTask(this);
            // 初始化播放进度
            timer.scheduleAtFixedRate(timerTask, 0, refreshInterval);
        }
    }

    /**
     * 发送控制指令
     *
     * @param COMMAND_STOP
     */
    protected void sendPlayerControl(int COMMAND_STOP) {
        // 服务的命名空间 services 的 action 路径
        Intent intent = new Intent();
        // 知道服务的定义地址
        intent.setAction("com.sysarix.dombira.main.PlayerService");
        // The parameter carries whatever control code the caller passes, not one fixed command.
        intent.putExtra("control", COMMAND_STOP);
        sendBroadcast(intent);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks from views without a case here are ignored.
        switch (v.getId()) {
            case R.id.music_back:
                // 关闭拖放线程
                isActive = false;
                // isActive is cleared before finish, whose override also stops the lyric timer.
                finish();
                break;
            case R.id.correct_feedback:
                reportError();
                break;
            case R.id.album_img:
                openMoreMusic();
                break;
            case R.id.play_state:
                // 循环模式
                toggleLoop();
                break;
            case R.id.music_prv:
                playPrevious();
                break;
            case R.id.music_play:
                // 播放
                togglePlay();
                break;
            // 下一首
            case R.id.music_next:
                playNext();
                break;
            case R.id.love:
                // 用户收藏
                collectMusic();
                break;
            case R.id.download:
                downloadMusic();
                break;
            case R.id.like:
                likeMusic();
                break;
            case R.id.share_music:
                shareMusic();
                break;
            case R.id.messages:
                // 评论列表
                openComments();
                break;
        }
    }

    private void openComments() {
        // 评论列表
        if (CurrentResource.LISTTYPE == 0) {
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showMessageRes(context, R.string.no_net);
                return;
            }
            Resource music = CurrentResource.getCurtrentMusic();
            // Tracks whose path does not start with http: get no feedback at all here.
            if (music.getMp3().startsWith("http:")) {
                UserLoginHelper userHelper = new UserLoginHelper(context);
                String userName = userHelper.getUserId();
                if (StringUtils.isEmptyOrNull(userName))
                    userName = "0";
                String url = "http://player.example/index.php?c=apptools&a=pinglun&userid=" + userName + "&id=" + music.getId();
                Intent mIntent = new Intent(context, MessageActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("title", "\u062a\u0627\u0644\u0642\u0649");
                startActivity(mIntent);
            }
        }
    }

    private void reportError() {
        Resource music = CurrentResource.getCurtrentMusic();
        /**
         * 纠错，出错误报告
         */
        if (CurrentResource.LISTTYPE == 0) {
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showMessageRes(context, R.string.no_net);
                return;
            }
            String id = music.getId();
            UserLoginHelper loginHelper = new UserLoginHelper(context);
            String userId = loginHelper.getUserId();
            if (StringUtils.isEmptyOrNull(userId))
                userId = "0";
            String errorUrl = "http://player.example/index.php?c=apptools&a=baocuo&id=" + id + "&userid=" + userId;
            Intent errorIntent = new Intent(context, MessageActivity.class);
            errorIntent.putExtra("url", errorUrl);
            errorIntent.putExtra("title",
                    "\u0642\u0627\u062a\u06d5\u0644\u0649\u0643 \u0645\u0627\u0644\u0649\u0645\u062f\u06d5\u06cb");
            startActivity(errorIntent);
        }
    }

    private void openMoreMusic() {
        int listType = CurrentResource.LISTTYPE;
        Resource music = CurrentResource.getCurtrentMusic();
        String path = music.getMp3();
        // Tracks with list type 0 or a non-http path cannot open the artist page.
        if (listType == 0 || !path.startsWith("http:"))
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtils.showMessageRes(context, R.string.no_net);
                return;
            }
            String id = music.getId();
            String singer = music.getArtist();
            String poster = music.getPoster();
            Intent intent = new Intent(context, MoreMusicActivity.class);
            intent.putExtra("from", "music");
            intent.putExtra("id", id);
            intent.putExtra("img", poster);
            // The artist name is passed under the "title" key.
            intent.putExtra("title", singer);
            startActivity(intent);
        }
    }

    private void playNext() {
        // 下一首歌
        Intent intent = new Intent();
        // Sent as a broadcast instead of a direct call. MusicActivity$MusicReceiver works out the
        // next index, refreshes the screen and, while resumed, passes control 5 to the player.
        intent.setAction(AppConstants.playNextAction);
        sendBroadcast(intent);
    }

    private void togglePlay() {
        // 发送控制信息，启动暂停事件
        if (PlayerService.playing == true) {
            playButton.setImageResource(R.drawable.lock_play);
            notifyPlayerControl(2);
        } else {
            playButton.setImageResource(R.drawable.lock_suspend);
            notifyPlayerControl(1);
        }
    }

    private void playPrevious() {
        // 播发上一首
        Intent intent = new Intent();
        // MusicActivity$MusicReceiver handles this, computing the wrapped previous index and
        // passing control 4 while resumed.
        intent.setAction(AppConstants.playPreAction);
        sendBroadcast(intent);
    }

    private void toggleLoop() {
        // 单一播放
        if (PlayerService.repeat == false) {
            playStateButton.setImageResource(playStateIcons[1]);
            PlayerService.repeat = true;
        } else {
            playStateButton.setImageResource(playStateIcons[0]);
            PlayerService.repeat = false;
        }
    }

    private void collectMusic() {
        // 用户收藏事件
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessageRes(context, R.string.no_net);
            return;
        }
        int listType = CurrentResource.LISTTYPE;
        Resource music = CurrentResource.getCurtrentMusic();
        String path = music.getMp3();
        // Only list type 1 tracks with an http: path can be collected.
        if (listType != 1 || !path.startsWith("http:"))
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        else {
            String musicId = music.getId();
            UserLoginHelper loginHelper = new UserLoginHelper(context);
            String userId = loginHelper.getUserId();

            HttpRequester httpRequester = new HttpRequester();
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("userid", userId);
            params.addBodyParameter("musicid", musicId);
            // Without a logged-in user, only a toast is shown and no request is sent.
            if (StringUtils.isEmptyOrNull(userId)) {
                ToastUtils.showMessageRes(context, R.string.not_login);
            } else {
                httpRequester.post("http://player.example/index.php?c=appuser&a=usercollection", params, new LoveRequestCallback(this, userId));
            }

        }
    }

    private void likeMusic() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessageRes(context, R.string.no_net);
            return;
        }
        Resource music = CurrentResource.getCurtrentMusic();
        String path = music.getMp3();
        int listType = CurrentResource.LISTTYPE;
        if (music == null || listType != 1 || !path.startsWith("http:"))
            ToastUtils.showMessageRes(context, R.string.not_from_server);
        else {
            Statics data = new Statics(context);
            data.setLikeRate("1");
            data.setMusicId(music.getId());
            HttpPostRequest postReq = new HttpPostRequest();
            RequestParams postParams = new RequestParams("UTF-8");
            postParams.addBodyParameter("json", data.toString());
            // The like count is posted as a JSON body with no callback, so the result is never
            // checked.
            postReq.post("http://player.example/index.php?c=apptongji&a=mhits", postParams, null);
            // 获取点赞数
            String hitsText = music.getLikeRate();
            int likeValue = 0;
            // The number shown is the stored count plus one, with an empty count treated as 0.
            // "41" shows "+42" and "" shows "+1".
            if ("".equals(hitsText))
                likeValue = 1;
            else {
                likeValue = Integer.valueOf(hitsText).intValue() + 1;
            }

            animationText.setText("+" + likeValue);
            animationText.bringToFront();
            animationText.setVisibility(View.VISIBLE);
            animationText.startAnimation(likeAnimation);
            // Runs on the UI thread 1000 ms later, after the like animation has started.
            new Handler().postDelayed(new HideViewRunnable(this), 1000);
        }
    }

    private void downloadMusic() {
        // 用户下载
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessageRes(context, R.string.no_net);
            return;
        }
        Resource music = CurrentResource.getCurtrentMusic();
        String path = music.getMp3();
        int listType = CurrentResource.LISTTYPE;
        if (listType != 1 || !path.startsWith("http:"))
            ToastUtils.showMessageRes(context, R.string.cant_down);
        else {
            String appName = music.getTitle();
            String type = music.getDownloadable();
            // Only a downloadable value of "0" starts a download; any other value shows cant_down.
            if ("0".equals(type)) {
                // 采用后台下载
                startDownload(appName, path);
            } else {
                ToastUtils.showMessageRes(context, R.string.cant_down);
            }
        }
    }

    private void startDownload(String appName, String path) {
        // The dialog is created and shown before the service starts, so DownloadReceiver always
        // finds a dialog to update or dismiss.
        downloadDialog = new ProgressDialog(context);
        DombiraTextView titleView = new DombiraTextView(context);
        titleView.setHeight(120);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setPadding(20, 10, 20, 10);
        titleView.setText(appName);
        downloadDialog.setCustomTitle(titleView);
        // The back key can cancel the dialog, but a tap outside it cannot.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(true);
        downloadDialog.setOnCancelListener(new DialogCancelListener(this));
        downloadDialog.setOnDismissListener(new DialogDismissListener(this));
        downloadDialog.show();

        // 下载文件
        Intent intent = new Intent(context, DownloadService.class);

        // DownloadService receives the URL, the title, control code 2 and the result receiver
        // whose handler is bound to this UI thread.
        intent.putExtra("appurl", path);
        intent.putExtra("title", appName);
        intent.putExtra("control", 2);
        // 注册下载结果接收器
        intent.putExtra("receiver", new MusicActivity$DownloadReceiver(this, new Handler()));
        // 启动下载服务
        context.startService(intent);
    }

    /**
     * Called by DownloadReceiver once a download reaches 100 percent. MediaScanRunnable gets the
     * saved file's path on a one-off thread.
     */
    public void fetchLyricAsync(String path) {
        ExecutorService lyricExecutor = Executors.newSingleThreadExecutor();
        lyricExecutor.execute(new MediaScanRunnable(this, path));
        lyricExecutor.shutdown();
    }

    private void shareMusic() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessageRes(context, R.string.no_net);
            return;
        }
        Resource music = CurrentResource.getCurtrentMusic();
        String path = music.getMp3();
        // Only tracks with an http: path can be shared.
        if (!path.startsWith("http:"))
            ToastUtils.showMessageRes(context, R.string.cant_share);
        else {
            ShareClickListener l = new ShareClickListener(this, music);
            // 分享工具
            sharePopup = new SharePopupWindow((Activity) context, l);
            // The share popup opens centred at the bottom, over the share button's window.
            sharePopup.showAtLocation((View) ((Activity) context).findViewById(R.id.share_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean rate) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 采用监听的方式
        int progress = seekBar.getProgress();
        Log.i("---MusicActivity", progress + "");
        Intent intent = new Intent();
        intent.setAction(AppConstants.seekAction);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // 返回前提前销毁定时线程
        super.onBackPressed();
        // Clears isActive in the same way as the on-screen back button.
        isActive = false;
        finish();
    }

    void notifyPlayerControl(int control) {
        // 渠道播发控制信号
        ExecutorService controlExecutor = Executors.newSingleThreadExecutor();
        // One-off thread per command. The codes used are 1 and 2 from togglePlay, and 4 and 5 from
        // the next and previous broadcasts.
        controlExecutor.execute(new ControlBroadcastRunnable(this, control));
        controlExecutor.shutdown();
    }

    public String readAssetFile(String fileName) {

        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String Result = "";
        // 解析本地文件
        try {
            inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            // Blank lines are dropped and each kept line ends in CRLF, so "a", "", "b" gives
            // "a\r\nb\r\n". Any exception yields an empty string, discarding partial text.
            while ((line = bufReader.readLine()) != null) {
                if (!line.trim().equals(""))
                    Result += line + "\r\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Result = "";
        }

        return Result;
    }

    public void stopLyricTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            // Nulling the field lets a later startLyricTimer create a new timer.
            this.timer = null;
        }
    }

    /**
     * Performs blocking network I/O, so it must be called off the main thread. The connect timeout
     * is 10 seconds.
     */
    final String fetchText(String lyricLink) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        String result = "";
        try {
            URL url = new URL(lyricLink);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputReader = new InputStreamReader(conn.getInputStream());
                bufReader = new BufferedReader(inputReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    if (!line.trim().equals(""))
                        result += line + "\r\n";
                }
            } else {
                // Caught by the empty catch below, so a non-200 response returns an empty string.
                // A failure partway through the read returns the lines read so far.
                throw new RuntimeException("\u8bf7\u6c42url\u5931\u8d25");
            }
        } catch (Exception e) {
        } finally {
            // Readers are closed in finally, whether the read succeeded, failed or was never
            // started.
            if (bufReader != null)
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (inputReader != null)
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MusicActivity$MusicReceiver reads this flag to decide whether to pass next and previous
        // on to the player.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pending runnables and messages are removed so no handler touches this activity's
            // views after it is destroyed. The content is then swapped for an empty layout.
            isActive = false;
            lrcHandler.removeCallbacks(lrcRunnable);
            positionHandler.removeCallbacks(positionRunnable);
            unregisterReceiver(musicReceiver);
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(pauseReceiver);
            playHandler.removeCallbacksAndMessages(null);
            infoHandler.removeCallbacksAndMessages(null);
            commentHandler.removeCallbacksAndMessages(null);
            setContentView(R.layout.activity_view_null);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // 销毁对象
        super.finish();
        // Runs on every finish path, both the back button and the back key.
        stopLyricTimer();
        if (timerTask != null)
            timerTask.cancel();
    }

    public void updatePlayButton() {
        // 更新播发按钮；弹出暂停播放
        if (1 == pauseState)
            playButton.setImageResource(R.drawable.lock_suspend);
        else
            playButton.setImageResource(R.drawable.lock_play);
    }

}
