// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
