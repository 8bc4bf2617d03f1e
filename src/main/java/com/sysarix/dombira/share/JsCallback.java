/*
 * The two calls a keyboard uses to add text to a page or remove it.
 */
package com.sysarix.dombira.share;

/**
 * Receives what the in-app keyboard (util.KeyboardManager) types: each implementer hands it on to its web page.
 */
public interface JsCallback {

	void writeText(String text);

	void deleteText();
}
