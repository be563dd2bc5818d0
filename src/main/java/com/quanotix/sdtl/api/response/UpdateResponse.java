package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;

/**
 * The newest version offered by the server and the address of its file.
 */
public class UpdateResponse extends Result {

	private int versionCode;

	private String versionName;

	private String description;

	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
