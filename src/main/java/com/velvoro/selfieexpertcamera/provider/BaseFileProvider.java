// The app's FileProvider base: androidx FileProvider as it is. PhotoGenericFileProvider extends it
// and the manifest declares that one with @xml/provider_paths.
package com.velvoro.selfieexpertcamera.provider;

public class BaseFileProvider extends androidx.core.content.FileProvider {
}
