/*
 * Home tab of MyMainActivity, where six tiles open feature screens. A tap on fl_home5 starts its
 * screen at once. Every other tile first passes a storage permission check through RxPermissions
 * and PermissionUtils, then onClickMy starts the matching activity. The private video and accost
 * screens start for result with request code 1001, and onActivityResult may then call the host's
 * payWeiXin. Views are found in onCreateView and get listeners in onViewCreated, following the
 * fragment lifecycle.
 */
package yong.yunzhichuplayer.ui.yin.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.ui.AccostActivity;
import yong.yunzhichuplayer.ui.FileBrowActivity;
import yong.yunzhichuplayer.ui.NetworkAcitivity;
import yong.yunzhichuplayer.ui.PrivateVideoActivity;
import yong.yunzhichuplayer.ui.yin.MainYinActivity;
import yong.yunzhichuplayer.ui.yin.per.PermissionUtils;
import yong.yunzhichuplayer.ui.yin.per.RxPermissions;
import yong.yunzhichuplayer.utils.ToastUtil;

public class MainHomeFragment extends Fragment implements View.OnClickListener
{
    private FrameLayout flTab1;
    private FrameLayout flTab2;
    private FrameLayout flTab3;
    private FrameLayout flTab4;
    private LinearLayout llTab5;
    private LinearLayout llTab6;
    private MyMainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MyMainActivity.
        mainActivity = (MyMainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        flTab1 = view.findViewById(R.id.fl_home1);
        flTab2 = view.findViewById(R.id.fl_home2);
        flTab3 = view.findViewById(R.id.fl_home3);
        flTab4 = view.findViewById(R.id.fl_home4);
        llTab5 = view.findViewById(R.id.fl_home5);
        llTab6 = view.findViewById(R.id.fl_home6);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        flTab1.setOnClickListener(this);
        flTab2.setOnClickListener(this);
        flTab3.setOnClickListener(this);
        flTab4.setOnClickListener(this);
        llTab5.setOnClickListener(this);
        llTab6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // fl_home5 skips the permission check, so its case in onClickMy is reached only through
        // checkPermission, which this branch never calls.
        if (v.getId() == R.id.fl_home5) {
            startActivityForResult(new Intent(getActivity(), AccostActivity.class),1001);
        }else {
            checkPermission(v);
        }


    }

    private void checkPermission(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only the write permission is tested up front, while the request below asks for both
        // write and read. If write is already granted, read is not checked.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onClickMy(view);
        }else {
            // The callback gets true when the permissions are granted. On false, a toast asks the
            // user to enable storage permission and no screen opens.
            PermissionUtils.checkPermission(this, aBoolean -> {
                if (aBoolean) {
                    onClickMy(view);
                }else {
                    ToastUtil.getToast(getActivity(),"请开通应用储存权限").show();
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    private void onClickMy(View view) {

        switch (view.getId()) {
            case R.id.fl_home1:
                startActivity(new Intent(getActivity(), TestMainActivity.class));
                break;
            case R.id.fl_home2:
                startActivity(new Intent(getActivity(), NetworkAcitivity.class));
                break;
            case R.id.fl_home3:
                startActivity(new Intent(getActivity(), FileBrowActivity.class));
                break;
            case R.id.fl_home4:
                // Request code 1001 is the only code onActivityResult acts on.
                startActivityForResult(new Intent(getActivity(), PrivateVideoActivity.class),1001);
                break;
            case R.id.fl_home5:
                startActivityForResult(new Intent(getActivity(), AccostActivity.class),1001);
                break;
            case R.id.fl_home6:
                startActivity(new Intent(getActivity(), MainYinActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==1001 ) {
            if (resultCode == Activity.RESULT_OK) {
                // Null data skips payWeiXin. A missing pop_type reads as 0 and triggers it, and
                // only pop_type 1 skips it. Results other than RESULT_OK never reach here.
                if (data != null && data.getIntExtra("pop_type", 0) != 1) {
                    mainActivity.payWeiXin();
                }
            }
        }
    }
}
