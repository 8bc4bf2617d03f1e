package com.sysarix.dombira.widget;

class TouchState {
    int downX, downY, lastX, lastY;
    final MishopLinearLayout layout;

    TouchState(MishopLinearLayout layout) {
        this.layout = layout;
    }
    
}
