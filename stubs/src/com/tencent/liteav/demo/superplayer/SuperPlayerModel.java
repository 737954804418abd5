// Stand-in for Tencent LiteAV SuperPlayer's SuperPlayerModel (player SDK, not served): only the url it plays.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url;
}
