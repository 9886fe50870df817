/*
 * Tests the comments screen for a story and for a movie review. open starts CommentsActivity from
 * an intent and waits for the expected row count. post types text and taps the post button. The
 * first test goes from a story to its comments, through registration, to a new comment, and
 * carries the new count back to the story. The second test sets a user id first and checks a post
 * the service refuses.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norledor.liveindia.bihar.model.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J11: comments of a story or a review.
 */
public class CommentsTest extends ServiceTest {

    static CommentsActivity open(Intent intent, final int rows) throws Exception {
        final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        TestSupport.waitFor(rows + " comments", new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are checked because a wanted count of 0 is already true before
                // the answer arrives.
                return !ShadowDialog.getLatestDialog().isShowing() && list(comments).getCount() == rows;
            }
        });
        return comments;
    }

    static ListView list(CommentsActivity comments) {
        return (ListView) comments.findViewById(R.id.lstComments);
    }

    static void post(CommentsActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.edtComment)).setText(text);
        comments.findViewById(R.id.btnPost).performClick();
    }

    @Test
    public void newUserCommentsOnAStoryAndTheStoryShowsTheNewCount() throws Exception {
        NewsDetailActivity story = StoryTest.openStory("1001");
        story.findViewById(R.id.txtComment).performClick();
        Intent toComments = shadowOf(story).getNextStartedActivityForResult().intent;
        assertEquals("3", toComments.getStringExtra("count"));
        final CommentsActivity comments = open(toComments, 3);

        // Text of only a space is rejected on the device with a toast, before any request.
        post(comments, " ");
        assertEquals(comments.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
        post(comments, "Good news for Patna");
        // With no user id, posting starts RegistrationActivity for a result. The form's result
        // code is then fed back to the comments screen.
        Intent toRegister = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), toRegister.getComponent().getClassName());
        RegistrationActivity form = RegistrationTest.register(toRegister, "Ravi", "ravi@example.com");
        shadowOf(comments).receiveResult(toRegister, shadowOf(form).getResultCode(), null);
        TestSupport.waitFor("the new comment", new Callable<Boolean>() {
            public Boolean call() {
                // 3 comments loaded plus the one posted makes 4.
                return list(comments).getCount() == 4;
            }
        });
        // Position 3 is the fourth row, where the new comment must show the registered name.
        TextView name = (TextView) list(comments).getAdapter().getView(3, null, list(comments)).findViewById(R.id.txtName);
        assertEquals("Ravi", name.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

        // The comments screen's result intent goes back to the story, whose comment label must
        // move from "3" to "4".
        shadowOf(story).receiveResult(toComments, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals("4", StoryTest.text(story.getWindow().getDecorView(), R.id.txtComment));
    }

    @Test
    public void reviewCommentsLoadByIdAndARefusedPostShowsTheServiceMessage() throws Exception {
        // A user id set up front lets the post go straight to the service, skipping registration.
        ConstantData.userId = "999";
        CommentsActivity comments = open(new Intent().putExtra("from", "movie").putExtra("id", "501"), 0);
        // An empty review list must not raise a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        post(comments, "Worth a watch");
        TestSupport.waitFor("the service's message", new Callable<Boolean>() {
            public Boolean call() {
                return "Please register first".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused post leaves the result as RESULT_CANCELED, so the caller gets no new count.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(comments).getResultCode());
    }
}
