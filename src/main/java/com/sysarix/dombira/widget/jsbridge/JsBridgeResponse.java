package com.sysarix.dombira.widget.jsbridge;

/**
 * The reply callback that goes with a bridge call. No handler replies through it and every callHandler passes
 * null, so it has no members.
 */
public interface JsBridgeResponse {
}
