// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        setContrast(contrast);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
