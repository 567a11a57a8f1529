/*
 * Collects a title and a link from two fields and posts them, with the group type from the
 * launching intent, to the add_group call. Empty fields get an inline error and send nothing, and
 * with no connection only a toast is shown. When the answer carries the success code, the server's
 * message is toasted and the screen finishes.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.response.BaseResponse;
import com.tallafen.groupfinder.retrofit.ApiCallback;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConnectionDetector;

import java.util.HashMap;

/**
 * Sends a new group of the "group_type" extra, "1" for WhatsApp or "2" for Telegram, and closes
 * once the server takes it.
 */
public class AddGroupActivity extends AppCompatActivity {

    /**
     * Kept as an Activity because ApiCallback needs one to show its progress dialog and toasts.
     */
    private Activity context;
    private EditText et_title;
    private EditText et_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        context = this;
        et_title = findViewById(R.id.et_title);
        et_link = findViewById(R.id.et_link);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString();
                String link = et_link.getText().toString();

                // The checks run in order, so with both fields empty only the title gets the
                // error. Text of spaces alone is not empty and passes.
                if (title.contentEquals("")) {
                    et_title.setError(getString(R.string.et_error));
                } else if (link.contentEquals("")) {
                    et_link.setError(getString(R.string.et_error));
                } else if (ConnectionDetector.isInternetConnected(context)) {
                    networkAddGroup(title, link);
                } else {
                    CommonUtils.showToast(context, getString(R.string.no_internet));
                }
            }
        });
    }

    private void networkAddGroup(String title, String link) {
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("group_title", title);
        map_data.put("group_link", link);
        // The type is passed on unchecked. If the extra is absent, the map holds null under
        // group_type.
        map_data.put("group_type", getIntent().getStringExtra("group_type"));

        // ApiCallback toasts on HTTP errors, failures and non-success codes and never calls
        // onSuccess for them, so the screen stays open and the typed text is kept for a retry.
        ApiClient.getClient().create(ApiInterface.class).addGroup(map_data).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            protected void onSuccess(BaseResponse body) {
                CommonUtils.showToast(context, body.getMessage());
                finish();
            }
        });
    }
}
