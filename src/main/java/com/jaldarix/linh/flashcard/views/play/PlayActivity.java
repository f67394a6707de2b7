/*
 * Runs a full-screen word-guessing screen that shows a question's meaning, a grid of candidate
 * letters and a row of answer slots. Taps on either are turned into calls on PlayPresenterImpl,
 * which answers through the IPlayView methods here. The `answers` character list is shared by
 * reference with the presenter, which fills it, and with AnswerAdapter, which draws it. This class
 * changes single slots in that list and then notifies the adapter. The coin balance is kept in
 * Preference, and a correct answer adds 50 to it before moving to the next question.
 */
package com.jaldarix.linh.flashcard.views.play;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.AnswerAdapter;
import com.jaldarix.linh.flashcard.adapters.AnswersAdapter;
import com.jaldarix.linh.flashcard.adapters.CharacterAnswersAdapter;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Answer;
import com.jaldarix.linh.flashcard.model.AnswerLink;
import com.jaldarix.linh.flashcard.model.Question;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends AppCompatActivity implements IPlayView, AdapterView.OnItemClickListener, CharacterAnswersAdapter.OnItemClickListeners, BaseRecyclerViewAdapter.ItemClickListener, View.OnClickListener {
    private static final String TAG = PlayActivity.class.getSimpleName();
    private PlayPresenterImpl playPresenter;
    private TextView tvCountQuestion, tvMeanFlash, tvCoin;
    private GridView gvWordAnswer;
    /**
     * One entry per answer slot. generateListCharacter fills it, AnswerAdapter displays this same
     * list, and a blank ' ' marks an empty slot.
     */
    private List<Character> answers;
    private RecyclerView rvAnswer;
    private AnswersAdapter answersAdapter;
    private CharacterAnswersAdapter characterAnswersAdapter;
    private GridView gvAnswer;
    private ImageView imgBack;
    private ImageView imgShare, imgOpen;
    /**
     * Created once in initValue and reused for every answer; both are released in onDestroy.
     */
    private MediaPlayer win, lose;
    private AnswerAdapter answerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        // Views are bound before initValue because initValue configures rvAnswer and tvMeanFlash
        // and starts the presenter last, so any callback it makes finds the views and list ready.
        initIdView();
        initValue();
        initActionView();
    }

    @Override
    protected void onDestroy() {
        win.release();
        lose.release();
        super.onDestroy();
    }

    private void initIdView() {
        gvWordAnswer = findViewById(R.id.gvWordAnswer);
        rvAnswer = findViewById(R.id.rvAnswer);
        tvMeanFlash = findViewById(R.id.tvMeanFlash);
        tvCountQuestion = findViewById(R.id.tvCountQuestion);
        imgBack = findViewById(R.id.imgBack);
        tvMeanFlash = findViewById(R.id.tvMeanFlash);
        imgShare = findViewById(R.id.imgShare);
        imgOpen = findViewById(R.id.imgOpen);
        tvCoin = findViewById(R.id.tvCoin);
    }

    private void initValue() {
        win = MediaPlayer.create(this, R.raw.sfx_pass);
        lose = MediaPlayer.create(this, R.raw.over);
        // A row-direction flexbox with centered justification wraps the answer slots onto several
        // lines and centers each line, whatever the word length.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        rvAnswer.setLayoutManager(layoutManager);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/utm_cookies.ttf");
        tvMeanFlash.setTypeface(typeface);
        answers = new ArrayList<>();
        // The activity is passed twice, once as the Context and once as the IPlayView the
        // presenter reports to.
        playPresenter = new PlayPresenterImpl(this, this);
        playPresenter.start();
    }

    private void initActionView() {
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgOpen.setOnClickListener(this);
    }

    /**
     * The presenter is built directly in initValue, so nothing is received here.
     */
    @Override
    public void setPresenter(PlayPresenter presenter) {

    }

    @Override
    public void onShuffleSucess(List<Question> shuffleList) {
        Log.e(TAG, "onShuffleSucess: " + shuffleList.size());
        // The shuffled questions go straight back to the presenter to begin play.
        playPresenter.startGame(shuffleList);
    }

    @Override
    public void generateCharacterSuccess(List<Answer> results, Question questionDTO) {
        // The meaning is parsed as HTML so any markup in it renders as styled text.
        tvMeanFlash.setText(Html.fromHtml(questionDTO.getMean()));
        // This must run before the adapter below is built, because it fills `answers` for the new
        // word. Both adapters are recreated for each question, and the presenter is handed the new
        // AnswerAdapter.
        playPresenter.generateListCharacter(questionDTO.getWord(), answers);
        answerAdapter = new AnswerAdapter(this, this, answers);
        rvAnswer.setAdapter(answerAdapter);
        playPresenter.setAdapter(answerAdapter);
        characterAnswersAdapter = new CharacterAnswersAdapter(this, results);
        characterAnswersAdapter.setOnItemClickListeners(this);
        gvWordAnswer.setAdapter(characterAnswersAdapter);

    }

    @Override
    public void updateAnswer(int posAnsUpdate, AnswerLink answerLink) {
        Log.e(TAG, "updateAnswer: " + answerLink.getCh());
        // A source position of -1 skips the grid update. Any other position flags that letter
        // false in the grid, and undoAnswer flags it true again.
        if (answerLink.getPos() != -1)
            characterAnswersAdapter.update(answerLink.getPos(), false);
        answers.set(posAnsUpdate, answerLink.getCh());
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyTrueAnswer() {
        win.start();
        answerAdapter.startAnimation();
        Toast.makeText(this, "Your answer is true", Toast.LENGTH_LONG).show();
        // The reward is added to the stored balance and saved before it is shown; for example, a
        // stored 100 becomes 150. Then next() advances to the next question.
        int coin = Preference.getPrefCoin(this, Preference.KEY_COIN) + 50;
        Preference.setPrefCoin(this, Preference.KEY_COIN, coin);
        // Concatenating with "" passes a String; setText(int) would treat the number as a resource
        // id.
        tvCoin.setText(""+coin);
        playPresenter.next();
    }

    @Override
    public void notifyFalseAnswer() {
        lose.start();
        answerAdapter.startAnimation();
        Toast.makeText(this, "Your answer is false", Toast.LENGTH_LONG).show();

    }

    @Override
    public void undoAnswer(int posUndo, int posAnsUndoUpdate) {
        // -1 means there is no grid letter to restore; otherwise that grid position is flagged
        // true again.
        if (posAnsUndoUpdate != -1)
            characterAnswersAdapter.update(posAnsUndoUpdate, true);
        // Putting a blank back empties the slot in the shared list, which the adapter then
        // redraws.
        answers.set(posUndo, ' ');
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public void startQuestion(int score, int currentQuestion) {
        // The score passed in is shown in the coin view, and the question number in the counter.
        tvCoin.setText("" + score);
        tvCountQuestion.setText("" + currentQuestion);
    }

    @Override
    public void updateQuestion(int currentQuestion) {
        tvCountQuestion.setText("" + currentQuestion);

    }

    @Override
    public void updateCoin(int coin) {
        tvCoin.setText("" + coin);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.getId();
    }

    @Override
    public void onItemClickListener(Answer answer, int pos) {
        // The letter is paired with its grid position so that a later undo can restore the same
        // cell. The answer adapter's charToOpen value is sent along with it.
        AnswerLink answerLink = new AnswerLink(answer.getCh(), pos);
        playPresenter.chooseCharacter(answerLink, answerAdapter.charToOpen());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after the default back handling, and finish() then closes the
        // screen.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped slot index is sent with the adapter's visibleItem count so the presenter can
        // decide what to undo.
        playPresenter.undoChar(position, answerAdapter.visibleItem());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgShare:
                playPresenter.onClickShare();
                break;
            case R.id.imgOpen:
                // The balance is checked here before any dialog appears; with fewer than
                // OPEN_CHAR_COIN coins, only a toast is shown.
                if (Preference.getPrefCoin(this, Preference.KEY_COIN) >= PlayPresenterImpl.OPEN_CHAR_COIN)
                    showDialogOpenChar();
                else
                    Toast.makeText(this, "Bạn không đủ Coin ,vui lòng share ứng dụng để có thêm coin", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Asks the player to confirm spending coins on opening a letter. On "yes" the presenter
     * handles it, and "cancel" just closes the dialog.
     */
    private void showDialogOpenChar() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.title_open);
        builder.setMessage(R.string.message_open_char);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // charToOpen is read when the player confirms, not when the dialog opens, so it
                // reflects the slots at that moment.
                playPresenter.onClickOpenChar(answerAdapter.charToOpen());
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
