/*
 * BridgeWebView.dispatch calls handle on the main thread and passes null as the response.
 */
package com.sysarix.dombira.widget.jsbridge;

/**
 * Java side of one bridge call: the page's DombiraBridge.callHandler(name, data) reaches the handler registered
 * under that name, with the page's data string.
 */
public interface JsHandler {

	void handle(String data, JsBridgeResponse response);
}
