/*
 * Lists the radio records from the local radio table under a collapsing header whose image Glide
 * loads, and the title label closes the page. All of this happens once in onCreate: views are
 * bound, then the header and list are set up, and nothing refreshes the list later.
 */
package com.sysarix.dombira.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.adapter.RadioListAdapter;
import com.sysarix.dombira.data.dao.impl.RadioAllDaoImpl;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.widget.DombiraTextView;
import com.sysarix.dombira.widget.header.HeaderBuilder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * More radio page
 */
public class MoreRadioActivity extends CommonActivity implements View.OnClickListener {


    private Context context;
    private ListView listView;
    private ImageView headerImage;
    private DombiraTextView titleView;
    private List radioList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreradio);
        context = this;
        bindViews();
        setupContent();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.moreRadioListView);
        headerImage = (ImageView) findViewById(R.id.header_image);
        titleView = (DombiraTextView) findViewById(R.id.title);
        titleView.setText(R.string.more_radio_title);
        titleView.setOnClickListener(this);
    }

    /**
     * Must run after bindViews, because it uses listView and headerImage.
     */
    private void setupContent() {
        TitleCollapseBehavior scrollAwareBehavior = new TitleCollapseBehavior(this);
        FrameLayout header = (FrameLayout) findViewById(R.id.header);
        // The header image address comes from AppConstants.noAction; R.drawable.image1 is the
        // placeholder until it loads.
        String headerUrl = AppConstants.noAction;
        Glide.with(this)
                .load(headerUrl)
                .placeholder(R.drawable.image1).into(headerImage);
        HeaderBuilder.forView(listView)
                .withHeader(R.id.header, header)
                .withMinHeight(R.dimen.min_height_header_materiallike)
                .withBehavior(scrollAwareBehavior).build();
        RadioAllDaoImpl dao = new RadioAllDaoImpl(this);
        // Read synchronously on the main thread during onCreate, and passed to the adapter with no
        // empty check.
        radioList = dao.getAll();
        RadioListAdapter radioAdapter = new RadioListAdapter(context, radioList);
        listView.setAdapter(radioAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the title label is handled; it closes the page.
        switch (v.getId()) {
            case R.id.title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
