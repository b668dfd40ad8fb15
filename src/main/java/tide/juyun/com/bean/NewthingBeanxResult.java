package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * A page of news-feed entries, with its status as a String.
 */
public class NewthingBeanxResult {

	/**
	 * status is a String here, unlike the int status of ResultBean, so compare it as text.
	 */
	private String status;
	private Result result;

	public String getStatus() {
		return status;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * The list of entries of the page.
	 */
	public static class Result {

		private ArrayList<NewthingsBeanx> list;

		/**
		 * Null unless the response filled it.
		 */
		public ArrayList<NewthingsBeanx> getList() {
			return list;
		}
	}
}
