package com.velvoro.selfieexpertcamera.Activity;

import androidx.core.content.FileProvider;

/**
 * Declares no members of its own; all behaviour comes from FileProvider.
 */
public class PhotoGenericFileProvider extends FileProvider {
}
