// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public GPUImageExposureFilter(float exposure) {
        setExposure(exposure);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
