/*
 * Static helpers for the video-call screen: a lazily built Retrofit API on a shared OkHttp client,
 * a hang-up report to the server, Linphone camera, microphone and speaker toggles driven by an
 * icon's selected state, call-timer formatting, dp-based margins, and repeated playback of an
 * audio resource with a finish callback. All state is static, so the API, the client, the media
 * player, the play counter and the finish listener are shared by every caller.
 */
package com.torsano.commerce.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.commerce.api.MerchantApi;
import com.torsano.commerce.models.request.HangUpVideoRequest;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.cnetwork.http.interceptor.RequestInterceptor;
import com.torsano.config.store.ServiceHosts;
import com.torsano.lib.helper.EasyLog;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class TalkbackUtils {


    private static volatile MerchantApi apiService;
    public static MerchantApi getApi(Context context){
        // Built on the first call; later calls ignore context and return the same instance.
        if (apiService == null){
            // The URL ends with "/merchant/merchantUser/" after the host and module path, and the
            // trailing slash lets Retrofit resolve relative endpoint paths.
            String baseUrl = ServiceHosts.getAppHost() + "/" + ServiceHosts.getAppApiModulePath()
                    + "/" + "merchant" + "/" + "merchantUser" + "/";

            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getHttpClient(context))
                    .build()
                    .create(MerchantApi.class);
        }
        return apiService;
    }

    /**
     * Created once on the first getApi call and reused after that.
     */
    private static OkHttpClient httpClient;

    private static OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            // The response cache sits in an "http" folder under the app cache directory and is
            // capped at 1024 × 1024 × 8 = 8,388,608 bytes.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
            Cache cache = new Cache(cacheDir, 1024 * 1024 * 8);
            httpClient.setCache(cache);
            // With zero idle connections allowed, no connection is kept open for reuse between
            // requests.
            httpClient.setConnectionPool(new ConnectionPool(0, 1));
            // Read, write and connect each time out after 5 seconds.
            httpClient.setReadTimeout(5, TimeUnit.SECONDS);
            httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
            httpClient.setConnectTimeout(5, TimeUnit.SECONDS);
            // The list is cleared first, so RequestInterceptor is the only application
            // interceptor.
            httpClient.interceptors().clear();
            httpClient.interceptors().add(new RequestInterceptor());
        }

        return httpClient;
    }


    /**
     * Notifies the server that the video call was hung up.
     *
     * @param context
     */
    public static void notifyServiceHangUp(Context context,MerchantApi  api,String order_code,int status,String description) {
        EasyLog.info("Double_TalkbackUtils", "notifiServiceHangUp() enter.");

        // Context is needed because both subscriber callbacks are built with it. api is used
        // without a check, so it must be non-null.
        if (context == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "notifiServiceHangUp() context is null.");
            return;
        }

        // The request runs on the IO scheduler and its callbacks on the main thread; each outcome
        // is only logged, and nothing goes back to the caller.
        api.hangUpVideo(new HangUpVideoRequest(order_code,status,description)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        EasyLog.info("Double_TalkbackUtils", "notifiServiceHangUp() onSuccessedCall response = " + response);

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        EasyLog.errorWithTag("Double_TalkbackUtils", "notifiServiceHangUp() onFailedCall response = " + response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        EasyLog.info("Double_TalkbackUtils", "notifiServiceHangUp() onCompletedCall.");
                    }
                }, new CThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        EasyLog.errorWithTag("Double_TalkbackUtils", "notifiServiceHangUp() onError = " + throwable.getMessage());
                    }
                });

    }



    /** camera **/
    public static void changeCamera(SurfaceView mVideoView) {
        EasyLog.info("Double_TalkbackUtils", "changeCamera() enter.");

        if (mVideoView == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "changeCamera() surfaceView is null.");
            return;
        }

        final LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "changeCamera() lc is null.");
            return;
        }

        try {
            // The camera index wraps around: with current device 1 and two cameras, (1 + 1) % 2 =
            // 0. With no cameras the modulo by zero throws, which the catch below handles.
            int camId = (lc.getVideoDevice() + 1) %
                    org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration.retrieveCameras().length;
            lc.setVideoDevice(camId);
            // The call is updated so the new device is used, and then the preview is attached to
            // the given view again.
            org.linphone.CallManager.getInstance().updateCall();

            lc.setPreviewWindow(mVideoView);
        } catch (ArithmeticException ae) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "changeCamera() Cannot swtich camera : no camera");
        }
    }

    public static void changeMute(ImageView ivMute) {
        boolean isMute = ivMute.isSelected();
        EasyLog.info("Double_TalkbackUtils", "changeMute() isMute = " + isMute);

        // The icon flips before the core check, so it changes even when no core is available.
        if (isMute) {
            ivMute.setSelected(false);
        } else {
            ivMute.setSelected(true);
        }

        final LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "changeMute() lc is null.");
            return;
        }

        // The microphone is muted when the icon was not selected: an unselected icon becomes
        // selected and muteMic(true) is called.
        lc.muteMic(isMute ? false : true);
    }

    public static void changeSpeaker(ImageView ivMute) {
        // Same pattern as changeMute. The speaker is enabled exactly when the icon has just
        // become selected.
        boolean enableSpeaker = ivMute.isSelected();
        EasyLog.info("Double_TalkbackUtils", "changeSpeaker() enableSpeaker = " + enableSpeaker);

        if (enableSpeaker) {
            ivMute.setSelected(false);
        } else {
            ivMute.setSelected(true);
        }

        // As in changeMute, the icon has already flipped even if this check returns early.
        final LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "changeSpeaker() lc is null.");
            return;
        }

        lc.enableSpeaker(enableSpeaker ? false : true);
    }

    public static void refreshTime(TextView tvTalkTime, int mCallDuration) {
        // Example: 3725 seconds gives hour 1, minute (3725 − 3600) / 60 = 2 and second 5, so the
        // text is "01:02:05".
        final int hour = (mCallDuration) / 3600;
        final int minute = (mCallDuration - hour * 3600) / 60;
        final int second = mCallDuration - hour * 3600 - minute * 60;
        String string_hour = hour + "";
        // Each part gets a leading zero below 10; hours of 100 or more print all their digits.
        if (hour == 0) {
            string_hour = "00";
        } else if (hour / 10 < 1) {
            string_hour = "0" + hour;
        }
        String string_minute = minute + "";
        if (minute == 0) {
            string_minute = "00";
        } else if (minute / 10 < 1) {
            string_minute = "0" + minute;
        }
        String string_second = second + "";
        if (second == 0) {
            string_second = "00";
        } else if (second / 10 < 1) {
            string_second = "0" + second;
        }

        final String timeStr = string_hour + ":" + string_minute + ":" + string_second;

        EasyLog.info("Double_TalkbackUtils", " refreshTime timeStr:" + timeStr);

        tvTalkTime.setText(timeStr);
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        EasyLog.info("Double_TalkbackUtils", " setMargins() enter.");

        if (v == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", " setMargins() v is null.");
            return;
        }

        // Arguments are in dp. Each nonzero one is scaled and rounded half up: 15 dp at density
        // 1.5 gives 22.5 + 0.5, so 23 px.
        float density = v.getResources().getDisplayMetrics().density;
        if (l != 0) {
            l =  (int)((float)l * density + 0.5F);
        }

        if (t != 0) {
            t =  (int)((float)t * density + 0.5F);
        }

        if (r != 0) {
            r =  (int)((float)r * density + 0.5F);
        }

        if (b != 0) {
            b =  (int)((float)b * density + 0.5F);
        }


        // If the view's params do not carry margins, nothing changes.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static int dipToPx(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding as setMargins: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dipValue * density + 0.5f);
    }


    public interface PlayFinishListener {
        void onFinished();
    }

    /**
     * Only one prompt plays at a time. Starting a new one releases the previous player.
     */
    private static PlayFinishListener mPlayFinishListener = null;
    /**
     * Counts completed rounds of the current request and is reset to 0 when the last one finishes.
     */
    private static int playCount = 0;
    /**
     * The single shared player; playVoice replaces it and releaseMediaPlayer nulls it.
     */
    private static MediaPlayer mMediaPlayer = null;
    /**
     * 播放本地资源音频
     *
     * @param context 调用类上下文
     * @param resId   本地资源Id
     */
    public static void playVoice(final Context context, final int resId, final int times) {
        EasyLog.info("Double_TalkbackUtils", "playVoice() enter times = " + times);
        if (context == null) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "playVoice() context is null.");
            return;
        }

        // A resource id of 0 is rejected before any player is created.
        if (resId == 0) {
            EasyLog.errorWithTag("Double_TalkbackUtils", "playVoice() resId is 0.");
            return;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        // A new player is created for every round. The previous one has already been released.
        mMediaPlayer = MediaPlayer.create(context, resId);
        // Playback starts before the completion listener is attached, so a clip that ends
        // immediately could finish before the listener is set.
        mMediaPlayer.start();
        // Example with times = 3: completions 1 and 2 call playVoice again, and completion 3 calls
        // the finish listener and resets the count.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // playCount is a shared static field. It returns to 0 once the requested number of
                // rounds has played.
                playCount++;

                EasyLog.info("Double_TalkbackUtils", "playVoice() onCompletion mTimes = " + playCount);
                // The player is released before the next round, so playVoice starts again with a
                // null field.
                releaseMediaPlayer();


                if (times == playCount) {
                    if (mPlayFinishListener != null) {
                        EasyLog.info("Double_TalkbackUtils", "playVoice() mMediaPlayer onCompletion.");
                        mPlayFinishListener.onFinished();
                    }
                    // The reset lets the next request count its rounds from zero.
                    playCount = 0;
                } else {
                    playVoice(context, resId, times);
                }
            }
        });
    }

    /**
     * release
     */
    public static void releaseMediaPlayer() {
        // Safe to call when nothing is playing. The field is nulled so that the next playVoice
        // starts over.
        if (mMediaPlayer != null) {
            EasyLog.info("Double_TalkbackUtils", "releaseMPlayer() release mMediaPlayer.");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 设置音频播放完指定次数后的回调
     *
     * @param listener
     */
    public static void setPlayFinishListener(PlayFinishListener listener) {
        // Only one listener is held; each call replaces it for every later playback.
        mPlayFinishListener = listener;
    }


    /** info **/
    public static String getMobileType() {
        EasyLog.info("Double_TalkbackUtils", "getMobileType() enter.");
        // Returns the device model string reported by the platform.
        return android.os.Build.MODEL;
    }

}
