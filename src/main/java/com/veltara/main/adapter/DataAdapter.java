/*
 * Copies a bank Question into a new ExamQuestion that is ready to join an exam. All text, answer,
 * category and topic fields carry over, while the exam link, the chosen answer and the mark start
 * empty.
 */
package com.veltara.main.adapter;

import com.veltara.main.Constants;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.Question;

public class DataAdapter {
    public static ExamQuestion changeQuestionToAnswer(Question q) {
        ExamQuestion eq = new ExamQuestion();
        // insertExamQuestion stores examId as EXAM_ID, so the caller must replace this -1 with a
        // real exam id before saving.
        eq.examId = -1;
        // questionId points back to the bank row; the exam_question row gets its own id later from
        // getNextId.
        eq.questionId = q.id;
        eq.question = q.question;
        eq.category_id = q.category_id;
        eq.category = q.category;
        eq.correctAnswer = q.correctAnswer;
        eq.topic = q.topic;
        eq.topicCode = q.topicCode;
        eq.marked = false;
        eq.examAnswer = null;
        eq.answer1 = q.answer1;
        eq.answer2 = q.answer2;
        eq.answer3 = q.answer3;
        eq.answer4 = q.answer4;
        eq.answer5 = q.answer5;
        eq.answer6 = q.answer6;
        eq.answer7 = q.answer7;
        eq.answer8 = q.answer8;
        eq.answer9 = q.answer9;
        eq.answer10 = q.answer10;
        eq.rationale = q.rationale;
        eq.status = Constants.STATUS.ONGOING;

        return eq;
    }
}
