package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * A page of the user's photos.
 */
public class PhotoListBean extends ResultBean {

	private ArrayList<PhotoListItem> result;

	public ArrayList<PhotoListItem> getResult() {
		return result;
	}

	/**
	 * One photo entry of the list.
	 */
	public static class PhotoListItem {
		public String contentid;
		public String title;
		public String photo;
		/**
		 * width and height stay 0 when not filled, so guard against that before dividing one by
		 * the other.
		 */
		public int width;
		public int height;
		public String date;
	}
}
