/*
 * Holds one side-menu entry as a title, an address and an external flag. The flag is a Boolean, so
 * it stays null until it is set, and unboxing it then throws.
 */
package br.org.beldevo.model.json_results;

public class MenuLateralResult {
	private String titulo;

	private String url;

	/**
	 * Link externo abre no navegador.
	 */
	private Boolean externo;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getExterno() {
		return externo;
	}

	public void setExterno(Boolean externo) {
		this.externo = externo;
	}
}
