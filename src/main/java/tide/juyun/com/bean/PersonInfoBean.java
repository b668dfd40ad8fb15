package tide.juyun.com.bean;

/**
 * A user's fan and follow counts.
 */
public class PersonInfoBean {

	/**
	 * The counts come as strings, so parse them before any arithmetic.
	 */
	public String friends;
	public String watch;
}
