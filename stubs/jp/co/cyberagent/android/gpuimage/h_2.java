// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class h_2 extends GPUImageFilter {

    private float sharpen;

    public h_2(float sharpen) {
        n(sharpen);
    }

    public void n(float sharpen) {
        this.sharpen = sharpen;
    }
}
