/*
 * Passes each filter string from a JsCallback result to the singer activity's filterSingers; the
 * finish notification is ignored.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.callback.JsCallback;

class SingerCallback implements JsCallback {
		final MoreSingerActivity activity;

		SingerCallback(MoreSingerActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onResult(String filter) {
			activity.filterSingers(filter);
		}

		@Override
		public void onFinish() {

		}
}
