/*
 * Shows a song list for one of several entry points, chosen by the "from" extra of the starting
 * intent, under a collapsing header with an image and a title. Some lists are read straight from
 * local DAO tables into the shared ResourceListMore holder. Others are fetched by an async task on
 * a ten-thread pool, and the list is built when a broadcast reaches one of the two nested
 * receivers, which read the matching DAO table and replace the adapter. Header images are
 * requested through uiHandler messages rather than set directly. The share and follow buttons act
 * on singerId or on listType, and only MusicListReceiver sets listType.
 */
package com.sysarix.dombira.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.activity.task.ResourceListTask;
import com.sysarix.dombira.activity.task.SingerMusicTask;
import com.sysarix.dombira.activity.task.SingerSongsRefreshTask;
import com.sysarix.dombira.activity.task.SingerSongsTask;
import com.sysarix.dombira.activity.task.TopTenTask;
import com.sysarix.dombira.adapter.MoreMusicAdapter;
import com.sysarix.dombira.adapter.SingerMusicAdapter;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.data.SingerAll;
import com.sysarix.dombira.data.Statics;
import com.sysarix.dombira.data.dao.impl.ResourceNewAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceRecommandAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceSingerDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceTopTenHisDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerAllDaoImpl;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.util.http.HttpPostRequest;
import com.sysarix.dombira.util.http.HttpRequester;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.SharePopupWindow;
import com.sysarix.dombira.widget.ToastUtils;
import com.sysarix.dombira.widget.header.HeaderBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * More music page
 */
public class MoreMusicActivity extends CommonActivity implements View.OnClickListener {


    /**
     * Message codes handled by uiHandler: code 0 carries an int under "index" and code 1 carries
     * an image URL under "img", as built by sendIndexMessage and sendImageMessage.
     */
    private static final int UI_MESSAGE_ID_INDEX = 0;
    private static final int UI_MESSAGE_ID_IMG = 1;

    Context context;
    ListView listView;
    ImageView headerImage;
    DombiraTextView titleView;
    ImageView shareButton;
    ImageView followButton;
    /**
     * Raw list behind the current adapter: setupList fills it from ResourceListMore, and
     * SingerMusicReceiver replaces it with the singer DAO table.
     */
    List musicList;
    MoreMusicAdapter musicAdapter;
    SingerMusicAdapter singerAdapter;
    ListItemClickListener itemClickListener;
    SingerMusicReceiver singerReceiver;
    MusicListReceiver musicListReceiver;
    SharePopupWindow sharePopup;
    private String singerId;
    /**
     * Stays empty until MusicListReceiver sets "teopten_his" or "special_album"; onClick uses it
     * to pick the share target.
     */
    String listType = "";
    FrameLayout layoutContainer;
    ExecutorService executor;
    ShareManager tencentShare;
    String playlistId = "";
    private Handler delayHandler = new Handler();
    private PosterLoadRunnable headerRunnable;
    Picasso picasso;
    /**
     * Stays true unless a game or banner launch arrives without an image extra;
     * SingerMusicReceiver control 1 sends a header image only when it is false.
     */
    boolean usePosterFallback = true;
    /**
     * posterUrl and pageTitle are set by banner, teopten_his and special_album launches. When they
     * are non-empty, they override the first song's poster and artist in SingerMusicReceiver
     * control 1.
     */
    String posterUrl;
    String pageTitle;
    /**
     * Handles the image and index messages; onDestroy clears its pending messages so none run
     * against a finished page.
     */
    Handler uiHandler = new PosterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moremusic);
        context = this;
        picasso = Picasso.with(context);
        // Ten worker threads for the loading tasks started in loadContent; shutdownNow in
        // onDestroy interrupts whatever is still running.
        executor = Executors.newFixedThreadPool(10);
        // Registering before loadContent starts any task means a broadcast sent as soon as a load
        // finishes already has a receiver. bindViews must also come before loadContent, which
        // writes titleView and reads listView.
        registerReceivers();
        bindViews();
        loadContent();
    }

    private void registerReceivers() {
        singerReceiver = new SingerMusicReceiver(this);
        // Each receiver listens on an action equal to its own binary class name, so a sender must
        // use exactly that string.
        IntentFilter filter = new IntentFilter("com.sysarix.dombira.activity.main.MoreMusicActivity$SingerMusicReceiver");
        musicListReceiver = new MusicListReceiver(this);
        IntentFilter filter1 = new IntentFilter("com.sysarix.dombira.activity.main.MoreMusicActivity$MusicListReceiver");
        // Any exception from registration is swallowed, and the page carries on without broadcast
        // updates.
        try {
            registerReceiver(singerReceiver, filter);
            registerReceiver(musicListReceiver, filter1);
        } catch (Exception e) {
        }
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.listview);
        headerImage = (ImageView) findViewById(R.id.header_image);
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        titleView = (DombiraTextView) findViewById(R.id.title);
        titleView.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.share_singer);
        shareButton.setOnClickListener(this);
        followButton = (ImageView) findViewById(R.id.follow_singer);
        followButton.setOnClickListener(this);
    }

    private void loadContent() {
        Intent intent = getIntent();
        String startFrom = intent.getStringExtra("from");
        // Clears the shared list first, so a list left from an earlier page is not shown when this
        // launch stores nothing. For recommand_music and new_music, an empty table leaves it null,
        // and setupList then sets no adapter.
        ResourceListMore.setMusicList(null);
        // Each branch handles one value of "from". A missing or unknown value matches none of
        // them, so only the header setup and an empty setupList run.
        if ("recommand_music".equals(startFrom)) {
            //推荐音乐
            titleView.setText(R.string.more_recommand_music_title);
            // Read synchronously from the local table, so the setupList call at the end of this
            // method can show the list at once.
            ResourceRecommandAllDaoImpl dao = new ResourceRecommandAllDaoImpl(context);
            List list = dao.getAll();
            if (list != null && list.size() > 0) {
                ResourceListMore.setMusicList(list);
            }

        } else if ("new_music".equals(startFrom)) {
            //最新专辑
            titleView.setText(R.string.more_new_music_title);
            ResourceNewAllDaoImpl dao = new ResourceNewAllDaoImpl(context);
            List list = dao.getAll();
            if (list != null && list.size() > 0) {
                ResourceListMore.setMusicList(list);
            }

        } else if ("singer".equals(startFrom)) {
            //歌手音乐
            String artist = intent.getStringExtra("title");
            String avatar = intent.getStringExtra("img");
            String id = intent.getStringExtra("id");
            // Kept for followSinger and showSingerShare, which both key on it.
            singerId = id;
            if (!StringUtils.isEmptyOrNull(avatar)) {
                sendImageMessage(avatar);
            }
            // This launch does not use ResourceListMore: setupList is skipped below, and
            // SingerMusicReceiver fills the list from the singer DAO table.
            SingerMusicTask singerTask = new SingerMusicTask(context);
            // The id extra is appended as is; Java string concatenation turns a null id into the
            // text null.
            String url = "http://music-portal.example/index.php?c=appmusic&a=anxeplaylist&id=" + id;
            singerTask.executeOnExecutor(executor, url);
            titleView.setText(artist);
            //推送到后台当前专辑的id，在后台统计点击量
            Statics statics = new Statics(context);
            statics.setMusicId(id);
            // No callback is passed with this post, so the page does not wait on its result or
            // react to it.
            HttpPostRequest httpRequest = new HttpPostRequest();
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("json", statics.toString());
            httpRequest.post("http://music-portal.example/index.php?c=appanxe&a=mhits", params);
        } else if ("music".equals(startFrom)) {
            String artist = intent.getStringExtra("title");
            String id = intent.getStringExtra("id");
            String img = intent.getStringExtra("img");
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            }
            SingerSongsTask singerTask = new SingerSongsTask(context);
            String url = "http://music-portal.example/index.php?c=appmusic&a=anxeane&id=" + id;
            singerTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        } else if ("web".equals(startFrom)) {
            String artist = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            String img = intent.getStringExtra("img");
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            }
            // Same as the music branch, except that the URL is taken verbatim from the url extra
            // instead of being built from an id.
            SingerSongsTask singerTask = new SingerSongsTask(context);
            singerTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        } else if ("game".equals(startFrom)) {
            String artist = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            String img = intent.getStringExtra("img");
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            } else {
                // With no image extra, the header is left for SingerMusicReceiver control 1 to
                // fill. Because posterUrl stays null for game, the image used is the first song's
                // poster.
                usePosterFallback = false;
            }
            SingerSongsRefreshTask refreshTask = new SingerSongsRefreshTask(context);
            refreshTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        } else if ("banner".equals(startFrom)) {
            String artist = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            String img = intent.getStringExtra("img");
            // Differs from the game branch only by storing posterUrl and pageTitle, which control
            // 1 then prefers over the first song's values.
            posterUrl = img;
            pageTitle = artist;
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            } else {
                usePosterFallback = false;
            }
            SingerSongsRefreshTask refreshTask = new SingerSongsRefreshTask(context);
            refreshTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        } else if ("teopten_his".equals(startFrom)) {
            //十大回放
            String artist = intent.getStringExtra("title");
            String id = intent.getStringExtra("id");
            String img = intent.getStringExtra("img");
            // MusicListReceiver control 0 fills this list from the top-ten history table, so
            // setupList is skipped at the end of this method.
            playlistId = id;
            posterUrl = img;
            pageTitle = artist;
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            }
            TopTenTask topTenTask = new TopTenTask(context);
            String url = "http://music-portal.example/index.php?c=appmusic&a=musiclastplaylist&id=" + id;
            topTenTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        } else if ("special_album".equals(startFrom)) {
            String artist = intent.getStringExtra("title");
            String id = intent.getStringExtra("id");
            String img = intent.getStringExtra("img");
            playlistId = id;
            posterUrl = img;
            pageTitle = artist;
            if (!StringUtils.isEmptyOrNull(img)) {
                sendImageMessage(img);
            }
            // special_album is not excluded from setupList below, so setupList runs now on
            // whatever ResourceListMore holds after being cleared. MusicListReceiver control 1
            // later calls setupList again and picks up the list then stored.
            ResourceListTask resourceTask = new ResourceListTask(context);
            String url = "http://music-portal.example/index.php?c=appgedan&a=sysadplaylist&id=" + id;
            resourceTask.executeOnExecutor(executor, new String[] { url });
            titleView.setText(artist);
        }
        // Ties the header to listView scrolling, with a minimum height, for every launch type
        // whichever branch ran.
        TitleCollapseBehavior scrollAwareBehavior = new TitleCollapseBehavior(this);
        FrameLayout header = (FrameLayout) findViewById(R.id.header);
        HeaderBuilder.forView(listView)
                .withHeader(R.id.header, header)
                .withMinHeight(R.dimen.min_height_header_materiallike)
                .withBehavior(scrollAwareBehavior).build();
        // singer and teopten_his get their adapters from the receivers instead. Every other value,
        // including an unknown one, builds the list now from ResourceListMore.
        if (!"singer".equals(startFrom) && !"teopten_his".equals(startFrom)) {
            setupList(listView);
        }
    }

    /**
     * Builds a MoreMusicAdapter from ResourceListMore. A null or empty list leaves any adapter
     * already on the view in place, but a new click listener is attached every time. Called from
     * loadContent and from MusicListReceiver.
     */
    public void setupList(ListView listView) {
        itemClickListener = new ListItemClickListener(this);
        musicList = ResourceListMore.getMusicList();
        if (musicList != null && musicList.size() > 0) {
            musicAdapter = new MoreMusicAdapter(context, musicList);
            listView.setAdapter(musicAdapter);
        }
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        // The title label doubles as the back control.
        switch (v.getId()) {
            case R.id.title:
                finish();
                break;
            case R.id.share_singer:
                // listType is non-empty only after MusicListReceiver has run; any other value,
                // including a singer launch, shares the singer record found by singerId.
                if("teopten_his".equals(listType)) {
                // 十大回放
                    showShareUrlDialog("http://music-portal.example/index.php?c=wap&a=tahta");
                } else if("special_album".equals(listType)) {
                    showShareUrlDialog("http://music-portal.example/index.php?c=wap&a=jinah");
                } else {
                    showSingerShare();
                }
                break;
            case R.id.follow_singer:
                followSinger();
                break;
            default:
                break;
        }
    }

    /**
     * Without a stored user id, only a toast is shown and no request is made. Otherwise the singer
     * and user ids are posted, and FollowCallback receives the response together with the user id.
     */
    private void followSinger() {
        UserLoginHelper helper = new UserLoginHelper(context);
        String userId = helper.getUserId();
        if (StringUtils.isEmptyOrNull(userId)) {
            ToastUtils.showMessageRes(context, R.string.not_login);
        } else {
            HttpRequester httpRequester = new HttpRequester();
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("anxeid", singerId);
            params.addBodyParameter("userid", userId);
            httpRequester.post("http://music-portal.example/index.php?c=appuser&a=usergzyr", params,
                    new FollowCallback(MoreMusicActivity.this, userId));
        }
    }

    /**
     * Looks up the singer in the local singer table by singerId and hands the record to the share
     * listener. The popup is placed at the bottom centre of the window that holds the share
     * button.
     */
    private void showSingerShare() {
        SingerAllDaoImpl dao = new SingerAllDaoImpl(context);
        String singerId = this.singerId;
        SingerAll singerAll = (SingerAll)dao.get(singerId);
        ShareSingerListener listener = new ShareSingerListener(MoreMusicActivity.this, singerAll);
        sharePopup = new SharePopupWindow((Activity)context, listener);
        sharePopup.showAtLocation((View) (this.findViewById(R.id.share_singer)),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same popup as showSingerShare, but it shares a fixed page address chosen by onClick instead
     * of a singer record.
     */
    private void showShareUrlDialog(String url) {
        ShareUrlListener listener = new ShareUrlListener(MoreMusicActivity.this, url);
        sharePopup = new SharePopupWindow((Activity)context, listener);
        sharePopup.showAtLocation((View) (this.findViewById(R.id.share_singer)),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Stops the tasks, receivers and pending handler work so that no late broadcast, message or
     * runnable reaches the destroyed views.
     */
    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        unregisterReceiver(singerReceiver);
        unregisterReceiver(musicListReceiver);
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacks(headerRunnable);
        super.onDestroy();
    }

    /**
     * Queues the URL under "img" with code UI_MESSAGE_ID_IMG on uiHandler, which handles it after
     * the current work on its thread finishes.
     */
    final void sendImageMessage(String imgUrl) {
        Message msg = new Message();
        msg.what = UI_MESSAGE_ID_IMG;
        Bundle b = new Bundle();
        b.putString("img", imgUrl);
        msg.setData(b);
        uiHandler.sendMessage(msg);
    }

    /**
     * Same pattern as sendImageMessage, with code UI_MESSAGE_ID_INDEX and an int under "index".
     */
    void sendIndexMessage(int index) {
        Message msg = new Message();
        msg.what = UI_MESSAGE_ID_INDEX;
        Bundle b = new Bundle();
        b.putInt("index", index);
        msg.setData(b);
        uiHandler.sendMessage(msg);
    }

    final void postHeaderTask(String imgUrl) {
        // Picasso refuses an empty path, so a song without a poster keeps the header empty.
        if (StringUtils.isEmptyOrNull(imgUrl))
            return;
        // Kept in a field so that onDestroy can remove it; a later call overwrites the field with
        // the newer runnable.
        headerRunnable = new PosterLoadRunnable(this, imgUrl);
        delayHandler.post(headerRunnable);
    }

    /**
     * Broadcasts a player command built from the three ints, none of which is checked here.
     */
    protected void sendPlayerControl(int controlIndex, int dataIndex, int listType) {
        Intent intent = new Intent();
        // Resolves to the action "com.sysarix.dombira.main.PlayerService", with extras "control",
        // "index" and "listType".
        intent.setAction("com.sysarix.dombira" + ".main" + ".PlayerService");
        intent.putExtra("control", controlIndex);
        intent.putExtra("index", dataIndex);
        intent.putExtra("listType", listType);
        sendBroadcast(intent);
    }


    /**
     * Acts on the "control" int extra. Control 0 loads the top-ten history table into
     * ResourceListMore and shows it, and control 1 shows whatever ResourceListMore already holds.
     * Both reveal the share button and set listType. Any other value, including -1 for a missing
     * extra, is ignored.
     */
    public static class MusicListReceiver extends BroadcastReceiver {
        final MoreMusicActivity activity;

        public MusicListReceiver(MoreMusicActivity mainActivity) {
            super();
            activity = mainActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int control = intent.getIntExtra("control", -1);
            switch (control) {
                case 0:
                    //十大回放
                    ResourceTopTenHisDaoImpl daoImpl = new ResourceTopTenHisDaoImpl(context);
                    List list = daoImpl.getAll();
                    // An empty table leaves ResourceListMore unchanged; after a teopten_his launch
                    // it is still null from loadContent, so setupList sets no adapter.
                    if (list != null && list.size() > 0) {
                        ResourceListMore.setMusicList(list);
                    }
                    activity.setupList(activity.listView);
                    activity.shareButton.setVisibility(android.view.View.VISIBLE);
                    activity.listType = "teopten_his";
                    break;
                case 1:
                    activity.setupList(activity.listView);
                    activity.listType = "special_album";
                    activity.shareButton.setVisibility(android.view.View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every handled control value reloads the singer DAO table into musicList and replaces the
     * adapter and click listener. Control 0 also shows the share and follow buttons, control 1 may
     * also set the header image and title from the first song, and control 2 only reloads. Other
     * values are ignored.
     */
    public static class SingerMusicReceiver extends BroadcastReceiver {
        final MoreMusicActivity activity;

        public SingerMusicReceiver(MoreMusicActivity mainActivity) {
            super();
            activity = mainActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int control = intent.getIntExtra("control", -1);
            switch (control) {
                case 0:
                    ResourceSingerDaoImpl daoImpl = new ResourceSingerDaoImpl(context);
                    // There is no empty check here, so the adapter is replaced whatever the table
                    // returns.
                    activity.musicList = daoImpl.getAll();
                    activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                    activity.listView.setAdapter(activity.singerAdapter);
                    activity.itemClickListener = new ListItemClickListener(activity);
                    activity.listView.setOnItemClickListener(activity.itemClickListener);
                    activity.shareButton.setVisibility(android.view.View.VISIBLE);
                    activity.followButton.setVisibility(android.view.View.VISIBLE);
                    break;
                case 1:
                    daoImpl = new ResourceSingerDaoImpl(context);
                    activity.musicList = daoImpl.getAll();
                    if (activity.musicList != null && activity.musicList.size() > 0) {
                        // Example: with posterUrl empty and pageTitle "Hits", the first song's
                        // poster is chosen as the image and the title reads "Hits" instead of that
                        // song's artist.
                        Resource resource = (Resource)activity.musicList.get(0);
                        String img = resource.getPoster();
                        if (!StringUtils.isEmptyOrNull(activity.posterUrl)) {
                            img = activity.posterUrl;
                        } 
                        String artist = resource.getArtist();
                        if (!StringUtils.isEmptyOrNull(activity.pageTitle)) {
                            artist = activity.pageTitle;
                        }
                        // The image is sent only when usePosterFallback is false, which happens
                        // only for a game or banner launch that had no image extra.
                        if (!activity.usePosterFallback)
                            activity.sendImageMessage(img);
                        activity.titleView.setText(artist);
                    }
                    activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                    activity.listView.setAdapter(activity.singerAdapter);
                    activity.itemClickListener = new ListItemClickListener(activity);
                    activity.listView.setOnItemClickListener(activity.itemClickListener);
                    break;
                case 2:
                    daoImpl = new ResourceSingerDaoImpl(context);
                    activity.musicList = daoImpl.getAll();
                    activity.singerAdapter = new SingerMusicAdapter(context, activity.musicList);
                    activity.listView.setAdapter(activity.singerAdapter);
                    activity.itemClickListener = new ListItemClickListener(activity);
                    activity.listView.setOnItemClickListener(activity.itemClickListener);
                    break;
                default:
                    break;
            }
        }
    }
}
