/*
 * Drives the group list, add and search screens against the per-test server from ApiServerTest.
 * One test opens a category's list from intent extras. The other adds a group, checks the
 * empty-field errors on the way, then searches for it in a different case and checks that the
 * matches come newest first. Rows are read through the inherited row helper, which waits for an
 * adapter and lays the list out.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tallafen.groupfinder.ApiServerTest;
import com.tallafen.groupfinder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GroupScreensTest extends ApiServerTest {

    /**
     * Waits, like row, for the network answer before reading the view's text in rv_watsapp at that
     * position.
     */
    private static String text(Activity activity, int position, int id) throws Exception {
        return ((TextView) row(activity.findViewById(R.id.rv_watsapp), position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheGroupsOfACategoryAndType() throws Exception {
        // Launched with type "2" and category "3", for which the server is expected to hold
        // exactly one group.
        Activity activity = Robolectric.buildActivity(GroupListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupListActivity.class).putExtra("group_type", "2").putExtra("category_id", "3").putExtra("category_name", "Sports")).setup().get();
        assertEquals("Football Fans", text(activity, 0, R.id.tv_name));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_watsapp)).getAdapter().getItemCount());
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void anAddedGroupIsFoundBySearchNewestFirst() throws Exception {
        Activity add = Robolectric.buildActivity(AddGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddGroupActivity.class).putExtra("group_type", "2")).setup().get();
        EditText et_title = add.findViewById(R.id.et_title);
        // With both fields empty, only the title error is expected, and no request is sent.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.et_error), et_title.getError().toString());
        et_title.setText("Football Tactics");
        ((EditText) add.findViewById(R.id.et_link)).setText("t.me/tactics");
        add.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only in onSuccess, so this waits until the server has accepted the
        // group.
        await(add::isFinishing);
        assertEquals("Group added", ShadowToast.getTextOfLatestToast());

        // A new screen, but the same server instance still holds the group just added.
        Activity search = Robolectric.setupActivity(SearchActivty.class);
        EditText et_search = search.findViewById(R.id.et_search);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(add.getString(R.string.et_error), et_search.getError().toString());
        // There is no adapter yet, because the empty search sent nothing and showGroups never ran.
        assertNull(((RecyclerView) search.findViewById(R.id.rv_watsapp)).getAdapter());
        // Upper case still matches the mixed-case titles below, so the server's search must ignore
        // case.
        et_search.setText("FOOTBALL");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Football Tactics", text(search, 0, R.id.tv_name));
        // The group was created moments ago, so its age is under a minute and the row shows "just
        // now".
        assertEquals("just now", text(search, 0, R.id.tv_time));
        assertEquals("Sunday Football", text(search, 1, R.id.tv_name));
        assertEquals("Football Fans", text(search, 2, R.id.tv_name));
    }
}
