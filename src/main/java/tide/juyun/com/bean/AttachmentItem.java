package tide.juyun.com.bean;

/**
 * An image found in article HTML, holding its source URL.
 */
public class AttachmentItem {

	/**
	 * A public field that is read and written directly, with no accessors.
	 */
	public String url;
}
