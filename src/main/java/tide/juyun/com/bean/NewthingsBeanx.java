package tide.juyun.com.bean;

/**
 * One news-feed ("new things") entry, holding its content id.
 */
public class NewthingsBeanx {

	private String contentID;

	public String getContentID() {
		return contentID;
	}
}
