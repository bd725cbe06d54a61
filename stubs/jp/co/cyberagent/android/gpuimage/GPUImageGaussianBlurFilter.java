// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blur;

    public GPUImageGaussianBlurFilter(float blur) {
        setBlurSize(blur);
    }

    public void setBlurSize(float blur) {
        this.blur = blur;
    }
}
