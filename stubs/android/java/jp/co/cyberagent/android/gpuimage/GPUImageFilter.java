// Stand-in for GPUImage 1.x's GPUImageFilter (jp.co.cyberagent.android:gpuimage), written from its
// callers: MainActivity, Preview and FilterLoader pass filters to GPUImage.setFilter. The GL
// renderer is not rebuilt, so a filter carries no shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
