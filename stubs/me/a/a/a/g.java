// Stand-in for the camera barcode scanner's view finder interface (dm7 IViewFinder; a() = setupViewFinder()).
package me.a.a.a;

public interface g {
    void a();
}
