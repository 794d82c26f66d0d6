package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a fixed radius, done as a pass along the rows and one along the columns.
 */
public class Blurer {
    private static final int RADIUS = 8;

    /** Returns a blurred copy; the given bitmap is left as it is. */
    public static Bitmap fastblur(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blurLines(pixels, h, w, w, 1);
        pixels = blurLines(pixels, w, h, 1, w);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along `lines` lines of `length`
     * pixels; lines start `lineStep` apart and their pixels lie `step` apart.
     */
    private static int[] blurLines(int[] in, int lines, int length, int lineStep, int step) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - RADIUS), to = Math.min(length - 1, i + RADIUS);
                for (int k = from; k <= to; k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
