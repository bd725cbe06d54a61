// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // RGB, red, green, blue: (input, output) points.
    private PointF[][] curves;

    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            curves = new PointF[in.readShort()][];
            for (int c = 0; c < curves.length; c++) {
                curves[c] = new PointF[in.readShort()];
                for (int p = 0; p < curves[c].length; p++) {
                    float output = in.readShort();
                    // Raw 0–255 values are kept; the library scales them by 1/255.
                    curves[c][p] = new PointF(in.readShort(), output);
                }
            }
        }
    }
}
