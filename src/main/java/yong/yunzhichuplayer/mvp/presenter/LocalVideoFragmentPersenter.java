/*
 * Pages an in-memory video list: one method counts the pages, and the other returns every video up
 * to the end of a given page.
 */
package yong.yunzhichuplayer.mvp.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import yong.yunzhichuplayer.bean.Video;

public class LocalVideoFragmentPersenter {
    private Context mContext;

    public LocalVideoFragmentPersenter(Context context) {
        this.mContext = context;
    }
    /**
     * Returns everything through page currentPage, not just that page: with pageVideo 10 and
     * currentPage 1, begin is 10 and items 0 to 19 are copied, and a shorter list simply stops
     * earlier.
     */
    public List<Video> getLocalVideo(List<Video> videos,int currentPage,int pageVideo){
        int begin=currentPage*pageVideo;
        List<Video> list =new ArrayList<>();
        for(int i=0;i<videos.size();i++){
            if(i>=0&&i<begin+pageVideo){
                list.add(videos.get(i));
            }
        }
      return   list;
    }

    public int getVideoPage(List<Video> videos,int pageVideo){
        int result;
        int size =videos.size();
        // Ceiling division: 25 videos at 10 per page give 2 full pages with remainder 5, so the
        // result is 3; a pageVideo of 0 throws ArithmeticException.
        int fullPages =size/pageVideo;
        int remainder = size%pageVideo;
        if(remainder>0){
            result =fullPages+1;
        }else{
            result =fullPages;
        }
     return  result;
    }


}
