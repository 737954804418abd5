/*
 * Requests runtime permissions through a child fragment that has no interface and reports the
 * outcome as a one-value Observable. Subscribing to what request returns finds that child fragment
 * by a fixed tag, or adds it. The emitter is then stored in the fragment and the system dialog is
 * launched. The fragment's result callback emits one boolean and completes. isGranted checks one
 * permission directly, without a dialog.
 */
package yong.yunzhichuplayer.ui.yin.per;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 动态权限申请：通过挂在页面上的无界面 Fragment 向系统申请，结果以 Observable 发出
 * （全部同意为 true，否则 false）。
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        // Nothing runs until subscription, and every new subscription starts another request.
        return Observable.create(emitter -> {
            FragmentManager manager = fragment.getChildFragmentManager();
            PermissionsFragment headless = (PermissionsFragment) manager.findFragmentByTag(TAG);
            if (headless == null) {
                headless = new PermissionsFragment();
                // commitNow adds the fragment synchronously, so its launcher, registered when the
                // fragment was constructed, can be used right away.
                manager.beginTransaction().add(headless, TAG).commitNow();
            }
            // The emitter is stored on the shared fragment, so the most recent subscription
            // receives the next result.
            headless.emitter = emitter;
            headless.launcher.launch(permissions);
        });
    }

    /**
     * 无界面 Fragment，只负责发起申请并接收结果。
     */
    public static class PermissionsFragment extends Fragment {
        private ObservableEmitter<Boolean> emitter;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        private void onResult(Map<String, Boolean> result) {
            if (emitter == null) {
                return;
            }
            // 一项都没有结果（申请被打断）也算未同意
            boolean granted = !result.isEmpty() && !result.containsValue(false);
            emitter.onNext(granted);
            emitter.onComplete();
            // Clearing the emitter means a result arriving without a new request is not reported.
            emitter = null;
        }
    }
}
