/*
 * Holds the shared keys, table names, numeric limits and colors that the database, exam and screen
 * code read as static values. Nested classes group the values that belong together: exam statuses,
 * parsed colors and the point thresholds.
 */
package com.veltara.main;

import android.graphics.Color;

import com.veltara.reviewme.ProductFlavor;

public class Constants {

    public static final String TITLE = "EPTLRC";

    /**
     * The DDL and queries in DBSetupHelper and DBUpdateUtil use these names. The CREATE statements
     * for qfile, category and topic spell their names literally, so renaming one of those
     * constants alone leaves the create step and the drop and query steps out of step.
     */
    public static final String QUESTION_TABLE = "question";
    public static final String TOPIC_TABLE = "topic";
    public static final String CATEGORY_TABLE = "category";
    public static final String EXAM_QUESTION_TABLE = "exam_question";
    public static final String EXAM_TABLE = "exam";
    public static final String QFILE_TABLE = "qfile";

    /**
     * These values are stored in the STATUS columns of exam and exam_question. ONGOING matches the
     * column default in the CREATE statements, and updateExam copies COMPLETED onto every question
     * of a finished exam.
     */
    public static class STATUS {
        public static final String COMPLETED = "COMPLETED";
        public static final String ONGOING = "ONGOING";
    }

    public static final int PASSING_GRADE = 90;
    public static final int ACCEPTED_PASSING_GRADE = 80;

    public static final int INITIAL_POINTS = 10;

    public static final int DRILL_QUESTION_COUNT = 50;

    /**
     * insertNewExamRecord stores DRILL as 0 only when the topic code equals this value; any other
     * topic gives DRILL 1.
     */
    public static final String COMPREHENSIVE_TOPIC = "COMPREHENSIVE";
    public static final int COMPREHENSIVE_QUESTION_COUNT = 100;

    public static final String COMPREHENSIVE_QUESTIONS = "COMPREHENSIVE";
    public static final String NO_OF_QUESTIONS = "NO_OF_QUESTIONS";



    public static final String BACK = "BACK";

    public static final String HOME = "HOME";

    /**
     * QDayScreen reads a serialized Question from the intent extra under this key.
     */
    public static final String ADD_INFO = "ADD_INFO";

    public static final int ELLIPSIS_WORD_COUNT = 20;


    /**
     * Each color is parsed into a packed ARGB int once, when the class is first loaded.
     */
    public static class COLOR {
        public static final int WHITE = Color.parseColor("#FEFEFE");
        public static final int ACCENT = Color.parseColor("#ff4081");
        public static final int LIGHTBLUE = Color.parseColor("#dbe5f0");
    };



    public static class ENABLE_POINTS {
        public static final int DRILL[] = ProductFlavor.ENABLE_POINTS.DRILL;
        public static final int COMPREHENSIVE = 3;
        public static final int MAX_REWARD_POINTS = 3;
    }

    public static final String PREFERENCE_PACKAGE ="com.mws.examsimulator";
    // PREFERENCES..
    public static final String POINTS = "NO_OF_POINTS";

    public static final int NOTIFY_ID = 12121;

    public static final int MUST_COMPLETE_COMPREHENSIVE = 10;
    public static final int MUST_COMPLETE_DRILLS = 10;
}
