/*
 * Holds one image reference as a local path, a source path or a URL with its id. It is
 * Serializable, and Jackson ignores unknown JSON fields when reading it.
 */
package modulebase.ui.view.images;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 path:file:// 文件地址路径
 assets: 文件地址路径
 http: url
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImagePath implements Serializable {
	public String path;
	public String pathSource;
	public String urlId;
	public String url;

	public ImagePath() {
	}

	public ImagePath(String pathSource, String path) {
		this.pathSource = pathSource;
		if (path == null) {
			path = "";
		}
		if (path.startsWith("http://") ||  path.startsWith("https://")) {
			this.url = path;
		} else {
			this.path = path;
		}
	}

	public void setUrls(String urlId, String url) {
		this.urlId = urlId;
		this.url = url;
	}

	/**
	 * A non-empty url wins over path.
	 */
	public String getPathOrUrl() {
		if (TextUtils.isEmpty(url)) {
			return path;
		} else {
			return url;
		}
	}

	public String getSourcePath() {
		String result = pathSource;
		if (TextUtils.isEmpty(result)) {
			result = path;
		}
		if (TextUtils.isEmpty(result)) {
			result = url;
		}
		return result;
	}

	@Override
	public String toString() {
		return "ImagePath{" +
				"path='" + path + '\'' +
				", pathSource='" + pathSource + '\'' +
				", urlId='" + urlId + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
