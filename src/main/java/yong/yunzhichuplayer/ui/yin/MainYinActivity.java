/*
 * Extracts the audio track of a chosen video into a new file and lets the user share that file.
 * The user opens SelectYinActivity and gets back a path, picks an output suffix from a grid, then
 * presses Start. The extractor is opened on the UI thread, and the sample copy then runs on a
 * worker thread that feeds a MediaMuxer. State shared across these steps: sourceFile is set by the
 * pick result, tip is set by grid clicks, and keepSourcePath is written by the worker and read by
 * the share button.
 */
package yong.yunzhichuplayer.ui.yin;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.manager.BaseApplication;
import yong.yunzhichuplayer.ui.yin.adapter.FileUtilMy;
import yong.yunzhichuplayer.ui.yin.adapter.TipAdapter;
import yong.yunzhichuplayer.utils.ToastUtils;

/**
 * @Description:  //提取音频
 */
public class MainYinActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecycler;
    private TipAdapter mTipAdapter;
    /**
     * Current suffix; it changes on grid clicks and is read once per run when the output file name
     * is built.
     */
    private String tip = "mp3";//音频后缀
    private final String[] nickList =
            {"mp3", "wav", "aac","m4a" ,"wma", "flac", "ogg","opus" };
    /**
     * Created on first use by loading() and reused after that.
     */
    private LoadingDialog mLoadingPopup;
    private TextView btnStart,btnShare,tvPath,tvSel;
    //源视频文件
    private String sourceFile="";
    //提取后音频文件
    private String keepSourcePath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.mainColor),  true);
        //禁止屏幕息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//禁止息屏
        setContentView(R.layout.activity_main_yin);
        mRecycler = findViewById(R.id.recycler);
        // Four columns, so the eight suffixes fill two rows.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter receives the starting suffix so it can mark it as selected.
        mTipAdapter = new TipAdapter(Arrays.asList(nickList), tip);
        btnStart=findViewById(R.id.btnStart);
        btnShare=findViewById(R.id.btnShare);
        tvPath=findViewById(R.id.tvYinPath);
        tvSel=findViewById(R.id.tvYinSelect);

        mRecycler.setAdapter(mTipAdapter);
        initListener();
    }

    /**
     * 分享
     * @param mUri
     * @param context
     */
    public   void  shareFile(Uri mUri,Context context){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // From Android 7.0 a content Uri needs this grant so the receiving app can read the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 android新权限管理
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM,mUri);
        shareIntent.setType("*/*");
        Intent chooserIntent = Intent.createChooser(shareIntent, "分享");
        // The chooser starts only if some activity can handle the send intent; otherwise the call
        // does nothing.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Builds a shareable Uri for a file: on Android 7.0+ a content Uri from FileProvider, earlier
     * a file Uri. The authority string must match a provider declared in the manifest, or
     * getUriForFile throws.
     */
    public  static  Uri   file2Uri(File file){
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getPackageName() + ".utilcode.fileprovider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        return  uri;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTest) {
            tvPath.setVisibility(View.VISIBLE);
            tvSel.setVisibility(View.GONE);
            // Clears the old path so a cancelled pick leaves it empty, and Start then refuses with
            // a toast.
            sourceFile="";
            startActivityForResult(new Intent(this,SelectYinActivity.class),1001);
        } else if (v.getId() == R.id.img_back) {
            finish();
        }else if (v.getId() == R.id.btnStart) {
            if(TextUtils.isEmpty(sourceFile) ){
                ToastUtils.getInstance().showToast("请选择视频");
                return;
            }
            generateMediaRadio();
        }else if (v.getId() == R.id.btnShare) {
            // Empty until a run has built an output path.
            if(TextUtils.isEmpty(keepSourcePath) ){
                return;
            }
            //调用系统分享
            shareFile(file2Uri(new File(keepSourcePath)),this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectYinActivity returns 200 only when a video is tapped, so back or cancel leaves
        // sourceFile unchanged.
        if (requestCode == 1001  &&resultCode==200){
            if( data!=null){
                sourceFile= data.getStringExtra("path");
                tvPath.setVisibility(View.VISIBLE);
                tvSel.setVisibility(View.GONE);
                tvPath.setText(sourceFile);
            }
        }
    }

    private void initListener() {
        mTipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each grid click stores the suffix, passes it to the adapter, and redraws the whole
            // grid.
            tip = mTipAdapter.getItem(position);
            mTipAdapter.setTipCurrent(tip);
            mTipAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.btnTest).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    /**
     * 提取视频的音频部分
     */
    private void generateMediaRadio() {
        // Start stays disabled for the whole run so a second extraction cannot overlap. It is
        // re-enabled on each early exit here and in startText's finally block.
        btnStart.setEnabled(false);
        btnShare.setVisibility(View.INVISIBLE);
        //1、初始化音频/视频分离器
        MediaExtractor mediaExtractor = new MediaExtractor();
        String videoInputPath=sourceFile;
        if (videoInputPath==null){
            ToastUtils.getInstance().showToast("视频资源不存在");
            btnStart.setEnabled(true);
            mediaExtractor.release();
            return;
        }
        try {
            mediaExtractor.setDataSource(videoInputPath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.getInstance().showToast("视频资源路径出错");
            btnStart.setEnabled(true);
            mediaExtractor.release();
            return;
        }
        // The dialog is shown on the UI thread before the worker starts. From here the worker owns
        // the extractor and releases it.
        loading();
        new Thread(()->{
            startText(mediaExtractor);
        }).start();
    }
     private   void  startText(MediaExtractor mediaExtractor){
         // Picks the audio track, measures one sample interval, and copies every sample of that
         // track into a muxer. The loop keeps going after a match, so the last audio track wins.
         int audioTrackIndex = 0;
         MediaFormat mediaFormat = null;
         int trackCount = mediaExtractor.getTrackCount();
         long duration=0;//帧间隔时间（微妙）
         // 使用最后一个音频轨道
         for (int i = 0; i < trackCount; i++) {
             MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
             if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                 audioTrackIndex = i;
                 mediaExtractor.selectTrack(audioTrackIndex);//选中轨道
                 long time1=mediaExtractor.getSampleTime();
                 mediaExtractor.advance();
                 long time2=mediaExtractor.getSampleTime();
                 //帧间隔
                 duration=Math.abs(time2-time1);
                 //取消选中轨道
                 mediaExtractor.unselectTrack(audioTrackIndex);
                 mediaFormat = trackFormat;
             }
         }
         // Each sample is read whole into one buffer of this size.
         int maxBufferSize= 100 * 1024;
         // Example: a time of 1234 ms with tip "aac" gives the name "1234.aac".
         String fileName=System.currentTimeMillis()+"."+tip;
         // keepSourcePath is written here on the worker thread. Share only shows it after success,
         // because the share button stays hidden until then.
         keepSourcePath=FileUtilMy.getTests(fileName);
         File destFile=new File(keepSourcePath);
         if(destFile.exists()){
             destFile.delete();
         }

         MediaMuxer mMuxer = null;
         try {
             //初始化混合器 并设置音频相关内容
             //Muxer复用器混合器
             mMuxer=new MediaMuxer(destFile.getAbsolutePath(),
                     MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
             // The track must be added before start(), and start() must come before any
             // writeSampleData call.
             int writeAudioTrackIndex=mMuxer.addTrack(mediaFormat);
             mMuxer.start();
             MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
             // Timestamps are rebuilt as multiples of the measured interval. The first sample gets
             // one interval: with 23219 µs the samples get 23219, 46438 and so on.
             bufferInfo.presentationTimeUs=0;
             mediaExtractor.selectTrack(audioTrackIndex);
             // The flags are read once and reused for every sample written.
             int flags = mediaExtractor.getSampleFlags();
             ByteBuffer byteBuffer = ByteBuffer.allocate(maxBufferSize);
             int size=0;
             // readSampleData returns -1 at the end of the selected track. The same buffer is
             // refilled from offset 0 each time.
             while ((size = mediaExtractor.readSampleData(byteBuffer, 0)) != -1) {
                 bufferInfo.offset = 0;
                 bufferInfo.size = size;
                 bufferInfo.flags = flags;
                 bufferInfo.presentationTimeUs += duration;//每帧间隔时间
                 mMuxer.writeSampleData(writeAudioTrackIndex, byteBuffer, bufferInfo);
                 mediaExtractor.advance();
             }
             mediaExtractor.release();
             // stop() finalizes the output file and must come before release().
             mMuxer.stop();
             mMuxer.release();
             runOnUiThread(()->{
                 ToastUtils.getInstance().showToast("音频生成成功");
                 btnShare.setVisibility(View.VISIBLE);
             });
         } catch (Exception e) {
             // Any failure, including addTrack when no audio track was found, ends here.
             e.printStackTrace();
             // A failed run releases what it opened, as the success path does.
             mediaExtractor.release();
             if (mMuxer != null) mMuxer.release();
             runOnUiThread(()->{
                 ToastUtils.getInstance().showToast("音频生成失败");
             });
         }finally {
             // Runs on both paths, so Start is always re-enabled and the dialog closed on the UI
             // thread.
             runOnUiThread(()->{
                 btnStart.setEnabled(true);
                 hideLoading();
             });
         }
     }

     public void loading() {
        // Calling this while the dialog is already showing does nothing.
        if (mLoadingPopup != null && mLoadingPopup.isShowing()) return;
        if (mLoadingPopup == null) {
            mLoadingPopup = new LoadingDialog(this);
        }
        mLoadingPopup.show();
    }

    public void hideLoading() {
        if (mLoadingPopup != null && mLoadingPopup.isShowing()) {
            mLoadingPopup.dismiss();
        }

    }
}
