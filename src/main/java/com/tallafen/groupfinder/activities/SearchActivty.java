/*
 * Reuses the group list screen but replaces its load step. Instead of fetching at start, it shows
 * a search bar and sends a search_groups request with the typed text each time the button is
 * pressed. The inherited networkGroupList handles the connection check, the results and the
 * no-data frame.
 */
package com.tallafen.groupfinder.activities;

import android.view.View;
import android.widget.EditText;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;

import java.util.HashMap;

/**
 * Finds the groups of any type whose title contains the searched text.
 */
public class SearchActivty extends GroupListActivity {

    @Override
    protected void loadGroups() {
        // Runs from the parent's onCreate after the views are found, and needs no intent extras.
        tv_toolbar_title.setText(R.string.search);
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        final EditText et_search = findViewById(R.id.et_search);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = et_search.getText().toString();
                // An empty query shows the error and sends nothing, so the list keeps having no
                // adapter.
                if (search.contentEquals("")) {
                    et_search.setError(getString(R.string.et_error));
                } else {
                    HashMap<String, String> map_data = new HashMap<>();
                    map_data.put("search", search);
                    networkGroupList(ApiClient.getClient().create(ApiInterface.class).searchGroups(map_data));
                }
            }
        });
    }
}
