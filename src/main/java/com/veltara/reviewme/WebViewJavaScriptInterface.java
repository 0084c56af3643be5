/*
 * Bridge that page JavaScript calls to run a drill. getTopic records the chosen topic, and getExam
 * or getOldExam loads an exam and its questions. The navigation methods move a cursor through the
 * questions and return the current one as JSON, while captureAnswer and submitQQuestions record
 * and score answers. The exam, question list, topic and cached topic list are static and shared by
 * every instance; the cursor belongs to each instance.
 */
package com.veltara.reviewme;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.veltara.main.Constants;
import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.Exam;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.Topic;
import com.veltara.main.entity.TopicStruct;
import com.veltara.main.utils.NavigationUtil;
import com.veltara.main.utils.Util;
import com.google.gson.Gson;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WebViewJavaScriptInterface{
    private Context context;
    private WebView webView;
    public DBUtil db;
    private static Exam exam;
    private int offset;
    private static TopicStruct topic;
    private static List<ExamQuestion> examQuestionList;
    private static List<Topic> allTopics;

    public WebViewJavaScriptInterface(Context context, WebView webView){
        this.context = context;
        this.webView = webView;
        db = DBUtil.getInstance(context);
    }

    @JavascriptInterface
    public String getTopic(String setTopic) {
        TopicStruct t;
        if (setTopic != null && !setTopic.isEmpty()) {
            t = new TopicStruct();
            t.label = setTopic;
            if (setTopic.contains(" ")) {
                t.topic = setTopic.replaceAll(" ", "");
            } else {
                t.topic = setTopic;
            }
            topic = t;
        } else {
            t = topic;
        }

        //return JSON string containing data.
        String json = new Gson().toJson(t);
        System.out.println("TOPIC == " + json);
        return json;
    }

    @JavascriptInterface
    public String getHtml(String filename) {
        String html = "";
        try {
            html = Util.readResource(context, filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }

    @JavascriptInterface
    public String getExam() {
        if (allTopics == null) {
          allTopics= db.extractAllTopics();
        }
        int topicIndex=0;
        for(int i=0; i<allTopics.size(); i++) {
            Topic t = allTopics.get(i);
            if(topic.topic.equals(t.topic)||topic.topic.equals(t.topicCode)) {
                topicIndex=i;
                break;
            }
        }

        try {
            exam = db.newExam(true, topicIndex, allTopics);
            examQuestionList = db.extractAllExamQuestions(exam);
            examQuestionList.get(examQuestionList.size()-1).isLast=true;
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        //return JSON string containing data.
        return new Gson().toJson(exam);
    }

    @JavascriptInterface
    public String getOldExam(int id) {

        exam = db.extractExam(id);
        examQuestionList = db.extractAllExamQuestions(exam);

        examQuestionList.get(examQuestionList.size()-1).isLast=true;
        //return JSON string containing data.
        return new Gson().toJson(exam);
    }

    @JavascriptInterface
    public String getPrevQuestion() {
        offset--;
        if(offset<0) {
            offset=0;
        }
        return getExamQuestion();
    }

    @JavascriptInterface
    public String getNextQuestion() {
        // Clamps at the last question: with 10 questions, offset 9 goes to 10 and is pulled back
        // to 9.
        offset++;
        if(offset>=examQuestionList.size()) {
            offset=examQuestionList.size()-1;
        }
        return getExamQuestion();
    }

    @JavascriptInterface
    public String getFirstQuestion() {
        offset=0;
        return getExamQuestion();
    }

    @JavascriptInterface
    public String getLastQuestion() {
        offset=examQuestionList.size()-1;
        return getExamQuestion();
    }

    private String getExamQuestion() {
        ExamQuestion e = examQuestionList.get(offset);
        // Position is shown one-based, e.g. offset 2 of 10 gives "<topic> 3 of 10", plus the score
        // suffix once the exam is completed.
        if (Constants.STATUS.COMPLETED.equals(exam.status)){
            e.label = e.topic + " "+ (offset+1) + " of " + examQuestionList.size()+ " ==> SCORE [" + exam.score + "] COMPLETED!!!";
        }else {
            e.label = e.topic + " "+ (offset+1) + " of " + examQuestionList.size();
        }
        //return JSON string containing data.
        return new Gson().toJson(e);
    }

    @JavascriptInterface
    public void captureAnswer(String val) {
        // Stores the answer on whichever question the cursor is on.
        ExamQuestion e = examQuestionList.get(offset);
        e.examAnswer=val;
    }

    @JavascriptInterface
    public String showAnswer() {
        // Sets the flag on every question, so it holds while navigating.
        for(ExamQuestion e : examQuestionList) {
            e.showAnswer=true;
        }
        return getExamQuestion();
    }

    @JavascriptInterface
    public String hideAnswer() {
        for(ExamQuestion e : examQuestionList) {
            e.showAnswer=false;
        }
        return getExamQuestion();
    }

    @JavascriptInterface
    public String submitQQuestions() {
        try {
            exam.score=0;
            exam.status=Constants.STATUS.COMPLETED;
            for(ExamQuestion eq: examQuestionList) {
                if(eq.correctAnswer.equals(eq.examAnswer)) {
                    exam.score++;
                }
                db.saveExamQuestion(eq);
            }
            db.updateExam(exam);
            getOldExam(exam.id);
        }catch(Exception e) {
            e.printStackTrace();
        }
        //return JSON string containing data.
        return new Gson().toJson(exam);
    }

    @JavascriptInterface
    public void gotoDrillProgress(String topic) {
        NavigationUtil.navigateToScreen(context, DrillProgressScreen.class, topic);
    }

    /**
     * Formats dates as abbreviated month and day for the history table.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd");
    @JavascriptInterface
    public String getDrillProgress(String topic) {
        StringBuilder sb = new StringBuilder();
        List<Exam> examList = db.extractLast10Exams(topic);
        if(examList!=null&&examList.size()!=0) {
            sb.append("<table class='table table-striped'>");
            sb.append("<thead><tr><td>Date</td><td>Score</td><td></td></tr></thead>");
            sb.append("<tbody>");
            for(Exam e: examList) {
                sb.append("<tr>");
                sb.append("<td>").append(sdf.format(e.dateTaken)).append("</td>");
                sb.append("<td>").append(e.score).append(" of ").append(e.questionCount).append("</td>");
                sb.append("<td><button type='button' class='btn btn-primary' onclick='reviewExam(").append(e.id).append(")'>Review</button></td>");
                sb.append("</tr>");
            }
            sb.append("</tbody>");
            sb.append("</table>");
        }else {
            sb.append("No exam taken for " + topic + " yet.");
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void reviewExam(int id) {

        getOldExam(id);
        webView.post(new Runnable() {
            public void run() {
                String html=null;
                try {
                    html = Util.readResource(context, "Drill.html");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                webView.clearCache(true);
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            }
        });
    }

    @JavascriptInterface
    public void gotoTutorial(String topic) {
        webView.post(new Runnable() {
            public void run() {
                String html=null;
                try {
                    html = Util.readResource(context, topic+".html");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                webView.clearCache(true);
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            }
        });

    }
}
