/*
 * Hosts a FileBrowerFragment in a container with a back button, and holds an ActionMode reference
 * that callers can set and read. onCreate sets the layout, binds views, colours the status bar and
 * adds the fragment on a fresh start. The back button finishes the activity.
 */
package yong.yunzhichuplayer.ui;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.fragments.FileBrowerFragment;
import yong.yunzhichuplayer.ui.view.BaseActivity;

public class FileBrowActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.activity_fragment_back)
    ImageView back;
    private FileBrowerFragment fileBrowerFragment;
    private ActionMode mActionMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Binding must follow setContentView so that back is found before its listener is set
        // below.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.mainColor),true);
        // Created on every onCreate, but used in the transaction only on a fresh start.
        fileBrowerFragment = new FileBrowerFragment();
        back.setOnClickListener(this);
        // The tag "content" lets the fragment be found again by tag. A recreated activity already
        // has the restored one, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.activity_fragment_containerFrameLayout,fileBrowerFragment,"content").
                    commit();
        }
    }

    /**
     * Null until set; stores whatever ActionMode the caller passes, including null.
     */
    public void setActionMode(ActionMode mActionMode) {
        this.mActionMode = mActionMode;
    }

    public ActionMode getActionMode() {
        return mActionMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_fragment_back:
                finish();
                break;
        }
    }

}
