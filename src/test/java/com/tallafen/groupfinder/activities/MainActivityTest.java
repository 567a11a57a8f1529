/*
 * Starts the launcher against the test server and walks its main path. The categories load with
 * icons, and switching to type 2 and tapping a category opens GroupListActivity with that
 * category's extras. The trending button then opens TrendingGroupsActivity with the same type.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallafen.groupfinder.ApiServerTest;
import com.tallafen.groupfinder.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Also the app's start under Robolectric: see the README. */
public class MainActivityTest extends ApiServerTest {

    @Test
    public void listsCategoriesWithIconsAndOpensTheirGroupsOrTheTrendingOnes() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Position 1 is expected to be the Jobs category, whose id is "2" below.
        android.view.View jobs = row(activity.findViewById(R.id.rv_categories), 1);
        assertEquals("Jobs", ((TextView) jobs.findViewById(R.id.tv_name)).getText().toString());
        ImageView icon = jobs.findViewById(R.id.blurImageView);
        // The icon arrives after the row is bound, so the test waits for a drawable instead of
        // checking at once.
        await(() -> icon.getDrawable() != null);

        activity.findViewById(R.id.btn_tg).performClick();
        // The row is found and laid out again because the type switch gave the list a new adapter.
        row(activity.findViewById(R.id.rv_categories), 1).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // trending intent.
        Intent groups = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals("2", groups.getStringExtra("group_type"));
        assertEquals("2", groups.getStringExtra("category_id"));
        assertEquals("Jobs", groups.getStringExtra("category_name"));

        activity.findViewById(R.id.btn_trending).performClick();
        Intent trending = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendingGroupsActivity.class.getName(), trending.getComponent().getClassName());
        assertEquals("2", trending.getStringExtra("group_type"));
    }
}
