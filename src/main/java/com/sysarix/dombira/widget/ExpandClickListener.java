/*
 * Click listener that toggles an ExpandableTextView between its collapsed and expanded maximum
 * line counts, then forwards the click to the view's user listener.
 */
package com.sysarix.dombira.widget;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 在用户点击时更新当前应该显示的最大行数
        if (textView.currentMaxLines == ExpandableTextView.collapsedMaxLines) {
            textView.currentMaxLines = ExpandableTextView.expandedMaxLines;
            textView.setMaxLines(textView.currentMaxLines);
        } else {
            // Any current value other than collapsedMaxLines collapses, so a view that starts in
            // neither state collapses on its first click.
            textView.currentMaxLines = ExpandableTextView.collapsedMaxLines;
            textView.setMaxLines(textView.currentMaxLines);
        }
        // 设置完最大行数后调用用户注册的回调
        if (textView.userClickListener != null) {
            textView.userClickListener.onClick(view);
        }
    }

    final ExpandableTextView textView;

    ExpandClickListener(ExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }
}
