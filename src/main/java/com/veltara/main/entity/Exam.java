/*
 * Serializable record of one exam attempt: topic, score, timer and progress.
 */
package com.veltara.main.entity;

import java.io.Serializable;
import java.sql.Date;

public class Exam implements Serializable {
	public int id;
	public String examName;
	public String topic;
	public String topicCode;
	public Date dateTaken;
	public String status;
	public int questionCount;
	public int percentage;
	public int score;
	public boolean random;
	public boolean drill;

	public int timeRemaining;

	public int index;

	public int lastSaveSessionNumber;

	/**
	 * Treats timeRemaining as seconds: 125 gives "2:5", since seconds are not zero-padded.
	 */
	public String displayRemainingTime() {
		int min = timeRemaining / 60;
		int sec = timeRemaining - (min * 60);
		return min + ":" + sec;
	}
}
