/*
 * Turns press-and-hold on four arrow images into pan/tilt commands for the camera shown by the
 * host CameraVideoActivity. onCreateView binds the images, takes the host activity and attaches
 * one touch listener per image. Each listener maps the touch action to a command value and a stop
 * flag. It then calls updatePtzState to show or hide that direction's arrow on the activity, and
 * requestPtzControl to send the command with the device's current channel. A press starts
 * movement, a release stops it, and a move that leaves the image's bounds also sends a stop.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.funsdk.support.FunSupport;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;

public class CloudFragment extends BaseFragment {

    @BindView(R.id.video_cloud_ctrl_up)
    ImageView videoCloudCtrlUp;
    @BindView(R.id.video_cloud_ctrl_left)
    ImageView videoCloudCtrlLeft;
    @BindView(R.id.video_cloud_ctrl_right)
    ImageView videoCloudCtrlRight;
    @BindView(R.id.video_cloud_ctrl_down)
    ImageView videoCloudCtrlDown;

    /**
     * Host activity, set in onCreateView; both helper methods dereference it, so it must be set
     * before any touch arrives.
     */
    private CameraVideoActivity cameraActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud;
    }

    /**
     * Up button: sends command 0 and arrow index 1. Any action other than down, up or move sends
     * command -1 with stop left true. Returning true consumes the whole gesture, so the later move
     * and up events keep arriving at this listener.
     */
    private View.OnTouchListener upTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean stop = true;
            int r = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_DOWN");
                    stop = false;
                    r = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_UP");
                    stop = true;
                    r = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Event coordinates are relative to the image, so leaving it to the right or
                    // below stops. With a width of 100, x = 120 gives stop true, while x = -30
                    // gives abs 30, which is not over 100, so movement continues. On the left side
                    // only x below -100 stops.
                    stop = Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight();
                    r = 0;
                    break;
                default:
                    r = -1;
                    break;
            }
            updatePtzState(1, stop);
            requestPtzControl(r, stop);
            return true;
        }
    };

    /**
     * Down button: command 1, arrow index 3, with the same stop rules as the up button.
     */
    private View.OnTouchListener downTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean stop = true;
            int r = 1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stop = false;
                    r = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    stop = true;
                    r = 1;
                    requestPtzControl(r, stop);
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight();
                    r = 1;
                    break;
                default:
                    r = -1;
                    break;
            }
            updatePtzState(3, stop);
            requestPtzControl(r, stop);
            return true;
        }
    };

    /**
     * Left button: command 2, arrow index 0. There is no default branch, so any other action keeps
     * the initial command -1 and stop true.
     */
    private View.OnTouchListener leftTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean stop = true;
            int r = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stop = false;
                    r = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    stop = true;
                    r = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight();
                    r = 2;
                    break;
            }
            updatePtzState(0, stop);
            requestPtzControl(r, stop);
            return true;
        }
    };

    /**
     * Right button: command 3, arrow index 2; other actions send -1 with stop true.
     */
    private View.OnTouchListener rightTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean stop = true;
            int r = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stop = false;
                    r = 3;
                    break;
                case MotionEvent.ACTION_UP:
                    stop = true;
                    r = 3;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stop = Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight();
                    r = 3;
                    break;
                default:
                    r = -1;
                    stop = true;
                    break;
            }
            updatePtzState(2, stop);
            requestPtzControl(r, stop);
            return true;
        }
    };

    // Shows the direction arrow while a button is held and hides it once the movement stops
    private void updatePtzState(int dir, boolean stop) {
        cameraActivity.setPtzArrowVisibility(dir, stop ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the activity's device and that device's current channel, so it only works after
     * onCreateView has set cameraActivity.
     */
    private void requestPtzControl(final int r, final boolean stop) {
        FunSupport.getInstance().requestDevicePTZControl(cameraActivity.getDevice(), r, stop, cameraActivity.getDevice().CurrChannel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast fails unless the host is a CameraVideoActivity. cameraActivity is assigned before
        // the listeners are attached, so no touch can reach a null activity.
        cameraActivity = (CameraVideoActivity) getActivity();
        videoCloudCtrlUp.setOnTouchListener(upTouchListener);
        videoCloudCtrlDown.setOnTouchListener(downTouchListener);
        videoCloudCtrlLeft.setOnTouchListener(leftTouchListener);
        videoCloudCtrlRight.setOnTouchListener(rightTouchListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
