/*
 * Actions the play screen invokes on its presenter: starting a game from questions, building and
 * checking letters, undoing, opening a letter with coins, sharing, and advancing.
 */
package com.jaldarix.linh.flashcard.views.play;

import com.jaldarix.linh.flashcard.base.BasePresenter;
import com.jaldarix.linh.flashcard.model.AnswerLink;
import com.jaldarix.linh.flashcard.model.Question;

import java.util.List;

public interface PlayPresenter extends BasePresenter {
    void startGame(List<Question> result);

    void generateCharacter();

    void next();

    void skipQuestion();

    void generateListCharacter(String word, List<Character> characters);

    void chooseCharacter(AnswerLink answerLink,int charToOpen);

    void undoChar( int position, int visibleItem);
    void onClickOpenChar(int charToOpen);
    void onClickShare();
}
