package com.belravel.photodicpropro.model;

/**
 * A vocabulary category as LessonDataSource reads it from the categories table.
 */
public class TypeData {
	/**
	 * A plain holder filled through the setters: every field stays null or 0 until it is set.
	 */
	private long id;
	private String title;
	private String type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
