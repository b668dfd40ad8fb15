package tide.juyun.com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import calberia.app.wdtv.R;

/**
 * RecyclerViewMoreHeadFrag without a pull container: the same web page of the sub-channel, in a
 * layout with a list and the article bar under it.
 */
public class RecyMoreHeadNoSwipeFrag extends RecyclerViewMoreHeadFrag {
    RecyclerView recyclerview;
    RelativeLayout mBottomBar;
    EditText comment;
    ImageView btn_comment;
    ImageView btn_favor;
    ImageView btn_share;
    ImageView mReportImg;
    WebView mWebView;
    RelativeLayout loadingView;

    @Override
    public int setLayoutId() {
        // Only the layout changes; the inherited init still looks up R.id.webview as a WebView, so
        // this layout needs one under that id.
        return R.layout.fragment_recy_more_head_no_swipe;
    }
}
