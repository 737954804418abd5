/*
 * Hosts a ViewPager whose adapter receives a list holding one LocalVideoFragment page, plus two
 * tab views whose selected state follows the current page. A refresh listener passed to reFresh is
 * stored and handed to the video page, and it is told to show the refresh control only while page
 * 0 is current. Search, back and fresh calls are passed on to the video page. onCreateView must
 * run before the click and page callbacks, because they use the views it sets up.
 */
package yong.yunzhichuplayer.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.adapter.HomeAdapter;
import yong.yunzhichuplayer.interfaces.RefreshLisenter;

/**
 * 主页面
 */
public class LocalOrNetFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private LocalVideoFragment localVideoFragment;
    /**
     * Each tab is marked selected together with its text label, so both show the active state.
     */
    private LinearLayout local, findMore;//tabs
    private TextView localText, findMoreText;
    private HomeAdapter homeAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept on this fragment as well as on the page, so it survives until the page exists and can
     * drive the refresh control on page changes.
     */
    private RefreshLisenter refreshLisenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_net, container, false);
        System.out.println("###################LocalOrNetFragment.onCreateView");
        inotView(view);
        return view;
    }

    private void inotView(View view) {
        local = view.findViewById(R.id.activity_local_net_local);
        findMore = view.findViewById(R.id.activity_local_net_remote);

        localText = view.findViewById(R.id.activity_local_net_local_text);
        findMoreText = view.findViewById(R.id.activity_local_net_remote_text);

        pager = (ViewPager) view.findViewById(R.id.activity_local_net_vPager);
        pager.setOnPageChangeListener(this);

        local.setOnClickListener(this);
        findMore.setOnClickListener(this);
        // The pages belong to this fragment, so a new view finds the same page it already holds.
        homeAdapter = new HomeAdapter(getChildFragmentManager());
        pager.setAdapter(homeAdapter);


        // The page instance outlives the view, so recreating the view reuses the same
        // LocalVideoFragment and its state.
        if (localVideoFragment == null) {
            localVideoFragment = new LocalVideoFragment();
        }

        // A second onCreateView on this instance starts the list again, so it holds one page.
        fragments.clear();
        fragments.add(localVideoFragment);
        homeAdapter.setData(fragments);
        // Passing false jumps straight to page 0 with no scroll animation.
        pager.setCurrentItem(0, false);

        // The local tab starts selected to match page 0.
        local.setSelected(true);
        localText.setSelected(true);

        // reFresh may have stored a listener before this view existed; it is handed on here
        // because localVideoFragment may only have been created a few lines above.
        if (refreshLisenter != null) {
            localVideoFragment.setRefreshLisenter(refreshLisenter);
        }
    }


    /**
     * Stores the listener and passes it on at once if the page exists; otherwise inotView passes
     * it on once the page is created.
     */
    public void reFresh(RefreshLisenter refreshLisenter){
        this.refreshLisenter = refreshLisenter;
        if (localVideoFragment != null) {
            localVideoFragment.setRefreshLisenter(refreshLisenter);
        }
    }

    /**
     * Does nothing before the first onCreateView has created the page.
     */
    public void fresh() {
        if (localVideoFragment != null) {
            localVideoFragment.reFresh();
        }
    }

    /**
     * Returns the page's answer; if the page is null or its onBack throws, the exception is
     * printed and true is returned.
     */
    public boolean onBack() {
        try {
            return localVideoFragment.onBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * There is no null check here, so callers must wait until onCreateView has created the page.
     */
    public void search(String content, int type) {
        Log.i("@@@@@@@@@@", "@@@@@@@@@@@@content1111:" + content);
        localVideoFragment.search(content, type);
    }

    @Override
    public void onClick(View v) {
        // isPressed tells which tab the touch is on, so the pressed tab becomes selected and the
        // other is cleared before the pager switches.
        if (local.isPressed()) {
            local.setSelected(true);
            localText.setSelected(true);
        } else {
            local.setSelected(false);
            localText.setSelected(false);
        }
        if (findMore.isPressed()) {
            findMore.setSelected(true);
            findMoreText.setSelected(true);
        } else {
            findMore.setSelected(false);
            findMoreText.setSelected(false);
        }

        int id = v.getId();
        // Clicking the local tab reloads the list even when page 0 is already showing.
        if (id == R.id.activity_local_net_local) {
            pager.setCurrentItem(0);
            localVideoFragment.reFresh();
        } else if (id == R.id.activity_local_net_remote) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //更新标题栏状态
        if (position == 0) {
            localVideoFragment.reFresh();

            if (refreshLisenter != null) {
                refreshLisenter.showRefesh(true);
            }

            local.setSelected(true);
            localText.setSelected(true);
        } else {
            local.setSelected(false);
            localText.setSelected(false);
        }


        // The two ifs are independent, so every call sets both tabs; position 1 also hides the
        // refresh control.
        if (position == 1) {
            if (refreshLisenter != null) {
                refreshLisenter.showRefesh(false);
            }
            findMore.setSelected(true);
            findMoreText.setSelected(true);
        } else {
            findMore.setSelected(false);
            findMoreText.setSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//可见时按当前页显示或隐藏刷新按钮
        // pager is null until onCreateView, so a hint that arrives earlier only reaches super. For
        // example, becoming visible with current item 0 calls showRefesh(true), and any other item
        // calls showRefesh(false).
        if (isVisibleToUser) {
            if (pager != null) {
                if (pager.getCurrentItem() == 0 && refreshLisenter != null) {
                    refreshLisenter.showRefesh(true);
                } else {
                    if (refreshLisenter != null) {
                        refreshLisenter.showRefesh(false);
                    }
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }
}
