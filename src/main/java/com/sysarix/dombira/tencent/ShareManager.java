/*
 * Builds share requests for QQ, Qzone and WeChat from a Resource, a SingerAll, a GameShareVo or
 * plain strings. QQ and Qzone shares fill a Bundle on the calling thread and pass it to the
 * Tencent instance with a fresh ShareCallback, which reports the outcome. WeChat shares instead
 * hand one of the Wx task classes to a new single-thread executor. The task fetches the thumbnail
 * bytes there, then reads wxApi and appendTimestamp back from this manager to send the request.
 * Every QQ and Qzone share casts context to Activity, so the manager must be built with one.
 */
package com.sysarix.dombira.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sysarix.dombira.application.Myapp;
import com.sysarix.dombira.data.GameShareVo;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.SingerAll;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分享管理类
 */
public class ShareManager {

	/**
	 * Used as the Activity for every QQ and Qzone share, and as the context when tencent is
	 * rebuilt.
	 */
	private Context context;
	/**
	 * Public, so other code may replace it; the QQ share methods recreate it with context when
	 * they find it null.
	 */
	public Tencent tencent;
	/* 微信分享API */
	IWXAPI wxApi;
	private String pendingTitle = null;
	private String pendingSummary = null;

	/**
	 * The WeChat API is created with signature checking on. The QQ instance is created with the
	 * application object from Myapp rather than the given context.
	 */
	public ShareManager(Context context) {
		this.context = context;
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
				true);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", Myapp.getInstance());
	}

	/**
	 * Each call builds its own executor and shuts it down right after submitting, which still lets
	 * the one task run to the end. Separate calls therefore use separate threads and can overlap.
	 * flag becomes the WeChat scene.
	 */
	public void shareResourceToWx(Resource info, int flag) {
		// newSingleThreadExecutor():只有一个线程的线程池，按先入先出的顺序执行
		ExecutorService pool = Executors.newSingleThreadExecutor();
		pool.execute(new WxResourceMusicTask(this, info, flag));
		pool.shutdown();
	}

	/**
	 * 分享资源到qq
	 * 
	 * @param info
	 */
	public void shareResourceToQQ(Resource info) {

		// A null poster becomes the text "null" through the concatenation. The id goes into the
		// link unencoded, so id 42 yields a link ending in id=42.
		Bundle params = new Bundle();
		String bid = info.getId();
		String singer = info.getArtist();
		String mp3 = info.getMp3();
		String img = info.getPoster() + "";
		String url = "http://music.example/index.php?c=wap&a=index&id=" + bid;
		String musicName = info.getTitle();

		// Type 2 is paired with the audio_url key below; the link-only QQ shares in this class use
		// 1 and leave audio_url out.
		params.putInt("req_type", 2);
		params.putString("targetUrl", url);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("imageUrl", img);
		params.putString("audio_url", mp3);
		params.putString("appName", "MusicApp");
		
		// Rebuilt with the manager's context, not the application object used in the constructor.
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		// Each share gets a new ShareCallback, so results go to a handler on the calling thread.
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享资源到Qzone
	 * 
	 * @param info
	 */
	public void shareResourceToQzone(Resource info) {
		// Qzone takes its image as a list, here holding one URL, and no req_type is set.
		final Bundle params = new Bundle();
		String bid = info.getId();
		String singer = info.getArtist();
		String mp3 = info.getMp3();
		String img = info.getPoster() + "";
		String url = "http://music.example/index.php?c=wap&a=index&id=" + bid;
		String musicName = info.getTitle();

		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(img);
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("audio_url", mp3);
		params.putString("targetUrl", url);
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/**
	 * 分享歌手信息到微信朋友圈或是微信好友
	 * 
	 * @param singerAll
	 * @param scene
	 */
	public void shareSingerToWx(SingerAll singerAll, int scene) {
		// Same executor pattern as shareResourceToWx; the task builds the singer link and
		// thumbnail off the calling thread.
		ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(new WxSingerWebpageTask(this, singerAll, scene));
		exec.shutdown();
	}

	/**
	 * 分享歌手信息到qq
	 * 
	 * @param singerAll
	 */
	public void shareSingerToQQ(SingerAll singerAll) {

		// The same getter fills both title and summary, and the link uses a=anxe instead of the
		// a=index used for resources.
		String bid = singerAll.getId();
		String singer = singerAll.getAnxeate();
		String img = singerAll.getAnxeimg() + "";
		String url = "http://music.example/index.php?c=wap&a=anxe&id=" + bid;
		String musicName = singerAll.getAnxeate();

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("targetUrl", url);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("imageUrl", img);
		params.putString("appName", "MusicApp");
		
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享歌手信息到qzone
	 * 
	 * @param singerAll
	 */
	public void shareSingerToQzone(SingerAll singerAll) {

		// Mirrors shareSingerToQQ, but the image goes in as a one-item list and there is no type
		// or app name.
		String bid = singerAll.getId();
		String singer = singerAll.getAnxeate();
		String img = singerAll.getAnxeimg() + "";
		String url = "http://music.example/index.php?c=wap&a=anxe&id=" + bid;
		String musicName = singerAll.getAnxeate();

		Bundle params = new Bundle();

		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(img);
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("targetUrl", url);
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/** ------------------------分享音乐链接-------------------- */

	/**
	 * 分享音乐url到微信, dataUrl 为音乐数据的url
	 */
	public void shareMusicToWx(String dataUrl, String url, String musicName,
			String imageUrl, String summary, int scene) {
		// dataUrl is passed into the task's path slot, so it becomes musicDataUrl while url
		// becomes musicUrl.
		ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(new WxUrlMusicTask(this, url, dataUrl, musicName,
				imageUrl, summary, scene));
		exec.shutdown();
	}

	/**
	 * 分享音乐到qq
	 */
	public void shareMusicToQQ(String mp3, String url, String musicName,
			String img, String singer) {

		// Unlike the Resource version, the link and audio come straight from the caller, with the
		// same type 2 plus audio_url pairing.
		Bundle params = new Bundle();
		params.putInt("req_type", 2);
		params.putString("targetUrl", url);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("imageUrl", img);
		params.putString("audio_url", mp3);
		params.putString("appName", "MusicApp");
		
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享音乐到qzone
	 */
	public void shareMusicToQzone(String mp3, String url, String musicName,
			String img, String singer) {

		Bundle params = new Bundle();
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(img);
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("audio_url", mp3);
		params.putString("targetUrl", url);
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/** ----------------------------分享网页-------------------------- */

	/**
	 * 分享下载url到微信
	 */
	public void shareWebpageToWx(String musicName, String imageUrl, String description,
			int scene) {
		// The task ignores any link from the caller and always shares the fixed app page.
		ExecutorService exec = Executors.newSingleThreadExecutor();
		exec.execute(new WxDefaultWebpageTask(this, musicName, imageUrl, description,
				scene));
		exec.shutdown();
	}

	/**
	 * 分享音的网址到qq
	 */
	public void shareWebpageToQQ(String musicName, String imageUrl,
			String description) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		// This is the same fixed page that WxDefaultWebpageTask uses for WeChat.
		params.putString("targetUrl",
				"http://music.example/app/index.html");
		params.putString("title", musicName);
		params.putString("summary", description);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", "MusicApp");
		
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享音乐网址到qzone
	 */
	public void shareWebpageToQzone(String musicName, String img, String singer) {
		Bundle params = new Bundle();
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(img);
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title", musicName);
		params.putString("summary", singer);
		params.putString("targetUrl",
				"http://music.example/app/index.html");
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/**
	 * 分享歌曲的下载url到微信朋友圈或是微信好友
	 * 
	 * @param scene
	 */
	public void shareUrlToWx(String url, String musicName,
			String imageUrl, String description, int scene) {

		// newSingleThreadExecutor():只有一个线程的线程池，按先入先出的顺序执行
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// Unlike shareWebpageToWx, the caller's url becomes the shared link.
		pool.execute(new WxUrlWebpageTask(this, url, musicName, imageUrl, description, scene));
		pool.shutdown();

	}

	/**
	 * 分享歌曲url到qq
	 */
	public void shareUrlToQQ(String url, String musicName, String imageUrl,
			String description) {

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("targetUrl", url);
		params.putString("title", musicName);
		params.putString("summary", description);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", "MusicApp");
		
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享歌曲网址到qzone
	 */
	public void shareUrlToQzone(String url, String musicName, final String img,
			String description) {
		final Bundle params = new Bundle();

		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(img);
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title", musicName);
		params.putString("summary", description);
		params.putString("targetUrl", url);
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/**
	 * 分享游戏信息到微信朋友圈或是微信好友
	 * 
	 * @param gameShareVO
	 * @param scene
	 */
	public void shareGameToWx(GameShareVo gameShareVO, int scene) {

		// newSingleThreadExecutor():只有一个线程的线程池，按先入先出的顺序执行
		ExecutorService pool = Executors.newSingleThreadExecutor();
		// The game link, title, description and image all come from gameShareVO inside the task.
		pool.execute(new WxGameWebpageTask(this, gameShareVO, scene));
		pool.shutdown();

	}

	/**
	 * 分享游戏到qq
	 * 
	 * @param gameShareVO
	 */
	public void shareGameToQQ(GameShareVo gameShareVO) {
		final Bundle params = new Bundle();
		// getUrl is used as is for the target link, with no id appended as in the resource and
		// singer shares.
		String url = gameShareVO.getUrl();
		params.putInt("req_type", 1);
		params.putString("targetUrl", url);
		params.putString("title", gameShareVO.getTitle());
		params.putString("summary",
				gameShareVO.getDescription());
		params.putString("imageUrl", gameShareVO.getImgurl());
		params.putString("appName", "MusicApp");
		
		if (tencent==null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					context);
		}
		tencent.shareToQQ((Activity) context, params, new ShareCallback(context));
	}

	/**
	 * 分享游戏到qzone
	 * 
	 * @param gameShareVO
	 */
	public void shareGameToQzone(GameShareVo gameShareVO) {
		final Bundle params = new Bundle();
		String url = gameShareVO.getUrl();
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(gameShareVO.getImgurl());
		params.putStringArrayList("imageUrl",
				imgs);
		params.putString("title",
				gameShareVO.getTitle());
		params.putString("summary",
				gameShareVO.getDescription());
		params.putString("targetUrl", url);
		tencent.shareToQzone((Activity) context, params,
				new ShareCallback(context));
	}

	/**
	 * Builds a WeChat transaction id from a prefix and the current milliseconds; for example,
	 * "music" at 12345 ms gives "music12345", and null yields just the digits. Two calls with one
	 * prefix in the same millisecond give the same id.
	 */
	String appendTimestamp(String sourceStr) {
		return (sourceStr == null) ? String.valueOf(System.currentTimeMillis())
				: (sourceStr + System.currentTimeMillis());
	}

}
