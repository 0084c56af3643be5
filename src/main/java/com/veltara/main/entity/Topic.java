/*
 * Topic with its question count; displayTopic upper-cases code and name.
 */
package com.veltara.main.entity;

public class Topic {
	
	public int categoryId;
	public String topicCode;
	public String topic;
	public int count;
	
	public String displayTopic(){
		return "(" + this.count + ") "+ topicCode.toUpperCase() + " - " + topic.toUpperCase();
	}

}
