/*
 * Shows the singers from the local singer table in a follow adapter, and filterSingers swaps in
 * the singers that match a name. bindViews attaches SingerCallback and SearchEditorListener to the
 * search box. loadSingers must run before any filtering, because filterSingers reuses the adapter
 * that loadSingers creates. The search icon only hides the keyboard, and the back label closes the
 * page.
 */
package com.sysarix.dombira.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.adapter.SingerFollowAdapter;
import com.sysarix.dombira.data.dao.impl.SingerAllDaoImpl;
import com.sysarix.dombira.widget.DombiraSearchTextForSinger;
import com.sysarix.dombira.widget.DombiraTextView;

import java.util.List;

/**
 * More singer page
 */
public class MoreSingerActivity extends CommonActivity implements View.OnClickListener {

    private ListView listView;
    private Context context;
    private SingerFollowAdapter singerAdapter;
    private DombiraSearchTextForSinger searchView;
    private ImageView searchButton;
    private DombiraTextView backButton;
    private List singerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moresinger);
        context = this;
        bindViews();
        loadSingers();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.moreSingerListView);
        searchButton = (ImageView) findViewById(R.id.top_search);
        searchButton.setOnClickListener(this);
        backButton = (DombiraTextView) findViewById(R.id.top_back);
        backButton.setOnClickListener(this);
        searchView = (DombiraSearchTextForSinger)findViewById(R.id.keyword);
        searchView.setEditTextListener(new SingerCallback(MoreSingerActivity.this));
        searchView.setOnEditorActionListener(new SearchEditorListener(MoreSingerActivity.this));
    }

    /**
     * Hides the soft keyboard in two ways: through the system input service, using the focused
     * view's window token, and then through the search view's own helper.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        searchView.hideSoftKeyboard();
    }

    /**
     * Queries the table by name and puts the result into the existing adapter instead of building
     * a new one. It then notifies the adapter so the list redraws, which relies on loadSingers
     * having created singerAdapter.
     */
    protected void filterSingers(String filter) {
        SingerAllDaoImpl dao = new SingerAllDaoImpl(MoreSingerActivity.this);
        singerList = dao.getByName(filter);
        singerAdapter.setSingers(singerList);
        singerAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the full table once; each later filter result replaces singerList.
     */
    private void loadSingers() {
        SingerAllDaoImpl dao = new SingerAllDaoImpl(MoreSingerActivity.this);
        singerList = dao.getAll();
        singerAdapter = new SingerFollowAdapter(context, singerList);
        listView.setAdapter(singerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search icon does not run a search itself; it only closes the keyboard.
            case R.id.top_search:
                hideKeyboard();
                break;
            case R.id.top_back:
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
