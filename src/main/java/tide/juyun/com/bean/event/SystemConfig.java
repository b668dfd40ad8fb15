/*
 * Static holder shared across the process; each value stays 0 until its setter is called.
 */
package tide.juyun.com.bean.event;

import android.content.Context;

/**
 * Screen height, width and status-bar height, stored once by MainActivity.
 */
public class SystemConfig {

	private static int hight;
	private static int width;
	private static int top;

	public static int getStatusHeight(Context context) {
		// Looks up the platform dimen by name. getIdentifier returns 0 when none is found, and
		// this method then returns 0 instead of throwing.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	public static void setHight(int hight) {
		SystemConfig.hight = hight;
	}

	public static void setWidth(int width) {
		SystemConfig.width = width;
	}

	public static void setTop(int top) {
		SystemConfig.top = top;
	}
}
