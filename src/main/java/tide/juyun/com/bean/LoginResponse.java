/*
 * The response can only be read, since there are no setters. Every field is filled from outside
 * the class. A getter returns null, or 0 for an int field, when its field was never filled.
 */
package tide.juyun.com.bean;

/**
 * Login or user-info response: status, message and the user's data.
 */
public class LoginResponse {

	private int status;
	private String message;
	/**
	 * Stays null when no user data was filled in, so callers check it before reading any nested
	 * field.
	 */
	private Result result;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * The user's session, identity, profile, points, sign-in state and follow counts.
	 */
	public static class Result {

		private String sessionid;
		private String userid;
		private String id;
		private String username;
		private String nick;
		private String avatar;
		private String mobile;
		private String score;
		private String levelnum;
		private String currentday;
		/**
		 * hassign is the only int in Result. score, levelnum, watch and friends are strings, so
		 * they must be parsed before any arithmetic.
		 */
		private int hassign;
		private String watch;
		private String friends;
		private String level;

		public String getSessionid() {
			return sessionid;
		}

		public String getUserid() {
			return userid;
		}

		public String getId() {
			return id;
		}

		public String getUsername() {
			return username;
		}

		public String getNick() {
			return nick;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getMobile() {
			return mobile;
		}

		public String getScore() {
			return score;
		}

		public String getLevelnum() {
			return levelnum;
		}

		public String getCurrentday() {
			return currentday;
		}

		public int getHassign() {
			return hassign;
		}

		public String getWatch() {
			return watch;
		}

		public String getFriends() {
			return friends;
		}

		public String getLevel() {
			return level;
		}
	}
}
