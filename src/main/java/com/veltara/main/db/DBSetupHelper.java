/*
 * Creates, upgrades and queries the app's SQLite database. onCreate builds the qfile, category,
 * topic and question tables plus the exam and exam_question tables. onUpgrade drops them all and
 * rebuilds them, so a version change discards the stored questions and exam history. Subclasses
 * supply insertCategoryTopic and insertQuestion and use the lookup helpers here. The table methods
 * run against the field db, which onCreate and onUpgrade point at the database being built, while
 * dbRead and dbWrite serve ordinary queries. DDL and lookup errors are caught and printed rather
 * than thrown.
 */
package com.veltara.main.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltara.main.Constants;
import com.veltara.main.entity.Question;
import com.veltara.reviewme.ProductFlavor;

public abstract class DBSetupHelper extends SQLiteOpenHelper {

    public Context context;
    /**
     * When this number rises, SQLiteOpenHelper calls onUpgrade at the next open, which wipes and
     * recreates every table.
     */
    static private final int DATABASE_VERSION = 14;

    public abstract void insertCategoryTopic(Question q);
    public abstract boolean insertQuestion(Question q);

    public DBSetupHelper(Context context) {
        super(context, ProductFlavor.DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        // Opening the database here runs onCreate or onUpgrade inside the constructor, before any
        // subclass constructor body. SQLiteOpenHelper normally returns the same open database from
        // both getters, so dbRead, dbWrite and db share one connection.
        dbRead = getReadableDatabase();
        dbWrite = getWritableDatabase();
        db = getWritableDatabase();	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The field is set so that createQuestionTables and createAllExams, which take no
        // argument, act on the database SQLiteOpenHelper is creating. Calling getWritableDatabase
        // from inside onCreate would be a recursive open.
        this.db = db;
        createQuestionTables();
        createAllExams();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The method drops and recreates tables instead of migrating them, whatever oldVersion and
        // newVersion are.
        this.db = db;
        dropQuestionTables();
        dropAllExams();
        onCreate(this.db);
    }

    private SQLiteDatabase db;
    protected SQLiteDatabase dbRead, dbWrite;
    /**
     * A table that does not exist yet is skipped.
     */
    protected void dropQuestionTables() {
        // The drops run one after another. If one throws, the rest are skipped and the error is
        // only printed, and onUpgrade still goes on to dropAllExams and onCreate.
        try {
            db.execSQL("DROP TABLE IF EXISTS " + Constants.QFILE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.CATEGORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.TOPIC_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.QUESTION_TABLE);
            System.out.println("CATEGORY, TOPIC AND QUESTION TABLES DROPPED....");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * qfile keeps one string per name passed to insertQFile, which dataExists checks later.
     * category pairs an ID with a name, and topic links a topic name and code to CATEGORY_ID. Each
     * question row holds up to ten answers, the CORRECT value and a USE_COUNTER that starts at 0.
     */
    protected void createQuestionTables() {
        // Tables are created in the order qfile, category, topic, question. If one CREATE fails,
        // the later ones are skipped and the schema stays partly built.
        try {
            String createQFile = "CREATE TABLE qfile (QFILE VARCHAR(500) NOT NULL) ";
            String createCategory = "CREATE TABLE category (ID INT NOT NULL, CATEGORY VARCHAR(500) NOT NULL) ";
            String createTopic = "CREATE TABLE topic (TOPIC VARCHAR(200) NOT NULL, TOPIC_CODE VARCAHR(20), CATEGORY_ID INT) ";
            String createQuestion = "CREATE TABLE " + Constants.QUESTION_TABLE + " ( " +
                    "  ID INT NOT NULL, " +
                    "   CATEGORY_ID INT NOT NULL, " +
                    "  TOPIC_CODE VARCHAR(20) NOT NULL, " +
                    "  QUESTION VARCHAR(500) NOT NULL, " +
                    "  CORRECT VARCHAR(10) NOT NULL, " +
                    "  ANSWER1 VARCHAR(400), " +
                    "  ANSWER2 VARCHAR(400), " +
                    "  ANSWER3 VARCHAR(400), " +
                    "  ANSWER4 VARCHAR(400) , " +
                    "  ANSWER5 VARCHAR(400) , " +
                    "  ANSWER6 VARCHAR(400) , " +
                    "  ANSWER7 VARCHAR(400) , " +
                    "  ANSWER8 VARCHAR(400) , " +
                    "  ANSWER9 VARCHAR(400) , " +
                    "  ANSWER10 VARCHAR(400) , " +
                    "  RATIONALE VARCHAR(1000), " +
                    "   USE_COUNTER INT DEFAULT 0 ) ";

            System.out.println(" . . . . creating table " + Constants.QFILE_TABLE);
            db.execSQL(createQFile);

            System.out.println(" . . . . creating table " + Constants.CATEGORY_TABLE);
            db.execSQL(createCategory);

            System.out.println(" . . . . creating table " + Constants.TOPIC_TABLE);
            db.execSQL(createTopic);

            System.out.println(" . . . . creating table " + Constants.QUESTION_TABLE);
            db.execSQL(createQuestion);



        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void dropAllExams() {
        try {
            if (db == null) db = dbWrite;

            db.execSQL("DROP TABLE IF EXISTS " + Constants.EXAM_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.EXAM_QUESTION_TABLE);
            System.out.println("EXAM AND EXAM_QUESTION TABLES DROPPED....");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every exam and exam_question row but keeps the tables. If a DELETE fails, for
     * example because a table is missing, createAllExams builds the tables. That method catches
     * its own errors, so a table that already exists just makes its CREATE fail quietly.
     */
    public void clearAllExams(){
        if (db == null) db = dbWrite;
        try {
            db.execSQL("DELETE FROM " + Constants.EXAM_TABLE);
            db.execSQL("DELETE FROM " + Constants.EXAM_QUESTION_TABLE);
            System.out.println("EXAM AND EXAM_QUESTION TABLES TRUNCATE....");
        } catch (Throwable e) {
            createAllExams();
            e.printStackTrace();
        }

    }

    /**
     * IDs are not autoincremented; DBUpdateUtil.getNextId supplies max(id)+1. insertNewExamRecord
     * leaves out DATE_TAKEN, STATUS, SCORE, LAST_SAVE_SESSION_NUMBER and PERCENTAGE, so those
     * columns take the defaults set here.
     */
    protected void createAllExams() {
        try {
            String createExam = "CREATE TABLE "+Constants.EXAM_TABLE+" ( " +
                    "  ID INT NOT NULL, " +
                    "   DATE_TAKEN DATE NOT NULL DEFAULT CURRENT_DATE, " +
                    "   STATUS VARCHAR(100) DEFAULT 'ONGOING', " +
                    "   QUESTION_COUNT INT, " +
                    "   SCORE INT DEFAULT 0, " +
                    "   EXAM_NAME VARCHAR(200), " +
                    "   TIME_REMAINING INT, " +
                    "   LAST_SAVE_SESSION_NUMBER INT DEFAULT 1, " +
                    "   PERCENTAGE INT DEFAULT 0, " +
                    "  RANDOM INT DEFAULT 0, " +
                    "  TOPIC_CODE VARCHAR(20), " +
                    "  DRILL INT DEFAULT 0) ";

            // Each row is a copy of one bank question, tied to its exam by EXAM_ID, with
            // QUESTION_ID pointing back to the question row. EXAM_ANSWER and MARKED hold the
            // user's choice and the '1' or '0' flag.
            String createExamQuestion = "CREATE TABLE " + Constants.EXAM_QUESTION_TABLE+" ( " +
                    "  ID INT NOT NULL, " +
                    "   QUESTION_ID INT NOT NULL, " +
                    "   CATEGORY_ID INT NOT NULL, " +
                    "  TOPIC_CODE VARCHAR(20), " +
                    "  EXAM_ID INT NOT NULL, " +
                    "  QUESTION VARCHAR(500) NOT NULL, " +
                    "  CORRECT VARCHAR(10) NOT NULL, " +
                    "  MARKED VARCHAR(1), " +
                    "  EXAM_ANSWER VARCHAR(10), " +
                    "  STATUS VARCHAR(100) DEFAULT 'ONGOING', " +
                    "   ANSWER1 VARCHAR(400), " +
                    "  ANSWER2 VARCHAR(400), " +
                    "  ANSWER3 VARCHAR(400), " +
                    "  ANSWER4 VARCHAR(400) , " +
                    "  ANSWER5 VARCHAR(400) , " +
                    "  ANSWER6 VARCHAR(400) , " +
                    "  ANSWER7 VARCHAR(400) , " +
                    "  ANSWER8 VARCHAR(400) , " +
                    "  ANSWER9 VARCHAR(400) , " +
                    "  ANSWER10 VARCHAR(400) , " +
                    "  RATIONALE VARCHAR(1000) ) ";

            System.out.println(" . . . . creating table Exam");
            db.execSQL(createExam);

            System.out.println(" . . . . creating table ExamQuestion");
            db.execSQL(createExamQuestion);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no category has that name, through getIntValue's default.
     */
    public int getCategoryId(Question q) {
        return getIntValue("select id from category where category = ?",
                new String[]{q.category});
    }

    /**
     * The table argument picks the column to match: qfile, category or topic by name. Any other
     * value, including null, checks question text. A failed query is printed and counts as not
     * found, so it returns false.
     */
    public boolean dataExists(String table, String data) {
        int count = 0;
        Cursor rs = null;
        String[] args = new String[]{data};

        try {

            if (Constants.QFILE_TABLE.equals(table)) {
                String sql = "select count(*) from " + Constants.QFILE_TABLE + " where qfile=?";
                rs = dbRead.rawQuery(sql, args);
                if (rs.moveToNext()) {
                    count = rs.getInt(0);
                }

            } else if (Constants.CATEGORY_TABLE.equals(table)) {
                String sql = "select count(*) from " + Constants.CATEGORY_TABLE + " where category=?";
                rs = dbRead.rawQuery(sql, args);
                if (rs.moveToNext()) {
                    count = rs.getInt(0);
                }
            } else if (Constants.TOPIC_TABLE.equals(table)) {
                String sql = "select count(*) from " + Constants.TOPIC_TABLE + " where topic=?";
                rs = dbRead.rawQuery(sql, args);
                if (rs.moveToNext()) {
                    count = rs.getInt(0);
                }
            } else {
                String sql = "select count(*) from " + Constants.QUESTION_TABLE + " where question=?";
                rs = dbRead.rawQuery(sql, args);
                if (rs.moveToNext()) {
                    count = rs.getInt(0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (rs != null)
                rs.close();
        }

        return count > 0;
    }

    /**
     * Convenience form for SQL with no ? placeholders.
     */
    public int getIntValue(String sql) {
        return getIntValue(sql, null);
    }

    // runs the query with bound arguments and returns the first column of the first row, or -1
    protected int getIntValue(String sql, String[] selectionArgs) {
        Cursor rs = null;
        // -1 is returned both when the query yields no row and when it throws, so callers see the
        // same value for either case.
        int count = -1;

        try {
            rs = dbRead.rawQuery(sql, selectionArgs);
            if (rs.moveToNext()) {
                count = rs.getInt(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (rs != null)
                rs.close();
        }

        return count;
    }
}
