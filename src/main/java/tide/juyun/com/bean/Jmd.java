package tide.juyun.com.bean;

import java.util.ArrayList;

/**
 * A TV channel's programme list (节目单) from EPG_LIST.
 */
public class Jmd extends ResultBean {

	/**
	 * Stays null if the response never fills it. getResult hands back this same list.
	 */
	private ArrayList<Epg> result;

	public ArrayList<Epg> getResult() {
		return result;
	}

	/**
	 * One programme: its start time and title.
	 */
	public static class Epg {
		/**
		 * The start time is kept as the raw string from the server and is not parsed here.
		 */
		private String starttime;
		private String title;

		public String getStarttime() {
			return starttime;
		}

		public String getTitle() {
			return title;
		}
	}
}
