/*
 * Robolectric tests drive MainActivity only through its widgets and menu. Before each test the
 * launcher activity is rebuilt, so the `activity` field never carries state between tests. The
 * `go` helper fills the text and count fields, ticks boxes, clicks Go and returns the result
 * view's text. Tests then check the output format, count validation through field errors and
 * toasts, reset and refresh clearing, the clipboard, and the chooser intents for sharing.
 */
package com.example.uday.textrepeatereasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startFromLauncher() throws Exception {
        // The activity class is resolved from the package's launch intent, so setup fails unless
        // the launcher entry is a MainActivity. `setup()` runs the lifecycle through resume, so
        // the views count as shown.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (MainActivity) Robolectric.buildActivity(main, launch).setup().get();
    }

    private String go(String text, String times, int... boxes) {
        activity.inputField.setText(text);
        activity.noOfRepetitions.setText(times);
        for (int box : boxes) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
        activity.goFor.performClick();
        return activity.fullText.getText().toString();
    }

    /**
     * Pops the next started activity and asserts that it is a chooser with the given title,
     * wrapping a text/plain ACTION_SEND. It returns that inner send intent so callers can check
     * its extras.
     */
    private Intent chooser(String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    private void assertCleared() {
        assertEquals("", activity.inputField.getText().toString());
        assertEquals("", activity.noOfRepetitions.getText().toString());
        assertEquals("", activity.fullText.getText().toString());
        assertFalse(activity.spaceBox.isChecked());
        assertFalse(activity.lineBox.isChecked());
        assertFalse(activity.randomBox.isChecked());
    }

    @Test
    public void startShowsTheTenViews() {
        int[] ids = {R.id.edit_input_id, R.id.edit_no_times_id, R.id.full_text_id, R.id.check_space_id,
                R.id.check_line_id, R.id.check_random_id, R.id.go_id, R.id.reset_id, R.id.copy_id, R.id.share_id};
        for (int id : ids) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void goRepeatsWithSuffixAndChecksTheCount() {
        // "ab" three times with New line gives each copy followed by a newline, so the output ends
        // with a separator.
        assertEquals("ab\nab\nab\n", go("ab", "3", R.id.check_line_id));
        // New line stays checked: Space beats it.
        assertEquals("ab\tab\tab\t", go("ab", "3", R.id.check_space_id));

        // An empty count sets an error on the count field instead of producing output.
        go("x", "");
        assertEquals("Please enter the no of times", activity.noOfRepetitions.getError().toString());

        // No toast exists yet, so the next assertion can only see a toast caused by 3001, one past
        // the 3000 maximum.
        assertNull(ShadowToast.getTextOfLatestToast());
        go("x", "3001");
        String range = "Please enter the no range between 1 - 3000";
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        assertEquals(range, activity.noOfRepetitions.getError().toString());
        // A 20-digit count is too large for a long. It still takes the range path, giving a second
        // toast rather than a crash.
        go("x", "99999999999999999999");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void randomSuffixFollowsTheTextOnce() {
        // Each copy gets its own suffix of one to nine lowercase letters, placed after the text
        // and before any separator. Random stays checked for the rest of this test.
        assertTrue(go("Hi!", "3", R.id.check_random_id).matches("(Hi![a-z]{1,9}){3}"));
        assertTrue(go("Hi!", "3", R.id.check_space_id).matches("(Hi![a-z]{1,9}\t){3}"));
        activity.spaceBox.setChecked(false);
        assertTrue(go("Hi!", "3", R.id.check_line_id).matches("(Hi![a-z]{1,9}\n){3}"));
        assertTrue(go("Hi!", "3", R.id.check_space_id).matches("(Hi![a-z]{1,9}\t){3}"));
    }

    @Test
    public void resetClearsFieldsAndBoxes() {
        go("ab", "2", R.id.check_space_id, R.id.check_line_id, R.id.check_random_id);
        activity.reset.performClick();
        assertCleared();
    }

    @Test
    public void copyPutsTheLastResultOnTheClipboard() {
        // With no boxes checked, the copies are joined with nothing between them, so "ab" twice
        // gives "abab".
        go("ab", "2");
        activity.copyBtn.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheLastResult() {
        go("ab", "2");
        activity.shareBtn.performClick();
        assertEquals("abab", chooser("Share text with").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuSharesTheApp() {
        // The menu share shows its chooser title as a toast and also uses it as the chooser's
        // title.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        String title = activity.getString(R.string.share_app_with);
        assertEquals(title, ShadowToast.getTextOfLatestToast());
        Intent send = chooser(title);
        assertEquals("Easy Repeater Text", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this amazing  application"));
    }

    @Test
    public void menuRefreshClearsFieldsAndBoxes() {
        // The refresh menu item must clear the same state as the Reset button.
        go("ab", "2", R.id.check_space_id, R.id.check_line_id, R.id.check_random_id);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertCleared();
    }
}
