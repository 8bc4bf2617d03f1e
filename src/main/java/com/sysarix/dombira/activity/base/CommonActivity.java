package com.sysarix.dombira.activity.base;

import android.app.Activity;

/**
 * The plain Activity base of the app's screens. Each screen sets its own window features and content after
 * super.onCreate, and declares its own setup methods (some private), so this class adds nothing to them.
 */
public class CommonActivity extends Activity {
}
