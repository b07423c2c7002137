/*
 * Holds one parsed page of the search: response metadata, the token for the following page and the
 * page's videos. Only the token and the video list have getters. The other fields, including the
 * counts, are stored as strings and never read here.
 */
package br.org.beldevo.model.json_results;

import java.util.ArrayList;

/**
 * One page of the channel's video search.
 */
public class YoutubeResult {
	private String kind;

	private String etag;

	/**
	 * Null on the last page.
	 */
	private String nextPageToken;

	private String totalResults;

	private String resultsPerPage;

	private ArrayList<YoutubeVideoResult> youtubeVideoResults;

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	public void setTotalResults(String totalResults) {
		this.totalResults = totalResults;
	}

	public void setResultsPerPage(String resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this page. It is null until set.
	 */
	public ArrayList<YoutubeVideoResult> getYoutubeVideoResults() {
		return youtubeVideoResults;
	}

	public void setYoutubeVideoResults(ArrayList<YoutubeVideoResult> youtubeVideoResults) {
		this.youtubeVideoResults = youtubeVideoResults;
	}
}
