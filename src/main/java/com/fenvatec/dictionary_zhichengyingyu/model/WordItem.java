/*
 * Plain holder for one dictionary entry, filled by setters and read by WordListAdapter. Some
 * getter names differ from their fields: getId returns key and getTranslation returns
 * interpretation.
 */
package com.fenvatec.dictionary_zhichengyingyu.model;

public final class WordItem {
	
	private String key;
	
	public final String getId() {
		return this.key;
	}
	
	public final void setKey(String key) {
		this.key = key;
	}
	
	private String word;
	
	public final String getWord() {
		return this.word;
	}
	
	public final void setWord(String word) {
		this.word = word;
	}
	
	private String phonetic;
	
	public final String getPhonetic() {
		return this.phonetic;
	}
	
	public final void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}
	
	private String interpretation;
	
	public final String getTranslation() {
		return this.interpretation;
	}
	
	public final void setInterpretation(String interpretation) {
		this.interpretation = interpretation;
	}
	
	private String example;
	
	// reads the field written by setExampleText
	public final String getExample() {
		return this.exampleText;
	}
	
	public final void setExample(String example) {
		this.example = example;
	}
	
	private String exampleText;
	
	public final String getExampleTranslation() {
		return this.exampleTranslation;
	}
	
	public final void setExampleText(String exampleText) {
		this.exampleText = exampleText;
	}
	
	/**
	 * Returned by getExampleTranslation; WordListAdapter shows it on a second line below the
	 * example.
	 */
	private String exampleTranslation;
	
	public final void setExampleTranslation(String exampleTranslation) {
		this.exampleTranslation = exampleTranslation;
	}
	
	/**
	 * Favorite marker as WordListAdapter uses it: an empty string for not favorited, "1" for
	 * favorited, and null until setFavorite is called.
	 */
	private String favorite;
	
	public final String getFavorite() {
		return this.favorite;
	}
	
	public final void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	
	/**
	 * level, count and note have setters but no getters in this class.
	 */
	private int level;
	
	public final void setLevel(int level) {
		this.level = level;
	}
	
	private int count;
	
	public final void setCount(int count) {
		this.count = count;
	}
	
	private String note;
	
	public final void setNote(String note) {
		this.note = note;	
	}
}
