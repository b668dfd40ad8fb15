// Plain stand-in for the Baidu Mobile Statistics SDK (not served): when logs would be sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    /**
     * The SDK also has APP_START and ONCE_A_DAY.
     */
    SET_TIME_INTERVAL
}
