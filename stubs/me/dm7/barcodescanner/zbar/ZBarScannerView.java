// Stand-in for the dm7 barcode scanner's ZBarScannerView: a plain view with no camera or torch; a run or
// test feeds a code to the handler set last: ZBarScannerView.lastHandler.handleResult(new Result("062243310018")).
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.dm7.barcodescanner.core.IViewFinder;

public class ZBarScannerView extends android.widget.FrameLayout {
    public interface ResultHandler {
        void handleResult(Result result);
    }

    public static ResultHandler lastHandler;
    private IViewFinder viewFinder;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected IViewFinder createViewFinderView(Context context) {
        return null;
    }

    public void setFlash(boolean on) {
    }

    public void setResultHandler(ResultHandler handler) {
        lastHandler = handler;
    }

    /** Shows the view finder. */
    public void startCamera() {
        if (viewFinder == null && (viewFinder = createViewFinderView(getContext())) != null) {
            viewFinder.setupViewFinder();
            addView((View) viewFinder);
        }
    }

    public void stopCamera() {
    }

    public void resumeCameraPreview(ResultHandler handler) {
        setResultHandler(handler);
    }
}
