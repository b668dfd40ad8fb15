/*
 * Shows the topic categories passed in the launching Intent as a five-column grid. When one is
 * tapped, it posts that item's position and title on the default EventBus and closes. init reads
 * the bean, initView builds the grid and adapter from its result list, and initListener checks
 * taps against the same list stored in mList. Page start and end are reported to StatService while
 * the screen is visible.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.PlateSelectAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PlateSelectEvent;
import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.wdtv.R;

public class PlateSelectActivity extends BaseActivity {
    @BindView(R.id.rv_plate) FixedRecyclerView rv_plate;
    private GridLayoutManager plateGridLayoutManager;
    private PlateSelectAdapter plateAdapter;
    private TopicCategoryBean mTopicCategoryBean;
    /**
     * Starts empty, so a tap made when no categories were passed fails the size check and is
     * ignored.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mList=new ArrayList<TopicCategoryBean.TopicCategoryItemBean>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_plateselect;
    }

    @Override
    public void init() {
        // Null when the extra is missing; initView then skips building the adapter.
        mTopicCategoryBean= (TopicCategoryBean) getIntent().getSerializableExtra("topicCategoryBean");
    }

    @Override
    public void initView() {

        plateGridLayoutManager=new GridLayoutManager(mContext,5);
        rv_plate.setLayoutManager(plateGridLayoutManager);
        // Only a non-empty result list creates the adapter; otherwise the grid stays empty.
        if (mTopicCategoryBean != null && mTopicCategoryBean.getResult() != null && mTopicCategoryBean.getResult().size() > 0) {
            initPlate(mTopicCategoryBean.getResult());
        }
    }
    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
        // mList must be the same list the adapter shows, so that a tapped position maps to the
        // right item's title.
        mList=plate;
        if (plate != null && plate.size() >= 0) {
            plateAdapter=new PlateSelectAdapter(mContext,plate);
            rv_plate.setAdapter(plateAdapter);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

        rv_plate.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position<mList.size()){
                    // Subscribers receive the index and the title; for example, tapping the third
                    // cell sends position 2 with that item's title, and then the screen closes.
                    EventBus.getDefault().post(new PlateSelectEvent(position,mList.get(position).getTitle()));
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is counted under the same
        // page name.
        StatService.onPageEnd(this,"社区板块选择");
    }

    @Override public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"社区板块选择");
    }
}
