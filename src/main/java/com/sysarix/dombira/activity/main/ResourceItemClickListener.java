/*
 * Plays a tapped row. The listener's list becomes the player's music list, the player gets control
 * 6 with the tapped position, and the row's album image flies toward the bottom bar's album view.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.animation.FlyingAnimationUtils;

import java.util.List;

/*
    列表监听器
*/
class ResourceItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    List list;

    public ResourceItemClickListener(MainActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The list is handed over before the control is sent, so position i refers to this list.
        ResourceList.setMusicList(list, 1, true);
        activity.sendPlayListControl(6, i, 1); //播放列表控制
        /*
            专辑图标控制
         */
        View album = activity.findViewById(R.id.btm_album); //底部专辑
        View t = view.findViewById(R.id.img_album);  //当前列表专辑
        FlyingAnimationUtils.flyingAnimation(activity.appContext, t, album);

    }


}
