/*
 * Full-screen activity showing one word's details. It reads the word, its meaning, its favorite
 * flag and the star's visibility from the intent extras. It then builds a DetaillPresenterImpl,
 * which formats the meaning and sends the HTML back through showDetailWord into the WebView.
 * Tapping the star flips the local flag and icon and asks the presenter to toggle the stored
 * value. Tapping the sound icon plays audio, and onDestroy releases the presenter.
 */
package com.jaldarix.linh.flashcard.views.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;

import static com.jaldarix.linh.flashcard.utils.Constants.FAVORITE_SEARCH_BUNDEL;
import static com.jaldarix.linh.flashcard.utils.Constants.MEAN_SEARCH_BUNDLE;
import static com.jaldarix.linh.flashcard.utils.Constants.URL_SEARCH_BUNDEL;
import static com.jaldarix.linh.flashcard.utils.Constants.VISIBLE_BUNDLE;
import static com.jaldarix.linh.flashcard.utils.Constants.WORD_KEY_BUNDLE;

public class DetailWordActivity extends AppCompatActivity implements View.OnClickListener , IDetailView{

    private ImageView imgBack;
    private ImageView imgSound,imgAddFav;
    private DetaillPresenterImpl presenter;

    private String word;
    private String mp3Url;
    private TextView tvTitleBar;
    private WebView wvDetail;

    /**
     * 0 means not a favorite and any other value means favorite; kept in step with the star icon.
     */
    private int fav;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove title bar and status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set after the window features, since requesting a feature after setContentView throws.
        setContentView(R.layout.activity_detail_word);
        // Views must be found before listeners are attached and values are shown.
        initIdView();
        initActionView();
        initValues();

    }

    private void initIdView() {
        imgBack = findViewById(R.id.imgBack);
        imgSound = findViewById(R.id.imgSound);
        imgAddFav = findViewById(R.id.imgAddFav);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        wvDetail = findViewById(R.id.wvDetail);

    }

    private void initActionView() {
        imgBack.setOnClickListener(this);
        imgSound.setOnClickListener(this);
        imgAddFav.setOnClickListener(this);

    }

    private void initValues() {
        // The activity must be started with extras; a null bundle throws here.
        Bundle bundle = getIntent().getExtras();
        word = bundle.getString(WORD_KEY_BUNDLE);
        String mean = bundle.getString(MEAN_SEARCH_BUNDLE);
        mp3Url = bundle.getString(URL_SEARCH_BUNDEL);
        // A missing favorite extra reads as 0, so the empty star is shown.
        fav = bundle.getInt(FAVORITE_SEARCH_BUNDEL);

        // A missing flag reads as false, so the star is hidden but still takes up space.
        boolean visiable = bundle.getBoolean(VISIBLE_BUNDLE);
        if (visiable) {
            imgAddFav.setVisibility(View.VISIBLE);
        } else {
            imgAddFav.setVisibility(View.INVISIBLE);
        }

        if (fav == 0) {
            imgAddFav.setImageResource(R.drawable.ic_star_48dp);
        } else {
            imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
        }

        // Created whatever the extras hold, because onDestroy always calls destroy on it.
        presenter = new DetaillPresenterImpl(this, this);
        // If either value is missing, the title and web view stay empty.
        if (word != null && mean != null) {

            tvTitleBar.setText(word);
            presenter.executeString(mean);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddFav:
                // Only the icon and local flag are set here; the presenter toggles the stored
                // value on its own, so the two match only if they started equal.
                if (fav == 0) {
                    imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
                    fav = 1;
                } else {
                    fav = 0;
                    imgAddFav.setImageResource(R.drawable.ic_star_48dp);
                }

                presenter.addWordToFavorite(word);

                break; case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgSound:
                try {
                    // Playback failures, such as a missing sound file, are printed and otherwise
                    // ignored.
                    presenter.playAudio(word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    public void setPresenter(DetailPresenter presenter) {

    }


    @Override
    public void showDetailWord(String data) {
        // The charset in the MIME type lets non-ASCII meaning text render correctly.
        wvDetail.loadData(data, "text/html; charset=utf-8", "utf-8");
    }
    @Override
    protected void onDestroy() {
        // Releases the media player and Realm before the activity is torn down.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation for leaving the screen.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();
    }
}
