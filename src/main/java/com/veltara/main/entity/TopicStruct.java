/*
 * Serializable bundle of an exam with a topic name and label.
 */
package com.veltara.main.entity;

import java.io.Serializable;

public class TopicStruct implements Serializable {

	public Exam exam;

	public String topic;
	public String label;

}
