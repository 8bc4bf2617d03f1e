/*
 * Checks ShareManager's song and page shares. WeChat requests collect in WXAPIFactory.SENT and QQ
 * bundles in Tencent.SHARED, and both are cleared before each test. WeChat requests are awaited
 * with sent because they can arrive after the share call returns, while the QQ bundle is there at
 * once and only its result dialog comes later. The song is given an id, title, artist, mp3 and
 * poster, from which the shares build their page address, audio address, title and cover.
 */
package com.sysarix.dombira.tencent;

import static com.sysarix.dombira.NetTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.sysarix.dombira.data.Resource;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sharing a song or a page to WeChat and QQ through the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
	private ShareManager manager;
	private final Resource song = new Resource();

	@Before
	public void setUp() {
		WXAPIFactory.SENT.clear();
		Tencent.SHARED.clear();
		// Any plain Activity serves as the context to share from.
		manager = new ShareManager(Robolectric.buildActivity(Activity.class).setup().get());
		song.setId("5");
		song.setTitle("Saghynysh");
		song.setArtist("Dauren Bek");
		song.setMp3("http://music.example/media/5.mp3");
		song.setPoster("http://music.example/img/song5.png");
	}

	/**
	 * Waits for the nth request, counted from 1, and returns it as a SendMessageToWX.Req.
	 */
	static SendMessageToWX.Req sent(int n) throws InterruptedException {
		waitFor("WeChat request " + n, () -> WXAPIFactory.SENT.size() >= n);
		return (SendMessageToWX.Req) WXAPIFactory.SENT.get(n - 1);
	}

	@Test
	public void weChatGetsTheSongWithItsCoverAndThePageTheCallerGives() throws Exception {
		// Scene 1 is passed through to the request. The music url is the song's page by id rather
		// than its mp3, and the thumbnail is filled from the poster.
		manager.shareResourceToWx(song, 1);
		SendMessageToWX.Req music = sent(1);
		assertEquals(1, music.scene);
		assertEquals("Saghynysh", music.message.title);
		assertEquals("http://music.example/index.php?c=wap&a=index&id=5", ((WXMusicObject) music.message.mediaObject).musicUrl);
		assertTrue(music.message.thumbData.length > 0);

		// Scene 0 this time; the page url and title pass through unchanged.
		manager.shareUrlToWx("http://music.example/page.html", "A page", "http://music.example/img/page.png", "about it", 0);
		SendMessageToWX.Req page = sent(2);
		assertEquals("http://music.example/page.html", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
		assertEquals("A page", page.message.title);
	}

	@Test
	public void qqGetsTheSongAndTheResultIsShown() throws Exception {
		// The bundle's target is the song page by id and its audio is the mp3. The share's
		// completion then shows an AlertDialog titled onComplete.
		manager.shareResourceToQQ(song);
		Bundle shared = Tencent.SHARED.get(0);
		assertEquals("http://music.example/index.php?c=wap&a=index&id=5", shared.getString("targetUrl"));
		assertEquals("http://music.example/media/5.mp3", shared.getString("audio_url"));
		waitFor("the result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("onComplete", shadowOf(dialog).getTitle().toString());
	}
}
