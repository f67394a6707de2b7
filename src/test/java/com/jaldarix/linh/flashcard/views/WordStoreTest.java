/*
 * Robolectric checks of the screens that read and write the Realm word store. They cover search on
 * Home and on the Search screen, the word detail, browsing by first letter, favourites, and the
 * hand-off to the game. The counts asserted come from the seeded word list. The media player
 * shadow records each data source instead of playing it, so a test can check which sound file was
 * requested.
 */
package com.jaldarix.linh.flashcard.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.views.detail.DetailWordActivity;
import com.jaldarix.linh.flashcard.views.favourite.FavoriteActivity;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;
import com.jaldarix.linh.flashcard.views.play.PlayActivity;
import com.jaldarix.linh.flashcard.views.search.SearchActivity;
import com.jaldarix.linh.flashcard.views.word.AddWordActivity;
import com.jaldarix.linh.flashcard.views.word.WordFavoriteActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordStoreTest {
    /**
     * Every data source handed to a MediaPlayer, in order, filled by the info provider in setUp.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric's player needs media info for every source. Returning a 200 ms sound also
        // records the request.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
    }

    @Test
    public void homeSearchOpensTheWordsDetail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TextView) home.findViewById(R.id.searchView)).setText("APP");
        // Laid out by hand because Robolectric draws no frames. A RecyclerView has no view holders
        // to click until it is laid out.
        RecyclerView suggestions = layout(home, R.id.listSuggest);
        assertEquals(1, suggestions.getAdapter().getItemCount());
        click(suggestions, 0, R.id.tvWordDic);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailWordActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("apple", detail.getStringExtra("searchWord"));
        assertTrue(detail.getBooleanExtra("visible", false));
    }

    @Test
    public void homeSearchKeepsSixLowerCasedAndAnEmptyKeyClears() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView search = home.findViewById(R.id.searchView);
        search.setText("A");
        RecyclerView suggestions = home.findViewById(R.id.listSuggest);
        // A single A gives six suggestions, and an empty box leaves none.
        assertEquals(6, suggestions.getAdapter().getItemCount());
        search.setText("");
        assertEquals(0, suggestions.getAdapter().getItemCount());
    }

    @Test
    public void detailRendersTheMeaningPlaysTheSoundAndTogglesTheStar() {
        Word apple = find("apple");
        // The extras are built by hand from the stored meaning, so this test needs no list screen
        // to reach the detail.
        Intent intent = new Intent().putExtra("searchWord", "apple").putExtra("mean", apple.getVocavi())
                .putExtra("fav", 0).putExtra("visible", true);
        DetailWordActivity detail = Robolectric.buildActivity(DetailWordActivity.class, intent).setup().get();
        // The WebView shadow keeps the last HTML given to loadData. That HTML is checked for the
        // underlined pronunciation, the meaning list item and the coloured example.
        String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.wvDetail)).getLastLoadData().data;
        assertTrue(html.contains("<u>/ˈæp.əl/</u>"));
        assertTrue(html.contains("<li>quả táo</li>"));
        assertTrue(html.contains("<span style=\"color: #488e6b\">an apple a day</span><br>"));

        detail.findViewById(R.id.imgSound).performClick();
        // The expected path is external storage plus sound<word>.mp3, matching the names the
        // unpacking produces.
        assertEquals(DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath() + "/soundapple.mp3"),
                played.get(0));

        ImageView star = detail.findViewById(R.id.imgAddFav);
        star.performClick();
        // Idles the main looper before reading back, since the favourite change may arrive through
        // posted work.
        idle();
        assertEquals(1, find("apple").getFavorite());
        // The star image switches to the marked drawable while the word is a favourite.
        assertEquals(R.drawable.ic_star_mark_48dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        idle();
        assertEquals(0, find("apple").getFavorite());
    }

    @Test
    public void wordListByLetterTogglesStarsAndOpensTheDetail() {
        WordFavoriteActivity letters = Robolectric.buildActivity(WordFavoriteActivity.class).setup().get();
        RecyclerView keys = layout(letters, R.id.rcvListWord);
        // One key per letter, A to Z. Index 1 is B, which becomes the searchWord.
        assertEquals(26, keys.getAdapter().getItemCount());
        click(keys, 1, R.id.tvWordStart);
        Intent intent = shadowOf(letters).getNextStartedActivity();
        assertEquals("B", intent.getStringExtra("searchWord"));

        AddWordActivity words = Robolectric.buildActivity(AddWordActivity.class, intent).setup().get();
        RecyclerView list = layout(words, R.id.rcvListWord);
        // Five seeded words start with B: row 0 is bag and row 1 is ball.
        assertEquals(5, list.getAdapter().getItemCount());
        click(list, 0, R.id.imgAddFav);
        idle();
        assertEquals(1, find("bag").getFavorite());
        click(list, 0, R.id.imgAddFav);
        idle();
        assertEquals(0, find("bag").getFavorite());
        click(list, 1, R.id.rlWord);
        assertEquals("ball", shadowOf(words).getNextStartedActivity().getStringExtra("searchWord"));
    }

    @Test
    public void theWordListReleasesItsRealmWhenClosed() {
        // Holds its own reference to the cached instance while the activity opens and closes one
        // of its own.
        Realm mine = Realm.getDefaultInstance();
        Robolectric.buildActivity(AddWordActivity.class, new Intent().putExtra("searchWord", "b"))
                .setup().destroy();
        mine.close();
        // A new object appears only after every reference has closed, which shows the activity
        // released its own reference too.
        assertNotSame(mine, Realm.getDefaultInstance());
    }

    @Test
    public void favouritesListTheStoredOnesAndTheStarRemovesOne() {
        // Stars cat and dog before the screen loads, so the list starts with exactly those two.
        setFavorite("cat", "dog");
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = layout(favourites, R.id.rcvListWord);
        assertEquals(2, list.getAdapter().getItemCount());
        // a second quick tap, before the list is laid out again, finds the row gone
        View star = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgAddFav);
        star.performClick();
        // The second tap must leave dog's star untouched.
        star.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, find("cat").getFavorite());
        assertEquals(1, find("dog").getFavorite());
        // Laying out again rebinds the rows after the removal, so row 0 is now dog.
        layout(favourites, R.id.rcvListWord);
        click(list, 0, R.id.rlWord);
        assertEquals("dog", shadowOf(favourites).getNextStartedActivity().getStringExtra("searchWord"));
    }

    @Test
    public void aFavouriteSetInTheWordListShowsInFavouritesAndHomesStart() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AddWordActivity words = Robolectric.buildActivity(AddWordActivity.class,
                new Intent().putExtra("searchWord", "a")).setup().get();
        RecyclerView list = layout(words, R.id.rcvListWord);
        // Stars the first four words starting with a, one tap each.
        for (int i = 0; i < 4; i++) {
            click(list, i, R.id.imgAddFav);
        }
        idle();
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // A favourites screen opened afterwards reads all four from the store.
        assertEquals(4, ((RecyclerView) favourites.findViewById(R.id.rcvListWord)).getAdapter().getItemCount());
        // Home was built before the stars were added, yet its Start still opens the game.
        home.findViewById(R.id.tvStart).performClick();
        assertEquals(PlayActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchScreenKeepsElevenCaseAsTypedAndOpensTheDetail() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvDictionary).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        TextView box = search.findViewById(R.id.searchView);
        box.setText("A");
        RecyclerView suggestions = layout(search, R.id.listSuggest);
        // Unlike Home, the Search screen keeps the key as typed: A finds nothing and a finds
        // eleven.
        assertEquals(0, suggestions.getAdapter().getItemCount());
        box.setText("a");
        layout(search, R.id.listSuggest);
        assertEquals(11, suggestions.getAdapter().getItemCount());
        // Row 2 of the suggestions for a is accept.
        click(suggestions, 2, R.id.tvWordDic);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailWordActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("accept", detail.getStringExtra("searchWord"));
    }

    private static Word find(String word) {
        // Exact match on the word. findFirst returns null when nothing matches, so callers pass
        // seeded words only.
        return Realm.getDefaultInstance().where(Word.class).equalTo("word", word).findFirst();
    }

    private static void setFavorite(final String... words) {
        // Runs synchronously on the test thread before the screen under test is built.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (String word : words) {
                    realm.where(Word.class).equalTo("word", word).findFirst().setFavorite(1);
                }
            }
        });
    }

    /**
     * Fixed 1080 × 1920 px bounds, so the rows the tests click are laid out and have holders.
     */
    private static RecyclerView layout(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void click(RecyclerView list, int position, int id) {
        // Needs a prior layout, because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs everything posted to the main looper so far, letting queued UI and store updates
        // finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
