/*
 * Gives the app one shared text-to-speech object over the com.iflytek SpeechSynthesizer, which
 * applyParams sets up for cloud synthesis. playOrSynthesize stores the text in fileName, and
 * localFileExists and playLocalFile read that field to find the cached wav. When no file is
 * playable, synthesize speaks the text and makes the engine save the audio there. release destroys
 * the engine and clears the shared instance.
 */
package com.torsano.thirdlibs;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.torsano.lib.helper.ScreenUtils;

import java.io.File;

/**
 * Process-wide helper around the synthesizer. Audio is kept as wav files under <external
 * storage>/torsano/msca/, named by the text itself.
 */
public class SpeechSynthesizerHelper {
    private static final String TAG = SpeechSynthesizerHelper.class.getSimpleName();
    private static SpeechSynthesizerHelper instance;
    private String voiceName = "xiaoyan";

    private SpeechSynthesizer synthesizer;
    private Context context;

    /**
     * Written only by playOrSynthesize. localFileExists and playLocalFile take no argument and
     * rely on it.
     */
    private String fileName = "";

    private SpeechSynthesizerHelper(Context context) {
        this.context = context;
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        // initListener and synthListener are field initializers, which Java runs before this
        // constructor body even though they appear later, so neither is null here.
        synthesizer = SpeechSynthesizer.createSynthesizer(this.context, initListener);
        applyParams();
    }

    public static SpeechSynthesizerHelper getInstance(Context context) {
        if (instance == null) {
            // Locks on TAG, as release() does. The context from the first call is kept, and later
            // ones are ignored until release clears the instance.
            synchronized (TAG) {
                if (instance == null) {
                    instance = new SpeechSynthesizerHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A nonzero code is only logged; later calls still go to the synthesizer object.
            if (code != 0) {
                log("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 合成文本并保存为音频文件
     *
     * @param text: String
     */
    public void speak(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!ScreenUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        //将合成的音频保存在指定的文件中
        String file_path = Environment.getExternalStorageDirectory() + "/torsano/msca/" + text + ".wav";
        // The text becomes the file name, e.g. "hello" is written to hello.wav, the same path
        // playOrSynthesize checks later.
        if (synthesizer != null) {
            synthesizer.synthesizeToUri(text, file_path, synthListener);
        }
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener synthListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            log("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            log("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            log("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            log("合成进度：" + percent);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            log("播放进度：" + percent);
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Both speak and synthesize pass this listener, so it reports the end of either kind
            // of job.
            if (error == null) {
                log("播放完成");
            } else {
                log(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 播放本地音频文件
     */
    private void playLocalFile() {
        // On a normal end the completion listener releases the player. On any failure the catch
        // releases it and synthesizes fileName again, saving fresh audio over this path.
        String file_path = Environment.getExternalStorageDirectory() + "/torsano/msca/" + fileName + ".wav";
        MediaPlayer player = new MediaPlayer();
        try {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.reset();//重置多媒体

            player.setDataSource(file_path);//设置数据源
            player.prepare();//准备播放
            player.start();//开始播放

        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            synthesize(fileName);
        }
    }

    /**
     * Speaks the text and saves the audio to its cached path for later calls.
     */
    private void synthesize(String text) {
        if (synthesizer != null) {
            String file_path = Environment.getExternalStorageDirectory() + "/torsano/msca/" + text + ".wav";
            // Makes the engine save what it speaks, so the next playOrSynthesize with this text
            // finds the file and plays it without synthesis.
            synthesizer.setParameter("tts_audio_path", file_path);
            synthesizer.startSpeaking(text, synthListener);
        }
    }

    private boolean localFileExists() {
        String file_path = Environment.getExternalStorageDirectory() + "/torsano/msca/" + fileName + ".wav";
        File file = new File(file_path);
        return file.exists();
    }

    public void playOrSynthesize(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.fileName = text;
        // If either the file or read permission is missing, the text goes to synthesize instead.
        if (localFileExists() && ScreenUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            playLocalFile();
        } else {
            synthesize(text);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Only the synthesizer is stopped; a MediaPlayer from playLocalFile is a local variable
        // and keeps playing.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            // Setting it to null turns later speak, synthesize and stop calls into no-ops through
            // their null checks.
            synthesizer = null;
        }
        synchronized (TAG) {
            // Cleared only if it is still this object, so the next getInstance builds a fresh
            // helper.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * A second release skips destroy because synthesizer is already null.
     */
    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    private void log(String message) {
        Log.d(TAG, message);
    }

    private void applyParams() {
        // Clearing params first resets earlier settings, so it has to come before the rest. Every
        // value is passed as a string.
        if (synthesizer != null) {
            //设置合成语音的参数
            //清空参数
            synthesizer.setParameter("params", null);
            //设置云端合成引擎
            synthesizer.setParameter("engine_type", "cloud");
            //设置发音人
            synthesizer.setParameter("voice_name", voiceName);
            //设置语速
            synthesizer.setParameter("speed", "43");
            //设置音调
            synthesizer.setParameter("pitch", "50");
            //设置音量
            synthesizer.setParameter("volume", "99");
            //设置播放器音频流类型
            synthesizer.setParameter("stream_type", "3");
            //合成音频时是否进行音频焦点抢占
            synthesizer.setParameter("request_audio_focus", "true");

            // 设置音频格式
            synthesizer.setParameter("audio_format", "wav");
        }
    }

}
