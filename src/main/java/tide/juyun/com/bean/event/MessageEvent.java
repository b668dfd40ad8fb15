package tide.juyun.com.bean.event;

/**
 * Event telling that the message list should reload.
 */
public class MessageEvent {
}
