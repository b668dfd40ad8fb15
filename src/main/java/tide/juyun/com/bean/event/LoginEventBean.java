package tide.juyun.com.bean.event;

/**
 * Login-state event: its message ("login_success", "logout_success", "find_password") and session.
 */
public class LoginEventBean {

	private String msg;
	private String session;

	/**
	 * msg is compared as text, so it must match one of the strings listed above exactly.
	 */
	public LoginEventBean(String msg, String session) {
		this.msg = msg;
		this.session = session;
	}

	public String getMsg() {
		return msg;
	}
}
