/*
 * native-lib: BonusTask.K(), the key AppHelper.scrambleText uses for the "precise" header.
 * The published key is not part of this code; this one is chosen for this build.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_velvoro_selfieexpertcamera_relation_activity_BonusTask_K(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "velvoro-precise-key");
}
