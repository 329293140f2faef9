/*
 * native-lib: the values the app keeps out of its Kotlin and Java code. Splash gets the server's
 * base URL Base64-encoded; the screens get the request path, the form field names, the key parts
 * and the app token that their requests send. BASE_URL is a build setting (pom.xml, vice.server).
 */
#include <jni.h>
#include <string.h>

#ifndef BASE_URL
#define BASE_URL "http://127.0.0.1:8089"
#endif

#define PATH1 "Neptune/"
#define PATH2 "rtg_hhj/"
#define MOBILE "usr_mob"
#define PASSWORD "usr_pwd"
#define DEVICE "usr_dev"
#define KEY "usr_key"
#define TOKEN "app_tkn"
#define REFERRAL "usr_ref"
#define NAME "usr_nm"
#define TOKEN_VALUE "vt7Q2"
#define KEY_PART "Kx8Lm3Pq"
#define KEY_ALPHABET "abcdefghijkmnpqrstuvwxyz23456789"

#define VALUE(cls, fn, text) \
    JNIEXPORT jstring JNICALL Java_com_mellelix_vice_##cls##_##fn(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, text); \
    }

JNIEXPORT jstring JNICALL Java_com_mellelix_vice_activity_Splash_MainString(JNIEnv *env, jobject self) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const unsigned char *in = (const unsigned char *) BASE_URL;
    size_t n = strlen(BASE_URL), o = 0;
    char out[4 * (sizeof BASE_URL / 3 + 1) + 1];
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        out[o++] = table[v >> 18 & 63];
        out[o++] = table[v >> 12 & 63];
        out[o++] = i + 1 < n ? table[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    out[o] = 0;
    return (*env)->NewStringUTF(env, out);
}

VALUE(activity_SignINActivity, uri, PATH1)
VALUE(activity_SignINActivity, uri1, PATH2)
VALUE(activity_SignINActivity, SigninId, MOBILE)
VALUE(activity_SignINActivity, SigninPw, PASSWORD)
VALUE(activity_SignINActivity, UsrImei, DEVICE)
VALUE(activity_SignINActivity, Alter, KEY)
VALUE(activity_SignINActivity, Rev, TOKEN)
VALUE(activity_SignINActivity, ValuToken, TOKEN_VALUE)
VALUE(activity_SignINActivity, key, KEY_PART)
VALUE(activity_SignINActivity, keycombine, KEY_ALPHABET)

VALUE(activity_SignUPActivity, uri, PATH1)
VALUE(activity_SignUPActivity, uri1, PATH2)
VALUE(activity_SignUPActivity, Ref, REFERRAL)
VALUE(activity_SignUPActivity, Fnm, NAME)
VALUE(activity_SignUPActivity, Pwd, PASSWORD)
VALUE(activity_SignUPActivity, UIMEI, DEVICE)
VALUE(activity_SignUPActivity, Uid, MOBILE)
VALUE(activity_SignUPActivity, Rev, TOKEN)
VALUE(activity_SignUPActivity, ValuToken, TOKEN_VALUE)

VALUE(fragment_TaskFragment, uri, PATH1)
VALUE(fragment_TaskFragment, uri1, PATH2)
VALUE(fragment_TaskFragment, Para1, MOBILE)
VALUE(fragment_TaskFragment, Para2, KEY)
VALUE(fragment_TaskFragment, token, TOKEN)
VALUE(fragment_TaskFragment, ValuToken, TOKEN_VALUE)
