/*
 * Loads question banks from text files in the assets folder into the database. initialize hands
 * each file name that contains a dot to loadQuestionFile. loadQuestionFile skips files that DBUtil
 * reports as loaded and files without a topic_code line. QStruct parses a file's text into
 * Question objects when it is constructed, and each question is stored after its category and
 * topic.
 */
package com.veltara.main.db;

import android.content.Context;

import com.veltara.main.entity.Question;
import com.veltara.main.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Initialize {

	private static final String QUESTION_FOLDER = "questionnaires";

	Context context;

	DBUtil db;

	public Initialize(DBUtil db) {
		this.context = db.context;
		this.db = db;
	}

	public void initialize() throws InstantiationException,
			IllegalAccessException, IOException {

		String[] files = context.getAssets().list(QUESTION_FOLDER);

		for (String f : files) {
			if (f.contains(".")) {
				loadQuestionFile(QUESTION_FOLDER + "/" + f);
			}
		}

	}

	/**
	 * The text is read before the loaded check, so a missing asset throws even for a file already
	 * loaded. A file with no topic_code line is skipped silently.
	 */
	private void loadQuestionFile(String f) throws IllegalAccessException,
			InstantiationException, IOException {
		// read file content
		String text = Util.readResource(context, f);

		// check if file is already loaded
		if (!db.qfileLoaded(f)) {
			// check if valid file content
			if (QStruct.getFileTopicCode(text) != null) {
				// populate questions
				QStruct qStruct = new QStruct(text);
				List<Question> lstQuestions = qStruct.lst;
				// persist questions
				for (Question q : lstQuestions) {

					db.insertCategoryTopic(q);
					db.insertQuestion(q);
				}
			}
		}
	}

	/**
	 * Expects header lines category:, topic: and topic_code:, then numbered blocks. Each block
	 * holds the question, then Correct., then Rationale., then choices a. to j., in that order.
	 */
	public static class QStruct {

		public List<Question> lst = new ArrayList<Question>();

		String allStr;

		String category;
		String topic;
		String topicCode;

		public QStruct(String content) {
			this.allStr = content;
			initQuestions();
		}

		/**
		 * Static twin of extractTopicCode, so a file can be checked before a QStruct is built.
		 */
		private static String getFileTopicCode(String content) {
			String topic = null;
			for (String line : content.split("\n")) {
				if (line.toLowerCase().trim().startsWith("topic_code:")) {
					topic = line.substring("topic_code:".length()).trim();
					break;
				}
			}

			return topic;
		}

		private void initQuestions() {
			// Splits at a newline followed by digits and a dot, so each block starts just after
			// "21." and the header becomes the first block.
			String[] qArr = allStr.split("\n[0-9]+\\.");
			int item = 1;
			for (String block : qArr) {
				if (block.toLowerCase().contains("correct.")) {
					Question qObj = new Question();
					try {
						// item rises before any extraction, so a block that throws and is dropped
						// by the catch still uses up a number.
						qObj.itemNumber = item++;
						qObj.category = extractCategory();
						qObj.topic = extractTopic();
						qObj.topicCode = extractTopicCode();
						qObj.question = extractQuestion(block);
						qObj.rationale = "RATIONALE : "
								+ extractRationale(block);
						qObj.correctAnswer = extractCorrect(block);
						qObj.answer1 = extractAnswer(block, 'a');
						qObj.answer2 = extractAnswer(block, 'b');
						qObj.answer3 = extractAnswer(block, 'c');
						qObj.answer4 = extractAnswer(block, 'd');
						qObj.answer5 = extractAnswer(block, 'e');
						qObj.answer6 = extractAnswer(block, 'f');
						qObj.answer7 = extractAnswer(block, 'g');
						qObj.answer8 = extractAnswer(block, 'h');
						qObj.answer9 = extractAnswer(block, 'i');
						qObj.answer10 = extractAnswer(block, 'j');
						lst.add(qObj);

					} catch (Exception e) {
						System.out.println(qObj.itemNumber + " -- "
								+ qObj.question);
						e.printStackTrace();
					}
				}
			}
		}

		private String extractTopicCode() {
			if (topicCode == null) {
				for (String line : this.allStr.split("\n")) {
					if (line.toLowerCase().trim().startsWith("topic_code:")) {
						topicCode = line.substring("topic_code:".length())
								.trim();
						break;
					}
				}
			}
			return topicCode;
		}

		/**
		 * Returns the text from "\nrationale." (any case) up to the first "\na.", lower-cased and
		 * without the label. A missing marker, or a. before the rationale, makes substring throw.
		 */
		private String extractRationale(String block) throws Exception {
			String section = block.substring(block.toLowerCase().indexOf(
					"\nrationale."), block.indexOf("\na."));
			String rationale = section.toLowerCase().replaceAll("rationale.",
					"").trim();
			if (rationale == null || rationale.isEmpty()) {
				throw new Exception("Rationale answer is empty. Please review.");
			}
			return rationale;
		}

		/**
		 * Returns the text between "\n<letter>." and the next letter's marker, or up to the block
		 * end. It is null when the letter is absent, so four choices leave answer5 to answer10
		 * null. The text is not trimmed: "\nb.\tQuasi" gives "\tQuasi".
		 */
		private String extractAnswer(String block, char curChar) {
			String answer = null;
			if (block.contains("\n" + curChar + ".")) {
				String marker = "\n" + curChar + ".";
				answer = block.substring(block.indexOf(marker));
				String nextStr = "\n" + (char) (curChar + 1) + ".";
				if (answer.contains(nextStr)) {
					answer = answer
							.substring(0, answer.indexOf(nextStr));
				}
				answer = answer.replaceAll(marker, "");
			}
			return answer;
		}

		/**
		 * "\nCorrect. B\nRationale." gives "b"; both markers must exist, in that order, or
		 * substring throws.
		 */
		private String extractCorrect(String block) throws Exception {
			String section = block.substring(block.toLowerCase().indexOf(
					"\ncorrect."), block.toLowerCase().indexOf("\nrationale."));
			String correct = section.toLowerCase().replaceAll("correct.", "")
					.trim();
			if (correct == null || correct.isEmpty()) {
				throw new Exception("Correct answer is empty. Please review.");
			}
			return correct;
		}

		private String extractQuestion(String block) {
			String section = block.substring(0, block.toLowerCase().indexOf(
					"\ncorrect."));
			return section.trim();
		}

		private String extractCategory() {
			if (category == null) {
				for (String line : this.allStr.split("\n")) {
					if (line.toLowerCase().trim().startsWith("category:")) {
						category = line.substring("category:".length()).trim();
						break;
					}
				}
			}
			return category;
		}

		/**
		 * A topic_code: line never matches, since its underscore sits where topic: has the colon.
		 */
		private String extractTopic() {
			if (topic == null) {
				for (String line : this.allStr.split("\n")) {
					if (line.toLowerCase().trim().startsWith("topic:")) {
						topic = line.substring("topic:".length()).trim();
						break;
					}
				}
			}
			return topic;
		}

	}

}
