package tide.juyun.com.interfaces;

/**
 * Told the result of a WeChat payment: type "0" cancelled, "1" paid, "2" failed.
 */
public interface WXPayListener {
    /**
     * Called for every outcome, cancelled and failed included. Read type, not the method name.
     */
    void onWXPaySuccess(String orderId, String type);
}
