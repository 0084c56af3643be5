/*
 * Plain holder pairing a category name with its numeric id.
 */
package com.veltara.main.entity;

public class Category {

	public int id;
	public String category;
}
