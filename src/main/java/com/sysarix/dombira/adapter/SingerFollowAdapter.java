/*
 * Shows singers as rows with a name, a cover and a follow icon. Tapping a row goes through
 * SingerItemClickListener to openSingerMore, which starts MoreMusicActivity for that singer.
 * Tapping the follow icon goes through FollowClickListener to followSinger, which posts a follow
 * request only when a user id is stored; FollowRequestCallback then handles the reply.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.util.http.HttpRequester;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.ToastUtils;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 歌手列表适配器，可关注歌手
 */
public class SingerFollowAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // List<SingerBase>
    private List singers;
    Context context;

    public SingerFollowAdapter(Context context, List singers) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.singers = singers;
    }

    @Override
    public int getCount() {
        return singers.size();
    }

    @Override
    public Object getItem(int position) {
        return singers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; the lookups below go through ViewHolderUtil.findViewCached
        // for new and recycled rows alike.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_singer, null);
        }

        LinearLayout layout = (LinearLayout) ViewHolderUtil.findViewCached(convertView, R.id.singerLayout);
        DombiraTextView name = (DombiraTextView) ViewHolderUtil.findViewCached(convertView, R.id.singer_name);
        ImageView cover = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.singer_cover);
        ImageView follow = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.list_icon_follow);

        SingerBase singer = (SingerBase) singers.get(position);
        String singerName = singer.getAnxeate();
        String coverUrl = singer.getAnxeimg();

        name.setText(singerName);

        // 设置歌手图像
        Glide.with(context).load(coverUrl).crossFade().into(cover);

        // Both listeners are replaced on each bind, so a recycled row acts on its current position
        // and singer.
        layout.setOnClickListener(new SingerItemClickListener(this, position));
        follow.setOnClickListener(new FollowClickListener(this, singer));
        return convertView;
    }

    protected void followSinger(SingerBase singer) {
        // 调用接口，关注歌手
        String userId = new UserLoginHelper(context).getUserId();
        // 用户未登录
        if (StringUtils.isEmptyOrNull(userId)) {
            ToastUtils.showMessageRes(context, R.string.not_login);
        } else {
            // The request body carries the singer id as anxeid and the user id as userid, encoded
            // as UTF-8. The callback receives userId so it can sync that user's followed singers
            // after a successful follow.
            String singerId = singer.getId();

            HttpRequester http = new HttpRequester();
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("anxeid", singerId);
            params.addBodyParameter("userid", userId);
            http.post("http://api.example/index.php?c=appuser&a=usergzyr",
                    params, new FollowRequestCallback(this, userId));
        }
    }

    /**
     * Reads the singer at position and starts MoreMusicActivity with from set to "singer", plus
     * the id, img and title extras.
     */
    void openSingerMore(int position) {
        SingerBase data = (SingerBase) singers.get(position);
        String id = data.getId();
        String name = data.getAnxeate();
        String imgUrl = data.getAnxeimg();

        Intent intent = new Intent(context, MoreMusicActivity.class);
        intent.putExtra("from", "singer");
        intent.putExtra("id", id);
        intent.putExtra("img", imgUrl);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    /**
     * Swaps in a new list reference without calling notifyDataSetChanged.
     */
    public void setSingers(List singers) {
        this.singers = singers;
    }
}
