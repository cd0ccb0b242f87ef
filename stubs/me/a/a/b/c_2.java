// Stand-in for the camera barcode scanner view (dm7 ZBarScannerView): a plain view with no camera or torch;
// a run or test feeds a code to the handler set last: c_2.lastHandler.a(new b_2("062243310018")).
package me.a.a.b;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.a.a.a.g;

public class c_2 extends android.widget.FrameLayout {
    public interface a_2 {
        void a(b_2 result);
    }

    public static a_2 lastHandler;
    private g viewFinder;

    public c_2(Context context) {
        super(context);
    }

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** createViewFinderView */
    protected g a(Context context) {
        return null;
    }

    public void setFlash(boolean on) {
    }

    public void setResultHandler(a_2 handler) {
        lastHandler = handler;
    }

    /** startCamera: shows the view finder. */
    public void a() {
        if (viewFinder == null && (viewFinder = a(getContext())) != null) {
            viewFinder.a();
            addView((View) viewFinder);
        }
    }

    /** stopCamera */
    public void b() {
    }

    /** resumeCameraPreview */
    public void a(a_2 handler) {
        setResultHandler(handler);
    }
}
