package tide.juyun.com.bean;

/**
 * Live channel data, holding its programme guide entries.
 */
public class Jmd {

	/**
	 * One programme guide entry.
	 */
	public static class Epg {
	}
}
