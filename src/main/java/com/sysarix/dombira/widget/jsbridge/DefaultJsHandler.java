/*
 * The empty handle body drops the call's data and never uses the response.
 */
package com.sysarix.dombira.widget.jsbridge;

/**
 * Takes the page's calls whose name has no registered handler: they are dropped.
 */
public class DefaultJsHandler implements JsHandler {

	@Override
	public void handle(String data, JsBridgeResponse response) {
	}
}
