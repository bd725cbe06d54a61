// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class b_2 extends GPUImageFilter {

    private float blur;

    public b_2(float blur) {
        u(blur);
    }

    public void u(float blur) {
        this.blur = blur;
    }
}
