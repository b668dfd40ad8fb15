/*
 * Shows a caller-supplied list of Jmd.Epg items in a RecyclerView through a JmdAdpater, which
 * initData builds from the list setEpgList stored.
 */
package tide.juyun.com.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;

import tide.juyun.com.adapter.JmdAdpater;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.Jmd;
import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.wdtv.R;

public class NewLiveFragment extends BaseFragment{
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;
    private JmdAdpater jmdAdpater;
    private  ArrayList<Jmd.Epg> epgList=new ArrayList<>();

    /**
     * Keeps the caller's list reference. initData is the only reader, so the list must be set
     * before initData runs for it to appear.
     */
    public void setEpgList(ArrayList<Jmd.Epg> list){
        epgList=list;

    }
    public static NewLiveFragment getInstance() {
        return new NewLiveFragment();
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_newlive;
    }

    @Override
    public void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A null or empty list leaves the RecyclerView with no adapter.
        if (epgList!=null&&epgList.size()>0){
            jmdAdpater=new JmdAdpater(mContext,epgList);
            recyclerview.setAdapter(jmdAdpater);
        }

    }

    @Override
    public void initListener() {

    }
}
