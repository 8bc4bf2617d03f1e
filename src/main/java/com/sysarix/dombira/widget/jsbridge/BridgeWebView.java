/*
 * Both directions carry plain strings. Page calls enter through the PageCalls object and are
 * posted to the main thread, where dispatch picks the handler. Java calls become a javascript: URL
 * passed to loadUrl.
 */
package com.sysarix.dombira.widget.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that carries a handler name and a string between the page and Java, both ways.
 * Page to Java: DombiraBridge.callHandler("name", data) runs the JsHandler registered under that name (the default
 * handler when none is) on the main thread.
 * Java to page: callHandler("name", data, null) runs the page's function dombiraBridgeReceive("name", data).
 */
public class BridgeWebView extends WebView {

	Map<String, JsHandler> handlers = new HashMap<String, JsHandler>();
	JsHandler defaultHandler = new DefaultJsHandler();

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new PageCalls(this), "DombiraBridge");
	}

	public void setDefaultHandler(JsHandler handler) {
		defaultHandler = handler;
	}

	/**
	 * A second registration under the same name replaces the first.
	 */
	public void registerHandler(String name, JsHandler handler) {
		handlers.put(name, handler);
	}

	public void callHandler(String name, String data, JsBridgeResponse response) {
		// JSONObject.quote turns each string into a quoted, escaped JavaScript literal; e.g. name
		// play and data a"b give javascript:dombiraBridgeReceive("play","a\"b"). Null data is
		// passed as null.
		loadUrl("javascript:dombiraBridgeReceive(" + JSONObject.quote(name) + ","
				+ (data == null ? "null" : JSONObject.quote(data)) + ")");
	}

	void dispatch(String name, String data) {
		// Unknown names fall to defaultHandler, which setDefaultHandler may replace.
		JsHandler handler = handlers.get(name);
		(handler == null ? defaultHandler : handler).handle(data, null);
	}

	/** The object the page sees as DombiraBridge; its calls come on a WebView thread. */
	public static class PageCalls {
		final BridgeWebView webView;

		PageCalls(BridgeWebView webView) {
			this.webView = webView;
		}

		@JavascriptInterface
		public void callHandler(String name, String data) {
			// The post moves the handler onto the main thread, where view work is allowed; this
			// method returns before the handler runs.
			new Handler(Looper.getMainLooper()).post(new DispatchRunnable(webView, name, data));
		}
	}

	static class DispatchRunnable implements Runnable {
		final BridgeWebView webView;
		final String name;
		final String data;

		DispatchRunnable(BridgeWebView webView, String name, String data) {
			this.webView = webView;
			this.name = name;
			this.data = data;
		}

		@Override
		public void run() {
			webView.dispatch(name, data);
		}
	}
}
