/*
 * Shows a vertical list of groups fetched from the server, or a no-data frame when the answer is
 * empty or fails. onCreate wires the views first and then calls loadGroups, which a subclass may
 * override to build a different request. Each request goes through networkGroupList, which checks
 * the connection and enqueues the call with an ApiCallback. Both the success and the error path
 * end in showGroups, which decides between the list and the frame.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.adapter.GroupListAdapter;
import com.tallafen.groupfinder.model.GroupModel;
import com.tallafen.groupfinder.response.GroupRespons;
import com.tallafen.groupfinder.retrofit.ApiCallback;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Lists the groups of the category and group type passed in the launching intent. SearchActivty
 * shows the groups that match a search on the same screen.
 */
public class GroupListActivity extends AppCompatActivity {

    /**
     * Protected so that SearchActivty can use the context and the toolbar title from its own
     * loadGroups.
     */
    protected Activity context;
    protected TextView tv_toolbar_title;
    private RecyclerView rv_watsapp;
    private FrameLayout frame_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        context = this;

        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        frame_no_data = findViewById(R.id.frame_no_data);
        // The no-data frame starts hidden; only showGroups reveals it once an answer has come.
        frame_no_data.setVisibility(View.GONE);
        rv_watsapp = findViewById(R.id.rv_watsapp);
        rv_watsapp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Must stay last, because loadGroups and its overrides use the toolbar title and, through
        // showGroups, the list and frame found above.
        loadGroups();
    }

    protected void loadGroups() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras: category_name for the title, and group_type and
        // category_id for the request.
        tv_toolbar_title.setText(bundle.getString("category_name"));

        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("group_type", bundle.getString("group_type"));
        map_data.put("category_id", bundle.getString("category_id"));
        networkGroupList(ApiClient.getClient().create(ApiInterface.class).categoryGroups(map_data));
    }

    /**
     * Sends the request when a connection is detected, and shows the groups that it answers or the
     * no-data frame.
     */
    protected void networkGroupList(Call<GroupRespons> groupFetch) {
        // Offline, the call is never enqueued, so no progress dialog appears and the list keeps
        // whatever it showed before.
        if (!ConnectionDetector.isInternetConnected(context)) {
            CommonUtils.showToast(context, getString(R.string.no_internet));
            return;
        }
        groupFetch.enqueue(new ApiCallback<GroupRespons>(context) {
            @Override
            protected void onSuccess(GroupRespons body) {
                showGroups(body.getGroupModels());
            }

            @Override
            protected void onError(String message) {
                // The parent toasts the message, and showGroups(null) then shows the no-data frame
                // for HTTP errors, failures and non-success codes alike.
                super.onError(message);
                showGroups(null);
            }
        });
    }

    private void showGroups(ArrayList<GroupModel> arrayList) {
        // A null list, from an error or from an answer without groupModels, counts as empty. For
        // example, zero groups give a GONE list and a VISIBLE frame.
        boolean empty = arrayList == null || arrayList.isEmpty();
        rv_watsapp.setVisibility(empty ? View.GONE : View.VISIBLE);
        frame_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            // A fresh adapter replaces any earlier results, such as those of a previous search on
            // the same screen.
            rv_watsapp.setAdapter(new GroupListAdapter(context, arrayList));
        }
    }
}
