// Stand-in for the Instagram-style filters of the GPUImage 1.x renderer, written from their caller
// FilterLoader, which hands out one per position of MainActivity.filterNames. Each is a plain
// GPUImageFilter subclass named after its filter (the real ones read their texture maps through
// the context); MainActivity tells them apart by class.
package jp.co.cyberagent.android.gpuimage.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class InstaFilters {
    private InstaFilters() {
    }

    public static class IF1977Filter extends GPUImageFilter {
        public IF1977Filter(Context context) {
        }
    }

    public static class IFAmaroFilter extends GPUImageFilter {
        public IFAmaroFilter(Context context) {
        }
    }

    public static class IFBrannanFilter extends GPUImageFilter {
        public IFBrannanFilter(Context context) {
        }
    }

    public static class IFEarlybirdFilter extends GPUImageFilter {
        public IFEarlybirdFilter(Context context) {
        }
    }

    public static class IFHefeFilter extends GPUImageFilter {
        public IFHefeFilter(Context context) {
        }
    }

    public static class IFHudsonFilter extends GPUImageFilter {
        public IFHudsonFilter(Context context) {
        }
    }

    public static class IFInkwellFilter extends GPUImageFilter {
        public IFInkwellFilter(Context context) {
        }
    }

    public static class IFLomoFilter extends GPUImageFilter {
        public IFLomoFilter(Context context) {
        }
    }

    public static class IFLordKelvinFilter extends GPUImageFilter {
        public IFLordKelvinFilter(Context context) {
        }
    }

    public static class IFNashvilleFilter extends GPUImageFilter {
        public IFNashvilleFilter(Context context) {
        }
    }

    public static class IFRiseFilter extends GPUImageFilter {
        public IFRiseFilter(Context context) {
        }
    }

    public static class IFSierraFilter extends GPUImageFilter {
        public IFSierraFilter(Context context) {
        }
    }

    public static class IFSutroFilter extends GPUImageFilter {
        public IFSutroFilter(Context context) {
        }
    }

    public static class IFToasterFilter extends GPUImageFilter {
        public IFToasterFilter(Context context) {
        }
    }

    public static class IFValencialFilter extends GPUImageFilter {
        public IFValencialFilter(Context context) {
        }
    }

    public static class IFXprollFilter extends GPUImageFilter {
        public IFXprollFilter(Context context) {
        }
    }
}
