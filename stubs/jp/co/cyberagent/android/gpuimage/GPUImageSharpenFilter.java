// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpen;

    public GPUImageSharpenFilter(float sharpen) {
        setSharpness(sharpen);
    }

    public void setSharpness(float sharpen) {
        this.sharpen = sharpen;
    }
}
