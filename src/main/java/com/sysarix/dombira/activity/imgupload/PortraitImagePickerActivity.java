/*
 * Reads every image path from MediaStore once in onCreate, groups the paths by parent directory
 * into folders and folderImages, and opens the folder listed first. Choosing a folder replaces the
 * grid adapter with one over that folder's file names. The choice can come at start or from the
 * DirPopupWindow, which is built on first use. The chosen image lives in ImageAdapter's static
 * selectedPaths, which onCreate empties and submit reads.
 */
package com.sysarix.dombira.activity.imgupload;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.model.ImageFolder;
import com.sysarix.dombira.widget.picker.DirPopupWindow;
import com.sysarix.dombira.widget.picker.ImageAdapter;
import com.sysarix.dombira.widget.picker.OnDirSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait picker, started by UserInfoActivity with from="portrait". It lists the phone's images by folder
 * (the folder popup and the image grid are widget/picker's), lets one image be chosen, and hands its local
 * path back through the UserInfoActivity$AddPortraitReceiver broadcast (control 0, "path").
 */
public class PortraitImagePickerActivity extends CommonActivity implements View.OnClickListener, OnDirSelectedListener {
	private GridView imageGrid;
	private DombiraTextView dirNameView, imageCountView;
	private View bottomBar;
	private DirPopupWindow dirPopup;
	/** The image folders, the one with the newest image first, and the image file names of each folder path. */
	private List folders = new ArrayList();
	/**
	 * Keyed by folder path; the LinkedHashMap keeps folders in the order their newest image was
	 * met.
	 */
	private Map folderImages = new LinkedHashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portrait_image_picker);
		// selectedPaths is static, so a choice left from an earlier visit would otherwise still
		// count on submit.
		ImageAdapter.selectedPaths.clear();
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.top_submit).setOnClickListener(this);
		imageGrid = (GridView) findViewById(R.id.id_gridView);
		dirNameView = (DombiraTextView) findViewById(R.id.id_choose_dir);
		imageCountView = (DombiraTextView) findViewById(R.id.id_total_count);
		bottomBar = findViewById(R.id.id_bottom_ly);
		bottomBar.setOnClickListener(this);
		loadImageFolders();
		// With no images at all, no folder is selected and the grid is left without an adapter.
		if (folders.size() > 0) {
			onDirSelected((ImageFolder) folders.get(0), false);
		}
	}

	private void loadImageFolders() {
		// Only the file path column is read, newest first; this order sets both the folder order
		// and each folder's first image.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		Map folderByPath = new LinkedHashMap();
		while (cursor.moveToNext()) {
			File image = new File(cursor.getString(0));
			String dirPath = image.getParent();
			// A path with no parent directory cannot be grouped, so its row is skipped.
			if (dirPath == null) {
				continue;
			}
			ImageFolder folder = (ImageFolder) folderByPath.get(dirPath);
			// Rows /a/x.jpg, /b/y.jpg, /a/z.jpg give folder /a with first image x.jpg and count 2,
			// then folder /b with count 1.
			if (folder == null) {
				folder = new ImageFolder();
				folder.setUrl(dirPath);
				folder.setFirstImagePath(image.getPath());
				folderByPath.put(dirPath, folder);
				folderImages.put(dirPath, new ArrayList());
			}
			List names = (List) folderImages.get(dirPath);
			names.add(image.getName());
			folder.setCount(names.size());
		}
		cursor.close();
		folders.addAll(folderByPath.values());
	}

	@Override
	public void onDirSelected(ImageFolder folder, boolean flag) {
		List names = (List) folderImages.get(folder.getUrl());
		// A new adapter for each choice, given the folder path and its bare file names rather than
		// full paths.
		imageGrid.setAdapter(new ImageAdapter(this, names, R.layout.portrait_image_item, folder.getUrl(), 1));
		dirNameView.setText(folder.getFileName());
		imageCountView.setText(names.size() + "");
		// dirPopup is still null for the first call from onCreate, so only a choice made in the
		// popup closes it.
		if (dirPopup != null) {
			dirPopup.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_submit:
			sendPortrait();
			break;
		case R.id.id_bottom_ly:
			showDirPopup();
			break;
		default:
			break;
		}
	}

	private void showDirPopup() {
		if (dirPopup == null) {
			View content = LayoutInflater.from(this).inflate(R.layout.portrait_image_dirs, null);
			// Built once and kept with the folders list it was given; its height is two thirds of
			// the screen, e.g. 1280 px on a 1920 px screen.
			dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDisplayMetrics().heightPixels * 2 / 3, folders, content);
			dirPopup.setOnDirSelectedListener(this);
		}
		// With bottom gravity the y offset counts up from the bottom edge, so the popup opens just
		// above the bar.
		dirPopup.showAtLocation(bottomBar, Gravity.BOTTOM, 0, bottomBar.getHeight());
	}

	private void sendPortrait() {
		// With nothing chosen, submit does nothing and the picker stays open.
		if (ImageAdapter.selectedPaths.isEmpty()) {
			return;
		}
		Intent intent = new Intent("com.sysarix.dombira.activity.me.UserInfoActivity$AddPortraitReceiver");
		intent.putExtra("control", 0);
		// Only the first selected path is sent.
		intent.putExtra("path", (String) ImageAdapter.selectedPaths.get(0));
		sendBroadcast(intent);
		finish();
	}
}
