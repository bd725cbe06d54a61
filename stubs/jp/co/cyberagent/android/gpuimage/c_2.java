// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class c_2 extends GPUImageFilter {

    private float contrast;

    public c_2(float contrast) {
        n(contrast);
    }

    public void n(float contrast) {
        this.contrast = contrast;
    }
}
