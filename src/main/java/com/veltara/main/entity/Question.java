package com.veltara.main.entity;

import java.io.Serializable;

/**
 * A question of the bank: its text, the correct letter, up to ten choices and the rationale.
 * Serializable because it travels in an Intent extra.
 */
public class Question implements Serializable {
	public int id;
	public int itemNumber;
	public int category_id;
	public String category;
	public String question;
	/**
	 * The choice letter in lower case; "b" selects answer2.
	 */
	public String correctAnswer;
	public String answer1;
	public String answer2;
	public String answer3;
	public String answer4;
	public String answer5;
	public String answer6;
	public String answer7;
	public String answer8;
	public String answer9;
	public String answer10;
	public String rationale;
	public String topic;
	public String topicCode;
	public int useCounter;
}
