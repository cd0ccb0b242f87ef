// Stand-in for the dm7 barcode scanner's view finder interface.
package me.dm7.barcodescanner.core;

public interface IViewFinder {
    void setupViewFinder();
}
