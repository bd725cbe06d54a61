// Plain stand-in for GPUImage (needs OpenGL ES, absent here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
