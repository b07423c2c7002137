/*
 * Holds one tag: its numeric id and title, plus a type that can be set but not read back. The
 * empty constructor leaves id at 0 and title null.
 */
package br.org.beldevo.model.json_results;

public class TagResult {
	private int id;

	private String title;

	private String type;

	public TagResult() {
	}

	public TagResult(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
