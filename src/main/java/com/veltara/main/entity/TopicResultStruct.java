/*
 * A topic's code and name with question and score totals.
 */
package com.veltara.main.entity;

public class TopicResultStruct {
	public String topicCode;
	public String topic;
	public int totalQuestion;
	public int totalScore;
}
