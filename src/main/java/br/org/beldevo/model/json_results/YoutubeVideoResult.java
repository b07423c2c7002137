/*
 * Holds one video of a search page: its id, publication time, title, and channel and thumbnail
 * data. Only four fields have getters: the video id, publication time, title and medium thumbnail
 * address. Those are the only values other code can read back; the rest is stored and never
 * returned.
 */
package br.org.beldevo.model.json_results;

public class YoutubeVideoResult {
	private String kind;

	private String etag;

	private String idKind;

	private String videoId;

	/**
	 * ISO 8601, e.g. "2015-03-01T14:05:00.000Z".
	 */
	private String publishedAt;

	private String channelId;

	private String title;

	private String description;

	private String thumbnailDefaultUrl;

	private String thumbnailMediumUrl;

	private String thumbnailHighUrl;

	private String channelTitle;

	private String liveBroadcastContent;

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public void setIdKind(String idKind) {
		this.idKind = idKind;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * Returns the timestamp exactly as the string it was set with. Nothing is parsed here, so a
	 * caller that needs a date or a sort order must parse it.
	 */
	public String getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumbnailDefaultUrl(String thumbnailDefaultUrl) {
		this.thumbnailDefaultUrl = thumbnailDefaultUrl;
	}

	/**
	 * Of the three thumbnail sizes, only the medium one can be read. The default and high
	 * addresses are stored but cannot be fetched back.
	 */
	public String getThumbnailMediumUrl() {
		return thumbnailMediumUrl;
	}

	public void setThumbnailMediumUrl(String thumbnailMediumUrl) {
		this.thumbnailMediumUrl = thumbnailMediumUrl;
	}

	public void setThumbnailHighUrl(String thumbnailHighUrl) {
		this.thumbnailHighUrl = thumbnailHighUrl;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setLiveBroadcastContent(String liveBroadcastContent) {
		this.liveBroadcastContent = liveBroadcastContent;
	}
}
