package com.velvoro.selfieexpertcamera.Activity;

import com.velvoro.selfieexpertcamera.provider.BaseFileProvider;

/**
 * Declares no members of its own; all behaviour comes from BaseFileProvider.
 */
public class PhotoGenericFileProvider extends BaseFileProvider {
}
