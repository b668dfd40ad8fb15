/*
 * A read-only payload except summary, whose setter lets the summary be replaced after the object
 * is filled. toString lists all four fields, with strings in single quotes.
 */
package tide.juyun.com.bean;

/**
 * Share data sent by a web page: title, summary, image and link.
 */
public class ShareItem {

	private String title;
	private String summary;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "ShareItem{" +
				"title='" + title + '\'' +
				", summary='" + summary + '\'' +
				", image='" + image + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
