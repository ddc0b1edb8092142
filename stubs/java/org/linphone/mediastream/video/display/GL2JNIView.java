// Stands in for the Linphone mediastreamer's GL2JNIView (org.linphone.mediastream.video.display, not served): the OpenGL surface video is drawn on; nothing is drawn here.
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GL2JNIView extends GLSurfaceView {
    public GL2JNIView(Context context) {
        super(context);
    }

    public GL2JNIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
