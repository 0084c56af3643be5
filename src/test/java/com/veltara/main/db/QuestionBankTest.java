/*
 * Exercises DBUtil against the question bank in the fresh database that AppTestCase provides. It
 * covers parsing of question files by Initialize.QStruct, comprehensive and per-topic exams, the
 * least-used ordering, answer counts per topic and per question, lists of recent exams, and
 * clearing. The expected counts depend on the question files the app imports.
 */
package com.veltara.main.db;

import com.veltara.main.entity.Exam;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.Question;
import com.veltara.main.entity.Topic;
import com.veltara.reviewme.AppTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestionBankTest extends AppTestCase {

    private DBUtil db;

    @Before
    public void openBank() {
        // DBUtil hands out one shared instance. AppTestCase nulls its static field before each
        // test, so this call opens the new database.
        db = DBUtil.getInstance(context);
    }

    /**
     * Returns the Topic whose code matches, or fails the test with the code as the message when
     * none does.
     */
    private Topic topic(String code) {
        for (Topic t : db.extractAllTopics()) {
            if (t.topicCode.equals(code)) {
                return t;
            }
        }
        throw new AssertionError(code);
    }

    /** Answers the first `right` questions of the exam right and the rest wrong, and completes it. */
    private List<ExamQuestion> complete(Exam exam, int right) throws Exception {
        List<ExamQuestion> questions = db.extractAllExamQuestions(exam);
        for (int i = 0; i < questions.size(); i++) {
            // "z" stands for a wrong letter. Each answer is saved on its own, and the exam is then
            // marked COMPLETED through updateExam, which the status-based counts below rely on.
            questions.get(i).examAnswer = i < right ? questions.get(i).correctAnswer : "z";
            db.saveExamQuestion(questions.get(i));
        }
        exam.status = "COMPLETED";
        db.updateExam(exam);
        return questions;
    }

    @Test
    public void questionFileBlocksNeedCorrectAndRationaleLines() {
        // Of the three blocks, only the first has both a "Correct." line and a "Rationale." line.
        // The second has no Correct line and the third no Rationale line, so exactly one question
        // is parsed. The header lines give its category, topic and topic code.
        String file = "category: Grade 7 Mathematics\ntopic: Integers\ntopic_code: INTEGERS\n\n"
                + "1. What is -2 + 5?\nCorrect. B\nRationale. Move 5 steps right from -2.\na. 7\nb. 3\n\n"
                + "2. What is -2 - 5?\nRationale. Move 5 steps left.\na. -7\nb. 3\n\n"
                + "3. What is 2 x -5?\nCorrect. a\na. -10\nb. 10\n";
        List<Question> questions = new Initialize.QStruct(file).lst;
        assertEquals(1, questions.size());
        Question q = questions.get(0);
        assertEquals("What is -2 + 5?", q.question);
        // The letter "B" is stored lower case. The rationale gets a "RATIONALE : " prefix and a
        // lower-cased first letter.
        assertEquals("b", q.correctAnswer);
        assertEquals("RATIONALE : move 5 steps right from -2.", q.rationale);
        // The choice text is trimmed before comparing because the parser may keep surrounding
        // whitespace.
        assertEquals("3", q.answer2.trim());
        assertEquals("INTEGERS", q.topicCode);
        assertEquals("Grade 7 Mathematics", q.category);
    }

    @Test
    public void comprehensiveExamTakesQuestionsFromEveryOtherTopic() throws Exception {
        // The result is a comprehensive exam: code COMPREHENSIVE, not a drill, with 9 questions
        // drawn from INTEGERS and ECOSYSTEMS.
        Exam exam = db.newExam(true, -1, db.extractAllTopics());
        assertTrue(exam.id > 0);
        assertEquals("COMPREHENSIVE", exam.topicCode);
        assertFalse(exam.drill);
        Set<String> topics = new TreeSet<>();
        for (ExamQuestion q : db.extractAllExamQuestions(exam)) {
            topics.add(q.topicCode);
        }
        assertEquals("[ECOSYSTEMS, INTEGERS]", topics.toString());
        assertEquals(9, db.extractAllExamQuestions(exam).size());
    }

    @Test
    public void topicExamIsResumedWhileOngoing() throws Exception {
        // A topic exam is a drill. Asking again while it is ongoing returns the same id, and only
        // after it is completed does a new call create a new exam.
        Exam exam = db.newExam("ECOSYSTEMS");
        assertTrue(exam.drill);
        assertEquals(4, db.extractAllExamQuestions(exam).size());
        assertEquals(exam.id, db.newExam("ECOSYSTEMS").id);
        complete(exam, 0);
        assertTrue(db.newExam("ECOSYSTEMS").id != exam.id);
    }

    @Test
    public void leastUsedQuestionsComeFirst() {
        List<Integer> first = new ArrayList<>();
        // A draw of 3 followed by a draw of 2 from INTEGERS must share no id, so the questions
        // already drawn rank behind the ones not yet used.
        for (Question q : db.extractAllQuestions("INTEGERS", 3)) {
            first.add(q.id);
        }
        for (Question q : db.extractAllQuestions("INTEGERS", 2)) {
            assertFalse(first + " then " + q.id, first.contains(q.id));
        }
    }

    @Test
    public void answersAreCountedPerQuestionAndPerTopic() throws Exception {
        // Two right answers out of five give the topic 2 correct and 3 incorrect, and ECOSYSTEMS
        // stays at 0.
        List<ExamQuestion> answered = complete(db.newExam("INTEGERS"), 2);
        assertEquals(2, db.getCorrectAnswerCount(topic("INTEGERS")));
        assertEquals(3, db.getInCorrectAnswerCount(topic("INTEGERS")));
        assertEquals(0, db.getCorrectAnswerCount(topic("ECOSYSTEMS")));

        // The question's own row is left out: only other attempts at it count.
        ExamQuestion right = answered.get(0);
        assertEquals(0, db.getCorrectAnswerCount(right));
        // A second INTEGERS exam brings the same question back. Counted from the new row, the
        // earlier right attempt gives 1 correct and 0 incorrect.
        List<ExamQuestion> again = db.extractAllExamQuestions(db.newExam("INTEGERS"));
        for (ExamQuestion q : again) {
            if (q.question.equals(right.question)) {
                assertEquals(1, db.getCorrectAnswerCount(q));
                assertEquals(0, db.getInCorrectAnswerCount(q));
            }
        }
    }

    @Test
    public void topicExistsOnlyWithQuestions() {
        assertTrue(db.topicExists("INTEGERS"));
        assertFalse(db.topicExists("ALGEBRA"));
    }

    @Test
    public void lastExamsAreFilteredByDrillAndStatus() throws Exception {
        // Creates one completed INTEGERS drill and one ongoing comprehensive exam. The drill
        // filter over both statuses returns only the drill, with its topic name filled in. The
        // non-drill lists show the comprehensive exam under ONGOING only.
        complete(db.newExam("INTEGERS"), 1);
        db.newExam(false, -1, db.extractAllTopics());

        List<Exam> drills = db.extractLast10Exams(true, "COMPLETED", "ONGOING");
        assertEquals(1, drills.size());
        assertEquals("INTEGERS", drills.get(0).topicCode);
        assertEquals("Integers", drills.get(0).topic);
        assertEquals("COMPREHENSIVE", db.extractLast10Exams(false, "ONGOING").get(0).topicCode);
        assertEquals(0, db.extractLast10Exams(false, "COMPLETED").size());
    }

    @Test
    public void clearingExamsKeepsTheBankAndNormalizeEmptiesBoth() throws Exception {
        complete(db.newExam("INTEGERS"), 1);
        // clearAllExams empties exam and exam_question but keeps all 10 questions. normalize then
        // also empties question, qfile and exam.
        db.clearAllExams();
        assertEquals(0, count("select count(*) from exam"));
        assertEquals(0, count("select count(*) from exam_question"));
        assertEquals(10, count("select count(*) from question"));

        db.newExam("INTEGERS");
        db.normalize();
        assertEquals(0, count("select count(*) from question"));
        assertEquals(0, count("select count(*) from qfile"));
        assertEquals(0, count("select count(*) from exam"));
    }
}
