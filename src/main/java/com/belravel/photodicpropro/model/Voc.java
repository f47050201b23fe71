/*
 * A plain holder with a getter and setter for each column. The exceptions are numbLike, which can
 * only be set, and isSync, which is set from an int column.
 */
package com.belravel.photodicpropro.model;

/**
 * One vocabulary word as LessonDataSource reads it from the vocabularies table.
 */
public class Voc {
	/**
	 * The row id. Screens narrow it to int for getVocById, and the pager saves it as a long in its
	 * state.
	 */
	private long id;
	private String en;
	private String mean;
	private String type;
	private String pronunciation;
	private String audio;
	private String image;
	private String example;
	/**
	 * Kept exactly as the column's text; nothing here parses it.
	 */
	private String updated;
	private boolean like;
	private String note;
	private int numbLike;
	private boolean isSync;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * This is the word itself, which screens show as title and button text after
	 * CommonHelper.firstUpperCase.
	 */
	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getMean() {
		return mean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	public void setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public boolean getLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setNumbLike(int numbLike) {
		this.numbLike = numbLike;
	}

	public boolean getIsSync() {
		return isSync;
	}

	/**
	 * The sync column holds 1 for a word whose like was posted to the server.
	 */
	public void setIsSync(int sync) {
		// Only exactly 1 counts as synced; 0, 2 or -1 all give false.
		this.isSync = sync == 1;
	}
}
