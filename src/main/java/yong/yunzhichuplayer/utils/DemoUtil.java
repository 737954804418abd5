package yong.yunzhichuplayer.utils;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求参数
 */
public class DemoUtil {
    /**
     * 透传信息里带上广告位场景，例如 "interstitial"
     */
    public static LoadAdParams getLoadAdParams(String value) {
        Map<String, String> info = new HashMap<>();
        info.put("scene", value);
        LoadAdParams params = new LoadAdParams();
        params.setPassThroughInfo(info);
        return params;
    }
}
