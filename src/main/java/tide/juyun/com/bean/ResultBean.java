package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * Common base of server responses: the status code and message read directly by callers.
 */
public class ResultBean implements Serializable {

	/**
	 * Public so that subclasses and callers read the status and message without getters.
	 */
	public int status;
	public String message;
}
