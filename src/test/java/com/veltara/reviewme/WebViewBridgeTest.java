/*
 * Calls WebViewJavaScriptInterface as the HTML pages do. The calls load topic pages, name topics,
 * walk a drill question by question, submit it, list its history and reload a completed drill for
 * review. Exams and questions come back as JSON strings, decoded with Gson.
 */
package com.veltara.reviewme;

import com.google.gson.Gson;
import com.veltara.main.entity.Exam;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.TopicStruct;
import com.veltara.main.utils.Util;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WebViewBridgeTest extends AppTestCase {

    private WebViewJavaScriptInterface app;

    @Before
    public void launch() {
        // Each test gets the bridge from a freshly launched home screen, with AppTestCase's
        // cleared static state.
        app = launchBridge();
    }

    @Test
    public void topicPageIsLoadedByNameAndPagesReadEachOther() throws Exception {
        app.gotoTutorial("Integers");
        assertEquals(Util.readResource(context, "Integers.html"), page());
        assertEquals(Util.readResource(context, "aboutus.html"), app.getHtml("aboutus.html"));
    }

    @Test
    public void topicNameIsKeptAsLabelAndWithoutSpacesAsTopic() {
        // After a topic is set, getTopic("") returns it with the label as given and the topic with
        // its spaces removed.
        app.getTopic("Integers and Signs");
        TopicStruct t = new Gson().fromJson(app.getTopic(""), TopicStruct.class);
        assertEquals("Integers and Signs", t.label);
        assertEquals("IntegersandSigns", t.topic);
    }

    @Test
    public void drillIsWalkedWithinItsEndsAnsweredAndSubmitted() {
        app.getTopic("Integers");
        Exam exam = new Gson().fromJson(app.getExam(), Exam.class);
        assertEquals("INTEGERS", exam.topicCode);
        // Moving stays within the drill: previous at the first question stays on 1 of 5, and next
        // at the last question stays on 5 of 5.
        assertEquals("Integers 1 of 5", question(app.getFirstQuestion()).label);
        assertEquals("Integers 1 of 5", question(app.getPrevQuestion()).label);
        assertEquals("Integers 2 of 5", question(app.getNextQuestion()).label);
        assertEquals("Integers 5 of 5", question(app.getLastQuestion()).label);
        assertEquals("Integers 5 of 5", question(app.getNextQuestion()).label);
        // showAnswer and hideAnswer set and clear the flag on the current question.
        assertTrue(question(app.showAnswer()).showAnswer);
        assertFalse(question(app.hideAnswer()).showAnswer);

        // takeDrill submits the drill with 3 right, which scores 3 and marks the exam and its
        // question rows COMPLETED. After that, the first question's label carries the score.
        Exam done = new Gson().fromJson(takeDrill(app, "Integers", 3), Exam.class);
        assertEquals(3, done.score);
        assertEquals("COMPLETED", done.status);
        // count reads the first column of the first row, so here it returns the SCORE value and
        // not a row count.
        assertEquals(3, count("select SCORE from exam where STATUS = 'COMPLETED'"));
        assertEquals(3, count("select count(*) from exam_question where EXAM_ANSWER = CORRECT and STATUS = 'COMPLETED'"));
        assertEquals("Integers 1 of 5 ==> SCORE [3] COMPLETED!!!", question(app.getFirstQuestion()).label);
    }

    @Test
    public void historyListsCompletedDrillAndReviewReloadsIt() throws Exception {
        takeDrill(app, "Integers", 2);
        // The history is HTML. The completed row shows "2 of " and a Review button that calls
        // reviewExam with exam id 1.
        String history = app.getDrillProgress("INTEGERS");
        assertTrue(history, history.contains("<td>2 of "));
        assertTrue(history, history.contains("onclick='reviewExam(1)'>Review</button>"));

        // A new drill starts with no answers. reviewExam(1) loads Drill.html and makes the
        // completed exam current, with its saved answers.
        app.getExam();
        assertEquals(null, question(app.getFirstQuestion()).examAnswer);
        app.reviewExam(1);
        assertEquals(Util.readResource(context, "Drill.html"), page());
        ExamQuestion reviewed = question(app.getFirstQuestion());
        assertEquals(1, reviewed.examId);
        assertEquals(reviewed.correctAnswer, reviewed.examAnswer);
    }

    @Test
    public void ongoingDrillIsResumedNotDuplicated() {
        app.getTopic("Ecosystems");
        // A second getExam while the drill is ongoing returns the same id, and the database holds
        // one exam with its 4 question rows.
        int first = new Gson().fromJson(app.getExam(), Exam.class).id;
        assertEquals(first, new Gson().fromJson(app.getExam(), Exam.class).id);
        assertEquals(1, count("select count(*) from exam"));
        assertEquals(4, count("select count(*) from exam_question"));
    }

    @Test
    public void topicWithoutCompletedDrillHasNoHistory() {
        app.getTopic("Ecosystems");
        app.getExam();
        // When a topic has only an ongoing drill, the history is a plain message that names the
        // topic code.
        assertEquals("No exam taken for ECOSYSTEMS yet.", app.getDrillProgress("ECOSYSTEMS"));
    }
}
