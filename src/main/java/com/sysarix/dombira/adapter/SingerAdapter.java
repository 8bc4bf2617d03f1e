/*
 * Backs a list of followed singers, where each row shows a singer's getAnxeate text and a cover
 * that Glide loads from getAnxeimg. Each bind attaches two listeners that call back into the
 * adapter. One opens MoreMusicActivity for that singer. The other posts an unfollow request for
 * the logged-in user. The list passed in is kept by reference, not copied.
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

public class SingerAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list whose elements are cast to SingerBase when read, so any other element type fails
	 * with ClassCastException.
	 */
	private List singers;
	private LayoutInflater inflater;

	public SingerAdapter(Context context, List singers) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when given one; the child lookups below go through
		// ViewHolderUtil's cache instead of a tag holder.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.list_item_followed_singer,
					null);
		}

		LinearLayout slLayout = (LinearLayout) ViewHolderUtil.findViewCached(convertView, R.id.singerLayout);
		DombiraTextView sNameTextView = (DombiraTextView) ViewHolderUtil.findViewCached(
				convertView, R.id.singer_name);
		ImageView singerCover = (ImageView) ViewHolderUtil.findViewCached(
				convertView, R.id.singer_cover);
		ImageView unfollowSinger = (ImageView) ViewHolderUtil.findViewCached(
				convertView, R.id.list_icon_disfollow);

		SingerBase singer = (SingerBase) singers.get(position);
		String sName = singer.getAnxeate();
		String sCoverUrl = singer.getAnxeimg();

		sNameTextView.setText(sName);
		Glide.with(context)
				.load(sCoverUrl).crossFade().into(singerCover);

		// Listeners are recreated on every bind, so a recycled row always acts on its current
		// position and singer.
		slLayout.setOnClickListener(new SingerDetailClickListener(this, position));

		unfollowSinger
				.setOnClickListener(new SingerUnfollowClickListener(this, singer));

		return convertView;
	}

	protected void unfollowSinger(SingerBase singer) {
		UserLoginHelper loginHelper = new UserLoginHelper(context);
		String userId = loginHelper.getUserId();
		// Without a stored user id nothing is sent and the user only sees the not-logged-in toast.
		if (StringUtils.isEmptyOrNull(userId)) {
			ToastUtils.showMessageRes(context, R.string.not_login);
			return;
		}
		String singerId = singer.getId();
		HttpRequester httpUtils = new HttpRequester();
		// Body parameters are encoded as UTF-8; anxeid carries the singer id and userid the
		// current user.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("anxeid", singerId);
		params.addBodyParameter("userid", userId);
		String unfollowUrl = "http://music.example/index.php?c=appuser&a=userdelgzyr";
		// The request is handed to HttpRequester with a ResultCallback that gets this adapter and
		// the user id; this method does not wait for the response.
		httpUtils.send(unfollowUrl, params, new ResultCallback(this, userId));
	}

	/**
	 * Reads the singer at click time, so the position must still be valid in the list when the row
	 * is tapped.
	 */
	void openSingerDetail(int position) {
		SingerBase singer = (SingerBase) singers.get(position);
		String sID = singer.getId();// 歌手id
		String sName = singer.getAnxeate();// 歌手昵称
		String sUrl = singer.getAnxeimg();// 歌手头像

		Intent intent = new Intent(context, MoreMusicActivity.class);
		// The "from" value here is "singer", unlike the "special_album" and "teopten_his" values
		// the other adapters send to the same activity.
		intent.putExtra("from", "singer");
		intent.putExtra("id", sID);
		intent.putExtra("img", sUrl);
		intent.putExtra("title", sName);
		context.startActivity(intent);
	}

}
