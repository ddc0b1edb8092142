/*
 * Manages the video area of a talkback screen. showVideo inflates the stub once, finds the remote
 * and capture surfaces and wraps them in an AndroidVideoWindowImpl whose callbacks hand the
 * windows to the LinphoneCore. Touches on the remote surface go to a GestureDetector: a double tap
 * toggles zoom and scrolling pans while zoomed, both through zoomVideo on the current call. When
 * the preview surface is ready, a background SnapshotTask saves a local snapshot and reports its
 * path to the SnapshotCallback. resume and pause attach and detach the video window, and release
 * drops the views, window and detector.
 */
package com.torsano.visitor.ui.component.talk;

import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;

import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.visitor.R;
import com.torsano.visitor.core.StorageUtil;
import com.torsano.visitor.timer.WeakTask;

import java.io.File;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * Controller to manage video calls view.
 *
 */
public class VideoController implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private SurfaceView videoSurface;
	private SurfaceView captureSurface;
	/**
	 * A zoom of 1 means unzoomed; panX and panY stay within 0..1 and start at 0.5, the value
	 * resetZoom restores.
	 */
	private float zoom = 1.f, panX = .5f, panY = .5f;
	private AndroidVideoWindowImpl videoWindow;
	private TalkbackActivity activity;

	public VideoController(TalkbackActivity activity, ViewStub stub) {
		this.activity = activity;
		videoStub = stub;
	}

	ViewStub videoStub;
	View root;
	public void showVideo(){
		if(videoStub != null) {
			// Inflation and listener setup happen only on the first call; later calls just make
			// the root visible again and reapply the surface order.
			if(root == null) {
				root = videoStub.inflate();
				videoSurface = (SurfaceView) root.findViewById(R.id.videoSurface);

				captureSurface =  (SurfaceView) root.findViewById(R.id.videoCaptureSurface);
				captureSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

				videoWindow = new AndroidVideoWindowImpl(videoSurface, captureSurface,
						new AndroidVideoWindowImpl.VideoWindowListener() {
							@Override
							public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl androidVideoWindow, SurfaceView surface) {
								LinphoneManager.getLc().setVideoWindow(androidVideoWindow);
								videoSurface = surface;
							}

							@Override
							public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl androidVideoWindow) {
								LinphoneCore lc = LinphoneManager.getLc();
								if (lc != null) {
									lc.setVideoWindow(null);
								}
							}

							@Override
							public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl androidVideoWindow, SurfaceView surface) {
								captureSurface = surface;
								LinphoneManager.getLc().setPreviewWindow(captureSurface);
								// Each time the preview surface becomes ready, a new snapshot task
								// is queued on the thread pool.
								ThreadPool.getInstance().execute(new SnapshotTask(VideoController.this));
							}

							@Override
							public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl androidVideoWindow) {
								LinphoneManager.getLc().setPreviewWindow(null);

							}
						});

				videoSurface.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						gestureDetector.onTouchEvent(event);
						// While the activity's call step reports state 2, any touch shows that
						// step's controls; a step that is not an InCallFragment is cast to
						// TalkCallPresenter.
						if(activity.getCallState() != null && activity.getCallState().getState() == 2) {
							if(activity.getCallState() instanceof InCallFragment) ((InCallFragment)activity.getCallState()).showControls();
                            else    ((TalkCallPresenter)activity.getCallState()).showControls();
						}
						return true;
					}
				});
				gestureDetector = new GestureDetector(activity, this);
			}
			root.setVisibility(View.VISIBLE);
			setSurfaceOrder(videoSurface, captureSurface);
		}
	}

	public void hideVideo() {
		if(root != null){
			root.setVisibility(View.GONE);
		}
	}

    private void setSurfaceOrder(SurfaceView videoSurface, SurfaceView videoCaptureSurface) {
        // The capture preview is placed on top and marked as a media overlay, so it is drawn over
        // the remote video surface.
        videoSurface.setZOrderOnTop(false);
        videoCaptureSurface.setZOrderOnTop(true);
        videoCaptureSurface.setZOrderMediaOverlay(true);
    }

    public void resume() {
		if(videoSurface != null) {
			if (videoSurface != null)
				((GLSurfaceView) videoSurface).onResume();

			if (videoWindow != null) {
				synchronized (videoWindow) {
					LinphoneManager.getLc().setVideoWindow(videoWindow);
				}
			}

			onVideoReady();
		}
	}

	public boolean isShowing(){
		return root != null && root.getVisibility() == View.VISIBLE;
	}

	public void pause() {
		if(videoSurface != null) {
			if (videoWindow != null) {
				synchronized (videoWindow) {

					LinphoneManager.getLc().setVideoWindow(null);

				}
			}
			if (videoSurface != null)
				((GLSurfaceView) videoSurface).onPause();
		}
	}

	private void resetZoom() {
		zoom = 1.f;
		panY = panX = .5f;
	}

	public void release() {
		// Guarded by videoSurface, which is cleared below, so a second call does nothing.
		if(videoSurface != null) {
			activity = null;
			captureSurface = null;
			if (videoSurface != null) {
				videoSurface.setOnTouchListener(null);
				videoSurface = null;
			}

			if (videoWindow != null) {
				videoWindow.release();
				videoWindow = null;
			}

			if (gestureDetector != null) {
				gestureDetector.setOnDoubleTapListener(null);
				gestureDetector = null;
			}
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		if (org.linphone.LinphoneUtils.isCallEstablished(LinphoneManager.getLc().getCurrentCall())) {
			if(zoom == 1.f) {
				// The integer product is divided before the float division. For a 1080x1920
				// surface, 1920 / (1080*3/4 = 810) ≈ 2.37 and 1080 / (1920*3/4 = 1440) = 0.75, so
				// zoom becomes about 2.37. A double tap while zoomed resets zoom and pan instead.
				zoom = Math.max(// Zoom level
						(float) videoSurface.getHeight() / (videoSurface.getWidth() * 3 / 4),
						(float) videoSurface.getWidth() / (videoSurface.getHeight() * 3 / 4));
			}else{
				resetZoom();
			}

			LinphoneManager.getLc().getCurrentCall().zoomVideo(zoom, panX, panY);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean moved = false;
		// Panning applies only while a call is established and the view is zoomed in.
		if (org.linphone.LinphoneUtils.isCallEstablished(LinphoneManager.getLc().getCurrentCall()) && zoom > 1.f) {
			// Each scroll event moves the pan by a fixed 0.01 whatever the distance, and the
			// vertical sign is reversed relative to the horizontal one. The clamps below catch
			// overshoot: for example, panX 0.995 + 0.01 = 1.005 becomes 1.
			if (distanceX > 0 && panX < 1.f) {
				panX += .01;
			} else if (distanceX < 0 && panX > 0) {
				panX -= .01;
			}

			if (distanceY < 0 && panY < 1.f) {
				panY += .01;
			} else if (distanceY > 0 && panY > 0) {
				panY -= .01;
			}

			if (panX > 1) panX = 1;
			if (panX < 0) panX = 0;
			if (panY > 1) panY = 1;
			if (panY < 0) panY = 0;
			LinphoneManager.getLc().getCurrentCall().zoomVideo(zoom, panX, panY);
			moved = true;
		}

		return moved;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		return false;
	}

	public interface SnapshotCallback{
		public void onSnapshot(String path);
	}

	private SnapshotCallback snapshotCallback;

	public void setSnapshotCallback(SnapshotCallback callback) {
		this.snapshotCallback = callback;
	}

	public void onVideoReady(){

	}

	class SnapshotTask extends WeakTask<VideoController> {

		/**
		 * The target path is read once when the task is built, and the same file is checked after
		 * each snapshot request.
		 */
		String path = StorageUtil.getTalkbackImagePath();
		public SnapshotTask(VideoController talkActivityVideoController) {
			super(talkActivityVideoController);
		}

		@Override
		public void execute() {
			if(!isAlive()) return;
			try {
				// Repeats while isAlive() is true. With a current call, it waits 200 ms, requests
				// a snapshot and waits 200 ms more; at the first non-empty file it calls the
				// callback and stops. Without a current call, it checks again.
				while (isAlive()) {
					LinphoneCore lc = LinphoneManager.getLc();
					if (lc != null && lc.getCurrentCall() != null) {
						Thread.sleep(200);
						lc.getCurrentCall().takeLocalSnapshot(path);
						Thread.sleep(200);
						File file = new File(path);
						EasyLog.debug("fileName = " + file.getAbsolutePath() +"; exists = " + file.exists() +"; len = " + file.length());
						if (  file != null && file.exists() && file.length() > 0) {
							EasyLog.debug("fileName 1111= " + file.getAbsolutePath() +"; exists = " + file.exists() +"; len = " + file.length());
							if(snapshotCallback != null) {
								EasyLog.debug("fileName 22222= " + file.getAbsolutePath() +"; exists = " + file.exists() +"; len = " + file.length());
								snapshotCallback.onSnapshot(path);
							}
							return;
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
