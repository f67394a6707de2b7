/*
 * Runs the spelling game for an IPlayView. start loads the words with favorite == 1 from Realm,
 * shuffles them and passes them to the view, and startGame then takes a list and resets to its
 * first question. For each question, generateCharacter builds a shuffled grid of the word's
 * letters padded with random ones. generateListCharacter resets the blank slots and slotCells.
 * chooseCharacter, onClickOpenChar and undoChar then fill or empty slots, and each fill runs
 * checkAnswer through the AnswerAdapter given to setAdapter.
 */
package com.jaldarix.linh.flashcard.views.play;

import android.content.Context;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.AnswerAdapter;
import com.jaldarix.linh.flashcard.model.Answer;
import com.jaldarix.linh.flashcard.model.AnswerLink;
import com.jaldarix.linh.flashcard.model.Question;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.utils.IShuffleList;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.utils.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The spelling game over the stored favourites: the meaning is shown and the word is spelled by
 * tapping letters of a grid into slots. A slot remembers the grid cell that filled it (-1: none).
 */
public class PlayPresenterImpl implements PlayPresenter, IShuffleList<Question> {
    /**
     * Letter grid size; the cells the word's letters don't fill get random letters.
     */
    private static final int GRID_SIZE = 12;
    /**
     * The number of coins deducted for each letter revealed by onClickOpenChar.
     */
    static final int OPEN_CHAR_COIN = 20;
    private Context context;
    private IPlayView view;
    private Random random = new Random();
    private List<Question> questions;
    /**
     * Index into questions of the word being played.
     */
    private int current;
    /**
     * Letter cells in shuffled order. The indices stored in slotCells point into this list.
     */
    private List<Answer> grid;
    /**
     * slotCells[i] is the grid index that filled slot i, or -1. generateListCharacter sizes it to
     * the word, so it must run before any slot is filled.
     */
    private int[] slotCells;
    private AnswerAdapter answerAdapter;

    public PlayPresenterImpl(Context context, IPlayView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        List<Question> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Only words with favorite 1 can be played.
        for (Word word : realm.where(Word.class).equalTo("favorite", 1).findAll()) {
            list.add(new Question(word.getWord(), word.getVocavi()));
        }
        // Closing here works because each Question holds plain strings read out before the
        // instance closes.
        realm.close();
        shuffleList(list);
        view.onShuffleSucess(list);
    }

    @Override
    public void shuffleList(List<Question> list) {
        // Fisher–Yates shuffle: each index from the end swaps with a random index at or below it.
        // For 3 items, i=2 picks from 0..2 and then i=1 picks from 0..1. Lists of size 0 or 1 skip
        // the loop.
        for (int i = list.size() - 1; i > 0; i--) {
            swap(list, i, random.nextInt(i + 1));
        }
    }

    @Override
    public void swap(List<Question> list, int currentIndex, int randomIndex) {
        Question question = list.get(currentIndex);
        list.set(currentIndex, list.get(randomIndex));
        list.set(randomIndex, question);
    }

    @Override
    public void startGame(List<Question> result) {
        questions = result;
        current = 0;
        // The view starts with the stored coin balance and question number 1, the 1-based label
        // for current 0.
        view.startQuestion(Preference.getPrefCoin(context, Preference.KEY_COIN), 1);
        generateCharacter();
    }

    @Override
    public void generateCharacter() {
        Question question = questions.get(current);
        grid = new ArrayList<>();
        // The word is upper-cased before it goes into the grid, so slots fill with capitals.
        // checkAnswer later compares ignoring case.
        for (char ch : question.getWord().toUpperCase().toCharArray()) {
            grid.add(new Answer(ch, true));
        }
        // Pads to 12 cells: a 5-letter word gets 7 random letters, and a word of 12 or more
        // letters gets none.
        while (grid.size() < GRID_SIZE) {
            grid.add(new Answer(Constants.RAMDOM_LETTERS.charAt(random.nextInt(Constants.RAMDOM_LETTERS.length())), true));
        }
        Collections.shuffle(grid, random);
        view.generateCharacterSuccess(grid, question);
    }

    @Override
    public void next() {
        // Wraps around: with 3 questions, current 2 goes back to 0 and the view shows number 1.
        current = (current + 1) % questions.size();
        view.updateQuestion(current + 1);
        generateCharacter();
    }

    @Override
    public void skipQuestion() {
        next();
    }

    @Override
    public void generateListCharacter(String word, List<Character> characters) {
        // The caller's list is rewritten in place with one blank per letter of the word.
        characters.clear();
        for (int i = 0; i < word.length(); i++) {
            characters.add(' ');
        }
        slotCells = new int[word.length()];
        Arrays.fill(slotCells, -1);
    }

    public void setAdapter(AnswerAdapter answerAdapter) {
        this.answerAdapter = answerAdapter;
    }

    @Override
    public void chooseCharacter(AnswerLink answerLink, int charToOpen) {
        // The adapter reports -1 when no slot is left open, and the tap is then ignored.
        if (charToOpen == -1) return;
        // Recording the source cell lets undoChar later return the letter to that same cell.
        slotCells[charToOpen] = answerLink.getPos();
        view.updateAnswer(charToOpen, answerLink);
        checkAnswer();
    }

    @Override
    public void undoChar(int position, int visibleItem) {
        // The view is told which cell to restore before the slot's record is cleared.
        view.undoAnswer(position, slotCells[position]);
        slotCells[position] = -1;
    }

    @Override
    public void onClickOpenChar(int charToOpen) {
        if (charToOpen == -1) return;
        // The revealed letter is the word's letter at that slot, upper-cased to match the grid.
        Character ch = Character.toUpperCase(questions.get(current).getWord().charAt(charToOpen));
        int cell = -1;
        // Takes the first visible grid cell holding that letter. If none is visible, cell stays -1
        // and the slot records no source.
        for (int i = 0; i < grid.size() && cell == -1; i++) {
            if (grid.get(i).isVisible() && grid.get(i).getCh().equals(ch)) cell = i;
        }
        slotCells[charToOpen] = cell;
        view.updateAnswer(charToOpen, new AnswerLink(ch, cell));
        // Example: a balance of 100 becomes 80, which is then both stored and shown.
        int coin = Preference.getPrefCoin(context, Preference.KEY_COIN) - OPEN_CHAR_COIN;
        Preference.setPrefCoin(context, Preference.KEY_COIN, coin);
        view.updateCoin(coin);
        checkAnswer();
    }

    @Override
    public void onClickShare() {
        Utils.shareApplication(context, context.getString(R.string.content_share_application));
    }

    /**
     * Once every slot is filled, the answer is checked against the word, ignoring case.
     */
    private void checkAnswer() {
        // A charToOpen() of -1 means every slot is filled. Until then no verdict is given.
        if (answerAdapter.charToOpen() != -1) return;
        if (answerAdapter.getAnswer().equalsIgnoreCase(questions.get(current).getWord())) {
            view.notifyTrueAnswer();
        } else {
            view.notifyFalseAnswer();
        }
    }
}
