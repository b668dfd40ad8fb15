package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * One news tip ("new things"): its content id, title, text, pictures and date.
 */
public class NewthingsBeanx {

	private String contentID;
	private String title;
	private String content;
	/**
	 * The pictures as strings in the order the server sent them. Null if absent; the getter
	 * returns this same list.
	 */
	private ArrayList<String> photos;
	private String date;

	public String getContentID() {
		return contentID;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public String getDate() {
		return date;
	}
}
