/*
 * Robolectric tests for the spelling game: words are marked favourite in Realm, then PlayActivity
 * is opened either through HomeActivity's start button or directly. Each test drives the game by
 * clicking letter cells in the gvWordAnswer grid and answer slots in the rvAnswer list. The word
 * being asked is found by matching a favourite's rendered meaning against tvMeanFlash, and its
 * letters are then tapped one by one. The main looper is idled after each click so that posted
 * work has run before anything is read. Coins are checked both in tvCoin and under the "coin"
 * default preference, and an untouched game shows 200.
 */
package com.jaldarix.linh.flashcard.views.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.CharacterAnswersAdapter;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;
import com.jaldarix.linh.flashcard.views.word.WordFavoriteActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final String[] FOUR = {"cat", "dog", "sun", "red"};

    @Before
    public void setUp() {
        // Gives every data source a MediaPlayer is handed a 200 ms duration and no preparation
        // delay, since Robolectric's ShadowMediaPlayer refuses a source it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
    }

    @Test
    public void startOpensGameAndRightSpellingEarnsFiftyCoinsAndNextQuestion() {
        // Four favourites are enough to start a game; the last test shows that three are refused.
        favourite(FOUR);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvStart).performClick();
        // The start button only fires the intent, so the test builds PlayActivity from that intent
        // and any extras it carries reach the game.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();

        spell(play, asked(play));

        // 200 starting coins plus 50 for a right answer gives 250, both on screen and in the
        // stored preference, and the question counter moves from 1 to 2.
        assertEquals("250", text(play, R.id.tvCoin));
        assertEquals(250, PreferenceManager.getDefaultSharedPreferences(play).getInt("coin", 0));
        assertEquals("2", text(play, R.id.tvCountQuestion));
        assertEquals("Your answer is true", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongFullAnswerIsRefusedAndKeepsCoinsAndQuestion() {
        PlayActivity play = play();
        // None of cat, dog, sun or red reads the same backwards, so the reversed word uses the
        // grid's letters yet is always wrong.
        spell(play, new StringBuilder(asked(play)).reverse().toString());

        assertEquals("Your answer is false", ShadowToast.getTextOfLatestToast());
        assertEquals("200", text(play, R.id.tvCoin));
        assertEquals("1", text(play, R.id.tvCountQuestion));
    }

    @Test
    public void tappingFilledSlotUndoesTheLetter() {
        PlayActivity play = play();
        // Keeps the grid position of the tapped cell so the test can check that this very cell
        // comes back.
        int cell = tap(play, asked(play).charAt(0));
        slot(play, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An emptied slot shows a single space, not an empty string.
        assertEquals(" ", slot(play, 0).getText().toString());
        assertEquals(View.VISIBLE, cell(play, cell).getVisibility());
    }

    @Test
    public void aRecycledGridCellTapsTheLetterItNowShows() {
        PlayActivity play = play();
        GridView gv = play.findViewById(R.id.gvWordAnswer);
        // Builds the view for position 0 and hands it back as convertView for position 1, as a
        // GridView does while scrolling; the click must act on position 1, not on the position the
        // view was first built for.
        grid(play).getView(1, grid(play).getView(0, null, gv), gv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, cell(play, 0).getVisibility());
        assertEquals(View.INVISIBLE, cell(play, 1).getVisibility());
        assertEquals(cell(play, 1).getText().toString(), slot(play, 0).getText().toString());
    }

    @Test
    public void openLetterNeedsAndCostsTwentyCoins() {
        PlayActivity play = play();
        // 19 is one short of the 20-coin price, so the toast must show and no confirmation dialog
        // may open.
        setCoins(play, 19);
        play.findViewById(R.id.imgOpen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bạn không đủ Coin ,vui lòng share ứng dụng để có thêm coin",
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        setCoins(play, 200);
        play.findViewById(R.id.imgOpen).performClick();
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Opening a letter asks for confirmation first; only the dialog's positive button spends
        // the coins.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The opened letter shows in uppercase, so it is compared with the asked word's first
        // letter in uppercase.
        String first = asked(play).substring(0, 1).toUpperCase();
        // 200 minus the 20-coin price leaves 180.
        assertEquals("180", text(play, R.id.tvCoin));
        assertEquals(180, PreferenceManager.getDefaultSharedPreferences(play).getInt("coin", 0));
        assertEquals(first, slot(play, 0).getText().toString());
        // Counts hidden cells that hold the opened letter; exactly one of them must be used up.
        int hidden = 0;
        for (int i = 0; i < grid(play).getCount(); i++) {
            TextView c = cell(play, i);
            if (c.getText().toString().equals(first) && c.getVisibility() != View.VISIBLE) hidden++;
        }
        assertEquals(1, hidden);
    }

    @Test
    public void shareStartsChooserOfSendForResult41() {
        PlayActivity play = play();
        play.findViewById(R.id.imgShare).performClick();

        ShadowActivity.IntentForResult started = shadowOf(play).getNextStartedActivityForResult();
        // Sharing is started for result with request code 41, the same code the settings screen's
        // coin button uses.
        assertEquals(41, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void startWithThreeFavouritesShowsErrorLeadingToWordList() {
        favourite("cat", "dog", "sun");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With only three favourites the game must not start; an alert is shown instead.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The alert's positive button must lead to the favourite word list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WordFavoriteActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets favorite to 1 on each named word inside one Realm transaction; every word must already
     * be stored, because findFirst's result is used without a null check.
     */
    private static void favourite(final String... words) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String w : words) realm.where(Word.class).equalTo("word", w).findFirst().setFavorite(1);
            }
        });
    }

    private static PlayActivity play() {
        favourite(FOUR);
        return Robolectric.buildActivity(PlayActivity.class).setup().get();
    }

    private static void setCoins(PlayActivity play, int coins) {
        PreferenceManager.getDefaultSharedPreferences(play).edit().putInt("coin", coins).commit();
    }

    /**
     * The screen shows a meaning rather than the word, so the asked word is the favourite whose
     * getVocavi text, rendered from HTML to plain text, equals tvMeanFlash; fails the test if none
     * matches.
     */
    private static String asked(PlayActivity play) {
        for (String w : FOUR) {
            String mean = Realm.getDefaultInstance().where(Word.class).equalTo("word", w).findFirst().getVocavi();
            if (Html.fromHtml(mean).toString().equals(text(play, R.id.tvMeanFlash))) return w;
        }
        throw new AssertionError("no favourite is asked");
    }

    private static void spell(PlayActivity play, String word) {
        for (char ch : word.toCharArray()) tap(play, ch);
    }

    /** Taps the first visible grid cell holding ch and returns its position. */
    private static int tap(PlayActivity play, char ch) {
        for (int i = 0; i < grid(play).getCount(); i++) {
            TextView c = cell(play, i);
            // Case is ignored because cells show letters in uppercase while FOUR is lowercase;
            // hidden cells are skipped so that a used letter is never tapped twice.
            if (c.getVisibility() == View.VISIBLE && c.getText().toString().equalsIgnoreCase("" + ch)) {
                c.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return i;
            }
        }
        throw new AssertionError("no cell for " + ch);
    }

    private static CharacterAnswersAdapter grid(PlayActivity play) {
        return (CharacterAnswersAdapter) ((GridView) play.findViewById(R.id.gvWordAnswer)).getAdapter();
    }

    /**
     * Asks the adapter for a fresh view with no convertView on every call, so the result reflects
     * the adapter's current state; clicking it runs the listener the adapter binds for position i.
     */
    private static TextView cell(PlayActivity play, int i) {
        return (TextView) grid(play).getView(i, null, (GridView) play.findViewById(R.id.gvWordAnswer));
    }

    private static TextView slot(PlayActivity play, int pos) {
        RecyclerView rv = play.findViewById(R.id.rvAnswer);
        // Measures and lays out the list at a fixed 1000 by 200 on every call so that its view
        // holders exist and are rebound to the current data; without a layout pass
        // findViewHolderForAdapterPosition finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvWordAnswer);
    }

    private static String text(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }
}
