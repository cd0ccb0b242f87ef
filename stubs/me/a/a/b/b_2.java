// Stand-in for the camera barcode scanner's scan result (dm7 ZBar Result; a() = getContents()).
package me.a.a.b;

public class b_2 {
    private final String contents;

    public b_2(String contents) {
        this.contents = contents;
    }

    public String a() {
        return contents;
    }
}
