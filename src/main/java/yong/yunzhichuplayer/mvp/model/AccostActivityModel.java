/*
 * Returns one reused map, cleared and refilled on each call, so every caller holding it sees the
 * same two entries.
 */
package yong.yunzhichuplayer.mvp.model;

import java.util.HashMap;

/**
 * 约要约聊天：构建搭讪语列表请求的参数，拼在 "plugin.php?" 之后。
 */
public class AccostActivityModel {
    private HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams() {
        params.clear();
        params.put("id", "accost:list");
        params.put("api", "1");
        return params;
    }
}
