/*
 * Writes to the question bank and exam tables on top of DBSetupHelper's schema. It loads questions
 * with their categories and topics, creates exam records, copies questions into them, saves
 * answers and progress, and raises a question's use counter. Each new row's ID comes from
 * getNextId, which reads max(id)+1 just before the insert. Within insertCategoryTopic a category
 * is stored before the topic that refers to it.
 */
package com.veltara.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltara.main.Constants;
import com.veltara.main.entity.Exam;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.Question;
import com.veltara.main.utils.Util;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DBUpdateUtil extends DBSetupHelper {

    public DBUpdateUtil(Context context) {
        super(context);
    }

    /**
     * The table name is joined into the SQL text, so it must be one of the table-name constants.
     * With ids 1, 2 and 5 the query gives 6. For an empty table max(id)+1 is NULL, which getInt
     * reads as 0, so the id falls back to 1.
     */
    public int getNextId(String table) {

        Cursor c = dbRead.rawQuery("select max(id)+1 from " + table, null);
        c.moveToNext();
        int val = c.getInt(0);
        if (val <= 0) val = 1;
        c.close();
        return val;
    }

    public boolean insertQFile(String file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("QFILE", file);
        dbWrite.insert(Constants.QFILE_TABLE, null, contentValues);
        return true;
    }

    /**
     * CATEGORY_ID is NOT NULL and no lookup happens here, so q.category_id must already hold a
     * stored category's id. USE_COUNTER keeps its default of 0.
     */
    @Override
    public boolean insertQuestion(Question q) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", getNextId(Constants.QUESTION_TABLE));
        contentValues.put("CATEGORY_ID", q.category_id);
        contentValues.put("QUESTION", q.question);
        contentValues.put("CORRECT", q.correctAnswer);

        contentValues.put("ANSWER1", q.answer1);
        contentValues.put("ANSWER2", q.answer2);
        contentValues.put("ANSWER3", q.answer3);
        contentValues.put("ANSWER4", q.answer4);

        contentValues.put("ANSWER5", q.answer5);
        contentValues.put("ANSWER6", q.answer6);
        contentValues.put("ANSWER7", q.answer7);
        contentValues.put("ANSWER8", q.answer8);
        contentValues.put("ANSWER9", q.answer9);
        contentValues.put("ANSWER10", q.answer10);

        contentValues.put("TOPIC_CODE", q.topicCode);
        contentValues.put("RATIONALE", q.rationale);

        dbWrite.insert(Constants.QUESTION_TABLE, null, contentValues);

        return true;
    }

    @Override
    public void insertCategoryTopic(Question q) {
        try {


            // The category comes first because the topic row takes its CATEGORY_ID from
            // getCategoryId, which returns -1 for a category not yet stored.
            if (!dataExists(Constants.CATEGORY_TABLE, q.category)) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("ID", getNextId(Constants.CATEGORY_TABLE));
                contentValues.put("CATEGORY", q.category);

                dbWrite.insert(Constants.CATEGORY_TABLE, null, contentValues);

                System.out.println("CATEGORY INSERTED == " + q.category);
            }

            // Topics are matched by name only, so a topic name already stored under one category
            // is not inserted again for another.
            if (!dataExists(Constants.TOPIC_TABLE, q.topic)) {
                int categoryId = getCategoryId(q);

                ContentValues contentValues = new ContentValues();

                contentValues.put("CATEGORY_ID", categoryId);
                contentValues.put("TOPIC", q.topic);
                contentValues.put("TOPIC_CODE", q.topicCode);

                dbWrite.insert(Constants.TOPIC_TABLE, null, contentValues);

                System.out.println("TOPIC INSERTED == " + q.topic);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The exam name is the current date and hour; a call during the 14:00 hour gives a name ending
     * in " 14", so exams started in the same hour share a name. TIME_REMAINING comes from
     * Util.getTotalTime(size). The returned id is what the exam's questions must carry as examId.
     */
    public int insertNewExamRecord(int size, boolean random, String choiceTopic) throws SQLException {
        int nextId = getNextId(Constants.EXAM_TABLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        String examName = sdf.format(new Date());

        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", nextId);
        contentValues.put("EXAM_NAME", examName);
        contentValues.put("TIME_REMAINING", Util.getTotalTime(size));
        contentValues.put("QUESTION_COUNT", size);
        contentValues.put("RANDOM", random ? 1 : 0);
        contentValues.put("TOPIC_CODE", choiceTopic);

        if(Constants.COMPREHENSIVE_TOPIC.equals(choiceTopic)) {
            contentValues.put("DRILL", 0);
        } else {
            contentValues.put("DRILL", 1);
        }

        dbWrite.insert(Constants.EXAM_TABLE, null, contentValues);

        return nextId;
    }

    /**
     * Overwrites the progress fields of the exam with a matching ID, and DATE_TAKEN is set to the
     * current epoch milliseconds on every save. When the status is COMPLETED, every exam_question
     * row of that exam is also marked COMPLETED; ONGOING leaves those rows alone.
     */
    public void updateExam(Exam exam) throws SQLException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUS", exam.status);
        contentValues.put("TIME_REMAINING", exam.timeRemaining);
        contentValues.put("PERCENTAGE", exam.percentage);
        contentValues.put("LAST_SAVE_SESSION_NUMBER", exam.lastSaveSessionNumber);
        contentValues.put("SCORE", exam.score);
        contentValues.put("DATE_TAKEN", System.currentTimeMillis());
        dbWrite.update(Constants.EXAM_TABLE, contentValues, "ID = " + exam.id, null);
        if (Constants.STATUS.COMPLETED.equals(exam.status)) {
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("STATUS", Constants.STATUS.COMPLETED);
            dbWrite.update(Constants.EXAM_QUESTION_TABLE, contentValues1, "EXAM_ID = " + exam.id, null);
        }
    }

    /**
     * Only the answer and the mark change; the rest of the row keeps the copy made by
     * insertExamQuestion. eq.id must be the exam_question id, not the bank questionId.
     */
    public void saveExamQuestion(ExamQuestion eq) throws SQLException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("EXAM_ANSWER", eq.examAnswer);
        contentValues.put("MARKED", eq.marked ? "1" : "0");

        dbWrite.update(Constants.EXAM_QUESTION_TABLE, contentValues, "ID = " + eq.id, null);
    }

    /**
     * eq.examId must already name the exam, using the id that insertNewExamRecord returns.
     * EXAM_ANSWER stays NULL and STATUS takes its 'ONGOING' default until saveExamQuestion and
     * updateExam change them.
     */
    public void insertExamQuestion(ExamQuestion eq) throws SQLException {
        int nextId = getNextId(Constants.EXAM_QUESTION_TABLE);
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", nextId);
        contentValues.put("CATEGORY_ID", eq.category_id);
        contentValues.put("QUESTION_ID", eq.questionId);
        contentValues.put("QUESTION", eq.question);
        contentValues.put("CORRECT", eq.correctAnswer);

        contentValues.put("ANSWER1", eq.answer1);
        contentValues.put("ANSWER2", eq.answer2);
        contentValues.put("ANSWER3", eq.answer3);
        contentValues.put("ANSWER4", eq.answer4);

        contentValues.put("ANSWER5", eq.answer5);
        contentValues.put("ANSWER6", eq.answer6);
        contentValues.put("ANSWER7", eq.answer7);
        contentValues.put("ANSWER8", eq.answer8);
        contentValues.put("ANSWER9", eq.answer9);
        contentValues.put("ANSWER10", eq.answer10);

        contentValues.put("TOPIC_CODE", eq.topicCode);
        contentValues.put("EXAM_ID", eq.examId);
        contentValues.put("MARKED", eq.marked ? "1" : "0");
        contentValues.put("RATIONALE", eq.rationale);

        dbWrite.insert(Constants.EXAM_QUESTION_TABLE, null, contentValues);
    }

    /**
     * The new value comes from the in-memory q.useCounter, so q must hold the stored count; for
     * example, a useCounter of 3 writes 4.
     */
    public void updateQuestionUseCounter(Question q) throws SQLException {
        ContentValues contentValues = new ContentValues();

        contentValues.put("USE_COUNTER", q.useCounter + 1);

        dbWrite.update(Constants.QUESTION_TABLE, contentValues, "ID = " + q.id, null);
    }

}
