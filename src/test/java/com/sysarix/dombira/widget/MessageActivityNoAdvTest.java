/*
 * A push click is simulated by launching MessageActivityNoAdv with the intent it delivers, whose
 * custom-content extra is one JSON object. The url in that object must reach the activity's
 * WebView, and the title must reach the top bar.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityNoAdvTest {

	@Test
	public void aPushClickOpensItsPageWithItsTitle() {
		Intent click = new Intent(RuntimeEnvironment.getApplication(), MessageActivityNoAdv.class);
		// No separate url or title extras are set, so both values can only come from this JSON
		// string.
		click.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"title\":\"News\",\"url\":\"http://music.example/news\"}");

		MessageActivityNoAdv activity = Robolectric.buildActivity(MessageActivityNoAdv.class, click).setup().get();

		assertEquals("http://music.example/news", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("News", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
	}
}
