/*
 * Checks the trending screen end to end against the test server. It covers the listed rows and
 * toolbar count, the no-data cases, joining a group with its click count and chooser, opening a
 * link with or without a target package, reporting a group, and the ad views' lifecycle. Each test
 * launches the screen with a group_type extra through launch and reads rows through the inherited
 * row helper, so each assertion on a row first waits for the network answer.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallafen.groupfinder.ApiServerTest;
import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrendingGroupsActivityTest extends ApiServerTest {

    /**
     * setup runs the screen through onCreate, onStart and onResume, so its first request has been
     * sent when this returns.
     */
    private static ActivityController<? extends Activity> launch(Class<? extends Activity> screen, String group_type) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("group_type", group_type)).setup();
    }

    /**
     * Launches a fresh screen on each call. The inner call resolves to ApiServerTest.row, which
     * takes a RecyclerView.
     */
    private static View row(Class<? extends Activity> screen, String group_type, int position) throws Exception {
        return row(launch(screen, group_type).get().findViewById(R.id.rv_watsapp), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithItsViewsAndListsTheMostClickedGroupsOfTheType() throws Exception {
        Activity activity = launch(TrendingGroupsActivity.class, "1").get();
        for (int id : new int[]{R.id.adView, R.id.im_search, R.id.fab_add, R.id.frame_no_data}) {
            assertNotNull(activity.findViewById(id));
        }
        View first = row(activity.findViewById(R.id.rv_watsapp), 0);
        // The title is read from the decor view and is expected to count the three groups of type
        // 1.
        assertEquals("Trending & Popular Groups  (3 Groups)", text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        assertEquals("City Job Offers", text(first, R.id.tv_name));
        assertEquals("Users Clicked: 30", text(first, R.id.tv_clicks));
        // The expected time text is computed with TimeUtil itself, because the row's text depends
        // on the current clock.
        assertEquals(TimeUtil.getTimeAgo(TimeUtil.findDifference("2026-12-10 18:05:00"), "2026-12-10 18:05:00"), text(first, R.id.tv_time));
        // The third row is expected to hide its click count entirely rather than show it empty.
        assertEquals(View.GONE, row(activity.findViewById(R.id.rv_watsapp), 2).findViewById(R.id.tv_clicks).getVisibility());
    }

    @Test
    public void showsNoDataOnAnUnknownTypeAServerErrorOrNoConnection() throws Exception {
        // The server is expected to refuse type "9": its message is toasted, and the no-data frame
        // appears.
        Activity activity = launch(TrendingGroupsActivity.class, "9").get();
        await(() -> activity.findViewById(R.id.frame_no_data).getVisibility() == View.VISIBLE);
        assertEquals("Unknown group type", ShadowToast.getTextOfLatestToast());

        // Pointing the base URL at a path the server lacks makes the call fail with a non-200
        // status, which ApiCallback turns into er_server.
        System.setProperty("api.base_url", server.url() + "missing/");
        // Only the toast is checked here, and the activity from the first launch is used just for
        // getString.
        launch(TrendingGroupsActivity.class, "1");
        await(() -> ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.er_server)));

        // With no active network, ConnectionDetector reports offline for the launches that follow.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Clearing the record of shown dialogs lets the next check see only what the offline
        // launch showed.
        ShadowDialog.reset();
        launch(TrendingGroupsActivity.class, "1");
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // Offline, the call is never enqueued, so no ApiCallback and hence no progress dialog is
        // made.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
    }

    @Test
    public void joiningAWhatsAppGroupCountsTheClickAndOffersBothWhatsApps() throws Exception {
        // Row 0 of type 1 is the most clicked group, and joining it is expected to post
        // update_click.
        row(TrendingGroupsActivity.class, "1", 0).findViewById(R.id.btn_join).performClick();
        // The server's second stored group is the one behind row 0. Its count goes from 30, as
        // shown in the row, to 31.
        await(() -> server.data.groups.get(1).get("clicks").equals("31"));
        Dialog choice = ShadowDialog.getLatestDialog();
        // The choice dialog's btn_w4b is expected to start a chooser wrapping a view intent that
        // names the package asserted below.
        choice.findViewById(R.id.btn_w4b).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp.w4b", view.getPackage());
        assertEquals("https://chat.whatsapp.com/JobOffers42", view.getDataString());
        // The choice dialog is expected to close once a target is picked.
        assertFalse(choice.isShowing());
    }

    /** A phone without Telegram: a package-limited intent finds no activity. */
    public static class NoTelegram extends TrendingGroupsActivity {
        @Override
        public void startActivity(Intent intent) {
            // Any intent that names a package throws, as when no app can take it. Plain intents
            // still go through, so the screen's fallback can be observed.
            if (intent.getPackage() != null) {
                throw new ActivityNotFoundException("No Activity found to handle " + intent);
            }
            super.startActivity(intent);
        }
    }

    @Test
    public void aTelegramRowOpensTelegramOrElseTheLinkAlone() throws Exception {
        // The same tap is made on the plain screen and on NoTelegram, and only the package of the
        // started intent should differ.
        for (Class<? extends Activity> screen : new Class[]{TrendingGroupsActivity.class, NoTelegram.class}) {
            row(screen, "2", 1).findViewById(R.id.ll_parent).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // null is expected when the package-limited start threw and the screen retried with
            // the link alone.
            assertEquals(screen == NoTelegram.class ? null : "org.telegram", intent.getPackage());
            assertEquals("https://t.me/footballfans", intent.getDataString());
        }
    }

    @Test
    public void aReportNeedsTextAndIsKeptByTheServer() throws Exception {
        // Reporting row 0 opens a dialog whose message field is prefilled.
        row(TrendingGroupsActivity.class, "1", 0).findViewById(R.id.tv_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et_message = dialog.findViewById(R.id.et_message);
        assertEquals("Group link not working.", et_message.getText().toString());

        // An emptied field must be refused with et_error, with the dialog left open.
        et_message.setText("");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(dialog.getContext().getString(R.string.et_error), et_message.getError().toString());
        et_message.setText("Link expired");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The dialog is expected to close only after the server accepts the feedback.
        await(() -> !dialog.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The server's feedback under key "2" must hold exactly the one message sent.
        assertEquals(Collections.singletonList("Link expired"), server.feedback.get("2"));
    }

    @Test
    public void showsTheLoadedAdsAndDestroysTheBanner() throws Exception {
        ActivityController<? extends Activity> controller = launch(TrendingGroupsActivity.class, "1");
        View adView = controller.get().findViewById(R.id.adView);
        // Waits until a dialog other than a progress dialog is open, which is the loaded ad's.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> !(d instanceof ProgressDialog) && d.isShowing()));
        assertNotNull(adView.getBackground());
        // Pausing, resuming and destroying the screen is expected to clear the banner's
        // background, as the last assertion checks.
        controller.pause().resume().destroy();
        assertNull(adView.getBackground());
    }
}
