/*
 * Drives the comment dialog for video v01 with a logged-in user: it waits for the first page of
 * comments, taps the input bar, types and sends a comment, then checks that the list grows by one
 * and that an AddCommentEvent for v01 reached onAdd. The test registers itself with the event
 * engine before sending, and unregisters and logs out at the end.
 */
package com.draralio.sdk.ui.comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.comment.list.CommentDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentManagerTest {
    /**
     * Video id from the last AddCommentEvent received; it stays null until one arrives, so the
     * final assertion fails if no event is posted.
     */
    private String commented;

    /**
     * Delivered on the main thread, and only while this instance is registered with the event
     * engine.
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAdd(AddCommentEvent event) {
        commented = event.getVideoID();
    }

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void commentListThenAddedComment() throws Exception {
        ScreenTests.startApi();
        YLUser.getInstance().login("comment-user");
        // Registration has to come before the send tap, or the AddCommentEvent posted by the send
        // never reaches onAdd.
        YLEventEngine.getDefault().register(this);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // SHOW_COMMENT_LIST is the type under which the input bar is expected to be visible below;
        // the last argument is passed as 0.
        CommentDialog dialog = CommentDialog.newInstance("v01", CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue(), 0);
        dialog.show(activity.getSupportFragmentManager(), "comments");
        ScreenTests.waitFor(() -> dialog.getView() != null);
        RecyclerView rv = dialog.getView().findViewById(R.id.rv_video);
        ScreenTests.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Read only after the first page of comments has arrived, so count is the baseline before
        // sending.
        int count = rv.getAdapter().getItemCount();

        // The feed and detail pages pass the configured type; SHOW_COMMENT_LIST (the default) shows the input.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.layout_add_comment).getVisibility());
        dialog.getView().findViewById(R.id.layout_add_comment).performClick();
        // The tap on the input bar is expected to add AddCommentFragment to the activity's
        // fragment manager under that tag, which is how it is found.
        ScreenTests.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AddCommentFragment") != null);
        AddCommentFragment add = (AddCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("AddCommentFragment");
        ScreenTests.waitFor(() -> add.getView() != null);
        ((EditText) add.getView().findViewById(R.id.et_add_comment)).setText("好看");
        add.getView().findViewById(R.id.tv_add_comment_send).performClick();
        // Passes only when sending adds exactly one row; for example, 5 rows before sending must
        // become 6.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() == count + 1);
        assertEquals("v01", commented);
        // Unregistering and logging out leave the event engine and user clean for later tests,
        // because the @After step does not undo either.
        YLEventEngine.getDefault().unregister(this);
        YLUser.getInstance().logout();
    }
}
