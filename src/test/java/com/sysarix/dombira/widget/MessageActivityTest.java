/*
 * MessageActivity is opened on the about page, and the page calls its shareMusic and shareWeb
 * handlers. The test then taps share targets in the panel each call opens. The share_to_qq result
 * is read from Tencent.SHARED right after the tap, while the circle share is awaited on
 * WXAPIFactory.SENT, which fills later.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.sysarix.dombira.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Reads the newest Bundle while holding the list's own lock, so an entry written from another
	 * thread is seen whole. An empty list throws IndexOutOfBoundsException here.
	 */
	private static Bundle lastQqShare() {
		synchronized (Tencent.SHARED) {
			return Tencent.SHARED.get(Tencent.SHARED.size() - 1);
		}
	}

	@Test
	public void theSharePanelSharesTheMusicAndThePageOfTheWebPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
		intent.putExtra("url", WebViewWindowActivityTest.PAGE);
		intent.putExtra("title", "About");
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		// The list is cleared after setup, so the wait for exactly one entry counts only the
		// request made by this test's tap.
		WXAPIFactory.SENT.clear();

		WebViewWindowActivityTest.page(activity.webView, "shareMusic", "{\"wapURL\":\"http://music.example/song/7\","
				+ "\"mp3Path\":\"http://music.example/7.mp3\",\"title\":\"Song\",\"picPath\":\"http://music.example/7.png\","
				+ "\"description\":\"Singer\"}");
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.share_to_qq).performClick();
		// The tap dismisses the panel as well as sharing.
		assertFalse(activity.popupWindow.isShowing());
		Bundle music = lastQqShare();
		assertEquals("http://music.example/song/7", music.getString("targetUrl"));
		assertEquals("http://music.example/7.mp3", music.getString("audio_url"));
		assertEquals("Song", music.getString("title"));
		// The fields are mapped as follows: wapURL becomes targetUrl, mp3Path becomes audio_url,
		// and description becomes summary. picPath is not checked.
		assertEquals("Singer", music.getString("summary"));

		WebViewWindowActivityTest.page(activity.webView, "shareWeb", "{\"wapURL\":\"http://music.example/page\","
				+ "\"title\":\"Page\",\"picPath\":\"http://music.example/p.png\",\"description\":\"Read\"}");
		activity.popupWindow.getContentView().findViewById(R.id.share_to_wechat_circle).performClick();
		// This share finishes off the main thread, so the test polls until exactly one request is
		// recorded rather than reading at once.
		WebViewWindowActivityTest.waitFor(() -> {
			synchronized (WXAPIFactory.SENT) {
				return WXAPIFactory.SENT.size() == 1;
			}
		});
		SendMessageToWX.Req web = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		// The circle target sends scene 1.
		assertEquals(1, web.scene);
		assertEquals("http://music.example/page", ((WXWebpageObject) web.message.mediaObject).webpageUrl);
		assertEquals("Page", web.message.title);
		assertEquals("Read", web.message.description);
	}
}
