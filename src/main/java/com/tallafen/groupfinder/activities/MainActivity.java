/*
 * Shows the categories fetched from the server and lets two buttons switch the group type between
 * "1" and "2". The type is held in group_type and passed on both to the category adapter and to
 * the trending screen. showCategories runs on each type change and again when the categories
 * arrive, and it draws only once the list is loaded. The fetch happens only in onCreate, so
 * switching the type never fetches again.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.adapter.CategoryListAdapter;
import com.tallafen.groupfinder.model.CategoryModel;
import com.tallafen.groupfinder.response.CategoryRespons;
import com.tallafen.groupfinder.retrofit.ApiCallback;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConnectionDetector;

import java.util.ArrayList;

/**
 * The launcher: lists the categories for the chosen platform, WhatsApp ("1") or Telegram ("2"),
 * and opens the trending groups of that platform.
 */
public class MainActivity extends AppCompatActivity {

    private Activity context;
    private RecyclerView rv_categories;
    /**
     * Null until the categories answer arrives. It stays null if the fetch fails or the device is
     * offline, and the list then stays empty.
     */
    private ArrayList<CategoryModel> arrayList;
    /**
     * Defaults to "1", so the first list and the trending button use type 1 until the other button
     * is pressed.
     */
    private String group_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        rv_categories = findViewById(R.id.rv_categories);
        rv_categories.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        View.OnClickListener choosePlatform = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons: any click that does not come from btn_tg
                // selects "1".
                group_type = v.getId() == R.id.btn_tg ? "2" : "1";
                showCategories();
            }
        };
        findViewById(R.id.btn_wa).setOnClickListener(choosePlatform);
        findViewById(R.id.btn_tg).setOnClickListener(choosePlatform);
        findViewById(R.id.btn_trending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // group_type is read at click time, so the trending screen gets the type chosen
                // last.
                startActivity(new Intent(context, TrendingGroupsActivity.class).putExtra("group_type", group_type));
            }
        });
        // Runs before the fetch so that the buttons show the default type at once. The list fills
        // only when networkCategories answers.
        showCategories();

        if (ConnectionDetector.isInternetConnected(context)) {
            networkCategories();
        } else {
            CommonUtils.showToast(context, getString(R.string.no_internet));
        }
    }

    /**
     * The chosen platform's button is shown disabled. The adapter carries the group type into the
     * category screens, so it is made anew when the platform changes.
     */
    private void showCategories() {
        findViewById(R.id.btn_wa).setEnabled(group_type.equals("2"));
        findViewById(R.id.btn_tg).setEnabled(group_type.equals("1"));
        // Skipped while the categories are not loaded. The success callback calls this method
        // again after setting the list.
        if (arrayList != null) {
            rv_categories.setAdapter(new CategoryListAdapter(context, arrayList, group_type));
        }
    }

    private void networkCategories() {
        ApiClient.getClient().create(ApiInterface.class).categories().enqueue(new ApiCallback<CategoryRespons>(context) {
            @Override
            protected void onSuccess(CategoryRespons body) {
                // Replaces the list and then redraws it with the current type. If the body has no
                // list, the field stays null and nothing is drawn.
                arrayList = body.getCategoryModels();
                showCategories();
            }
        });
    }
}
