/*
 * Stand-in for XG push's XGPushClickedResult (com.tencent.android.tpush), which no registry serves: a tapped
 * push notification and the custom content (JSON) it carried.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
