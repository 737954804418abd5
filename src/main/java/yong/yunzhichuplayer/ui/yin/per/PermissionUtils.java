/*
 * Requests the given permissions for a fragment and passes a single result to the callback, true
 * only when all of them are granted.
 */
package yong.yunzhichuplayer.ui.yin.per;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Consumer;

/**
 * 权限检查：申请 permissions，用户答复后把是否全部同意交给 callback。
 */
public class PermissionUtils {

    public static void checkPermission(Fragment fragment, Consumer<Boolean> callback, String[] permissions) {
        new RxPermissions(fragment).request(permissions).subscribe(callback);
    }
}
