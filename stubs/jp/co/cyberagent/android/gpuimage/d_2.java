// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class d_2 extends GPUImageFilter {

    private float exposure;

    public d_2(float exposure) {
        n(exposure);
    }

    public void n(float exposure) {
        this.exposure = exposure;
    }
}
