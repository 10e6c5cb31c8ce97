// Stand-in for GPUImage 1.x's GPUImage (jp.co.cyberagent.android:gpuimage), written from its
// callers: MainActivity shows the camera preview through it and Preview runs a photo through it
// (setImage sets the image, getBitmapWithFilterApplied gives a new bitmap of it). The GL renderer is not rebuilt: the
// surface gets a renderer that draws nothing and getBitmapWithFilterApplied returns the image's colours unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    /**
     * Makes no OpenGL ES 2.0 check in this stub, unlike GPUImage, whose constructor throws
     * IllegalStateException on devices without it.
     */
    public GPUImage(Context context) {
    }

    /** Gives the view its (empty) renderer, which MainActivity's later setRenderMode needs. */
    public void setGLSurfaceView(GLSurfaceView view) {
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** Starts the camera's preview into an offscreen texture; rotation and flips would be the renderer's. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A new bitmap of the image, or null before setImage has set one. */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
