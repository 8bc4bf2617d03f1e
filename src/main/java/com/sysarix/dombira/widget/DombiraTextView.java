/*
 * A TextView that applies the shared FontUtil typeface in every constructor, except in the layout
 * editor preview.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sysarix.dombira.util.FontUtil;

public class DombiraTextView extends TextView {

  /**
   * Stored by every constructor; nothing in this class reads it.
   */
  Context context;

  public DombiraTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    applyCustomTypeface();
  }

  public DombiraTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    applyCustomTypeface();
  }

  public DombiraTextView(Context context) {
    super(context);
    this.context = context;
    applyCustomTypeface();
  }

  /**
   * All constructors funnel through here, so a view built in code or from XML gets the same font.
   */
  private void applyCustomTypeface() {
    if (!this.isInEditMode()) {
      super.setTypeface(FontUtil.getTypeface());
    }
  }
}
