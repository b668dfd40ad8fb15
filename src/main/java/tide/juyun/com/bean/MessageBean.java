package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * A page of the user's messages.
 */
public class MessageBean extends ResultBean {

	public ArrayList<MessageItemBean> result;

	/**
	 * One message, with its type: 1 collection, 2 coins, 3 like, 4 comment.
	 */
	public static class MessageItemBean {

		/**
		 * Only the numbers listed above have a meaning; any other value matches none of them.
		 */
		public int type;
		public String title;
		public String content;
	}
}
