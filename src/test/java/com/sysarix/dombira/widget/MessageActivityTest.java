package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.sysarix.dombira.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	private static Bundle lastQqShare() {
		synchronized (Tencent.SHARED) {
			return Tencent.SHARED.get(Tencent.SHARED.size() - 1);
		}
	}

	@Test
	public void theSharePanelSharesTheMusicAndThePageOfTheWebPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
		intent.putExtra("url", WebViewWindowActivityTest.PAGE);
		intent.putExtra("title", "About");
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

		WebViewWindowActivityTest.page(activity.webView, "shareMusic", "{\"wapURL\":\"http://music.example/song/7\","
				+ "\"mp3Path\":\"http://music.example/7.mp3\",\"title\":\"Song\",\"picPath\":\"http://music.example/7.png\","
				+ "\"description\":\"Singer\"}");
		assertTrue(activity.popupWindow.isShowing());
		activity.popupWindow.getContentView().findViewById(R.id.share_to_qq).performClick();
		assertFalse(activity.popupWindow.isShowing());
		Bundle music = lastQqShare();
		assertEquals("http://music.example/song/7", music.getString("targetUrl"));
		assertEquals("http://music.example/7.mp3", music.getString("audio_url"));
		assertEquals("Song", music.getString("title"));
		assertEquals("Singer", music.getString("summary"));

		WebViewWindowActivityTest.page(activity.webView, "shareWeb", "{\"wapURL\":\"http://music.example/page\","
				+ "\"title\":\"Page\",\"picPath\":\"http://music.example/p.png\",\"description\":\"Read\"}");
		activity.popupWindow.getContentView().findViewById(R.id.share_to_qzone).performClick();
		Bundle web = lastQqShare();
		assertEquals("http://music.example/page", web.getString("targetUrl"));
		assertEquals("Page", web.getString("title"));
		assertEquals("Read", web.getString("summary"));
	}
}
