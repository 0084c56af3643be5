/*
 * Reads and builds quiz data in the app's SQLite database for topics, questions, exams and exam
 * answers, and derives statistics from them. DBUtil extends DBUpdateUtil and uses its dbRead
 * handle and its insert and update helpers. Exam creation follows a fixed order: look for an
 * ongoing exam, otherwise insert the exam row, read it back for its id, then copy the chosen
 * questions into EXAM_QUESTION under that id. Every query catches Throwable, prints it, and
 * returns whatever was built before the failure, so callers get empty lists or unfilled objects
 * rather than exceptions.
 */
package com.veltara.main.db;

import android.content.Context;
import android.database.Cursor;

import com.veltara.main.Constants;
import com.veltara.main.adapter.DataAdapter;
import com.veltara.main.entity.Exam;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.entity.Question;
import com.veltara.main.entity.Topic;
import com.veltara.main.entity.TopicResultStruct;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DBUtil extends DBUpdateUtil {

	/**
	 * Returns every question of one topic code, least-used first (USE_COUNTER, then ID as a
	 * tiebreak). The overload that takes a count relies on this order to pick the least-used
	 * questions. Questions whose topic code has no TOPIC row are left out by the inner join.
	 */
	public List<Question> extractAllQuestions(String topic) {
		System.out.println("TOPIC SELECTED == " + topic);
		List<Question> lst = new ArrayList<Question>();
		// a.ID is selected twice, so column 0 is never read and the reads below start at index 1;
		// the column list order must match those indices exactly.
		String sql = "select "
				+ "a.ID, a.ID, a.CATEGORY_ID,a.TOPIC_CODE,QUESTION,CORRECT,ANSWER1,ANSWER2,ANSWER3,ANSWER4,ANSWER5,ANSWER6,ANSWER7,ANSWER8,ANSWER9,ANSWER10,RATIONALE,b.TOPIC,a.USE_COUNTER from QUESTION a "
				+ "join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE "
				+ "where a.TOPIC_CODE = ? " 
				+"ORDER BY USE_COUNTER, a.ID";
		
		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topic}); 
			while(rs.moveToNext()){
				Question q = new Question();
				q.id = rs.getInt(1);
				q.category_id = rs.getInt(2);
				q.topicCode = rs.getString(3);
				q.question = rs.getString(4);
				q.correctAnswer = rs.getString(5);
				q.answer1 = rs.getString(6);
				q.answer2 = rs.getString(7);
				q.answer3 = rs.getString(8);
				q.answer4 = rs.getString(9);
				q.answer5 = rs.getString(10);
				q.answer6 = rs.getString(11);
				q.answer7 = rs.getString(12);
				q.answer8 = rs.getString(13);
				q.answer9 = rs.getString(14);
				q.answer10 = rs.getString(15);
				q.rationale = rs.getString(16);
				q.topic = rs.getString(17);
				q.useCounter = rs.getInt(18);
				
				lst.add(q);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
	}


	/**
	 * Lazily created shared instance. Only the first call's context is used; later calls return
	 * the same object whatever context they pass.
	 */
	static DBUtil db = null;
	public static DBUtil getInstance(Context context){
		if(db == null){
			db = new DBUtil(context);
		}
		return db;
	}

	/**
	 * Runs Initialize against this instance after DBUpdateUtil has set up its state. A failure is
	 * printed and construction still completes, so the object can exist over a partly initialised
	 * database.
	 */
	public DBUtil(Context context) {
		super(context);
		try{
			new Initialize(this).initialize();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists topics other than COMPREHENSIVE with their question counts. The count comes from a
	 * correlated subquery, so a topic with no questions is still listed with a count of 0.
	 */
	public List<Topic> extractAllTopics(){
		List<Topic> lst = new ArrayList<Topic>();
		String sql = "select DISTINCT a.TOPIC, "
				 
				+"a.TOPIC_CODE, "
				+"(SELECT COUNT(*) FROM QUESTION b WHERE b.TOPIC_CODE = a.TOPIC_CODE) COUNT "
				+"from TOPIC a where a.TOPIC != 'COMPREHENSIVE'";
		
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, null); 
			while(rs.moveToNext()){
				Topic t = new Topic();
				t.topic = rs.getString(0);
				t.topicCode = rs.getString(1);
				t.count = rs.getInt(2);
				lst.add(t);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
		
	}
	
	/**
	 * Loads one exam by id. If no row matches, or the exam's topic code has no TOPIC row, the new
	 * Exam is returned with none of its fields set from the database.
	 */
	public Exam extractExam(int id){
		Exam exam = new Exam();
		String sql = "select a.ID, a.ID, DATE_TAKEN, STATUS, SCORE, EXAM_NAME, TIME_REMAINING, LAST_SAVE_SESSION_NUMBER, PERCENTAGE, QUESTION_COUNT, RANDOM, a.TOPIC_CODE, DRILL, TOPIC"
					+" from EXAM a join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE where a.id = " +id;
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, null); 
			if(rs.moveToNext()){
				exam.id = rs.getInt(1);
				// DATE_TAKEN is read as a long and passed to java.sql.Date as milliseconds since
				// the epoch.
				exam.dateTaken = new Date(rs.getLong(2));
				exam.status = rs.getString(3);
				exam.score = rs.getInt(4);
				exam.examName = rs.getString(5);
				exam.timeRemaining = rs.getInt(6);
				exam.lastSaveSessionNumber = rs.getInt(7);
				exam.percentage = rs.getInt(8);
				exam.questionCount = rs.getInt(9);
				exam.random = (rs.getInt(10) == 1);
				exam.topicCode = rs.getString(11);
				exam.drill = (rs.getInt(12) == 1);
				exam.topic = rs.getString(13);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return exam;
	}
	/**
	 * Loads all answer rows of one exam, joined to their topic name. Column 0 again duplicates ID
	 * so the reads start at 1.
	 */
	public List<ExamQuestion> extractAllExamQuestions(Exam exam) {
		List<ExamQuestion> lst = new ArrayList<ExamQuestion>();
		String sql = "select "
				+ "a.ID, a.ID, a.CATEGORY_ID,a.TOPIC_CODE,CORRECT,ANSWER1,ANSWER2,ANSWER3,ANSWER4,ANSWER5,ANSWER6,ANSWER7,ANSWER8,ANSWER9,ANSWER10,EXAM_ID,EXAM_ANSWER,MARKED,QUESTION,RATIONALE,STATUS,b.TOPIC, a.QUESTION_ID  from EXAM_QUESTION a"
				+" join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE "
				+ "where EXAM_ID = "
				+ exam.id;
		
		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, null); 
			while(rs.moveToNext()){
				ExamQuestion q = new ExamQuestion();
				q.id = rs.getInt(1);
				q.category_id = rs.getInt(2);
				q.topicCode = rs.getString(3);
				q.correctAnswer = rs.getString(4);
				q.answer1 = rs.getString(5);
				q.answer2 = rs.getString(6);
				q.answer3 = rs.getString(7);
				q.answer4 = rs.getString(8);
				q.answer5 = rs.getString(9);
				q.answer6 = rs.getString(10);
				q.answer7 = rs.getString(11);
				q.answer8 = rs.getString(12);
				q.answer9 = rs.getString(13);
				q.answer10 = rs.getString(14);
				q.examId = rs.getInt(15);
				q.examAnswer = rs.getString(16);
				q.marked = rs.getInt(17) > 0;
				q.question  = rs.getString(18);
				String rationale = rs.getString(19);
				// A null rationale, or one that trims to "RATIONALE : empty" in any letter case,
				// becomes an empty string so callers can test for a rationale with one check.
				if(rationale == null || rationale.trim().equalsIgnoreCase("RATIONALE : empty")){
					q.rationale =  "";
				}else{
					q.rationale = rationale;
				} 
				q.status = rs.getString(20);
				q.topic = rs.getString(21);
				q.questionId = rs.getInt(22);
				lst.add(q);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
	}
	
	/**
	 * Returns up to 10 of the newest exams whose status is one of the given values and whose drill
	 * flag equals drill.
	 */
	public List<Exam> extractLast10Exams(boolean drill, String... statuses ){
		// The statuses are joined with "','" and the outer quotes are added in the SQL; for
		// example ONGOING and COMPLETED give in ('ONGOING','COMPLETED').
		String useStatuses = StringUtils.join(statuses, "','");
		List<Exam> lst = new ArrayList<Exam>();
		String sql = "select a.ID, a.ID, DATE_TAKEN,a.STATUS,SCORE,EXAM_NAME,TIME_REMAINING,LAST_SAVE_SESSION_NUMBER,PERCENTAGE,QUESTION_COUNT,RANDOM,a.TOPIC_CODE,DRILL,(SELECT k.TOPIC FROM TOPIC k WHERE k.TOPIC_CODE = a.TOPIC_CODE) TOPIC from EXAM a "
					+" where a.STATUS in ('"+useStatuses+"') "
					+" order by a.ID desc limit 10";
		
		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, null); 
			while(rs.moveToNext()){
				Exam exam = new Exam();
				exam.id = rs.getInt(1);
				exam.dateTaken = new Date(rs.getLong(2));
				exam.status = rs.getString(3);
				exam.score = rs.getInt(4);
				exam.examName = rs.getString(5);
				exam.timeRemaining = rs.getInt(6);
				exam.lastSaveSessionNumber = rs.getInt(7);
				exam.percentage = rs.getInt(8);
				exam.questionCount = rs.getInt(9);
				exam.random = rs.getInt(10) == 1;
				exam.topicCode = rs.getString(11);
				exam.drill = rs.getInt(12) == 1;
				exam.topic = rs.getString(13);
				
				// The drill filter runs in Java after the SQL limit of 10. If 6 of the 10 newest
				// rows are drills and drill is false, only 4 exams are returned even when older
				// non-drill exams exist.
				if(drill == exam.drill) {
					lst.add(exam);
				}
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
	}
	
	
	
	/**
	 * Counts completed answers to the same question text in other rows (its own ID is excluded)
	 * where the chosen answer equals the correct one.
	 */
	public int getCorrectAnswerCount(ExamQuestion eq){
		int count = 0;
		String sql = "select count(*) from EXAM_QUESTION where ID != " + eq.id 
				+ " and QUESTION=? "
				+ "and STATUS = 'COMPLETED' and EXAM_ANSWER = CORRECT";

		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{eq.question}); 
			if(rs.moveToNext()){
				 count = rs.getInt(0);  
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return count;
	}
	
	
	/**
	 * Counterpart of the correct count above. A null EXAM_ANSWER is needed explicitly because
	 * comparing null with != yields null in SQL, and the row would otherwise not be counted as
	 * wrong.
	 */
	public int getInCorrectAnswerCount(ExamQuestion eq){
		int count = 0;
		String sql = "select count(*) from EXAM_QUESTION where ID != " + eq.id 
				+ " and QUESTION=? "
				+ "and STATUS = 'COMPLETED' and (EXAM_ANSWER IS NULL or EXAM_ANSWER != CORRECT)";

		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{eq.question}); 
			if(rs.moveToNext()){
				 count = rs.getInt(0);  
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return count;
	}
	
	
	/**
	 * Counts correct completed answers for a whole topic code, across all exams.
	 */
	public int getCorrectAnswerCount(Topic topic){
		int count = 0;
		String sql = "select count(*) from EXAM_QUESTION where TOPIC_CODE=? "
				+ "and STATUS = 'COMPLETED' and EXAM_ANSWER = CORRECT";

		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topic.topicCode}); 
			if(rs.moveToNext()){
				 count = rs.getInt(0);  
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return count;
	}
	
	
	/**
	 * Wrong completed answers for a topic code; unanswered (null) rows count as wrong, as in the
	 * per-question version.
	 */
	public int getInCorrectAnswerCount(Topic topic){
		int count = 0;
		String sql = "select count(*) from EXAM_QUESTION where TOPIC_CODE=? "
				+ "and STATUS = 'COMPLETED' and (EXAM_ANSWER IS NULL or EXAM_ANSWER != CORRECT)";

		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topic.topicCode}); 
			if(rs.moveToNext()){
				 count = rs.getInt(0);  
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return count;
	}
	
	/**
	 * True only when at least one QUESTION row has this topic code; the TOPIC table is not
	 * consulted.
	 */
	public boolean topicExists(String topic) {

		String sql = "select COUNT(*) from QUESTION where TOPIC_CODE = ?";
		boolean exists = false;
		Cursor rs = null;
		try {
			rs = dbRead.rawQuery(sql, new String[]{topic});
			if (rs.moveToNext()) {
				if (rs.getInt(0) > 0) {
					exists = true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

		return exists;
	}
	
	/**
	 * Builds per-topic totals: correct answers and answer rows taken from each topic's recent
	 * completed exams.
	 */
	public List<TopicResultStruct> extractLast10TopicResults() {
		List<TopicResultStruct> lst = new ArrayList<TopicResultStruct>();
		// Left joins keep topics that have no exam questions; such a topic counts 0 of 0. Only the
		// questions of the topic's last 10 completed exams are counted.
		String sql = "select a.TOPIC, a.TOPIC_CODE, " 
					+"SUM("
					+"  CASE (b.EXAM_ANSWER) "
					+" WHEN b.CORRECT THEN 1 "
					+" ELSE 0 "
					+" END),"
					+"COUNT(b.ID)" 
					+" from TOPIC a  "
					+" left outer join EXAM_QUESTION b on a.TOPIC_CODE = b.TOPIC_CODE and b.EXAM_ID in ("
					+"   select d.EXAM_ID from EXAM_QUESTION d where d.TOPIC_CODE = a.TOPIC_CODE and d.STATUS = 'COMPLETED'"
					+"   group by d.EXAM_ID order by d.EXAM_ID desc limit 10) "
					+" left outer join EXAM c on b.EXAM_ID = c.ID "
					+" where a.TOPIC != 'COMPREHENSIVE' group by a.TOPIC, a.TOPIC_CODE";
		
		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, null); 
			while(rs.moveToNext()){
				TopicResultStruct t = new TopicResultStruct();
				t.topic = rs.getString(0);
				t.topicCode = rs.getString(1);
				t.totalScore = rs.getInt(2);
				t.totalQuestion = rs.getInt(3);
				
           		lst.add(t);
			} 
		}catch(Throwable e){
			System.out.println(e.getMessage());
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
	}
	
	/**
	 * Returns up to 10 completed exams for one topic code, newest (highest ID) first.
	 */
	public List<Exam> extractLast10Exams(String topicCode){
		List<Exam> lst = new ArrayList<Exam>();
		String sql = "select a.ID, a.ID, DATE_TAKEN,STATUS,SCORE,EXAM_NAME,TIME_REMAINING,LAST_SAVE_SESSION_NUMBER,PERCENTAGE,QUESTION_COUNT,RANDOM,a.TOPIC_CODE,DRILL,(SELECT k.TOPIC FROM TOPIC k WHERE k.TOPIC_CODE = a.TOPIC_CODE) TOPIC from EXAM a "
					+" where a.TOPIC_CODE = ? "
					+" and a.STATUS = 'COMPLETED' "
					+" order by ID desc limit 10";
		
		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topicCode}); 
			while(rs.moveToNext()){
				Exam exam = new Exam();
				exam.id = rs.getInt(1);
				exam.dateTaken = new Date(rs.getLong(2));
				exam.status = rs.getString(3);
				exam.score = rs.getInt(4);
				exam.examName = rs.getString(5);
				exam.timeRemaining = rs.getInt(6);
				exam.lastSaveSessionNumber = rs.getInt(7);
				exam.percentage = rs.getInt(8);
				exam.questionCount = rs.getInt(9);
				exam.random = rs.getInt(10) == 1;
				exam.topicCode = rs.getString(11);
				exam.drill = rs.getInt(12) == 1;
				exam.topic = rs.getString(13);
				lst.add(exam);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return lst;
	}
	
	/**
	 * Takes the first count questions from the least-used ordering and calls
	 * updateQuestionUseCounter on each one returned. A SQLException for one question is printed
	 * and the loop goes on with the rest.
	 */
	public List<Question> extractAllQuestions(String topicCode, int count) {
		List<Question> questions = extractAllQuestions(topicCode);
		List<Question> retLst = null;
		if (questions.size() > count) {
			// subList is a view backed by the full list, so the returned list shares its elements
			// with it.
			retLst = questions.subList(0, count);
		} else{
			retLst = questions;
		}
		
		for(Question q: retLst){
			try{
				updateQuestionUseCounter(q);
			}catch(SQLException e){
				e.printStackTrace(); 
			} 
		}
		
		return retLst;
	}
	
	
	/**
	 * Returns the ongoing exam for the topic if there is one, otherwise creates a drill-sized
	 * exam. The exam row is inserted and read back first because each copied question needs e.id
	 * as its examId.
	 */
	public Exam newExam(String topic)throws SQLException{	 
		Exam e = extractOngoingExam(topic);
		// extractOngoingExam returns an unfilled Exam when nothing matches, so the id test covers
		// the not-found case.
		if(e == null || e.id <= 0) {
			int newId = insertNewExamRecord(Constants.DRILL_QUESTION_COUNT, false, topic);
			e = extractExam(newId);
			List<Question> lst = extractAllQuestions(topic, Constants.DRILL_QUESTION_COUNT);
			for(Question q:lst){
				ExamQuestion eq = DataAdapter.changeQuestionToAnswer(q);
				eq.examId = e.id;
				insertExamQuestion(eq);
			} 
		}
		return e;
	}

	
	/**
	 * Resumes or creates an exam for lstTopic.get(topicIndex), or, with topicIndex -1, a
	 * comprehensive exam drawn from every topic in lstTopic.
	 */
	public Exam newExam(boolean random, int topicIndex, List<Topic> lstTopic)throws SQLException{	
		Exam e = extractOngoingExam(lstTopic, topicIndex);
		if(e == null || e.id <= 0) {
			List<Question> allQuestionPerTopic = new ArrayList<Question>();

			// an index of -1 builds a comprehensive exam across all topics
			if(topicIndex == -1){
				int qCount = Constants.COMPREHENSIVE_QUESTION_COUNT;
				int size =  lstTopic.size();
				// countPerTopic is rounded up so the topics together supply at least qCount
				// questions. With a qCount of 100 and 7 topics: 100 / 7 = 14, 14 * 7 = 98 < 100,
				// so it becomes 15.
				int countPerTopic = qCount / size;
				
				if(countPerTopic * size < qCount){
					countPerTopic++;
				}
				int newId = insertNewExamRecord(qCount, random, Constants.COMPREHENSIVE_TOPIC);
				e = extractExam(newId);
				for(int i=0;i<size;i++){ 
					// Five extra least-used questions are fetched so shuffling has more to choose
					// from. updateQuestionUseCounter runs for all fetched questions, including
					// those not picked.
					List<Question> lst = extractAllQuestions(lstTopic.get(i).topicCode, countPerTopic+5); 
					if(random){
						Collections.shuffle(lst);
					}
					// A topic with fewer questions than countPerTopic contributes all it has, so
					// the exam can fall short of qCount.
					allQuestionPerTopic.addAll(lst.subList(0, Math.min(countPerTopic, lst.size())));
				} 
				// Trims the overshoot from rounding up: 7 topics × 15 = 105 questions become 100,
				// with the cut taken from the end of the list, that is the last topics added.
				allQuestionPerTopic = allQuestionPerTopic.subList(0, Math.min(qCount, allQuestionPerTopic.size()));
			}else{
				int qCount = Constants.DRILL_QUESTION_COUNT;
				String choiceTopic =  lstTopic.get(topicIndex).topicCode;
				
				int newId = insertNewExamRecord(qCount, random, choiceTopic);
				e = extractExam(newId);
				// A drill draws from a pool of 55 least-used questions, shuffled if random, and
				// keeps the first qCount of them, or the whole pool when it holds qCount or fewer.
				List<Question> lst = extractAllQuestions(choiceTopic, 55);
				if(random){
					Collections.shuffle(lst);
				}
				if(qCount >= lst.size()){
					allQuestionPerTopic = lst.subList(0, lst.size());
				}else{
					allQuestionPerTopic = lst.subList(0, qCount);
				}
			}
			 
			for(Question q:allQuestionPerTopic){
				ExamQuestion eq = DataAdapter.changeQuestionToAnswer(q);
				eq.examId = e.id;
				insertExamQuestion(eq);
			} 
		}
		return e;
	}
	
	/**
	 * Finds the first ONGOING exam for a topic code. If none exists, the returned Exam is
	 * unfilled, which newExam detects by its id.
	 */
	public Exam extractOngoingExam(String topicCode){
		Exam exam = new Exam();
		String sql = "select a.ID, a.ID, DATE_TAKEN, STATUS, SCORE, EXAM_NAME, TIME_REMAINING, LAST_SAVE_SESSION_NUMBER, PERCENTAGE, QUESTION_COUNT, RANDOM, a.TOPIC_CODE, DRILL, TOPIC"
					+" from EXAM a join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE where a.STATUS = 'ONGOING' and a.TOPIC_CODE = ?";
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topicCode}); 
			if(rs.moveToNext()){
				exam.id = rs.getInt(1);
				exam.dateTaken = new Date(rs.getLong(2));
				exam.status = rs.getString(3);
				exam.score = rs.getInt(4);
				exam.examName = rs.getString(5);
				exam.timeRemaining = rs.getInt(6);
				exam.lastSaveSessionNumber = rs.getInt(7);
				exam.percentage = rs.getInt(8);
				exam.questionCount = rs.getInt(9);
				exam.random = (rs.getInt(10) == 1);
				exam.topicCode = rs.getString(11);
				exam.drill = (rs.getInt(12) == 1);
				exam.topic = rs.getString(13);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return exam;
	}
	
	/**
	 * Same lookup as the public version, but takes the topic from a list index; any negative index
	 * selects the comprehensive topic code.
	 */
	private Exam extractOngoingExam(List<Topic> lstTopic, int topicIndex){
		Exam exam = new Exam();
		String topicCode;
		if(topicIndex >= 0){
			topicCode = lstTopic.get(topicIndex).topicCode;
		}else{
			topicCode = Constants.COMPREHENSIVE_TOPIC;
		}
		String sql = "select a.ID, a.ID, DATE_TAKEN, STATUS, SCORE, EXAM_NAME, TIME_REMAINING, LAST_SAVE_SESSION_NUMBER, PERCENTAGE, QUESTION_COUNT, RANDOM, a.TOPIC_CODE, DRILL, TOPIC"
					+" from EXAM a join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE where a.STATUS = 'ONGOING' and a.TOPIC_CODE = ?";
		Cursor rs = null;
		try{
			rs = dbRead.rawQuery(sql, new String[]{topicCode}); 
			if(rs.moveToNext()){
				exam.id = rs.getInt(1);
				exam.dateTaken = new Date(rs.getLong(2));
				exam.status = rs.getString(3);
				exam.score = rs.getInt(4);
				exam.examName = rs.getString(5);
				exam.timeRemaining = rs.getInt(6);
				exam.lastSaveSessionNumber = rs.getInt(7);
				exam.percentage = rs.getInt(8);
				exam.questionCount = rs.getInt(9);
				exam.random = (rs.getInt(10) == 1);
				exam.topicCode = rs.getString(11);
				exam.drill = (rs.getInt(12) == 1);
				exam.topic = rs.getString(13);
			} 
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			if(rs != null){
				rs.close();
			}
		}
		
		return exam;
	}
	
	
	/**
	 * Picks a uniformly random offset in 0 to count - 1. With 0 questions the offset is 0, no row
	 * is found and an unfilled Question is returned.
	 */
	public Question extractQuestionOfTheDay(){
		// getIntValue reads the first column; both columns hold the same count.
		int count = getIntValue("select count(*), count(*) from QUESTION");
		int offset = (int)(Math.random() * count);
		return extractQuestionOnRownum(offset);
	}
	
	/**
	 * Returns the question at a zero-based position in ID order. The query joins TOPIC, so
	 * questions without a topic row are not counted in the positions, and an offset past the end
	 * yields an unfilled Question.
	 */
	public Question extractQuestionOnRownum(int rownum) {

		Question q = new Question();
		String sql = "select "
				+ "a.ID, a.ID, a.CATEGORY_ID,a.TOPIC_CODE,QUESTION,CORRECT,ANSWER1,ANSWER2,ANSWER3,ANSWER4,ANSWER5,ANSWER6,ANSWER7,ANSWER8,ANSWER9,ANSWER10,RATIONALE,b.TOPIC,a.USE_COUNTER from QUESTION a "
				+ "join TOPIC b on a.TOPIC_CODE = b.TOPIC_CODE "
				+ "ORDER BY a.ID LIMIT 1 OFFSET " + rownum;

		System.out.println("SQL == " + sql);
		Cursor rs = null;
		try {
			rs = dbRead.rawQuery(sql, null);
			if (rs.moveToNext()) {
				q.id = rs.getInt(1);
				q.category_id = rs.getInt(2);
				q.topicCode = rs.getString(3);
				q.question = rs.getString(4);
				q.correctAnswer = rs.getString(5);
				q.answer1 = rs.getString(6);
				q.answer2 = rs.getString(7);
				q.answer3 = rs.getString(8);
				q.answer4 = rs.getString(9);
				q.answer5 = rs.getString(10);
				q.answer6 = rs.getString(11);
				q.answer7 = rs.getString(12);
				q.answer8 = rs.getString(13);
				q.answer9 = rs.getString(14);
				q.answer10 = rs.getString(15);
				q.rationale = rs.getString(16);
				q.topic = rs.getString(17);
				q.useCounter = rs.getInt(18);

				// Returning inside try still runs the finally block, so the cursor is closed on
				// this path too.
				return q;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

		return q;
	}
	
	/**
	 * Rebuilds the question and exam tables from scratch; the drops must come before the creates,
	 * and all existing exams and answers are lost.
	 */
	public void normalize(){
		dropQuestionTables();
		dropAllExams();
		createQuestionTables();
		createAllExams();
	}


	/**
	 * Returns true when the name f is already recorded in the QFILE table. Otherwise it calls
	 * insertQFile(f) and returns false, telling the caller to load the file on this call.
	 */
	public boolean qfileLoaded(String f) { 
		if(dataExists(Constants.QFILE_TABLE, f)){
			return true;
		}else{
			insertQFile(f);
			return false;
		}
	}

	
}
