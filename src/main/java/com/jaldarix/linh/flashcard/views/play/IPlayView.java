/*
 * Callbacks a play presenter makes into its screen: handing back shuffled questions, showing a
 * question's letters, filling or clearing answer slots, reporting a right or wrong answer, and
 * refreshing the question number and coin display.
 */
package com.jaldarix.linh.flashcard.views.play;

import com.jaldarix.linh.flashcard.base.BaseView;
import com.jaldarix.linh.flashcard.model.Answer;
import com.jaldarix.linh.flashcard.model.AnswerLink;
import com.jaldarix.linh.flashcard.model.Question;

import java.util.List;

public interface IPlayView extends BaseView<PlayPresenter> {
    void onShuffleSucess(List<Question> shuffleList);

    void generateCharacterSuccess(List<Answer> results, Question questionDTO);

    void updateAnswer(int posAnsUpdate, AnswerLink answerLink);

    void notifyTrueAnswer();

    void notifyFalseAnswer();

    void undoAnswer(int posUndo, int posAnsUndoUpdate);

    void startQuestion(int score, int currentQuestion);

    void updateQuestion(int currentQuestion);

    void updateCoin(int coin);

}
