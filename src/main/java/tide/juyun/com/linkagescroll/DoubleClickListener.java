/*
 * Callback that passes the position of a clicked item to its listener.
 */
package tide.juyun.com.linkagescroll;

public interface DoubleClickListener {
    public void onClick(int position);
}
