/*
 * Animates a TextView by appending zero to three dots to a base text every 300 ms, then cycling
 * back to none. The outer class forwards calls to a DotsAnimator, a Runnable that reposts itself
 * on the TextView. Its atomic flag is set on stop and cleared whenever a next step is scheduled,
 * and run exits while the flag is set.
 */
package com.torsano.visitor.loading;

import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *省略号动画
 */
public class DotsTextAnimator {

    DotsAnimator animator;

    public DotsTextAnimator(TextView textView, String baseText) {
        animator = new DotsAnimator(textView, baseText);
    }

    /**
     * Clears the dots and cancels any pending step, then schedules the animation to begin again
     * after 300 ms.
     */
    public void stopAnimation() {
        stopAndClear();
        if (animator != null) {
            animator.start();
        }
    }
    public void stopAndClear() {
        stopAnimation(true);
    }
    public void stopAnimation(boolean clearDots) {
        if (animator != null) {
            animator.stop(clearDots);
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    static class DotsAnimator implements Runnable {

        int dotCount;
        String baseText;
        TextView textView;
        AtomicBoolean running;

        public DotsAnimator(TextView textView, String baseText) {
            this.baseText = baseText;
            this.textView = textView;
            this.running = new AtomicBoolean(false);
            this.dotCount = 0;
            // Shows the base text with no dots right away, before any step runs.
            updateText();
        }

        @Override
        public void run() {
            if (running == null || running.get()) return;
            // The count runs 1, 2, 3 and then wraps to 0, so a base text "Wait" shows as Wait.,
            // Wait.., Wait..., then Wait.
            dotCount++;
            int interval = 300;
            if (dotCount > 3) {//最多三个点
                dotCount = 0;
            }
            if (dotCount < 0) {
                dotCount = 0;
                interval = 50;
            }
            updateText();
            scheduleNext(interval);
        }

        private void updateText() {
            StringBuilder dotsBuilder = new StringBuilder(baseText);
            for (int i = 0; i < dotCount; i++) {
                dotsBuilder.append(".");
            }
            if (textView != null) {
                textView.setText(dotsBuilder.toString());
            }
        }

        public void start() {
            scheduleNext(300);
        }

        //计划下一次动画
        public void scheduleNext(int interval) {
            if (textView != null) {
                textView.postDelayed(this, interval);
            }
            // Clearing the flag after posting lets the posted step run; stop sets it again, so a
            // step that is already queued exits.
            running.set(false);
        }

        public void stop(boolean clear) {
            running.set(true);
            dotCount = 0;
            if (textView != null) {
                textView.removeCallbacks(this);
            }
            if (clear) {
                updateText();//清理点动画
            }
        }


        public boolean isRunning() {
            return running != null && running.get();
        }
    }

}
