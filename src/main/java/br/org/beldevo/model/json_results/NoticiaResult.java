/*
 * Holds one news item as a mutable, serializable bean. Each private field has a public getter and
 * setter, and nothing is computed or checked. Dates, view counts and URLs are kept as strings
 * exactly as assigned, so any parsing or formatting is left to the caller. The boxed Boolean
 * fields stay null until set, while the read flag is a primitive that starts as false.
 */
package br.org.beldevo.model.json_results;

import java.io.Serializable;

public class NoticiaResult implements Serializable {
	private String id;

	private String titulo;

	private String subtitulo;

	/**
	 * Publication date is kept as raw text, and no format is enforced here.
	 */
	private String data_publicacao;

	private String urlSite;

	private String url_imagem_destaque;

	private String link_texto;

	private String color_tag;

	private String tag;

	private String tipo;

	/**
	 * Because it is boxed, it stays null until set, and unboxing it straight into a boolean would
	 * then throw NullPointerException.
	 */
	private Boolean isCorporate;

	/**
	 * Indica que a noticia ja foi lida.
	 */
	private boolean foiVisualizada;

	/**
	 * The view count is kept as text, so any arithmetic on it needs parsing first.
	 */
	private String visualizacoes;

	/**
	 * Id do video
	 */
	private String idVideo;

	private Boolean isVideo;

	/**
	 * N de visualizações do vídeo
	 */
	private String visualizacoesVideo;

	/**
	 * Url completa do video
	 */
	private String urlVideo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubtitulo() {
		return subtitulo;
	}

	public void setSubtitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}

	public String getData_publicacao() {
		return data_publicacao;
	}

	public void setData_publicacao(String data_publicacao) {
		this.data_publicacao = data_publicacao;
	}

	public String getUrlSite() {
		return urlSite;
	}

	public void setUrlSite(String urlSite) {
		this.urlSite = urlSite;
	}

	public String getUrl_imagem_destaque() {
		return url_imagem_destaque;
	}

	public void setUrl_imagem_destaque(String url_imagem_destaque) {
		this.url_imagem_destaque = url_imagem_destaque;
	}

	public String getLink_texto() {
		return link_texto;
	}

	public void setLink_texto(String link_texto) {
		this.link_texto = link_texto;
	}

	/**
	 * The accessor name differs from the field name color_tag, so code that looks this value up by
	 * name finds getColorTag rather than a getter matching the field.
	 */
	public String getColorTag() {
		return color_tag;
	}

	public void setColorTag(String colorTag) {
		this.color_tag = colorTag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Boolean getIsCorporate() {
		return isCorporate;
	}

	public void setIsCorporate(Boolean isCorporate) {
		this.isCorporate = isCorporate;
	}

	public String getVisualizacoes() {
		return visualizacoes;
	}

	public void setVisualizacoes(String visualizacoes) {
		this.visualizacoes = visualizacoes;
	}

	public String getIdVideo() {
		return idVideo;
	}

	public void setIdVideo(String idVideo) {
		this.idVideo = idVideo;
	}

	public Boolean getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(Boolean isVideo) {
		this.isVideo = isVideo;
	}

	public String getVisualizacoesVideo() {
		return visualizacoesVideo;
	}

	public void setVisualizacoesVideo(String visualizacoesVideo) {
		this.visualizacoesVideo = visualizacoesVideo;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	/**
	 * It has no get or is prefix, so unlike the other getters it is not a JavaBeans-style property
	 * accessor.
	 */
	public boolean foiVisualizada() {
		return foiVisualizada;
	}

	public void setFoiVisualizada(boolean visualizada) {
		this.foiVisualizada = visualizada;
	}

}
