/*
 * Bottom navigation bar with five clickable buttons mapped to indexes 0 to 4. It keeps one button
 * activated and reports taps to a listener. Taps reach OnButtonClick through the ButterKnife
 * binding, and callOnClickAt then activates the button and notifies the listener.
 * setupWithViewPager links the bar to a pager both ways: taps change the page, and page changes
 * activate the matching button without notifying the listener. The selected index is kept across
 * view state save and restore through SavedState.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calberia.app.wdtv.R;

public class MainBottomBar extends FrameLayout implements ViewPager.OnPageChangeListener {

    private OnClickListener mOnClickListener = null;
    /**
     * -1 means no button is activated yet; each click, page change or restore replaces it.
     */
    private int mSelectedButton = -1;
    @BindView(R.id.btn_home)
    View btn_home;
    @BindView(R.id.btn_goods)
    View btn_goods;
    /**
     * Bound, but outside both the index mapping and the click handler, so it never becomes the
     * selected button.
     */
    @BindView(R.id.btn_voice_order)
    View btn_voice_order;
    @BindView(R.id.btn_order)
    View btn_order;
    @BindView(R.id.btn_service)
    View btn_service;
    @BindView(R.id.btn_user)
    View btn_user;

    public MainBottomBar(Context context) {
        this(context, null);
    }

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_view_main_bottom_bar, this, true);
        ButterKnife.bind(this, this);
    }

    //<editor-fold desc="NewState">
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.selectedButton = mSelectedButton;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        // Restore re-activates the saved button without calling the listener. A saved -1 matches
        // the initial value, so nothing changes.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setSelectedButton(ss.selectedButton);
    }

    /**
     * The parcel holds one int after the superclass state, so the reading constructor and
     * writeToParcel must keep that order.
     */
    static class SavedState extends BaseSavedState {
        int selectedButton;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.selectedButton = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.selectedButton);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }
    //</editor-fold>


    @OnClick({R.id.btn_home, R.id.btn_goods, R.id.btn_service, R.id.btn_order, R.id.btn_user})
    void OnButtonClick(View view) {
        // This index order (home, goods, service, order, user) must match getButtonByIndex and the
        // pager's page order.
        switch (view.getId()) {
            case R.id.btn_home: {
                callOnClickAt(0);
                break;
            }
            case R.id.btn_goods: {
                callOnClickAt(1);
                break;
            }
            case R.id.btn_service: {
                callOnClickAt(2);
                break;
            }
            case R.id.btn_order: {
                callOnClickAt(3);
                break;
            }
            case R.id.btn_user: {
                callOnClickAt(4);
                break;
            }
        }
    }

    /**
     * 设置ViewPager
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // The page change is immediate, without a smooth scroll. The pager's resulting
        // onPageSelected finds that index already selected and returns.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(OnClickListener listener) {
        // Overloads View's setOnClickListener with this class's own interface, so it does not make
        // the bar itself clickable; a later call replaces the pager link.
        mOnClickListener = listener;
    }

    /**
     * 设置选中
     */
    private void setSelectedButton(int buttonIndex) {
        // For the same index there is nothing to do, and for an unknown index such as -1 or 5 the
        // selection stays. Example: going from 0 to 2 activates btn_service, deactivates btn_home
        // and stores 2.
        if (mSelectedButton == buttonIndex) {
            return;
        }
        View button = getButtonByIndex(buttonIndex);
        if (button != null) {
            button.setActivated(true);
            View oldButton = getButtonByIndex(mSelectedButton);
            if (oldButton != null) {
                oldButton.setActivated(false);
            }
            mSelectedButton = buttonIndex;
        }
    }

    /**
     * The listener is called even when the index matches no button; in that case it receives a
     * null view.
     */
    public void callOnClickAt(int buttonIndex) {
        setSelectedButton(buttonIndex);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(getButtonByIndex(buttonIndex), buttonIndex);
        }
    }

    /**
     * 通过索引获取View
     */
    @Nullable
    private View getButtonByIndex(int index) {
        switch (index) {
            case 0:
                return btn_home;
            case 1:
                return btn_goods;
            case 2:
                return btn_service;
            case 3:
                return btn_order;
            case 4:
                return btn_user;
            default:
                return null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // empty body
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as a button index, so page 3 activates btn_order.
        setSelectedButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // empty body
    }

    /**
     * 接口
     */
    public interface OnClickListener {
        /**
         * 点击事件
         */
        void onClick(View v, int position);
    }
}
