/*
 * BridgeWebView is checked in both directions. Page calls come in through the DombiraBridge
 * JavaScript interface and reach registered handlers, and callHandler from Java becomes a
 * javascript: URL loaded into the WebView. Recorder logs the handler name, the data, and whether
 * the handler ran on the main looper.
 */
package com.sysarix.dombira.widget.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

	static class Recorder implements JsHandler {
		final String name;
		final List<String> calls;

		Recorder(String name, List<String> calls) {
			this.name = name;
			this.calls = calls;
		}

		@Override
		public void handle(String data, JsBridgeResponse response) {
			calls.add(name + ":" + data + ":" + (Looper.myLooper() == Looper.getMainLooper()));
		}
	}

	@Test
	public void pageCallsFromTheWebViewThreadRunTheirHandlerOnTheMainThread() throws Exception {
		final BridgeWebView webView = new BridgeWebView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		List<String> calls = new ArrayList<String>();
		webView.registerHandler("musicList", new Recorder("musicList", calls));
		webView.setDefaultHandler(new Recorder("default", calls));
		final BridgeWebView.PageCalls page = (BridgeWebView.PageCalls) shadowOf(webView).getJavascriptInterface("DombiraBridge");
		// A separate thread plays the WebView's JavaScript thread. Joining it and then idling the
		// main looper lets the posted handlers run, and they must report true for the main thread.
		Thread jsThread = new Thread() {
			@Override
			public void run() {
				page.callHandler("musicList", "{\"url\":\"u\"}");
				// No handler is registered under this name, so the call falls through to the
				// default handler with its data unchanged.
				page.callHandler("noSuchName", "x");
			}
		};
		jsThread.start();
		jsThread.join();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[musicList:{\"url\":\"u\"}:true, default:x:true]", calls.toString());
	}

	@Test
	public void javaCallsReachThePageFunctionWithTheDataQuoted() {
		BridgeWebView webView = new BridgeWebView(Robolectric.buildActivity(Activity.class).setup().get(), null);

		// The data, say "hi" followed by a backslash and n, reaches the page inside double quotes
		// with each quote written as \" and the backslash doubled.
		webView.callHandler("writeText", "say \"hi\"\\n", null);
		assertEquals("javascript:dombiraBridgeReceive(\"writeText\",\"say \\\"hi\\\"\\\\n\")",
				shadowOf(webView).getLastLoadedUrl());

		// null data is sent as the bare JavaScript null, not as a quoted string.
		webView.callHandler("deleteText", null, null);
		assertEquals("javascript:dombiraBridgeReceive(\"deleteText\",null)", shadowOf(webView).getLastLoadedUrl());
	}
}
