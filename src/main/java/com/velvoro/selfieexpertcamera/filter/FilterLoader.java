/*
 * Maps a filter gallery position to a newly built filter from the GPUImage InstaFilters set and
 * delivers it through a callback. Loading is synchronous: the listener runs on the caller's thread
 * before load returns. Each call builds a new instance, so repeated loads of one position never
 * share a filter.
 */
package com.velvoro.selfieexpertcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.InstaFilters.*;

/**
 * Hands out the filter for a gallery position, in the order of MainActivity.filterNames: a new
 * instance of that position's own filter class.
 */
public class FilterLoader {

    public interface FilterLoadListener {
        void onFilterLoaded(GPUImageFilter filter);
    }

    /**
     * Calls the listener at once with the filter for position 0 to 15, or with null for any other
     * position (MainActivity and Preview then keep the filter they have).
     */
    public void load(int position, Context context, FilterLoadListener listener) {
        listener.onFilterLoaded(create(position, context));
    }

    private static GPUImageFilter create(int position, Context context) {
        // The position is the only key, so reordering these cases changes which filter each
        // gallery position receives.
        switch (position) {
            case 0: return new IF1977Filter(context);
            case 1: return new IFAmaroFilter(context);
            case 2: return new IFBrannanFilter(context);
            case 3: return new IFEarlybirdFilter(context);
            case 4: return new IFHefeFilter(context);
            case 5: return new IFHudsonFilter(context);
            case 6: return new IFInkwellFilter(context);
            case 7: return new IFLomoFilter(context);
            case 8: return new IFLordKelvinFilter(context);
            case 9: return new IFNashvilleFilter(context);
            case 10: return new IFRiseFilter(context);
            case 11: return new IFSierraFilter(context);
            case 12: return new IFSutroFilter(context);
            case 13: return new IFToasterFilter(context);
            case 14: return new IFValencialFilter(context);
            case 15: return new IFXprollFilter(context);
            default: return null;
        }
    }
}
