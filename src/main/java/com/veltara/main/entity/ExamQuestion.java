/*
 * A Question extended with its exam link, status, given answer and display flags.
 */
package com.veltara.main.entity;

import java.io.Serializable;

public class ExamQuestion extends Question implements Serializable {
	public int examId;
	public String label;
	public int questionId;
	public String status;
	
	public boolean showAnswer;
	public String examAnswer;
	public boolean marked;
	
	public boolean isLast;
}
